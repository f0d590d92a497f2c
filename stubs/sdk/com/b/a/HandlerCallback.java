// Part of the MQTT client replacement (com.b.a): hands Paho's callbacks on to the af handler that a_2.a(af) was given.
package com.b.a;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttMessage;

class HandlerCallback implements MqttCallback {

	private final af handler;

	HandlerCallback(af handler) {
		this.handler = handler;
	}

	@Override
	public void connectionLost(Throwable cause) {
		handler.a();
	}

	@Override
	public void messageArrived(String topic, MqttMessage message) {
		handler.a(topic, message.getPayload(), message.getQos(), message.isRetained());
	}

	@Override
	public void deliveryComplete(IMqttDeliveryToken token) {
	}
}
