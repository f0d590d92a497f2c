/*
 * Runs after the server accepts the new model. It closes the dialog, toasts success, caches the
 * brand in LoginPrefs and finishes with result code 4.
 */
package com.welravia.txb.activity.user;

import com.welravia.txb.R;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.util.UiUtil;

class CarModelsSaveSuccessTask implements Runnable {
    final CarModelsSaveTask task;

    CarModelsSaveSuccessTask(CarModelsSaveTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        UiUtil.dismissProgress(task.activity.progressDialog);
        UiUtil.showShortToast(task.activity, task.activity.getResources().getString(R.string.save_success));
        // The cached brand is read from the edit field at this moment, not taken from the request
        // that was sent.
        LoginPrefs.setCarBrand(task.activity.carModelEdit.getText().toString());
        task.activity.setResult(4);
        task.activity.finish();
    }
}
