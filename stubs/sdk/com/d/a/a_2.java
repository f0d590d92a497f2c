// Stand-in for the obfuscated cloud upload SDK's authorizer (com.d.a.a_2) that activity/user/PhotoCutActivity fills: the upload token.
package com.d.a;

public class a_2 {

	/** The token sent with each upload. */
	public String token;

	public void a(String uploadToken) {
		this.token = uploadToken;
	}
}
