package com.welravia.txb.service;

import org.eclipse.paho.client.mqttv3.MqttException;

/**
 * Connects the push connection away from the UI thread. A failed connect is only printed.
 */
class MqttConnectTask implements Runnable {
	final MqttConnection connection;

	MqttConnectTask(MqttConnection connection) {
		this.connection = connection;
	}

	@Override
	public void run() {
		try {
			connection.connect();
		} catch (MqttException e) {
			e.printStackTrace();
		}
	}
}
