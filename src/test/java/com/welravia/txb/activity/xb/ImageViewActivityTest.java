/*
 * Checks ImageViewActivity as opened from the first row of XbMainActivity for a photo the server
 * records as shared. openedPhotoWidth taps the row, builds the started screen and waits for its
 * loading dialog to close before reading the width of the drawable shown. The two sources are told
 * apart by width. The 1280-wide PNG in the rule folder comes through the server. A 640-wide file
 * at the device photo path, once present, is shown instead.
 */
package com.welravia.txb.activity.xb;

import static com.welravia.txb.Screens.open;
import static com.welravia.txb.Screens.started;
import static com.welravia.txb.Screens.waitFor;
import static com.welravia.txb.activity.xb.XbMainActivityTest.png;
import static com.welravia.txb.activity.xb.XbMainActivityTest.row;
import static com.welravia.txb.server.Start.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welravia.txb.StandInRule;
import com.welravia.txb.TestUsers;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.data.StoragePaths;
import com.welravia.txb.service.ApiUrlBuilder;
import com.welravia.txb.util.DateUtils;

import java.io.File;
import java.util.Date;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageViewActivityTest {
	@Rule
	public final StandInRule rule = new StandInRule();

	/** Taps the home's first row and gives the width of the photo the screen it opens shows. */
	static int openedPhotoWidth(XbMainActivity home) throws Exception {
		row(home, 0).performClick();
		ImageViewActivity photo = open(started(), ImageViewActivity.class);
		// Waiting for loading to end means the width read is the loaded photo's.
		waitFor(() -> !photo.loadingDialog.isShowing());
		return photo.clipImageView.getDrawable().getIntrinsicWidth();
	}

	@Test
	public void aSharedPhotoOpensFromTheServerOrFromTheBoxFolder() throws Exception {
		TestUsers.signIn(rule.standIn(), "13800000601", "secret1", "860000000000601");
		// The photo's time is now, so the shared entry is the only and newest row.
		png(rule.folder(), "photos/p01.png", 1280, 720, 0x336699, System.currentTimeMillis());
		// the share the gallery records
		new ApiUrlBuilder().updateMblog(LoginPrefs.getDeviceId(), "p01",
				new JSONObject().put("timestamp", DateUtils.format(new Date())).put("type", "weibo"));
		XbMainActivity home = Robolectric.buildActivity(XbMainActivity.class).setup().get();
		// One row is the shared photo; the test needs it loaded before tapping.
		waitFor(() -> home.items.size() == 1);
		assertTrue(texts(row(home, 0)).contains("分享了一张照片"));

		assertEquals(1280, openedPhotoWidth(home));
		// once the gallery keeps the photo on the phone, it is shown from there
		File kept = new File(StoragePaths.getDevicePhotoDir() + "p01");
		png(kept.getParentFile(), kept.getName(), 640, 360, 0x336699, System.currentTimeMillis());
		// The same row now opens the 640-wide copy on the phone rather than the server's 1280-wide
		// one.
		assertEquals(640, openedPhotoWidth(home));
	}
}
