/*
 * Runs after the server accepts the nickname. It closes the dialog, toasts success, caches the new
 * name in LoginPrefs and finishes with result code 3.
 */
package com.welravia.txb.activity.user;

import com.welravia.txb.R;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.util.UiUtil;

class NickNameSaveSuccessTask implements Runnable {
    final NickNameSaveTask task;

    NickNameSaveSuccessTask(NickNameSaveTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        UiUtil.dismissProgress(task.activity.progressDialog);
        UiUtil.showShortToast(task.activity,
                task.activity.getResources().getString(R.string.save_success));
        // The cached nickname is read from the field at this moment, not taken from the request
        // that was sent.
        LoginPrefs.setNickName(task.activity.nickNameEdit.getText().toString());
        task.activity.setResult(3);
        task.activity.finish();
    }
}
