/*
 * Walks the destination search screen through its three states: recent destinations on opening,
 * suggestions while a keyword is typed, and the handoff to the check screen.
 */
package com.welravia.txb.activity.navigation;

import static com.welravia.txb.Screens.waitFor;
import static com.welravia.txb.activity.navigation.MyNavigationActivityTest.place;
import static com.welravia.txb.server.Start.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.welravia.txb.R;
import com.welravia.txb.StandInRule;
import com.welravia.txb.TestUsers;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.service.MapApi;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PointSearchActivityTest {
	@Rule
	public final StandInRule rule = new StandInRule();

	@Before
	public void signIn() throws Exception {
		TestUsers.signIn(rule.standIn(), "13800000032", "secret1", "860000000000032");
	}

	@Test
	public void searchShowsHistoryThenSuggestionsThenSearchesTheKeyword() throws Exception {
		// A destination is set for the device before the screen opens, so the history list has
		// exactly one entry, named "机场大厦" by place.
		new MapApi().setDestination(LoginPrefs.getDeviceId(), place("", "机场", 31.15, 121.80));
		PointSearchActivity search = Robolectric.buildActivity(PointSearchActivity.class).setup().get();
		ListView list = (ListView) search.findViewById(R.id.result_list);
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertTrue(texts(search.getWindow().getDecorView()), texts(search.getWindow().getDecorView()).contains("机场大厦"));

		EditText input = (EditText) search.findViewById(R.id.searchbar_et);
		input.setText("加油站");
		// Typing replaces the history with five suggestions; the count alone tells the two lists
		// apart, since the history held one.
		waitFor(() -> list.getAdapter().getCount() == 5);
		assertTrue(texts(list), texts(list).contains("加油站1"));

		search.findViewById(R.id.edit_address).performClick();
		// Only the started intent is checked: the typed keyword travels as address and the chosen
		// suggestion as address2, the same pair PointCheckActivityTest opens the check screen
		// with.
		Intent check = shadowOf(search).getNextStartedActivity();
		assertEquals(PointCheckActivity.class.getName(), check.getComponent().getClassName());
		assertEquals("加油站", check.getStringExtra("address"));
		assertEquals("加油站1", check.getStringExtra("address2"));
	}
}
