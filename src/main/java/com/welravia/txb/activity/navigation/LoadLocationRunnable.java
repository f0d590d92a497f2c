/*
 * Fetches the logged-in device's status from historyService and posts the outcome to the
 * activity's handler. Status code 0 hands the DeviceStatus to LocationUpdateTask. Any other code
 * stores its error message in selectedName first, so LoadLocationFailureRunnable finds it there.
 */
package com.welravia.txb.activity.navigation;

import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.model.DeviceStatus;

class LoadLocationRunnable implements Runnable {
    final PointCheckActivity activity;

    LoadLocationRunnable(PointCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DeviceStatus status = activity.historyService.getDeviceStatus(LoginPrefs.getDeviceId());
        if (status.getStatusCode() == 0) {
            activity.handler.post(new LocationUpdateTask(this, status));
        } else {
            activity.selectedName = status.getErrorMessage();
            activity.handler.post(new LoadLocationFailureRunnable(this));
        }
    }
}
