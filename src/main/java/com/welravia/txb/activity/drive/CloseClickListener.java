/*
 * Click listener that hands a tap to the guide activity's close method; it keeps no state beyond
 * that activity reference.
 */
package com.welravia.txb.activity.drive;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final XiaoBaoWiFiGuideActivity_ activity;

    CloseClickListener(XiaoBaoWiFiGuideActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.close();
    }
}
