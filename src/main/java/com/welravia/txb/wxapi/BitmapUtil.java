/*
 * Encodes a Bitmap as lossless PNG bytes, optionally recycling it afterwards.
 */
package com.welravia.txb.wxapi;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {
	public static byte[] toPngBytes(Bitmap b, boolean autoRecycle) {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.PNG, 100, os);
		byte[] tmp = null;
		// The recycle comes after compress, so the encoded bytes are already in the stream.
		if (autoRecycle) {
			b.recycle();
		}
		tmp = os.toByteArray();
		try {
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tmp;
	}
}
