/*
 * Result callback that, for each image flagged in LoginPrefs.flags, sends an mblog update to the
 * server. The update uses the image's file name as the id and a JSON body holding the current time
 * and the result cast to String as "type". Failures are toasted per image, any success sets
 * needRefresh, and ShareFinishRunnable is posted once at the end.
 */
package com.welravia.txb.activity.xb;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import com.welravia.txb.data.ApiResponse;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.service.ResultTask;
import com.welravia.txb.util.DateUtils;

class SubmitTask extends ResultTask {

    final TxbFirstLineMessage activity;

    String message;

    SubmitTask(TxbFirstLineMessage a, Object data) {
        super(data);
        activity = a;
    }

    @Override
    public void onResult(Object result) {
        // flags must be at least as long as tagList, since both are indexed by i.
        for (int i = 0; i < LoginPrefs.tagList.length; i++) {
            if (LoginPrefs.flags[i]) {
                JSONObject data = new JSONObject();
                try {
                    data.put("timestamp", DateUtils.format(new Date()));
                    // result must be a String, or this cast throws ClassCastException, which the
                    // JSONException catch does not handle.
                    data.put("type", (String) result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ApiResponse response = activity.shareService.updateMblog(
                        LoginPrefs.getDeviceId(),
                        LoginPrefs.tagList[i].substring(LoginPrefs.tagList[i]
                                .lastIndexOf("/") + 1),
                        data);
                if (response.getStatusCode() != 0) {
                    // message is set before posting; ShowSubmitErrorRunnable copies it in its
                    // constructor, so each failure's toast keeps its own text.
                    message = response.getErrorMessage();
                    activity.handler.post(new ShowSubmitErrorRunnable(this));
                } else {
                    activity.needRefresh = true;
                }
            }
        }

        activity.handler.post(new ShareFinishRunnable(this));
    }
}
