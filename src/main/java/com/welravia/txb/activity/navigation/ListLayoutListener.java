/*
 * One-shot layout callback: on the first global layout it unregisters itself from
 * result_container's observer, so later layouts don't repeat the work, and then calls the
 * activity's updateScaleControl.
 */
package com.welravia.txb.activity.navigation;

import android.view.ViewTreeObserver;

import com.welravia.txb.R;

class ListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final PointCheckActivity activity;

    ListLayoutListener(PointCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.findViewById(R.id.result_container).getViewTreeObserver().
                removeGlobalOnLayoutListener(this);
        activity.updateScaleControl();
    }
}
