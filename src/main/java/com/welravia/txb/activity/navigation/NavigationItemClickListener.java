/*
 * Reacts to taps on the navigation tags, where each view's Integer tag is its position. Saved tags
 * ask for confirmation, then send the tag to the device. For later positions, any label other than
 * Symbols.empty first prompts to set that address; only entries labelled Symbols.empty reach the
 * search or favorites screens.
 */
package com.welravia.txb.activity.navigation;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.welravia.txb.data.Symbols;
import com.welravia.txb.widget.ActionDialog;

class NavigationItemClickListener implements View.OnClickListener {

	final MyNavigationActivity activity;

	NavigationItemClickListener(MyNavigationActivity activity) {

		this.activity = activity;

	}

	@Override
	public void onClick(View v) {

		int position = (Integer) v.getTag();

		String destination = ((TextView) v).getText().toString();

		// Positions past the saved tags are the search and favorites entries
		if (position < this.activity.tags.size()) {

			String content = "";

			// Ids "0" and "1" get their own fixed prompts; every other tag is named in the prompt
			// by its trimmed tag text.
			if ("0".equals(this.activity.tags.get(position).getId())) {

				content = "主人，让小宝带您回家好不好？";

			} else if ("1".equals(this.activity.tags.get(position)
					.getId())) {

				content = "老板，让小宝为您开路好不好？";

			} else {

				content = "即刻为您将"
					+ this.activity.tags.get(position)
							.getTag().trim() + "发送到小宝";

			}

			ActionDialog dialog = new ActionDialog(this.activity,
				new ConfirmSendListener(this, position), content, "不好", "好");

			dialog.setHighlight(0);

			dialog.show();

		} else if (!Symbols.empty.equals(destination)) {

			ActionDialog dialog = new ActionDialog(this.activity,
				new GoToSettingListener(this), "主人，您还没有设置 "
					+ destination + " 的地址", "取消", "去设置");

			dialog.setHighlight(0);

			dialog.show();

		} else if (position == this.activity.tags.size()) {

			// With three saved tags, position 3 opens search and position 4 opens favorites.
			Intent searchIntent = new Intent(this.activity,
				PointSearchActivity.class);

			searchIntent.putExtra("pageCode", 1);

			this.activity.startActivity(searchIntent);

		} else if (position == this.activity.tags.size() + 1) {

			Intent favoriteIntent = new Intent(this.activity,
				FavoriteDestinationActivity.class);

			this.activity.startActivity(favoriteIntent);

		}

	}

}
