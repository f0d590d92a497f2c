/*
 * Implements the two a callbacks of the weibo SDK interface g for the activity. The overload
 * taking an SDK c object parses its message as a WeiboError, toasts it and calls shareTo("weibo").
 * The String overload closes the progress dialog and branches on the JSON's leading key.
 */
package com.welravia.txb.activity.xb;

import android.text.TextUtils;
import android.widget.Toast;

import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.util.UiUtil;
import com.welravia.txb.weibo.WeiboError;
import com.welravia.txb.weibo.WeiboStatus;
import com.welravia.txb.weibo.WeiboTimeline;

class WeiboRequestListener implements com.sina.weibo.sdk.net.g {

	final TxbFirstLineMessage activity;

	WeiboRequestListener(TxbFirstLineMessage a) {
		activity = a;
	}

	@Override
	public void a(com.sina.weibo.sdk.b.c e) {
		com.sina.weibo.sdk.c.a_2.c(TxbFirstLineMessage.logTag, e.getMessage());

		WeiboError err = WeiboError.parse(e.getMessage());
		Toast.makeText(activity, err.toString(), Toast.LENGTH_LONG).show();

		activity.shareTo("weibo");
	}

	@Override
	public void a(String response) {
		UiUtil.dismissProgress(activity.progressDialog);

		if (!TextUtils.isEmpty(response)) {
			com.sina.weibo.sdk.c.a_2.b(TxbFirstLineMessage.logTag, response);

			if (response.startsWith("{\"statuses\"")) {
				WeiboTimeline timeline = WeiboTimeline.parse(response);

				// A timeline only produces a count toast when it parsed and reports more than zero
				// statuses.
				if (timeline != null && timeline.totalNumber > 0) {
					Toast.makeText(
							activity,
							"获取微博信息流成功, 条数: " + timeline.statuses.size(),
							Toast.LENGTH_LONG).show();
				}
			} else if (response.startsWith("{\"created_at\"")) {
				WeiboStatus.parse(response);

				// currentIndex - 1 treats currentIndex as already advanced past the uploaded
				// image, as SaveShareDialogListener does after upload; e.g. after the first upload
				// currentIndex is 1 and flags[0] is set.
				LoginPrefs.flags[activity.currentIndex - 1] = true;

				// More images remain while currentIndex is below the tagList length, so the next
				// caption dialog opens; after the last one shareTo finishes.
				if (activity.currentIndex < LoginPrefs.tagList.length) {
					activity.showCaptionDialog();
				} else {
					activity.shareTo("weibo");
				}
			} else {
				activity.shareTo("weibo");
				Toast.makeText(activity, response, Toast.LENGTH_LONG).show();
			}
		}
	}
}
