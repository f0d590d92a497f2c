/*
 * Turns the scanned text into a device identifier, binds it to the signed-in user and reports the
 * outcome by posting a task to the activity's handler. Each result task reads errorMessage from
 * this object.
 */
package com.welravia.txb.activity.user;

import android.content.Intent;

import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.model.Device;
import com.welravia.txb.service.UserApi;

class CaptureQrParseTask implements Runnable {
    final CaptureActivity activity;
    String errorMessage;

    CaptureQrParseTask(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            String imei = activity.resultText;
            // The check ignores case. "abc?imei=867" yields "867": the code keeps the text after
            // the last "?IMEI" plus the six characters of "?IMEI=". Text without the marker is
            // sent whole.
            if (imei.toUpperCase().contains("?IMEI=")) {
                imei = imei.substring(imei.toUpperCase().lastIndexOf("?IMEI") + 6);
            }

            String response = new UserApi().bindDevice(
                    LoginPrefs.getUserId(), imei);
            Device carInfo = new Device(response);

            if (carInfo.getStatusCode() == 0) {
                LoginPrefs.saveCarInfo(carInfo);
                Intent intent = new Intent(activity,
                        UserRegisteredActivity.class);
                intent.putExtra(UserRegisteredActivity.PAGE_CODE_KEY,
                        UserRegisteredActivity.PAGE_CODE_REGISTER);
                activity.startActivity(intent);
                // On success the success toast shows the scanned text, not a server message.
                errorMessage = activity.resultText;
                activity.handler.post(new CaptureSuccessTask(this));
            } else {
                errorMessage = carInfo.getErrorMessage();
                activity.handler.post(new CaptureErrorTask(this));
            }
        } catch (Exception e) {
            errorMessage = e.getMessage();
            activity.handler.post(new CaptureExceptionTask(this));
        }
        // Runs on every path, so the scanner closes whether binding succeeded, failed or threw.
        activity.finish();
    }
}
