/*
 * Lists date sections, and each row shows a date title, a time label and a grid of that row's
 * events. items and groups are parallel lists indexed by row: items holds maps with date and time
 * strings, and groups holds each row's event list. Each inflated row owns one EventGridAdapter.
 * When the view is recycled, that adapter is pointed at the new row's events. The row's container
 * height is sized from its event count.
 */
package com.welravia.txb.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welravia.txb.util.AppInitializer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DateSectionAdapter extends BaseAdapter {

	public static String dateKey = "date";
	public static String timeKey = "time";
	public static String checkKey = "itemCheck";
	private Context context;
	private LayoutInflater inflater;
	private ArrayList items;
	private ArrayList groups;
	private android.view.View.OnClickListener clickListener;

	public DateSectionAdapter(Context context, ArrayList items, ArrayList groups, android.view.View.OnClickListener listener) {

		this.context = context;
		this.items = items;
		this.groups = groups;
		this.clickListener = listener;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Both lists are replaced without notifying, so the list redraws only after the caller invokes
	 * notifyDataSetChanged.
	 */
	public void setData(ArrayList items, ArrayList groups) {

		this.items = items;
		this.groups = groups;
	}

	public int getCount() {

		return items.size();
	}

	public Object getItem(int arg0) {

		return null;
	}

	public long getItemId(int position) {

		return 0;
	}

	public View getView(int position, View convertView, ViewGroup viewGroup) {

		DateSectionHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(2130903104, null);
			holder = new DateSectionHolder();
			holder.titleView = (TextView) convertView.findViewById(2131165244);
			holder.dateView = (TextView) convertView.findViewById(2131165251);
			holder.gridView = (GridView) convertView.findViewById(2131165450);
			holder.containerLayout = (LinearLayout) convertView.findViewById(2131165200);
			EventGridAdapter eventGridAdapter = new EventGridAdapter(context, (List) groups.get(position), clickListener);
			// The row position is passed as the selected index, so each icon tag in the grid
			// carries this section's row along with the item's position.
			eventGridAdapter.setSelectedIndex(position);
			holder.gridView.setAdapter(eventGridAdapter);
			convertView.setTag(holder);
		} else {
			holder = (DateSectionHolder) convertView.getTag();
			((EventGridAdapter) holder.gridView.getAdapter()).setItems((List) groups.get(position));
			((EventGridAdapter) holder.gridView.getAdapter()).setSelectedIndex(position);
			((EventGridAdapter) holder.gridView.getAdapter()).notifyDataSetChanged();
		}

		holder.titleView.setText((CharSequence) ((HashMap) items.get(position)).get(dateKey));
		holder.dateView.setText((CharSequence) ((HashMap) items.get(position)).get(timeKey));

		// The title shows only for a non-empty date that differs from the previous row's date, so
		// consecutive rows with one date share one heading. For example, dates A, A, B show titles
		// on rows 0 and 2. A null date on any row after the first throws here.
		if ("".equals((((HashMap) items.get(position)).get(dateKey))) == false && (position <= 0 || ((HashMap) items.get(position)).get(dateKey).equals(((HashMap) items.get(position - 1)).get(dateKey)) == false)) {
			holder.titleView.setVisibility(View.VISIBLE);
		} else {
			holder.titleView.setVisibility(View.GONE);
		}
		Object tag = holder.gridView.getTag();
		// The grid tag remembers the event count the row's height was set for. The height is
		// recomputed when there is no tag or the count differs.
		if (tag == null || ((Integer) tag).intValue() != ((ArrayList) groups.get(position)).size()) {
			ViewGroup.LayoutParams lp = holder.containerLayout.getLayoutParams();
			// Three events fill one grid line: 7 events give ceil(7 / 3.0) = 3 lines and a height
			// of 20 + 3 * 68 = 224 dp.
			int count = (int) Math.ceil(((ArrayList) groups.get(position)).size() / 3.0D);
			lp.height = AppInitializer.dipToPx(context, 20 + count * 68);
			holder.containerLayout.setLayoutParams(lp);
		}
		// The tag is refreshed on every bind, so a later bind with the same count skips the layout
		// change.
		holder.gridView.setTag(Integer.valueOf(((ArrayList) groups.get(position)).size()));
		holder.gridView.getHeight();
		return convertView;
	}
}
