/*
 * Opens, under Robolectric, screens that the app declares but never starts, and checks that each
 * builds with its layout and shows what it is given. A 40×30 PNG is passed as a byte array in the
 * "bitmap" extra, and ShowImageActivity must decode it into the f_logo ImageView at that size.
 * MyMusicActivity takes no extras and is checked by its header title.
 */
package com.welravia.txb.activity.user;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.welravia.txb.R;
import com.welravia.txb.activity.music.MyMusicActivity;
import com.welravia.txb.widget.HeaderLayout;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Declared screens that no line of the app starts open with their layouts. */
@RunWith(RobolectricTestRunner.class)
public class UnreachedScreensTest {

	@Test
	public void showImageShowsTheBitmapItIsGivenAndMusicPageItsTitle() {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// PNG is lossless, so the quality 100 has no effect; only the dimensions are compared.
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		ShowImageActivity image = Robolectric.buildActivity(ShowImageActivity.class,
				new Intent().putExtra("bitmap", png.toByteArray())).setup().get();
		Bitmap shown = ((BitmapDrawable) ((ImageView) image.findViewById(R.id.f_logo)).getDrawable()).getBitmap();
		assertEquals(40, shown.getWidth());
		assertEquals(30, shown.getHeight());

		MyMusicActivity music = Robolectric.buildActivity(MyMusicActivity.class).setup().get();
		assertEquals("车载音乐", ((HeaderLayout) music.findViewById(R.id.layout_header)).getTitle());
	}
}
