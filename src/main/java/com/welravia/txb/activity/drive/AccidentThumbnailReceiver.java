/*
 * Expects the "content" extra to be a JSON array of objects, each with "thumbnail" and "name"
 * strings. From it the receiver builds a name-to-path map, and hands that map, with a
 * ThumbnailCallback on this receiver, to the activity's videoAdapter through bindResults. An
 * object missing either key throws JSONException, which ends the whole batch, so none of its
 * entries are passed on.
 */
package com.welravia.txb.activity.drive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Collects name-to-thumbnail-path pairs from the "getVideoThumbnail" broadcast and passes them to
 * the video adapter. A null payload or unparsable JSON leaves the adapter untouched.
 */
class AccidentThumbnailReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the getVideoThumbnail action is handled; any other action passes through untouched.
        if (intent.getAction().equals("com.welravia.txb.broadcast.getVideoThumbnail")) {
            String messageString = intent.getStringExtra("content");
            try {
                if (messageString != null) {
                    JSONArray jsonArray = new JSONArray(messageString);
                    HashMap thumbnails = new HashMap();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String thumbPath = jsonArray.getJSONObject(i).getString("thumbnail");
                        String fileName = jsonArray.getJSONObject(i).getString(
                                "name");
                        // Entries with an empty path are skipped. If a name repeats, the last
                        // non-empty path for it wins.
                        if ((thumbPath == null) || (thumbPath.length() <= 0)) {
                            continue;
                        }
                        thumbnails.put(fileName, thumbPath);
                    }

                    // If the adapter does not exist yet, this batch of thumbnails is dropped.
                    if (activity.videoAdapter != null) {
                        activity.videoAdapter.bindResults(thumbnails, new ThumbnailCallback(this));
                    }
                }
            } catch (JSONException e) {
                // malformed content is ignored
            }
        }
    }

    AccidentThumbnailReceiver(AccidentVideoActivity activity) {
        this.activity = activity;
    }

    /**
     * The activity whose videoAdapter receives the thumbnails, read afresh on each broadcast.
     */
    final AccidentVideoActivity activity;
}
