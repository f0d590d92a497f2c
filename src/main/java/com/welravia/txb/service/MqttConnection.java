package com.welravia.txb.service;

import android.util.Log;

import org.eclipse.paho.client.mqttv3.IMqttClient;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

class MqttConnection  implements MqttCallback  {

	IMqttClient client;

	final MessageManager manager;

	private String host;

	private int port;

	private MemoryPersistence persistence;

	private String clientPrefix;

	private String topic;

	MqttConnection(MessageManager manager,String host ,int port,String clientId,String topic) {
		this.manager = manager;
		this.persistence = new MemoryPersistence();
		this.client = null;
		this.host = host;
		this.port = port;
		this.clientPrefix = clientId;
		this.topic = topic  ;

	}

	final void connect() throws MqttException {


		String url = "tcp://" + host + ":" + port;

		// Example: prefix "app" and topic "dev/1" give client id "app.dev/1/"; with a persistent
		// session, the broker ties the stored session to this id.
		String id = clientPrefix + "." + topic +"/";

		Log.d("MessageClient", "connect to: " + url + ", " + id);

		// MemoryPersistence keeps in-flight QoS state only in memory, so it is lost when the
		// process ends.
		client = new MqttClient(url, id, this.persistence);

		MqttConnectOptions options = new MqttConnectOptions();

		options.setCleanSession(false);
		// A dropped connection is made again; the broker keeps the subscription of this session.
		options.setAutomaticReconnect(true);

		// The callback is registered before connecting, so messages that arrive right after the
		// subscribe are handled.
		client.setCallback(this);

		client.connect(options);

		if (client != null && client.isConnected()) {
			// QoS 1 is at-least-once delivery, so the same message may reach handleMessage more
			// than once.
			client.subscribe(new String[] { topic }, new int[] { 1 });
		} else {
			Log.d("MessageClient", "create MQTT connection is failed.");
		}

		Log.d("MessageClient", "create MQTT connection is successful.");
	}

	final void disconnect() {
		try {
			client.disconnect();
		} catch (MqttException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void connectionLost(Throwable cause) {


		Log.w("MessageClient", "connectionLost...");
		manager.onConnectionLost();
	}

	@Override
	public void deliveryComplete(IMqttDeliveryToken token) {
		Log.d("MessageClient", "deliveryComplete");
	}

	@Override
	public void messageArrived(String topic, MqttMessage message)
			throws Exception {
		Log.d("MessageClient", "messageArrived, topic = " + topic + ", message = " + message);
		// Runs on the Paho client's callback thread, so message handling and broadcasts happen off
		// the main thread.
		manager.handleMessage(message.toString());
	}

}
