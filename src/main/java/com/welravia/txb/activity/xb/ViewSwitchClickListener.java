/*
 * Starts a manual list refresh: inside headerView the top layout is hidden and the progress layout
 * shown, then listView is prepared for refresh before loadRecordsFromServer runs.
 */
package com.welravia.txb.activity.xb;

import android.view.View;

import com.welravia.txb.R;

class ViewSwitchClickListener implements View.OnClickListener {
    final XbMainActivity activity;
    ViewSwitchClickListener(XbMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.headerView.findViewById(R.id.layoutTop).setVisibility(View.INVISIBLE);
        activity.headerView.findViewById(R.id.layoutProgress).setVisibility(View.VISIBLE);

        activity.listView.prepareForRefresh();
        activity.loadRecordsFromServer();
    }
}
