/*
 * ResultTask whose onResult turns the given data into a point JSON with buildPointJson and sends
 * it with pointService.setDestination. A success or failure runnable is then posted to the
 * activity's handler. Both runnables read selectedName. On success it is left as it was before the
 * send. On failure it is first overwritten with an error message.
 */
package com.welravia.txb.activity.navigation;

import com.welravia.txb.data.ApiResponse;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.service.ResultTask;

import org.json.JSONObject;

/**
 * Sends the built point for the device id to the server, then posts the outcome to the UI through
 * handler.
 */
class PointCheckSendDestinationTask extends ResultTask {
    final PointCheckActivity activity;

    PointCheckSendDestinationTask(PointCheckActivity activity, Object data) {
        super(data);
        this.activity = activity;
    }

    @Override
    public void onResult(Object data) {
        try {
            JSONObject destinationBody = activity.buildPointJson(data);
            String responseJson = activity.pointService.setDestination(LoginPrefs.getDeviceId(), destinationBody);
            ApiResponse response = new ApiResponse(responseJson);
            // Only status 0 posts the success runnable.
            if (response.getStatusCode() == 0) {
                activity.handler.post(new PointCheckSendSuccessRunnable(this));
            } else {
                // selectedName is reused to carry the error text to PointCheckSendFailureRunnable.
                activity.selectedName = response.getErrorMessage();
                activity.handler.post(new PointCheckSendFailureRunnable(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including a failed JSON build, uses a fixed failure text. The failure
            // runnable then still dismisses loadingDialog.
            activity.selectedName = "目的地发送失败";
            activity.handler.post(new PointCheckSendFailureRunnable(this));
        }
    }

}
