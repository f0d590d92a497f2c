package com.welravia.txb.activity.xb;

import android.view.View;
import android.widget.AdapterView;

class FirstLineItemSelectListener implements AdapterView.OnItemSelectedListener {
    final TxbFirstLineMessage activity;
    FirstLineItemSelectListener(TxbFirstLineMessage message) {
        this.activity = message;
    }

    @Override
    public void onItemSelected(AdapterView arg0, View arg1, int arg2, long arg3) {
        // Nothing else runs when checkLoginChanged reports true.
        if (activity.checkLoginChanged())
            return;
        // The title is 1-based: position 0 shows as 1.
        activity.updateTitle(arg2 + 1);
        // Fetches more when fewer than 10 items lie past the selection, e.g. position 15 of 24
        // items. Skipped while sharing.
        if (arg0.getCount() < arg2 + 10 && !activity.sharing) {
            activity.startDownload(activity.latestName);
        }
    }

    @Override
    public void onNothingSelected(AdapterView arg0) {
    }
}
