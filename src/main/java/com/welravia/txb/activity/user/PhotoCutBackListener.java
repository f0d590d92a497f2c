/*
 * Routes the back button click in PhotoCutActivity to onBackPressed, so it behaves the same as the
 * system back key.
 */
package com.welravia.txb.activity.user;

import android.view.View;

class PhotoCutBackListener implements View.OnClickListener {

    final PhotoCutActivity activity;

    PhotoCutBackListener(PhotoCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
