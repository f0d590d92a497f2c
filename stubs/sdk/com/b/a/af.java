// Stand-in for the obfuscated MQTT simple callback (com.b.a.af) that com.ralbeto.tuyou implements: connection lost and message arrived.
package com.b.a;

public interface af {

	/** The connection to the broker is gone. */
	void a();

	/** A message came in on topic. */
	void a(String topic, byte[] payload, int qos, boolean retained);
}
