/*
 * Receives the Weibo SDK interface d callbacks and reports each one by toast on
 * TxbFirstLineMessage. When a(Bundle) yields an auth for which weiboAuth.a() is true, it stores
 * the token, builds the share helper and opens the caption dialog.
 */
package com.welravia.txb.activity.xb;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.welravia.txb.R;
import com.welravia.txb.weibo.WeiboAuthHelper;
import com.welravia.txb.weibo.WeiboShareHelper;

class WeiboAuthListener implements com.sina.weibo.sdk.a.d {
    final TxbFirstLineMessage activity;
    WeiboAuthListener(TxbFirstLineMessage message) {
        this.activity = message;
    }

    @Override
    public void a() {
        // 显示 Toast 提示
        Toast.makeText(activity, R.string.weibosdk_demo_toast_auth_canceled,
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void a(Bundle values) {
        // 从 Bundle 中解析 Token
        activity.weiboAuth = com.sina.weibo.sdk.a.a_2.a(values);
        if (activity.weiboAuth.a()) {
            // 保存Token到 SharedPreference
            WeiboAuthHelper.saveToken(activity, activity.weiboAuth);

            // weiboAuth is replaced by what loadToken reads back, and WeiboShareHelper is built
            // from that value.
            activity.weiboAuth = WeiboAuthHelper.loadToken(activity);
            activity.weiboShare = new WeiboShareHelper(activity.weiboAuth);
            Toast.makeText(activity, R.string.weibo_share_info, Toast.LENGTH_SHORT).show();
            activity.showCaptionDialog();

        } else {
            String code = values.getString("code");
            String message = activity.getString(R.string.weibosdk_demo_toast_auth_failed);
            // TextUtils.isEmpty treats null and "" alike, so a missing code leaves the plain
            // failure text.
            if (!TextUtils.isEmpty(code)) {
                message = message + "\nObtained the code: "
                        + code;
            }
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void a(com.sina.weibo.sdk.b.c e) {
        Toast.makeText(activity, "Auth exception : " + e.getMessage(),
                Toast.LENGTH_LONG).show();

    }

}
