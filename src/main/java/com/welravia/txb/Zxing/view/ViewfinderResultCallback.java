package com.welravia.txb.Zxing.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/**
 * This class is meant to be a callback for result points.
 * 
 */
public final class ViewfinderResultCallback implements ResultPointCallback {
  private final ViewfinderView owner;

  public ViewfinderResultCallback(ViewfinderView owner) {
    this.owner = owner;
  }

  /**
   * Each point is queued on the view and drawn on its next frame.
   */
  @Override
  public void foundPossibleResultPoint(ResultPoint point) {
    owner.addPossibleResult(point);
  }

}
