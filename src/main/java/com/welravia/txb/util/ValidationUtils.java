package com.welravia.txb.util;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import java.security.MessageDigest;

/**
 * Input checks of the account screens and the hash the server takes for passwords and codes.
 */
public class ValidationUtils {
	/** Colour laid over a field's background while it is marked wrong. */
	private static final int errorTint = 0xFFFFA0A0;

	/** A mainland mobile number: 11 digits starting with 1. */
	public static boolean isValidPhone(String phone) {
		return phone != null && phone.matches("1\\d{10}");
	}

	/** 6 to 16 characters. */
	public static boolean isValidPasswordLength(String password) {
		return password != null && password.length() >= 6 && password.length() <= 16;
	}

	public static void showText(TextView view, int resId) {
		view.setText(resId);
		view.setVisibility(View.VISIBLE);
	}

	public static void showText(TextView view, String text) {
		view.setText(text);
		view.setVisibility(View.VISIBLE);
	}

	/** Hides the tip, keeping its space. */
	public static void hideText(TextView view) {
		view.setVisibility(View.INVISIBLE);
	}

	/** Marks the field wrong (reddened background) or clears the mark. */
	public static void setErrorBackground(View view, boolean error) {
		Drawable background = view.getBackground();
		if (background == null) {
			return;
		}
		if (error) {
			background.setColorFilter(errorTint, PorterDuff.Mode.MULTIPLY);
		} else {
			background.clearColorFilter();
		}
	}

	/** SHA-256 of the UTF-8 text, as lower-case hex. */
	public static String sha256Hex(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
