// Replacement for the obfuscated MQTT client factory (com.b.a.k) that com.ralbeto.tuyou calls: makes an a_2 handing on to Paho.
// It takes the broker address in the "tcp://host@port" form of the old client and turns it into Paho's "tcp://host:port".
package com.b.a;

public class k {

	/** Makes a client for the broker at address; persistence is not used (see t). A bad address fails on connect. */
	public static a_2 a(String address, t persistence) throws o {
		int at = address.lastIndexOf('@');
		if (address.startsWith("tcp://") && at > 0) {
			return new a_2(address.substring(0, at) + ":" + address.substring(at + 1));
		}
		return new a_2(address);
	}
}
