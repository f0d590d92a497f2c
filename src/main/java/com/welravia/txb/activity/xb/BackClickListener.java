/*
 * Forwards a click to TxbFirstLineMessage.onBackPressed, so the view acts as the screen's back
 * button.
 */
package com.welravia.txb.activity.xb;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final TxbFirstLineMessage activity;
    BackClickListener(TxbFirstLineMessage message) {
        this.activity = message;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
