/*
 * Stores each checkbox change in the adapter's checked list, at the position that getView writes
 * into the checkbox tag before it sets the checkbox state.
 */
package com.welravia.txb.Zxing.view;

import android.widget.CompoundButton;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    final GalleryAdapter adapter;

    CheckChangeListener(GalleryAdapter a) {
        this.adapter = a;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int position = (Integer) buttonView.getTag();
        adapter.checkedStates.set(position, isChecked);
    }
}
