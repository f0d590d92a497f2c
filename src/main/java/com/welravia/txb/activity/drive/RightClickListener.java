/*
 * Header right-button listener that toggles the accident-video list between its normal state and
 * its deletion state.
 */
package com.welravia.txb.activity.drive;

import android.view.View;

import com.welravia.txb.R;

class RightClickListener implements View.OnClickListener {
    final AccidentVideoActivity activity;

    RightClickListener(AccidentVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When editMode is true the list enters its deletion state: the flag is cleared, the
        // header label changes, the delete button appears and the adapter is put into edit mode
        // and redrawn. ListRefreshListener loads more only while editMode is true, so load-more
        // stops in this state.
        if (activity.editMode) {
            activity.editMode = false;
            activity.headerLayout.setRightText(R.string.header_right_chance);
            // show delete button
            activity.deleteButton.setVisibility(View.VISIBLE);
            activity.videoAdapter.setEditMode(true);
            activity.videoAdapter.notifyDataSetChanged();
        } else {
            // The reverse path sets editMode back to true, restores the edit label, hides delete
            // and takes the adapter out of edit mode.
            activity.editMode = true;
            activity.headerLayout.setRightText(R.string.text_edit);
            // hide delete button
            activity.deleteButton.setVisibility(View.GONE);
            activity.videoAdapter.setEditMode(false);
            activity.videoAdapter.notifyDataSetChanged();
        }
    }
}
