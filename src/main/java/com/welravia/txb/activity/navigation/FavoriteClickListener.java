/*
 * Handles the favorite button on a destination row, using the index in the view's tag to read that
 * row's JSON from poiJsonList. A favorited row starts a background thread running
 * UnfavoriteRunnable, with a progress dialog shown. Any other row opens an edit dialog that asks
 * for a short name. The dialog's skip and save buttons are wired to separate listeners, each given
 * the row JSON and index.
 */
package com.welravia.txb.activity.navigation;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import com.welravia.txb.util.UiUtil;
import com.welravia.txb.widget.EditDialog;

class FavoriteClickListener implements View.OnClickListener {
	FavoriteClickListener(DestinationListActivity destinationlistactivity) {
		activity = destinationlistactivity;
	}

	@Override
	public void onClick(View view) {
		int index = ((Integer) view.getTag()).intValue();
		Boolean isFavorite = false;
		JSONObject json = null;
		try {
			json = new JSONObject((String) activity.poiJsonList.get(index));
			isFavorite = json.getBoolean("isFavorite");
			if (json.getString("driveText").startsWith("加载中")) {
				UiUtil.showShortToast(activity, "请在加载完成后再点击该按钮");
				return;
			}
		} catch (JSONException e) {
			// A parse failure leaves isFavorite false, so the edit dialog opens, with json still
			// null if the string itself did not parse.
			e.printStackTrace();
		}

		if (isFavorite) {
			activity.progressDialog = UiUtil.showProgress(activity, "Loading");
			new Thread(new UnfavoriteRunnable(this, json, index)).start();

		} else {
			activity.dialog = new EditDialog(activity,
					"请输入简称",
					"跳过",
					"简称将方便您在首页查看(不超过8个汉字)",
					"保存",
					null);
			activity.dialog.setCancelListener(new AddFavoriteClickListener(this, json, index));
			activity.dialog.setConfirmListener(new RemoveFavoriteClickListener(this, json, index));
			activity.dialog.show();
		}
	}

	final DestinationListActivity activity;
}
