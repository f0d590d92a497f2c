/*
 * Holds a log tag, "CommonLog" by default, plus two static settings.
 */
package com.welravia.txb.widget;

public class Logger {
	public static int logLevel = 2;
	public static boolean logEnabled = true;
	private String tag = "CommonLog";

	public void setTag(String tag) {
		this.tag = tag;
	}
}
