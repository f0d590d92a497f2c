/*
 * Sends the typed nickname as an owner update for the stored user id. It then posts a success,
 * failure or error task to the activity's handler.
 */
package com.welravia.txb.activity.user;

import org.json.JSONException;
import org.json.JSONObject;

import com.welravia.txb.data.ApiResponse;
import com.welravia.txb.data.LoginPrefs;

class NickNameSaveTask implements Runnable {
    final UserNickNameEditActivity activity;

    NickNameSaveTask(UserNickNameEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            JSONObject body = new JSONObject();
            // The body has a single key, so typing "abc" sends {"nickName":"abc"}.
            body.put("nickName", activity.nickNameEdit.getText().toString());

            String response = activity.userApi.updateOwner(LoginPrefs.getUserId(), body);
            ApiResponse apiResponse = new ApiResponse(response);
            // Only status 0 counts as saved; other statuses lead to the failure toast.
            if (apiResponse.getStatusCode() == 0) {
                activity.handler.post(new NickNameSaveSuccessTask(this));
            } else {
                activity.handler.post(new NickNameSaveFailTask(this));
            }
        } catch (JSONException e) {
            activity.handler.post(new NickNameSaveErrorTask(this));
            e.printStackTrace();
        }
    }
}
