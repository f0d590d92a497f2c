/*
 * Click listener for the delete button that asks the accident-video activity to delete whatever
 * items are currently selected.
 */
package com.welravia.txb.activity.drive;

import android.view.View;

class DeleteButtonClickListener implements View.OnClickListener {
    final AccidentVideoActivity activity;

    DeleteButtonClickListener(AccidentVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.deleteSelected();
    }
}
