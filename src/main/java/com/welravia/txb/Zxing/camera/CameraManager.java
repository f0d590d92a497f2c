/*
 * A process-wide single instance, made by init and fetched by get, that wraps an
 * android.hardware.Camera. Callers open the driver on a surface, start the preview, then ask for
 * one-shot preview frames and auto-focus passes. Each request goes through the shared
 * PreviewCallback or AutoFocusCallback to a handler and message code. stopPreview clears both
 * handlers and closeDriver releases the camera. The framing rectangles are worked out lazily from
 * CameraConfigurationManager's sizes and then cached.
 */
package com.welravia.txb.Zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * Owns the camera for the scan screen: opens and configures it, runs the preview, hands single
 * preview frames and auto-focus results to a handler, and knows the framing rectangle in screen
 * and in preview-frame coordinates.
 */
public final class CameraManager {

	/**
	 * Bounds for each side of the framing square, in screen pixels; the smaller side is taken
	 * after clamping.
	 */
	private static final int MIN_FRAME_WIDTH = 240;
	private static final int MIN_FRAME_HEIGHT = 240;
	private static final int MAX_FRAME_WIDTH = 480;
	private static final int MAX_FRAME_HEIGHT = 480;

	/**
	 * get returns null until init has run.
	 */
	private static CameraManager cameraManager;

	private final CameraConfigurationManager configManager;
	private final PreviewCallback previewCallback;
	private final AutoFocusCallback autoFocusCallback;
	private Camera camera;
	private Rect framingRect;
	private Rect framingRectInPreview;
	/**
	 * Set on the first open only, so reopening the camera keeps the sizes chosen the first time
	 * and just applies them again.
	 */
	private boolean initialized;
	/**
	 * Keeps start and stop from being sent to the camera twice, and turns frame and focus requests
	 * into no-ops while no preview runs.
	 */
	private boolean previewing;

	/**
	 * Later calls keep the first instance and its context.
	 */
	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager(context);
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	private CameraManager(Context context) {
		this.configManager = new CameraConfigurationManager(context);
		this.previewCallback = new PreviewCallback(configManager);
		this.autoFocusCallback = new AutoFocusCallback();
	}

	/**
	 * Opens the camera and shows its preview on the given surface.
	 */
	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			// Camera.open returns null when the device has no back-facing camera, and that case is
			// reported as an IOException.
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("no camera");
			}
			camera.setPreviewDisplay(holder);
			// The screen and preview sizes are measured only on the first open.
			if (!initialized) {
				initialized = true;
				configManager.initFromCameraParameters(camera);
			}
			configManager.setDesiredCameraParameters(camera);
		}
	}

	public void closeDriver() {
		if (camera != null) {
			// previewing is reset as well, so startPreview on a camera opened later is not
			// skipped.
			camera.release();
			camera = null;
			previewing = false;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			camera.stopPreview();
			// With the handlers dropped, a frame or focus result that arrives after stopping sends
			// nothing.
			previewCallback.setHandler(null, 0);
			autoFocusCallback.setHandler(null, 0);
			previewing = false;
		}
	}

	/**
	 * The next preview frame goes to the handler as message.obj (byte[]), with arg1/arg2 the frame
	 * width and height.
	 */
	public void requestPreviewFrame(Handler handler, int message) {
		if (camera != null && previewing) {
			previewCallback.setHandler(handler, message);
			// One-shot: the camera delivers a single frame, so each further frame needs another
			// request.
			camera.setOneShotPreviewCallback(previewCallback);
		}
	}

	public void requestAutoFocus(Handler handler, int message) {
		if (camera != null && previewing) {
			autoFocusCallback.setHandler(handler, message);
			camera.autoFocus(autoFocusCallback);
		}
	}

	/**
	 * The centred rectangle, in screen coordinates, that the barcode should be placed in; null
	 * while no camera is open.
	 */
	public Rect getFramingRect() {
		if (camera == null) {
			return null;
		}
		if (framingRect == null) {
			Point screenResolution = configManager.getScreenResolution();
			// For a 480x800 portrait screen, width is 360 and height is 600, clamped to 480. size
			// is 360, the offsets are 60 and 220, and the result is (60,220)-(420,580).
			int width = clamp(screenResolution.x * 3 / 4, MIN_FRAME_WIDTH, MAX_FRAME_WIDTH);
			int height = clamp(screenResolution.y * 3 / 4, MIN_FRAME_HEIGHT, MAX_FRAME_HEIGHT);
			// Taking the smaller side makes the frame square.
			int size = Math.min(width, height);
			int leftOffset = (screenResolution.x - size) / 2;
			int topOffset = (screenResolution.y - size) / 2;
			framingRect = new Rect(leftOffset, topOffset, leftOffset + size, topOffset + size);
		}
		return framingRect;
	}

	/**
	 * The framing rectangle in the coordinates of a preview frame as DecodeHandler sees it
	 * (turned upright in portrait).
	 */
	public Rect getFramingRectInPreview() {
		if (framingRectInPreview == null) {
			Rect frame = getFramingRect();
			if (frame == null) {
				return null;
			}
			Rect rect = new Rect(frame);
			Point cameraResolution = configManager.getCameraResolution();
			Point screenResolution = configManager.getScreenResolution();
			// In portrait the decoded frame is rotated, so its width is the preview height and its
			// height is the preview width.
			int previewWidth = isPortrait() ? cameraResolution.y : cameraResolution.x;
			int previewHeight = isPortrait() ? cameraResolution.x : cameraResolution.y;
			// Each edge is scaled by preview size over screen size. With a 640x480 preview on a
			// 480x800 portrait screen, the upright frame is 480x640, so (60,220)-(420,580) becomes
			// (60,176)-(420,464). Clamping keeps every edge inside the frame.
			rect.left = clamp(rect.left * previewWidth / screenResolution.x, 0, previewWidth);
			rect.right = clamp(rect.right * previewWidth / screenResolution.x, 0, previewWidth);
			rect.top = clamp(rect.top * previewHeight / screenResolution.y, 0, previewHeight);
			rect.bottom = clamp(rect.bottom * previewHeight / screenResolution.y, 0, previewHeight);
			// Cached like framingRect, so it keeps the sizes from the first time it was worked
			// out.
			framingRectInPreview = rect;
		}
		return framingRectInPreview;
	}

	public boolean isPortrait() {
		return configManager.isPortrait();
	}

	/**
	 * The luminance of the framing rectangle of one (upright) preview frame.
	 */
	public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		// Precondition: a camera is open or this rectangle has been worked out before; otherwise
		// rect is null.
		Rect rect = getFramingRectInPreview();
		// The final false asks for the crop without horizontal mirroring.
		return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
				rect.width(), rect.height(), false);
	}

	private static int clamp(int value, int min, int max) {
		return value < min ? min : (value > max ? max : value);
	}
}
