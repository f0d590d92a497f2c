/*
 * Dialog tap callback that puts the stored text into tipView and marks deviceNumberEdit as an
 * error, whichever dialog view was tapped.
 */
package com.welravia.txb.activity.user;

import android.view.View;

import com.welravia.txb.util.ValidationUtils;
import com.welravia.txb.widget.TapCallback;

class BindErrorDialogListener implements TapCallback {
    /**
     * Captured at construction and shown unchanged on every tap.
     */
    private final String text;
    final BindErrorDialogRunnable owner;

    BindErrorDialogListener(BindErrorDialogRunnable owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void onTap(View view) {
        ValidationUtils.showText(this.owner.activity.tipView, this.text);
        ValidationUtils.setErrorBackground(this.owner.activity.deviceNumberEdit, true);
    }
}
