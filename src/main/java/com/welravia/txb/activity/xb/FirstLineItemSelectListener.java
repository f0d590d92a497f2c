package com.welravia.txb.activity.xb;

import android.view.View;
import android.widget.AdapterView;

class FirstLineItemSelectListener implements AdapterView.OnItemSelectedListener {
    final TxbFirstLineMessage activity;
    FirstLineItemSelectListener(TxbFirstLineMessage message) {
        this.activity = message;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // Nothing else runs when checkWifiChanged reports true.
        if (activity.checkWifiChanged())
            return;
        // The title is 1-based: position 0 shows as 1.
        activity.updateTitle(position + 1);
        // Fetches more when fewer than 10 items lie past the selection, e.g. position 15 of 24
        // items. Skipped while loading.
        if (parent.getCount() < position + 10 && !activity.loading) {
            activity.startDownload(activity.nextFrom);
        }
    }

    @Override
    public void onNothingSelected(AdapterView arg0) {
    }
}
