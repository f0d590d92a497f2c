/*
 * Runs on DecodeThread's looper. Each DECODE message carries one raw preview frame from
 * PreviewCallback: the bytes, plus width and height. The handler turns the luminance plane upright
 * when the screen is portrait, crops it to CameraManager's framing rectangle, and runs a
 * MultiFormatReader set up with the given hints. It replies to the activity's handler with
 * DECODE_SUCCEEDED, carrying the Result and a thumbnail, or with DECODE_FAILED so that another
 * frame is requested. QUIT ends the looper, and with it the thread.
 */
package com.welravia.txb.Zxing.decoding;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.welravia.txb.Zxing.camera.CameraManager;
import com.welravia.txb.activity.user.CaptureActivity;

import java.util.Map;

/**
 * Decodes one preview frame per DECODE message on the decode thread and reports success or
 * failure to the activity's handler.
 */
final class DecodeHandler extends Handler {

	private final CaptureActivity activity;
	private final MultiFormatReader multiFormatReader;

	DecodeHandler(CaptureActivity activity, Map<DecodeHintType, Object> hints) {
		this.activity = activity;
		multiFormatReader = new MultiFormatReader();
		multiFormatReader.setHints(hints);
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case CaptureActivityHandler.DECODE:
			decode((byte[]) message.obj, message.arg1, message.arg2);
			break;
		case CaptureActivityHandler.QUIT:
			Looper.myLooper().quit();
			break;
		default:
			break;
		}
	}

	private void decode(byte[] data, int width, int height) {
		if (CameraManager.get().isPortrait()) {
			// The camera delivers landscape frames; turn the luminance plane upright.
			byte[] rotated = new byte[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					// A clockwise quarter turn: source pixel (x, y) lands at row x, column
					// height-1-y of the new image. With width 4 and height 2, pixel (0,0) goes to
					// index 1 and (3,1) to index 6.
					rotated[x * height + height - y - 1] = data[x + y * width];
				}
			}
			data = rotated;
			// Swapped so width and height describe the upright frame, which matches the portrait
			// coordinates of getFramingRectInPreview.
			int tmp = width;
			width = height;
			height = tmp;
		}
		Result rawResult = null;
		PlanarYUVLuminanceSource source = CameraManager.get().buildLuminanceSource(data, width, height);
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
		try {
			rawResult = multiFormatReader.decodeWithState(bitmap);
		} catch (ReaderException re) {
			// nothing found in this frame
		} finally {
			// Runs whether or not a code was found, so the reader starts the next frame with no
			// state left from this one.
			multiFormatReader.reset();
		}

		Handler handler = activity.getHandler();
		// A null handler from the activity drops the outcome, so no further frame is requested.
		if (handler == null) {
			return;
		}
		if (rawResult != null) {
			Message message = Message.obtain(handler, CaptureActivityHandler.DECODE_SUCCEEDED, rawResult);
			Bundle bundle = new Bundle();
			// A downscaled greyscale render of the cropped area, sent along for the activity to
			// show with the result.
			bundle.putParcelable(CaptureActivityHandler.BARCODE_BITMAP, Bitmap.createBitmap(source.renderThumbnail(),
					source.getThumbnailWidth(), source.getThumbnailHeight(), Bitmap.Config.ARGB_8888));
			message.setData(bundle);
			message.sendToTarget();
		} else {
			Message.obtain(handler, CaptureActivityHandler.DECODE_FAILED).sendToTarget();
		}
	}
}
