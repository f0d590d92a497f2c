/*
 * Closes the progress dialog after the request JSON could not be built; no message is shown.
 */
package com.welravia.txb.activity.user;

import com.welravia.txb.util.UiUtil;

class CarModelsSaveErrorTask implements Runnable {
    final CarModelsSaveTask task;

    CarModelsSaveErrorTask(CarModelsSaveTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        UiUtil.dismissProgress(task.activity.progressDialog);
    }
}
