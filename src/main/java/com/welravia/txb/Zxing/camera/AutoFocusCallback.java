/*
 * Receives the outcome of one camera auto-focus pass and forwards it, after a delay, to the
 * handler that CameraManager registered through setHandler, with the boxed success flag as
 * message.obj.
 */
package com.welravia.txb.Zxing.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

/**
 * Tells the handler that asked for a focus, after a pause, so that focusing repeats about every
 * 1.5 s while scanning.
 */
final class AutoFocusCallback implements Camera.AutoFocusCallback {

	private static final long AUTOFOCUS_INTERVAL_MS = 1500L;

	private Handler autoFocusHandler;
	private int autoFocusMessage;

	void setHandler(Handler autoFocusHandler, int autoFocusMessage) {
		this.autoFocusHandler = autoFocusHandler;
		this.autoFocusMessage = autoFocusMessage;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		if (autoFocusHandler != null) {
			Message message = autoFocusHandler.obtainMessage(autoFocusMessage, success);
			autoFocusHandler.sendMessageDelayed(message, AUTOFOCUS_INTERVAL_MS);
			// Clearing the handler gives each focus request at most one message, and
			// CaptureActivityHandler asks again when it gets AUTO_FOCUS.
			autoFocusHandler = null;
		}
	}
}
