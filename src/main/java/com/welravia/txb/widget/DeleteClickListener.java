package com.welravia.txb.widget;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
	final SavedPlaceAdapter adapter;
	private final int position;

	DeleteClickListener(SavedPlaceAdapter savedPlaceAdapter, int position) {
        adapter = savedPlaceAdapter;
		this.position = position;
	}

    @Override
    public void onClick(View v) {
        // Same forwarding as EditClickListener. Callers tell the two apart by the clicked view.
        if (adapter.itemListener != null)
            adapter.itemListener.onItemClick(v, this.position);
	}

}
