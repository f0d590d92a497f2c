/*
 * Checks that GroupAdapter sets each group row's new-badge from the group's isNew flag, even when
 * getView is handed a recycled row. It also checks that HorizontalGridView can be measured with
 * auto layout off after a setter has been called.
 */
package com.welravia.txb.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.welravia.txb.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GroupAdapterTest {

	@Test
	public void newBadgeShowsOnlyOnNewGroupsAlsoInRecycledRows() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ArrayList groups = new ArrayList();
		ArrayList itemLists = new ArrayList();
		for (boolean isNew : new boolean[] { true, false, true }) {
			HashMap group = new HashMap();
			group.put(GroupAdapter.dateKey, "2014.03.05");
			group.put(GroupAdapter.addressKey, "北京市");
			group.put(GroupAdapter.checkKey, Boolean.FALSE);
			group.put("isNew", Boolean.valueOf(isNew));
			groups.add(group);
			itemLists.add(new ArrayList());
		}
		GroupAdapter adapter = new GroupAdapter(activity, groups, itemLists, null);
		ListView parent = new ListView(activity);

		View row = adapter.getView(0, null, parent);
		assertEquals(View.VISIBLE, row.findViewById(R.id.itemNew).getVisibility());
		// The previous row is passed back in as convertView. The badge shown for group 0 must
		// therefore be hidden again for group 1 and shown again for group 2.
		row = adapter.getView(1, row, parent);
		assertEquals(View.GONE, row.findViewById(R.id.itemNew).getVisibility());
		row = adapter.getView(2, row, parent);
		assertEquals(View.VISIBLE, row.findViewById(R.id.itemNew).getVisibility());
	}

	@Test
	public void gridWithoutAutoLayoutStillMeasuresAfterASetter() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		HorizontalGridView grid = new HorizontalGridView(activity, null);
		grid.setAutoLayout(false);
		grid.setMaxNumColumns(3);
		// There is no assertion: the test passes if measure returns without throwing.
		grid.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
	}
}
