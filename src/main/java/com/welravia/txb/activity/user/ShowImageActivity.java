/*
 * Viewer screen that decodes an image passed in the intent as a byte array under "bitmap" and
 * shows it. Page and session tracking runs in onPause and onResume.
 */
package com.welravia.txb.activity.user;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.welravia.txb.R;
import com.umeng.analytics.MobclickAgent;

public class ShowImageActivity extends Activity {
	private ImageView imageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_image_layout);
		imageView = (ImageView) findViewById(R.id.f_logo);
		// The starting intent must carry the "bitmap" extra, because its length is read directly
		// on the next line.
		byte[] bis = this.getIntent().getByteArrayExtra("bitmap");
		
		Bitmap bitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);
		// decodeByteArray gives null for bytes that are not a decodable image; the view then keeps
		// what the layout set.
		if (bitmap != null)
			imageView.setImageBitmap(bitmap);

	}
	@Override
	protected void onPause() {
		super.onPause();
		// onPageEnd and onPause pair with onPageStart and onResume below, keyed by the class name,
		// so each resume-to-pause span is tracked as one page visit.
		MobclickAgent.onPageEnd(getClass().getName());
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getName());
		MobclickAgent.onResume(this);
	}
}
