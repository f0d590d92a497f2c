/*
 * Receives the thumbnail broadcast for the fast-search screen and passes the first entry's
 * thumbnail path and name to saveThumbnail. Only the getVideoThumbnail action is handled, and a
 * broadcast without a content extra is ignored.
 */
package com.welravia.txb.activity.drive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONException;

// 已经下载缩略图，获取视频地址，并显示
class ThumbnailReceiver extends BroadcastReceiver {
	final VideoFastSearchActivity activity;

	ThumbnailReceiver(VideoFastSearchActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(action.equals("com.welravia.txb.broadcast.getVideoThumbnail")) {
			String resultMsg = intent.getStringExtra("content");
			if(resultMsg == null) return;
			String path = "";
			String fileName = "";
			try {
				// The content is a JSON array and only element 0 is read. A parse failure or a
				// missing key sends empty strings on to saveThumbnail.
				JSONArray jsonArray = new JSONArray(resultMsg);
				// 获取缩略图地址
				path = jsonArray.getJSONObject(0).getString("thumbnail");	
				fileName =  jsonArray.getJSONObject(0).getString("name");
			} catch (JSONException e) {
				path = "";
				fileName = "";
				e.printStackTrace();
			}
			activity.saveThumbnail(path, fileName);
		}	
	}
	
}
