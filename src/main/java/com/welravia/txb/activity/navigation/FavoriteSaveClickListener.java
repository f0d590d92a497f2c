/*
 * Handles the confirm button of the favorite-name edit dialog. A non-blank name is truncated,
 * built into favorite JSON for the list position and saved, and then the dialog closes.
 */
package com.welravia.txb.activity.navigation;

import android.view.View;

import com.welravia.txb.util.StringWidthUtil;
import com.welravia.txb.util.UiUtil;

import org.json.JSONObject;

class FavoriteSaveClickListener implements View.OnClickListener {

	final FavoriteDestinationActivity activity;

	private final int position;

	FavoriteSaveClickListener(FavoriteDestinationActivity activity, int position) {

		this.activity = activity;

		this.position = position;

	}

	@Override
	public void onClick(View v) {

		// Whitespace-only input counts as empty, but it is the untrimmed text that gets truncated
		// and saved.
		if (this.activity.editDialog.getInputText().trim().length() != 0) {

			JSONObject jsonObject = this.activity.buildFavoriteJson(
				StringWidthUtil.truncate(this.activity.editDialog.getInputText()), this.position);

			this.activity.saveFavorite(jsonObject, this.position);

			this.activity.editDialog.dismiss();

		} else {

			// The dialog stays open, so the user can type a name or cancel.
			UiUtil.showShortToast(this.activity, "请输入简称或者取消");

		}

	}

}
