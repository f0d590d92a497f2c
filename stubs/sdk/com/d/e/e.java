// Stand-in for the obfuscated cloud upload SDK's upload result (com.d.e.e): a taken upload with the server's JSON reply.
package com.d.e;

public class e extends b {

	public e(int statusCode, String response) {
		super(statusCode, response);
	}
}
