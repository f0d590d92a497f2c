// Replacement for the obfuscated MQTT client (com.b.a.a_2) that com.ralbeto.tuyou calls: connect, set handler, is-connected,
// subscribe, publish and disconnect, handed on to Paho's MqttClient (org.eclipse.paho.client.mqttv3). The client id comes
// with connect, so the Paho client is made there.
package com.b.a;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttPersistenceException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class a_2 {

	private final String uri;
	private MqttClient client;

	a_2(String uri) {
		this.uri = uri;
	}

	/** Connects as clientId; cleanStart drops the broker's state of an earlier session; keepAlive in seconds. */
	public void a(String clientId, boolean cleanStart, short keepAlive) throws o {
		try {
			client = new MqttClient(uri, clientId, new MemoryPersistence());
			MqttConnectOptions options = new MqttConnectOptions();
			options.setCleanSession(cleanStart);
			options.setKeepAliveInterval(keepAlive);
			client.connect(options);
		} catch (MqttException | IllegalArgumentException e) {
			throw new o("Connect to " + uri + " failed: " + e.getMessage(), e);
		}
	}

	/** Sets who hears of lost connections and arriving messages; called after a connect. */
	public void a(af handler) {
		client.setCallback(new HandlerCallback(handler));
	}

	public boolean b() {
		return client != null && client.isConnected();
	}

	public void a(String[] topics, int[] qos) throws o {
		try {
			client.subscribe(topics, qos);
		} catch (MqttException e) {
			throw new o("Subscribe failed: " + e.getMessage(), e);
		}
	}

	public void a(String topic, byte[] payload, int qos, boolean retained) throws o {
		try {
			client.publish(topic, payload, qos, retained);
		} catch (MqttException e) {
			throw new o("Publish failed: " + e.getMessage(), e);
		}
	}

	/** Disconnects; only a failure of the message store is reported, the connection is closed either way. */
	public void a() throws u_2 {
		if (client == null) {
			return;
		}
		try {
			if (client.isConnected()) {
				client.disconnect();
			}
		} catch (MqttPersistenceException e) {
			throw new u_2("Disconnect failed: " + e.getMessage(), e);
		} catch (MqttException e) {
			try {
				client.disconnectForcibly();
			} catch (MqttException ignored) {
				// already gone
			}
		} finally {
			try {
				client.close();
			} catch (MqttException ignored) {
				// already closed
			}
		}
	}
}
