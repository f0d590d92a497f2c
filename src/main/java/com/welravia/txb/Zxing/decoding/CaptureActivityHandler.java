/*
 * Drives the scan loop between the main thread and DecodeThread. The constructor starts the decode
 * thread and the preview, then asks for the first frame, sent to the decode thread, and the first
 * focus pass, sent back here. Each DECODE_FAILED asks for one more frame, so frames are decoded
 * one after another. DECODE_SUCCEEDED ends the loop and passes the Result and its thumbnail to the
 * activity. quit stops the preview and the decode thread.
 */
package com.welravia.txb.Zxing.decoding;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.Result;
import com.welravia.txb.Zxing.camera.CameraManager;
import com.welravia.txb.activity.user.CaptureActivity;

import java.util.Vector;

/**
 * Runs on the scan screen's main thread: starts the preview, feeds preview frames to the decode
 * thread until one decodes, keeps the camera focusing, and hands a decoded result to the activity.
 */
public final class CaptureActivityHandler extends Handler {

	/**
	 * Message codes shared with DecodeHandler. DECODE and QUIT go to the decode thread; the others
	 * come back to this handler.
	 */
	static final int DECODE = 1;
	static final int DECODE_SUCCEEDED = 2;
	static final int DECODE_FAILED = 3;
	static final int AUTO_FOCUS = 4;
	static final int QUIT = 5;
	/**
	 * Bundle key for the thumbnail that DecodeHandler renders from a decoded frame.
	 */
	static final String BARCODE_BITMAP = "barcode_bitmap";

	private final CaptureActivity activity;
	private final DecodeThread decodeThread;
	/** True from the start until a frame decodes or quit is called. */
	private boolean scanning = true;

	public CaptureActivityHandler(CaptureActivity activity, Vector decodeFormats, String characterSet) {
		this.activity = activity;
		decodeThread = new DecodeThread(activity, decodeFormats, characterSet);
		decodeThread.start();
		CameraManager.get().startPreview();
		// getHandler blocks until the decode thread's looper and handler exist.
		CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), DECODE);
		CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
		activity.drawViewfinder();
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case AUTO_FOCUS:
			// Focus again only while still scanning.
			if (scanning) {
				CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
			}
			break;
		case DECODE_SUCCEEDED:
			// Ends the focus loop, and no further frame is requested after a success.
			scanning = false;
			Bundle bundle = message.getData();
			Bitmap barcode = bundle == null ? null : (Bitmap) bundle.getParcelable(BARCODE_BITMAP);
			activity.handleDecode((Result) message.obj, barcode);
			break;
		case DECODE_FAILED:
			// Try again with the next frame.
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), DECODE);
			break;
		default:
			break;
		}
	}

	/**
	 * Stops the preview and the decode thread, and drops results still queued.
	 */
	public void quit() {
		scanning = false;
		CameraManager.get().stopPreview();
		// QUIT makes DecodeHandler quit its looper, which lets join return. The preview is stopped
		// first, so no new frame is sent to the decode thread.
		Message.obtain(decodeThread.getHandler(), QUIT).sendToTarget();
		try {
			decodeThread.join();
		} catch (InterruptedException e) {
			// continue
		}
		// A decode that finished before the thread stopped may already have queued an outcome.
		// Removing it keeps handleDecode and new frame requests from running after quit.
		removeMessages(DECODE_SUCCEEDED);
		removeMessages(DECODE_FAILED);
	}
}
