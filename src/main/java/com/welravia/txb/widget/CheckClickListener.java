/*
 * Toggles a group's itemCheck flag when its check box is clicked, after a short scale pulse on the
 * box. The row comes from the clicked view's tag, which GroupAdapter.getView sets to the row
 * position.
 */
package com.welravia.txb.widget;

import android.view.View;

import java.util.HashMap;

class CheckClickListener implements View.OnClickListener {

	final GroupAdapter adapter;
	private final ViewHolderGroup holder;

	CheckClickListener(GroupAdapter groupadapter, ViewHolderGroup holder) {
		super();
		adapter = groupadapter;
		this.holder = holder;
	}

	public void onClick(View view) {
		adapter.animateScale(holder.checkBox);
		int position = ((Integer) view.getTag()).intValue();
		// Unboxing needs a Boolean under checkKey for this group; setEditMode(true) writes false
		// into every group before the boxes are shown.
		boolean checked = ((Boolean) ((HashMap) adapter.groups.get(position)).get(GroupAdapter.checkKey)).booleanValue();
		((HashMap) adapter.groups.get(position)).put(GroupAdapter.checkKey, Boolean.valueOf(!checked));
	}
}
