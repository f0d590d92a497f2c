/*
 * On click, hides the keyboard and opens PointCheckActivity for a result under request code 1. The
 * intent carries page code 1 plus the activity's current poiId and tag.
 */
package com.welravia.txb.activity.navigation;

import android.content.Intent;
import android.view.View;

class OpenPointCheckListener implements View.OnClickListener {
    final PointSearchActivity activity;

    OpenPointCheckListener(PointSearchActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {

        this.activity.hideKeyboard();
        Intent intent = new Intent(this.activity, PointCheckActivity.class);
        intent.putExtra("pageCode", 1);
        intent.putExtra("id", this.activity.poiId);
        intent.putExtra("tag", this.activity.tag);
        this.activity.startActivityForResult(intent, 1);
    }
}
