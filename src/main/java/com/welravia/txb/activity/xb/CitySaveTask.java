/*
 * ResultTask that records a located city. It saves the city first, then updates the activity's
 * status text, which it reaches through the LocationCallback.
 */
package com.welravia.txb.activity.xb;

import com.welravia.txb.data.AddressInfo;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.service.ResultTask;

class CitySaveTask extends ResultTask {
    final LocationCallback callback;

    CitySaveTask(LocationCallback callback, Object state) {
        super(state);
        this.callback = callback;
    }

    /**
     * state must be an AddressInfo. Its city is saved to LoginPrefs, then passed to the activity.
     */
    @Override
    public void onResult(Object state) {
        // A state that is not an AddressInfo throws ClassCastException before anything is saved.
        AddressInfo address = (AddressInfo) state;
        LoginPrefs.setCity(address.city);
        callback.activity.onStatusText(address.city);
    }
}
