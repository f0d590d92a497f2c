/*
 * Deletes a favorite through the activity's store and parses the reply as an ApiResponse. Status 0
 * sets hasChanged and posts DeleteSuccessRunnable with the row position to the activity's handler.
 * Any other status stores the error text in currentTag and posts DeleteFailureRunnable.
 */
package com.welravia.txb.activity.navigation;

import com.welravia.txb.data.ApiResponse;
import com.welravia.txb.data.LoginPrefs;

class DeleteDestinationRunnable implements Runnable {
    final FavoriteDestinationActivity activity;
    private final String id;
    private final int position;

    DeleteDestinationRunnable(FavoriteDestinationActivity aFavoriteDestinationActivity, String roadPointId, int location) {
        activity = aFavoriteDestinationActivity;
        id = roadPointId;
        position = location;
    }

    @Override
    public void run() {
        try {
            String result = activity.store.deleteFavorites(LoginPrefs.getUserId(), id);
            ApiResponse response = new ApiResponse(result);
            if (response.getStatusCode() == 0) {
                activity.hasChanged = true;
                activity.handler.post(new DeleteSuccessRunnable(this, position));
            } else {
                // currentTag carries the message to DeleteFailureRunnable, which reads it later
                // when the handler runs it.
                activity.currentTag = response.getErrorMessage();
                activity.handler.post(new DeleteFailureRunnable(this));
            }
        } catch (Exception e) {
            // On an exception only the stack trace is printed, and nothing is posted to the
            // handler.
            e.printStackTrace();
        }
    }
}
