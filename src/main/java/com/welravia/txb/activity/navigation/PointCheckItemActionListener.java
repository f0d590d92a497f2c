/*
 * Dialog tap callback for PointCheckActivity. The tag set on the confirm button decides which
 * RoadPoint deleteFavorite removes.
 */
package com.welravia.txb.activity.navigation;

import android.view.View;

import com.welravia.txb.R;
import com.welravia.txb.model.RoadPoint;
import com.welravia.txb.widget.TapCallback;

/**
 * Tap handler for list rows. Only the confirm button acts, deleting the RoadPoint held in its tag.
 */
class PointCheckItemActionListener implements TapCallback {

    final PointCheckActivity activity;
    PointCheckItemActionListener(PointCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTap(View v) {
        // Any other view id falls through the switch with no effect.
        switch (v.getId()) {
            case R.id.action_dialog_second:
                activity.deleteFavorite((RoadPoint) v.getTag());
                break;
        }
    }
}
