/*
 * Dialog button handler that closes its dialog, hides the soft keyboard tied to the caption field,
 * and then calls the activity's shareTo with "weibo".
 */
package com.welravia.txb.activity.xb;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

import com.welravia.txb.widget.ClearEditText;

class CancelShareDialogListener implements DialogInterface.OnClickListener {

    final TxbFirstLineMessage activity;

    private final ClearEditText editText;

    CancelShareDialogListener(TxbFirstLineMessage owner, ClearEditText text) {
        activity = owner;

        editText = text;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // peekDecorView is null until the window has a decor view, so the keyboard is hidden only
        // once one exists.
        if (activity.getWindow().peekDecorView() != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // The flag 2 is InputMethodManager.HIDE_NOT_ALWAYS.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 2);
        }

        activity.shareTo("weibo");
    }
}
