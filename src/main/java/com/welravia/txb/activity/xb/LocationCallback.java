package com.welravia.txb.activity.xb;

import com.welravia.txb.service.ResultTask;

/**
 * Hands the result to CitySaveTask on a new thread.
 */
class LocationCallback extends ResultTask {
    final XbMainActivity activity;
    LocationCallback(XbMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object state) {
        // handle the result on a background thread
        new Thread(new CitySaveTask(this, state)).start();
    }
}
