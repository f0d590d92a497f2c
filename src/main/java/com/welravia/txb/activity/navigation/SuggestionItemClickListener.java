/*
 * Passes the position of a tapped suggestion row straight to the activity's openPointCheck.
 */
package com.welravia.txb.activity.navigation;

import android.view.View;
import android.widget.AdapterView;

class SuggestionItemClickListener implements AdapterView.OnItemClickListener {
    final PointSearchActivity activity;

    SuggestionItemClickListener(PointSearchActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        this.activity.openPointCheck(position);
    }
}
