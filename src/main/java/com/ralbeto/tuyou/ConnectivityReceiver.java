/*
 * Reacts to connectivity broadcasts for the push service. A connected network asks the service to
 * reconnect. A lost or unknown network closes any live connection, cancels pending reconnect
 * alarms and persists the not-started state.
 */
package com.ralbeto.tuyou;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Reconnects or disconnects the MQTT client of the PushService as the network state changes.
 */
class ConnectivityReceiver extends BroadcastReceiver {
	final PushService service;
	
	ConnectivityReceiver(PushService service) {
		this.service = service;
	}
	
    /* Broadcast receiver for network connectivity changes */
    @Override
    public void onReceive(Context context, Intent intent) {
        boolean hasConnectivity = false;
        // When this extra is missing, hasConnectivity stays false, so the broadcast is handled
        // like a disconnect.
        NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
        if (info != null) {
            if (info.isConnected()) {
                hasConnectivity = true;
            }
        }
        
        if (hasConnectivity) {
            service.reconnect();
        } else if (service.connection != null) {
            // Nothing happens on a disconnect when no client exists, so repeated loss broadcasts
            // are harmless.
            service.connection.disconnect();
            service.cancelReconnect();
            service.connection = null;
            service.setStarted(false);
        }
    }
}
