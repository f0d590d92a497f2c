/*
 * Shows the car brand from LoginPrefs rather than the activity field, so the last stored brand
 * appears even after a failed load. It then dismisses the progress dialog.
 */
package com.welravia.txb.activity.user;

import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.util.UiUtil;

class UserManageRefreshRunnable implements Runnable {

    final UserManageLoadRunnable owner;

    UserManageRefreshRunnable(UserManageLoadRunnable owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.activity.carBrandView.setText(LoginPrefs.getCarBrand());
        UiUtil.dismissProgress(this.owner.activity.progressDialog);
    }
}
