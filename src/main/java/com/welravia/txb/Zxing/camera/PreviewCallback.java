/*
 * Turns one camera preview frame into one handler message. CameraManager sets the handler and
 * message code before each one-shot frame request. onPreviewFrame sends the raw bytes as obj, with
 * the camera resolution from CameraConfigurationManager as arg1 and arg2, and then forgets the
 * handler.
 */
package com.welravia.txb.Zxing.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

/**
 * Passes one preview frame to the handler that asked for it, then forgets the handler.
 */
final class PreviewCallback implements Camera.PreviewCallback {

	private final CameraConfigurationManager configManager;
	private Handler previewHandler;
	private int previewMessage;

	PreviewCallback(CameraConfigurationManager configManager) {
		this.configManager = configManager;
	}

	void setHandler(Handler previewHandler, int previewMessage) {
		this.previewHandler = previewHandler;
		this.previewMessage = previewMessage;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Point cameraResolution = configManager.getCameraResolution();
		if (previewHandler != null) {
			Message message = previewHandler.obtainMessage(previewMessage, cameraResolution.x,
					cameraResolution.y, data);
			message.sendToTarget();
			// A frame that arrives before the next request therefore finds no handler and is
			// dropped.
			previewHandler = null;
		}
	}
}
