// Stand-in for the obfuscated cloud upload SDK's upload result (com.d.e.e): a taken upload.
package com.d.e;

public class e extends b {

	public e(int statusCode) {
		super(statusCode);
	}
}
