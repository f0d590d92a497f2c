/*
 * Follows the route screen from its first plan, through the route preference screen and back, to
 * starting navigation. It checks that a chosen preference reaches both the shown plan and the
 * destination sent to the box.
 */
package com.welravia.txb.activity.navigation;

import static com.welravia.txb.Screens.waitFor;
import static com.welravia.txb.activity.navigation.MyNavigationActivityTest.place;
import static com.welravia.txb.activity.navigation.PointCheckActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.welravia.txb.R;
import com.welravia.txb.StandInRule;
import com.welravia.txb.TestUsers;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.service.MapApi;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RouteSchemeActivityTest {
	@Rule
	public final StandInRule rule = new StandInRule();

	@Before
	public void signIn() throws Exception {
		TestUsers.signIn(rule.standIn(), "13800000035", "secret1", "860000000000035");
	}

	@Test
	public void routeFollowsThePreferenceAndStartsNavigationWithIt() throws Exception {
		// The start and end points arrive as separate extras, while the destination's name and
		// address arrive in poiJson, built by place.
		RouteSchemeActivity route = open(RouteSchemeActivity.class, new Intent().putExtra("startLat", 39.915)
				.putExtra("startLon", 116.404).putExtra("endLat", 39.95).putExtra("endLon", 116.45)
				.putExtra("poiJson", place("", "博物馆", 39.95, 116.45).toString()));
		TextView length = (TextView) route.findViewById(R.id.scheme_distance);
		TextView policy = (TextView) route.findViewById(R.id.scheme_toll);
		waitFor(() -> length.getText().length() > 0);
		// the stand-in drives the straight line (5.5 km) at 36 km/h
		assertEquals("5.5公里 预计9分钟", length.getText().toString());
		// With no preference stored, the policy label is hidden but still keeps its space in the
		// layout.
		assertEquals(View.INVISIBLE, policy.getVisibility());

		route.findViewById(R.id.btn_common_save).performClick();
		IntentForResult asked = shadowOf(route).getNextStartedActivityForResult();
		RoutePreferenceActivity preference = open(RoutePreferenceActivity.class, asked.intent);
		preference.findViewById(R.id.avoid_charge).performClick();
		// The preference is written to SharedPreferences as soon as it is tapped, before the
		// preference screen closes.
		waitFor(() -> route.getSharedPreferences("route_preference_set", Context.MODE_PRIVATE).getBoolean("avoid_charge", false));
		preference.findViewById(R.id.common_back_layout).performClick();
		// The two screens were built separately, so the preference screen's result has to be
		// handed to the route screen by hand; only after that does the policy label appear.
		shadowOf(route).receiveResult(asked.intent, shadowOf(preference).getResultCode(), shadowOf(preference).getResultIntent());
		waitFor(() -> policy.getVisibility() == View.VISIBLE);
		assertEquals(" 避开收费", policy.getText().toString());

		route.findViewById(R.id.start_navigation).performClick();
		waitFor(() -> "目的地发送成功:博物馆大厦".equals(ShadowToast.getTextOfLatestToast()));
		JSONObject sent = new JSONObject(new MapApi().getHistories(LoginPrefs.getDeviceId())).getJSONArray("histories").getJSONObject(0);
		assertEquals("博物馆大厦", sent.getString("name"));
		// The stored preference shapes what navigation starts with, not just the label: the
		// destination sent to the box carries it as its first route policy.
		assertEquals("avoid_tolls", sent.getJSONArray("routePolicies").getString(0));
		assertTrue(sent.getJSONObject("point").getDouble("lat") == 39.95);
	}
}
