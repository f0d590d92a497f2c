/*
 * Loads the videos of the selected video set in doInBackground and then sets up playback. For
 * pageCode 2 it fetches the list of normal-category items; otherwise it fetches a single video and
 * fills activity.videos itself. onPreExecute opens the loading dialog, which the error path
 * closes.
 */
package com.welravia.txb.activity.drive;

import android.os.AsyncTask;
import android.widget.Toast;

import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.model.VideoListResponse;
import com.welravia.txb.model.VideoResponse;
import com.welravia.txb.util.UiUtil;

class VideoListTask extends AsyncTask<Void, Void, VideoListResponse> {
    final VideoPlayNewsActivity activity;

    VideoListTask(VideoPlayNewsActivity activity) {
        this.activity = activity;

    }

    @Override
    protected VideoListResponse doInBackground(Void... params) {
        VideoListResponse response = null;
        if (activity.pageCode == 2) {
            response = activity.videoService.getVideoItems(LoginPrefs.getDeviceId(), activity.videoSets[activity.videoSetIndex], "normal");
        } else {
            VideoResponse videoResponse = activity.videoService.getVideos(LoginPrefs.getDeviceId(), activity.videoSets[activity.videoSetIndex]);
            if (videoResponse.getStatusCode() == 0) {
                activity.videos.clear();
                activity.videos.add(videoResponse.getVideo());
            } else {
                // A failed single-video fetch is turned into a list response built from its JSON,
                // so onPostExecute reports the error in the same way.
                response = new VideoListResponse(videoResponse.toJsonString());
            }
        }
        return response;
    }

    @Override
    protected void onPostExecute(VideoListResponse result) {
        super.onPostExecute(result);
        // A null result means activity.videos was already filled in the background, so setup runs
        // directly.
        if (result == null) {
            activity.setupVideos();
        } else if (result.getStatusCode() == 0) {
            activity.videos.clear();
            activity.videos.addAll(result.getVideos());
            activity.setupVideos();
        } else {
            // On failure the progress bar is disabled and set to 0 and the time text is cleared
            // after the error is shown.
            UiUtil.dismissProgress(activity.loadingDialog);
            Toast.makeText(activity, result.getErrorMessage(), Toast.LENGTH_LONG).show();
            activity.progressSeekBar.setEnabled(false);
            activity.progressSeekBar.setProgress(0);
            activity.timeText.setText("");
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.loadingDialog = UiUtil.showProgress(activity, "正在获取视频列表");
    }
}
