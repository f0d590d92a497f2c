/*
 * Tests ApiClient.get against three cases: an unused port, the rule's server, and a phone with no
 * network. Each result is read through ApiResponse. A second test checks the default and explicit
 * page sizes of the activities query, using the base address StandInRule sets.
 */
package com.welravia.txb.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.welravia.txb.Push;
import com.welravia.txb.StandInRule;
import com.welravia.txb.data.ApiResponse;
import com.welravia.txb.model.Activities;
import com.welravia.txb.util.PrefsUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
	@Rule
	public final StandInRule rule = new StandInRule();

	@Test
	public void failuresBecomeTheAppsErrorCodes() throws Exception {
		// freePort gives a port that nothing listens on, so the connection fails and the generic
		// network error text is shown.
		PrefsUtil.putString("apiBase", "http://127.0.0.1:" + Push.freePort());
		assertEquals("网络错误，详细信息请查看日志", new ApiResponse(ApiClient.get("/xbot/v1/keep-alive", true)).getErrorMessage());

		PrefsUtil.putString("apiBase", rule.standIn().baseUrl());
		// The same path against the rule's server succeeds, which shows the first failure came
		// from the address alone.
		assertEquals(0, new ApiResponse(ApiClient.get("/xbot/v1/keep-alive", true)).getStatusCode());
		// an unreadable count makes the server fail
		assertEquals("服务器异常，请稍后重试", new ApiResponse(ApiClient.get("/xbot/v1/activities?count=x")).getErrorMessage());

		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the call reports 您还没有打开网络连接 rather than a generic network error.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals("您还没有打开网络连接", new ApiResponse(ApiClient.get("/xbot/v1/keep-alive")).getErrorMessage());
	}

	@Test
	public void activityQueryAsksForTwentyUnlessCountIsGiven() throws Exception {
		// Twenty-one destinations, one more than the default page, so the cap of 20 shows.
		for (int i = 0; i < 21; i++) {
			new MapApi().setDestination("d1", MapApiTest.place("地点" + i));
		}
		ApiUrlBuilder api = new ApiUrlBuilder();
		assertEquals(20, api.getActivities("d1", null, null, 0).getActivities().size());
		// An explicit count of 5 replaces the default.
		Activities five = api.getActivities("d1", "", null, 5);
		assertEquals(5, five.getActivities().size());
	}
}
