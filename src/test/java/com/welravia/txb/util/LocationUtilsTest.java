/*
 * Checks that LocationUtils hands location results to a ResultTask. locateForAddress gives one
 * AddressInfo built from the fix, and getLocation gives each BDLocation fix as it arrives. Before
 * each test, placePhone stores a latitude and longitude in preferences under fixLat and fixLng,
 * and every expected coordinate in the assertions is that stored pair.
 */
package com.welravia.txb.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.welravia.txb.data.AddressInfo;
import com.welravia.txb.service.ResultTask;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationUtilsTest {
	/**
	 * All collectors made in a test share this list, so its size counts callbacks from every
	 * LocationUtils instance.
	 */
	private final List<Object> results = new ArrayList<Object>();
	private Context context;

	@Before
	public void placePhone() {
		context = RuntimeEnvironment.getApplication();
		PrefsUtil.putString("fixLat", "31.23");
		PrefsUtil.putString("fixLng", "121.47");
	}

	private ResultTask collector() {
		return new ResultTask() {
			@Override
			public void onResult(Object result) {
				results.add(result);
			}
		};
	}

	@Test
	public void locateForAddressGivesTheFixAddressOnce() {
		new LocationUtils(context).locateForAddress(collector());
		// The main looper is idled before counting, so results delivered through it are already in
		// the list.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, results.size());
		AddressInfo address = (AddressInfo) results.get(0);
		assertEquals(31.23, address.latLng.latitude, 1e-9);
		assertEquals(121.47, address.latLng.longitude, 1e-9);
		assertTrue(address.address.length() > 0);
		// The full address text is the province, city, district and street joined with no
		// separator.
		assertEquals(address.province + address.city + address.district + address.streetAddress, address.address);
	}

	@Test
	public void getLocationHandsEachFixToTheCallback() {
		LocationUtils utils = new LocationUtils(context);
		utils.getLocation(collector());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, results.size());
		BDLocation fix = (BDLocation) results.get(0);
		assertEquals(31.23, fix.getLatitude(), 1e-9);
		assertEquals(121.47, fix.getLongitude(), 1e-9);
		// Later fixes keep coming, and the last one is known to the next caller.
		utils.locationClient.requestLocation();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, results.size());
		// A new LocationUtils given a null callback returns the last known fix directly.
		assertEquals(31.23, new LocationUtils(context).getLocation(null).getLatitude(), 1e-9);
	}
}
