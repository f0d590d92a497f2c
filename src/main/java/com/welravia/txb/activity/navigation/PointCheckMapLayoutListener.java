/*
 * One-shot global layout listener that waits for the map view's layout before calling
 * PointCheckActivity.updateScaleControl.
 */
package com.welravia.txb.activity.navigation;

import android.view.ViewTreeObserver;

import com.welravia.txb.R;

class PointCheckMapLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PointCheckActivity activity;
    PointCheckMapLayoutListener(PointCheckActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onGlobalLayout() {
        // Unregistered on the first call, so updateScaleControl runs once, after the map view has
        // been laid out.
        activity.findViewById(R.id.map).getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // Runs after the removal, so an exception here cannot leave the listener registered for
        // another pass.
        activity.updateScaleControl();
    }
}
