// Stand-in for the obfuscated cloud upload SDK's callback (com.d.e.a_2): progress, failure and success of an upload, called on the main thread.
package com.d.e;

public abstract class a_2 {

	/** current of total bytes of the file are sent. */
	public abstract void a(long current, long total);

	public abstract void a(b failure);

	public abstract void a(e success);
}
