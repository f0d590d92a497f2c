package com.welravia.txb.widget;

import android.view.View;

class SecondClickListener implements View.OnClickListener {
	final SavedPlaceAdapter adapter;
	private final int position;

	SecondClickListener(SavedPlaceAdapter savedPlaceAdapter, int position) {
        adapter = savedPlaceAdapter;
		this.position = position;
	}

    @Override
    public void onClick(View v) {
        // Same forwarding as FirstClickListener. Callers tell the two apart by the clicked view.
        if (adapter.itemListener != null)
            adapter.itemListener.onItemClick(v, this.position);
	}

}
