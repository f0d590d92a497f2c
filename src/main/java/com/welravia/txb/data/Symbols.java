/*
 * Shared string constants for a marker, space, empty and path separators.
 */
package com.welravia.txb.data;

/**
 * 预置符号
 */
public class Symbols {
	public static String marker = "s";
	public static String space = " ", empty = "",
			slash = "/", backslash = "\\";
}
