/*
 * On click, shows a loading progress dialog, hides the keyboard and starts a location lookup that
 * reports to the activity's callback.
 */
package com.welravia.txb.activity.navigation;

import android.view.View;

import com.welravia.txb.util.LocationUtils;
import com.welravia.txb.util.UiUtil;

class LocateClickListener implements View.OnClickListener {
    final PointSearchActivity activity;

    LocateClickListener(PointSearchActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {

        // Kept in activity.progressDialog, which SuggestCallback dismisses when it runs.
        this.activity.progressDialog = UiUtil.showProgress(this.activity, "Loading");
        this.activity.hideKeyboard();
        new LocationUtils(this.activity).locateForAddress(this.activity.callback);
    }
}
