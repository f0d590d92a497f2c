/*
 * Validates the new password and its confirmation on click, marking only the field at fault. When
 * every check passes, it shows a progress dialog and runs the activity's submitRunnable on a new
 * thread.
 */
package com.welravia.txb.activity.user;

import android.view.View;

import com.welravia.txb.R;
import com.welravia.txb.util.UiUtil;
import com.welravia.txb.util.ValidationUtils;

class SetPasswordSaveClickListener implements View.OnClickListener {
    final SetPasswordActivity activity;

    SetPasswordSaveClickListener(SetPasswordActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // Checks run in order and stop at the first failure: password length, then confirmation
        // length, then equality. Both length failures share the same password_invalid message.
        if (!ValidationUtils.isValidPasswordLength(this.activity.passwordEdit.getText().toString())) {
            ValidationUtils.showText(this.activity.tipView, R.string.password_invalid);
            ValidationUtils.setErrorBackground(this.activity.passwordEdit, true);
            ValidationUtils.setErrorBackground(this.activity.confirmEdit, false);
        } else if (!ValidationUtils.isValidPasswordLength(this.activity.confirmEdit.getText().toString())) {
            ValidationUtils.showText(this.activity.tipView, R.string.password_invalid);
            ValidationUtils.setErrorBackground(this.activity.passwordEdit, false);
            ValidationUtils.setErrorBackground(this.activity.confirmEdit, true);
        } else if (!this.activity.passwordEdit.getText().toString().equals(this.activity.confirmEdit.getText().toString())) {
            ValidationUtils.showText(this.activity.tipView, R.string.password_unmatched);
            ValidationUtils.setErrorBackground(this.activity.passwordEdit, false);
            ValidationUtils.setErrorBackground(this.activity.confirmEdit, true);
        } else {
            // Passing every check clears the tip and both error backgrounds left by an earlier
            // failed attempt.
            ValidationUtils.hideText(this.activity.tipView);
            ValidationUtils.setErrorBackground(this.activity.passwordEdit, false);
            ValidationUtils.setErrorBackground(this.activity.confirmEdit, false);
            // The dialog is stored on the activity so the runnables posted after submission can
            // dismiss it.
            this.activity.progressDialog = UiUtil.showProgress(this.activity, "Loading");
            new Thread(this.activity.submitRunnable).start();
        }
    }
}
