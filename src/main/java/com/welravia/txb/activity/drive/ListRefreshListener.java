/*
 * Pull listener for the accident-video list that reloads the videos through the activity on
 * refresh and, under one condition, on load-more.
 */
package com.welravia.txb.activity.drive;

import com.welravia.txb.widget.PullListener;

class ListRefreshListener implements PullListener {
    final AccidentVideoActivity activity;

    ListRefreshListener(AccidentVideoActivity activity) {
        this.activity = activity;
    }

    /**
     * Pull-to-refresh reloads the videos.
     */
    @Override
    public void onRefresh() {
        activity.loadVideos();
    }

    @Override
    public void onLoadMore() {
        // Load-more reloads only when the list reports it can load more and editMode is true; in
        // any other case the pull does nothing.
        if (activity.listView.canLoadMore() && activity.editMode) {
            activity.loadVideos();
        }
    }
}
