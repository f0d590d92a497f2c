/*
 * Toggles the favourite state of the video at playerIndex on the server and mirrors the outcome in
 * the activity. run sends the opposite of isFavourite, then posts a success or error runnable to
 * the activity's handler, and those runnables read this object's activity and message.
 */
package com.welravia.txb.activity.drive;

import com.welravia.txb.data.ApiResponse;
import com.welravia.txb.data.LoginPrefs;

class FavouriteRunnable implements Runnable {
    final VideoPlayNewsActivity activity;
    /**
     * Error text from the last failed request; it is set before FavouriteErrorRunnable is posted
     * so that runnable can read it.
     */
    String message;

    FavouriteRunnable(VideoPlayNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ApiResponse response = activity.videoService.setVideoFavourite(LoginPrefs.getDeviceId(), activity.videoNames[activity.playerIndex], !activity.isFavourite);
        if (response.getStatusCode() == 0) {
            // change favourite state
            activity.favouriteChanged = true;
            // The branch reads the state before the flip: a video that was a favourite has just
            // been removed, so the cancel confirmation is the one shown.
            if (activity.isFavourite) {
                activity.handler.post(new CancelFavouriteSuccessRunnable(this));
            } else {
                activity.handler.post(new FavouriteSuccessRunnable(this));
            }
            activity.isFavourite = !activity.isFavourite;

            // The category follows the new state, so categories[playerIndex] stays in step with
            // isFavourite.
            if (activity.isFavourite) {
                activity.categories[activity.playerIndex] = "favourite";
            } else {
                activity.categories[activity.playerIndex] = "normal";
            }
        } else {
            message = response.getErrorMessage();
            activity.handler.post(new FavouriteErrorRunnable(this));
        }
    }
}
