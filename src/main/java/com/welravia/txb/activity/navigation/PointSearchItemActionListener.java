/*
 * Handles taps in PointSearchActivity's confirmation dialog. A confirm tap calls unfavorite with
 * the RoadPointDetail attached to that button.
 */
package com.welravia.txb.activity.navigation;

import android.view.View;

import com.welravia.txb.R;
import com.welravia.txb.model.RoadPointDetail;
import com.welravia.txb.widget.TapCallback;

class PointSearchItemActionListener implements TapCallback {

    final PointSearchActivity activity;

    PointSearchItemActionListener(PointSearchActivity activity) {
        this.activity = activity;

    }

    /**
     * Only the confirm button acts here, and its view tag must hold the RoadPointDetail to
     * unfavorite. Other ids are ignored.
     */
    public void onTap(View v) {
        switch (v.getId()) {
            case R.id.action_dialog_second:
                // The cast throws ClassCastException if the tag holds another type. A null tag is
                // passed on as null.
                this.activity.unfavorite((RoadPointDetail) v.getTag());
                break;
            default:
                break;
        }
    }
}
