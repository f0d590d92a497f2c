/*
 * Action strings for intents sent to PushService. They are built from prefix once at class
 * initialization, so later assignments to prefix leave them unchanged.
 */
package com.ralbeto.tuyou.action;

/**
 * Intent定义常量
 *
 */
public class IntentActions {
	public static String prefix = "tuyou.tsd";

	public static final String ACTION_START     = prefix + ".START";
    public static final String ACTION_STOP      = prefix + ".STOP";
    public static final String ACTION_KEEP_ALIVE = prefix + ".KEEP_ALIVE";
    public static final String ACTION_RECONNECT = prefix + ".RECONNECT";
}
