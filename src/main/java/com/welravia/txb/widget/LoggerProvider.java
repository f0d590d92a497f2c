/*
 * Lazily creates one shared Logger and resets its tag to "CommonLog" on every call.
 */
package com.welravia.txb.widget;

public class LoggerProvider {
	private static Logger instance = null;

	public static Logger getLogger() {
		if (instance == null)
			instance = new Logger();

		instance.setTag("CommonLog");

		return instance;
	}
}
