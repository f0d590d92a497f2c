// Stand-in for the obfuscated cloud upload SDK's call result (com.d.e.b): the HTTP status of an upload (-1: no answer) and the reply text.
package com.d.e;

public class b {

	private final int statusCode;

	/** The server's reply, or what went wrong when there was none. */
	public final String response;

	public b(int statusCode, String response) {
		this.statusCode = statusCode;
		this.response = response;
	}

	public int c() {
		return statusCode;
	}
}
