/*
 * Closes the owning FavoriteDestinationActivity's edit dialog when the clicked button is pressed,
 * and does nothing else.
 */
package com.welravia.txb.activity.navigation;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final FavoriteDestinationActivity activity;

	DismissClickListener(FavoriteDestinationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.editDialog.dismiss();
	}
}
