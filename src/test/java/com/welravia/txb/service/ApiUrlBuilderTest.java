/*
 * Exercises ApiUrlBuilder's video, photo and device-status calls against a device bound before
 * each test. The setup seeds the rule's server with one plain video, one event video, a thumbnail
 * and a photo. The tests then read them back as stats, favourite sets, thumbnails and mblogs. They
 * also check that deleting, favouriting and marking as read each change what later calls return.
 */
package com.welravia.txb.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welravia.txb.StandInRule;
import com.welravia.txb.TestUsers;
import com.welravia.txb.model.Device;
import com.welravia.txb.model.Event;
import com.welravia.txb.model.UnreadSummary;
import com.welravia.txb.model.Video;
import com.welravia.txb.model.VideoListResponse;
import com.welravia.txb.model.VideoSetsResponse;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiUrlBuilderTest {
	@Rule
	public final StandInRule rule = new StandInRule();
	/**
	 * Set by bindDevice before every test, from the id the server gives the bound device.
	 */
	private String deviceId;
	private final ApiUrlBuilder api = new ApiUrlBuilder();

	@Before
	public void bindDevice() throws Exception {
		// Each seeded file's content is its own path; only the folder and file name matter to
		// these tests.
		for (String name : new String[] { "videos/20240101100000.mp4", "videos/event/20240102110000.mp4",
				"thumbnails/20240101100000.png", "photos/p1.jpg" }) {
			rule.file(name, name.getBytes());
		}
		String userId = TestUsers.register(rule.standIn(), "13800000003", "pw").getUserProfile().getId();
		Device device = new Device(new UserApi().bindDevice(userId, "860000000000003"));
		assertEquals(0, device.getStatusCode());
		deviceId = device.getId();
	}

	@Test
	public void carVideosAndPhotosParseIntoModels() {
		ArrayList stats = api.getVideoStats(deviceId).getVideoStats();
		// The stats entry at index 1 is the event type, counting the one video under videos/event.
		assertEquals("event", ((UnreadSummary) stats.get(1)).getType());
		assertEquals(1, ((UnreadSummary) stats.get(1)).getTotal());

		assertEquals(0, api.setVideoFavourite(deviceId, "20240101100000", true).getStatusCode());
		// The later bound comes first; the favourited video must fall inside this range to be
		// returned.
		VideoSetsResponse sets = api.getVideoSets(deviceId, "favourite", "2025-01-01 00:00:00", "2023-01-01 00:00:00");
		Event set = (Event) sets.getVideoSets().get(0);
		assertEquals("20240101100000", ((Video) set.getVideos().get(0)).getName());

		// After the event video is deleted, asking for both thumbnails returns only the remaining
		// one.
		assertEquals(0, api.deleteVideos(deviceId, new String[] { "20240102110000" }).getStatusCode());
		VideoListResponse left = api.getVideoThumbnails(deviceId, new String[] { "20240101100000", "20240102110000" });
		assertEquals(1, left.getVideos().size());
		assertTrue(((Video) left.getVideos().get(0)).getThumbnail().endsWith("/20240101100000.png"));

		// The photo p1.jpg is listed as an mblog with id p1.
		assertEquals("p1", ((Video) api.getMblogs(deviceId, null, 10).getMblogs().get(0)).getMblogId());
		// One unread photo before markMblogsRead and none after, so marking read is stored on the
		// server.
		assertEquals(1, api.getMblogStats(deviceId).getStats().getUnread());
		assertEquals(0, api.markMblogsRead(deviceId).getStatusCode());
		assertEquals(0, api.getMblogStats(deviceId).getStats().getUnread());
	}

	@Test
	public void carPositionComesFromTheBoundDevice() {
		// The bound device reports latitude 39.915; an unknown id gives the not-found message
		// instead.
		assertEquals(39.915, api.getDeviceStatus(deviceId).getVehicleState().getStatus().getLat(), 1e-9);
		assertEquals("该设备不存在", api.getDeviceStatus("unknown").getErrorMessage());
	}
}
