// Stand-in for the obfuscated cloud upload SDK's call result (com.d.e.b): the HTTP status of an upload (-1: no answer).
package com.d.e;

public class b {

	private final int statusCode;

	public b(int statusCode) {
		this.statusCode = statusCode;
	}

	public int c() {
		return statusCode;
	}
}
