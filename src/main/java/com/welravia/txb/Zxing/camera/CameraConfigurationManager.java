/*
 * Works out two sizes that CameraManager and PreviewCallback read later: the screen size in
 * pixels, and the preview size the camera is set to. initFromCameraParameters fills both points,
 * so it must run before setDesiredCameraParameters and the getters. Until then the points are null
 * and isPortrait is false.
 */
package com.welravia.txb.Zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.DisplayMetrics;

import java.util.List;

/**
 * Reads the screen size and picks the camera preview size closest to it.
 */
final class CameraConfigurationManager {

	private final Context context;
	private Point screenResolution;
	private Point cameraResolution;

	CameraConfigurationManager(Context context) {
		this.context = context;
	}

	void initFromCameraParameters(Camera camera) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		screenResolution = new Point(metrics.widthPixels, metrics.heightPixels);
		// Preview sizes are given in the sensor's landscape orientation.
		int longSide = Math.max(screenResolution.x, screenResolution.y);
		int shortSide = Math.min(screenResolution.x, screenResolution.y);
		Camera.Parameters parameters = camera.getParameters();
		Camera.Size current = parameters.getPreviewSize();
		// Starts from the camera's current preview size, or from the screen's landscape size when
		// the camera reports none, so a value remains when no supported list is given.
		cameraResolution = current == null ? new Point(longSide, shortSide) : new Point(current.width, current.height);
		List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
		if (sizes != null) {
			int bestDiff = Integer.MAX_VALUE;
			for (Camera.Size size : sizes) {
				// The score adds the width gap and the height gap. For a 480x800 screen, long is
				// 800 and short is 480, so 800x480 scores 0 and 640x480 scores 160. Only a
				// strictly smaller score replaces the best, so on a tie the first listed size
				// wins.
				int diff = Math.abs(size.width - longSide) + Math.abs(size.height - shortSide);
				if (diff < bestDiff) {
					bestDiff = diff;
					cameraResolution = new Point(size.width, size.height);
				}
			}
		}
	}

	void setDesiredCameraParameters(Camera camera) {
		Camera.Parameters parameters = camera.getParameters();
		parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
		camera.setParameters(parameters);
		if (isPortrait()) {
			// Turns only the on-screen preview. Frames from the preview callback stay landscape,
			// which is why DecodeHandler rotates them itself.
			camera.setDisplayOrientation(90);
		}
	}

	boolean isPortrait() {
		return screenResolution != null && screenResolution.x < screenResolution.y;
	}

	Point getScreenResolution() {
		return screenResolution;
	}

	Point getCameraResolution() {
		return cameraResolution;
	}
}
