/*
 * Fetches thumbnail paths for a set of accident videos off the UI thread and hands them to the
 * activity's video adapter. doInBackground asks the activity's driveService for thumbnails of the
 * given names under the logged-in device id. On the UI thread, a zero status maps each returned
 * video name to its thumbnail and rebinds the adapter, and any other status keeps the response's
 * error message.
 */
package com.welravia.txb.activity.drive;

import android.os.AsyncTask;

import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.model.Video;
import com.welravia.txb.model.VideoListResponse;

import java.util.ArrayList;
import java.util.HashMap;

class AccidentVideoTask extends AsyncTask<String, Void, VideoListResponse> {
	/**
	 * Null before a run, empty after a successful result, and the server's message after a failed
	 * one.
	 */
	private String errorMessage;
	final AccidentVideoActivity activity;

	AccidentVideoTask(AccidentVideoActivity activity) {
		super();
		this.activity = activity;
	}

	protected VideoListResponse queryAccidentVideos(String... names) {
		return activity.driveService.getVideoThumbnails(LoginPrefs.getDeviceId(), names);
	}

	protected void showAccidentVideos(VideoListResponse result) {
		super.onPostExecute(result);
		ArrayList<Video> videos = result.getVideos();
    	HashMap<String, String> videoPaths = new HashMap<String, String>();
    	if (result.getStatusCode() == 0) {
    		errorMessage = "";
    		for (int i = 0; i < videos.size(); i++) {
    			// Two videos with the same name leave only the later thumbnail in the map.
    			videoPaths.put(videos.get(i).getName(), videos.get(i).getThumbnail());
            }
    		activity.videoAdapter.bindResults(videoPaths, null);
    		activity.videoAdapter.notifyDataSetChanged();
        }else {
        	errorMessage = result.getErrorMessage();
        }
	}

	@Override
	protected VideoListResponse doInBackground(String... params) {
		return queryAccidentVideos(params);
	}

	@Override
	protected void onPostExecute(VideoListResponse result) {
		showAccidentVideos(result);
	}

	@Override
	protected void onPreExecute() {
		errorMessage = null;
		super.onPreExecute();
	}

}
