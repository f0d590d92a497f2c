package com.welravia.txb.Zxing.view;

import com.a.a.n;
import com.a.a.o;

/**
 * This class is meant to be a callback for result points.
 * 
 */
public final class ViewfinderResultCallback implements o {
  private final ViewfinderView owner;

  public ViewfinderResultCallback(ViewfinderView owner) {
    this.owner = owner;
  }

  /**
   * Each point is queued on the view and drawn on its next frame.
   */
  @Override
  public void a(n point) {
    owner.addPossibleResult(point);
  }

}
