/*
 * Checks sharing to WeChat through WXEntryActivity. Photos picked in the gallery go to a friend
 * chat one request at a time, and a clip goes with its own link. Requests are read from the static
 * WXAPIFactory.sentRequests list. So each check counts from the size it saw before sharing, or
 * reads only the last entry.
 */
package com.welravia.txb.wxapi;

import static com.welravia.txb.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXVideoObject;
import com.welravia.txb.R;
import com.welravia.txb.StandInRule;
import com.welravia.txb.TestUsers;
import com.welravia.txb.activity.xb.TxbFirstLineMessage;
import com.welravia.txb.activity.xb.TxbFirstLineMessageTest;
import com.welravia.txb.data.StoragePaths;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
	@Rule
	public final StandInRule rule = new StandInRule();

	/**
	 * WeChat (the stand-in) takes the share the asker started: the share screen sends a photo,
	 * WeChat answers by starting the share screen again, which sends the next photo, until the last
	 * answer; then the asker gets the first share screen's result.
	 */
	public static void wechatTakes(Activity asker, IntentForResult share) {
		// The first screen is kept because only its result code and intent go back to the asker.
		// Screens built inside the loop are set up and then dropped.
		WXEntryActivity first = Robolectric.buildActivity(WXEntryActivity.class, share.intent).setup().get();
		IntentForResult answer;
		// The loop ends when the asker has no further started intent, and each intent found must
		// target WXEntryActivity again.
		while ((answer = TxbFirstLineMessageTest.nextStarted(asker)) != null) {
			assertEquals(WXEntryActivity.class.getName(), answer.intent.getComponent().getClassName());
			Robolectric.buildActivity(WXEntryActivity.class, answer.intent).setup();
		}
		shadowOf(asker).callOnActivityResult(share.requestCode, shadowOf(first).getResultCode(), shadowOf(first).getResultIntent());
	}

	@Test
	public void photosGoToAWechatFriendOneByOneAndTheGalleryRecordsTheShare() throws Exception {
		TestUsers.signIn(rule.standIn(), "13800000501", "secret1", "860000000000501");
		TxbFirstLineMessageTest.boxPhotos(rule.folder());
		TxbFirstLineMessage gallery = TxbFirstLineMessageTest.openGallery(1);
		// select p01 and p02 (shown, so kept on the phone)
		TxbFirstLineMessageTest.select(gallery, 1, 2);
		IntentForResult share = TxbFirstLineMessageTest.share(gallery, R.id.btnWechat);
		assertEquals(WXEntryActivity.class.getName(), share.intent.getComponent().getClassName());
		// The count before sharing, so that only this share's requests are read below.
		int sent = WXAPIFactory.sentRequests.size();

		wechatTakes(gallery, share);
		List<String> requests = new ArrayList<String>();
		for (Object request : WXAPIFactory.sentRequests.subList(sent, WXAPIFactory.sentRequests.size())) {
			SendMessageToWX.Req req = (SendMessageToWX.Req) request;
			assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
			assertNotNull(req.message.thumbData);
			requests.add(req.transaction + " " + ((WXImageObject) req.message.mediaObject).imagePath
					.substring(StoragePaths.getDevicePhotoDir().length()));
		}
		// Each request's transaction is T followed by its index, and it names the photo by its
		// path under the device photo folder, in the order the photos were selected.
		assertEquals("[T0 p01, T1 p02]", requests.toString());
		// waitFor holds the test until the latest toast is the success text.
		waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
		// The gallery records both shared photos as webchat and leaves p00, which was not
		// selected, empty.
		assertEquals("webchat", TxbFirstLineMessageTest.sharedAs("p01"));
		assertEquals("webchat", TxbFirstLineMessageTest.sharedAs("p02"));
		assertEquals("", TxbFirstLineMessageTest.sharedAs("p00"));
	}

	@Test
	public void aClipGoesToWechatWithItsOwnLink() {
		String url = "http://127.0.0.1:8081/videos/20140828101000.mp4";
		// as the clip player starts the share
		Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("isWx", true).putExtra("isVideo", true)
				.putExtra("videoUrl", url).putExtra("videoName", "20140828101000")).setup();
		// The last request is the clip's. Its video object carries the URL as the low-band link,
		// the name becomes the title and the URL is also the description.
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sentRequests.get(WXAPIFactory.sentRequests.size() - 1);
		assertEquals(url, ((WXVideoObject) req.message.mediaObject).videoLowBandUrl);
		assertEquals("20140828101000", req.message.title);
		assertEquals(url, req.message.description);
	}
}
