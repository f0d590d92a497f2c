/*
 * Shows a toast saying that removing the favorite succeeded and dismisses the progress dialog. It
 * then clears isFavorite on the row at position in poiJsonList and refreshes the adapter so the
 * row is redrawn.
 */
package com.welravia.txb.activity.navigation;

import com.welravia.txb.util.UiUtil;

import org.json.JSONException;
import org.json.JSONObject;

class UnfavoriteSuccessRunnable implements Runnable {

	private final int position;

	final UnfavoriteRunnable owner;

	UnfavoriteSuccessRunnable(UnfavoriteRunnable runnable, int aPosition) {
		owner = runnable;
		position = aPosition;
	}

	@Override
	public void run() {
		UiUtil.showShortToast(owner.owner.activity, "取消收藏成功");
		UiUtil.dismissProgress(owner.owner.activity.progressDialog);
		// A JSON error only prints its trace, and by then the toast and the dismissal have already
		// happened.
		try {
			JSONObject locJsonObject = new JSONObject(owner.owner.activity.poiJsonList.get(position));
			locJsonObject.put("isFavorite", false);
			owner.owner.activity.poiJsonList.set(position, locJsonObject.toString());
			owner.owner.activity.adapter.notifyDataSetChanged();
		} catch (JSONException e) {
		        e.printStackTrace();
                }
	}
}
