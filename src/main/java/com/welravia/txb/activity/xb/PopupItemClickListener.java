/*
 * Runs XbMainActivity.runItemAction for its row, then dismisses the popup and clears
 * activity.popupMenu; the action runs first, while the popup is still referenced.
 */
package com.welravia.txb.activity.xb;

import android.view.View;

/**
 * Each popup row carries its own row position for runItemAction.
 */
class PopupItemClickListener implements View.OnClickListener {
    final XbMainActivity activity;
    private final int position;

    PopupItemClickListener(XbMainActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        activity.runItemAction(position);

        activity.popupMenu.dismiss();
        activity.popupMenu = null;
    }
}
