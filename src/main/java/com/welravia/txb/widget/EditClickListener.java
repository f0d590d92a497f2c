/*
 * Forwards a click on a row's edit view, together with the row position captured at bind time, to
 * the adapter's item listener. Does nothing when no listener is set.
 */
package com.welravia.txb.widget;

import android.view.View;

class EditClickListener implements View.OnClickListener {
	private final int position;
	final SavedPlaceAdapter adapter;

	EditClickListener(SavedPlaceAdapter savedPlaceAdapter, int position) {
        adapter = savedPlaceAdapter;
		this.position = position;
	}

    @Override
    public void onClick(View v) {
        if (adapter.itemListener != null)
            adapter.itemListener.onItemClick(v, this.position);
	}

}
