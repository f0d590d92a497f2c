/*
 * Uploads the cropped avatar once a result arrives. onResult treats the result as the saved image
 * File and looks up upload configuration for the current user. It then either hands the file to
 * PhotoCutActivity.uploadImage or records the error and posts AvatarUploadErrorRunnable to the
 * activity's handler.
 */
package com.welravia.txb.activity.user;

import android.net.Uri;

import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.model.Config;
import com.welravia.txb.model.Configs;
import com.welravia.txb.service.ResultTask;
import com.welravia.txb.service.TxbApplication;

import java.io.File;

class AvatarUploadCallback extends ResultTask {
    final PhotoCutActivity activity;

    AvatarUploadCallback(PhotoCutActivity activity, Object result) {
        super(result);
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        Configs configs = activity.uploadService.getConfigs("system-qiniu-token", LoginPrefs.getUserId(), "user-avatar");
        File file = (File) result;
        if (configs.getConfigs().size() > 0) {
            String content = "";
            try {
                // Reads the "user-avatar" string from the first config's content. Any failure here
                // leaves content as the empty string, and the upload still goes ahead.
                content = ((Config) configs.getConfigs().get(0)).getContent().getString("user-avatar");
            } catch (Exception e) {
            }
            activity.uploadImage(TxbApplication.getInstance(), Uri.parse(file.getPath()), content);
        } else {
            // errorMessage is stored on the activity before the post, so the posted runnable can
            // read it when it runs.
            activity.errorMessage = configs.getErrorMessage();
            activity.handler.post(new AvatarUploadErrorRunnable(this));
        }
    }
}
