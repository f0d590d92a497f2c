/*
 * Completes a successful gender save. It dismisses progress, confirms with a toast, stores the
 * choice locally and closes the editor with result code 5 for the caller's onActivityResult.
 */
package com.welravia.txb.activity.user;

import android.view.View;

import com.welravia.txb.R;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.util.UiUtil;

class GenderSaveSuccessRunnable implements Runnable {

    final GenderSaveRunnable owner;

    GenderSaveSuccessRunnable(GenderSaveRunnable owner) {
        this.owner = owner;
    }

    public void run() {
        UiUtil.dismissProgress(this.owner.activity.progressDialog);
        UiUtil.showShortToast(this.owner.activity, this.owner.activity.getResources().getString(R.string.user_success_submit));
        // Re-reads the female image visibility rather than using the sent value. The stored gender
        // is true only when female is still shown.
        LoginPrefs.setGender(this.owner.activity.findViewById(R.id.female_choosed_image).getVisibility() == View.VISIBLE);
        this.owner.activity.setResult(5);
        this.owner.activity.finish();
    }
}
