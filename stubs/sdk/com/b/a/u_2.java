// Stand-in for the obfuscated MQTT persistence exception (com.b.a.u_2) that com.ralbeto.tuyou catches on disconnect: the client's message store failed.
package com.b.a;

public class u_2 extends o {

	public u_2(String message, Throwable cause) {
		super(message, cause);
	}
}
