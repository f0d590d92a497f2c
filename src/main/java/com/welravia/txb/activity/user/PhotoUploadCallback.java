/*
 * Implements the three callbacks overridden from com.d.e.a_2 for PhotoCutActivity. One turns two
 * counts into a percentage, and one logs and reports a failure. The third reports success and
 * returns the saved avatar path with RESULT_OK before finishing the activity.
 */
package com.welravia.txb.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.welravia.txb.data.StoragePaths;
import com.welravia.txb.util.LogUtil;
import com.welravia.txb.util.UiUtil;

class PhotoUploadCallback extends com.d.e.a_2 {

    final PhotoCutActivity activity;

    PhotoUploadCallback(PhotoCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(long current, long total) {
        // Integer percentage: a current of 512 out of a total of 2048 gives 25. The long division
        // throws if total is zero.
        int progress = (int) (100 * current / total);
    }

    @Override
    public void a(com.d.e.b info) {
        // Both this log and the switch below use the value of info.c(). The progress dialog is
        // closed before the toast.
        LogUtil.log("onFailure:" + info.c());
        UiUtil.dismissProgress(activity.progressDialog);

        UiUtil.showShortToast(activity.getApplicationContext(), "上传失败");
        switch (info.c()) {
            default:
                return;
        }
    }

    @Override
    public void a(com.d.e.e response) {
        LogUtil.log("onSuccess");
        UiUtil.dismissProgress(activity.progressDialog);
        UiUtil.showShortToast(activity.getApplicationContext(), "上传成功");
        // Adds the avatar path under "result" to the intent that started this activity, then
        // returns that intent as the result so the caller can find the new file.
        Intent intent = activity.getIntent();
        Bundle bundle = new Bundle();
        bundle.putString("result", StoragePaths.getAvatarPath());
        intent.putExtras(bundle);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
