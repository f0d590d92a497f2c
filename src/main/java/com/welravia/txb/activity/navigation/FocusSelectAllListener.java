/*
 * Moves the cursor to the end of the search input's text whenever the input gains focus.
 * setSelection with a single offset leaves an empty selection at that position.
 */
package com.welravia.txb.activity.navigation;

import android.text.Selection;
import android.text.Spannable;
import android.view.View;

class FocusSelectAllListener implements View.OnFocusChangeListener {
    final PointSearchActivity activity;

    FocusSelectAllListener(PointSearchActivity activity) {
        this.activity = activity;
    }

    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            CharSequence str = this.activity.searchInput.getText();
            Selection.setSelection((Spannable) str, str.length());
        }
    }
}
