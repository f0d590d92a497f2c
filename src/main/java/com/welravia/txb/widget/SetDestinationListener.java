/*
 * Handles a tap on a saved place's icon. It builds a prompt around the trimmed place name and
 * opens a two-button ActionDialog with the green label. The second button then saves the place
 * through ConfirmTapListener.
 */
package com.welravia.txb.widget;

import android.view.View;

import com.welravia.txb.model.RoadPoint;

class SetDestinationListener implements View.OnClickListener {
	final SavedPlaceAdapter adapter;
	private final int position;

	SetDestinationListener(SavedPlaceAdapter savedPlaceAdapter, int position) {
        adapter = savedPlaceAdapter;
		this.position = position;
	}

    @Override
    public void onClick(View v) {
        String text = "即刻为您将" + ((RoadPoint) adapter.items.get(position)).getName().trim() + "发送到小宝";

        ActionDialog dialog = new ActionDialog(
                adapter.context, new ConfirmTapListener(this, position), text, "不好", "好");
        dialog.setHighlight(0);
        dialog.show();
    }
}
