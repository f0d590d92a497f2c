// Stand-in for the obfuscated MQTT exception (com.b.a.o) that com.ralbeto.tuyou catches: a failed create, connect, subscribe or publish.
package com.b.a;

public class o extends Exception {

	public o(String message, Throwable cause) {
		super(message, cause);
	}
}
