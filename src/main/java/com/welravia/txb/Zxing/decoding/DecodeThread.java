/*
 * Sets up the decoder thread and its hints: the barcode formats, an optional character set, and a
 * callback that draws found points on the viewfinder. run prepares a looper, builds the
 * DecodeHandler on this thread, and then releases the latch. getHandler, called from the main
 * thread, waits on that latch, so it must come after start, or it waits forever.
 */
package com.welravia.txb.Zxing.decoding;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.welravia.txb.Zxing.view.ViewfinderResultCallback;
import com.welravia.txb.activity.user.CaptureActivity;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * The thread that decodes preview frames, with its own looper and DecodeHandler.
 */
final class DecodeThread extends Thread {

	private final CaptureActivity activity;
	private final Map<DecodeHintType, Object> hints;
	/**
	 * Counted down once, after handler is set. The await and countDown pair also makes the handler
	 * field visible to the waiting thread.
	 */
	private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
	private Handler handler;

	DecodeThread(CaptureActivity activity, Vector decodeFormats, String characterSet) {
		this.activity = activity;
		hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// Without formats from the caller, QR codes are looked for.
		if (decodeFormats == null || decodeFormats.isEmpty()) {
			decodeFormats = new Vector<BarcodeFormat>();
			decodeFormats.add(BarcodeFormat.QR_CODE);
		}
		hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		// Points found on the way are drawn on the viewfinder.
		hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK,
				new ViewfinderResultCallback(activity.getViewfinderView()));
	}

	/**
	 * Waits until the thread has made its handler.
	 */
	Handler getHandler() {
		try {
			handlerInitLatch.await();
		} catch (InterruptedException e) {
			// continue
		}
		return handler;
	}

	@Override
	public void run() {
		Looper.prepare();
		// Built after Looper.prepare, so the handler binds to this thread's looper rather than the
		// caller's.
		handler = new DecodeHandler(activity, hints);
		handlerInitLatch.countDown();
		// Blocks until DecodeHandler quits the looper on QUIT.
		Looper.loop();
	}
}
