/*
 * Binds a section's event maps to grid cells, and each cell shows the item text, a type label and
 * a clickable icon. Every cell shares one icon listener, so each icon is tagged with an int pair:
 * the section index from setSelectedIndex and the cell position. That pair tells the listener
 * which event was hit. setItems swaps the list without notifying; DateSectionAdapter calls
 * notifyDataSetChanged right after it.
 */
package com.welravia.txb.widget;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

public class EventGridAdapter extends BaseAdapter {

	public static String textKey = "itemText";
	public static String typeKey = "itemType";
	public static String startTimeKey = "startTime";
	final Handler handler = new Handler();
	private List items;
	private LayoutInflater inflater;
	private OnClickListener clickListener;
	private int selectedIndex;
	public boolean clickable = true;

	public EventGridAdapter(Context context, List items, OnClickListener listener) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.clickListener = listener;
	}

	public int getSelectedIndex() {

		return selectedIndex;
	}

	public void setSelectedIndex(int selectedIndex) {

		this.selectedIndex = selectedIndex;
	}

	public void setItems(List items) {

		this.items = items;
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

		EventHolder holder;
		HashMap item = (HashMap) items.get(position);
		
		// Reuse view.
		if (convertView == null) {
			convertView = inflater.inflate(2130903103, null);
			holder = new EventHolder();
			holder.titleView = (TextView) convertView.findViewById(2131165317);
			holder.tagView = (TextView) convertView.findViewById(2131165316);
			holder.iconView = (ImageView) convertView.findViewById(2131165315);
			// The listener is attached once per inflated cell; recycling keeps it, and only the
			// icon's tag changes below.
			holder.iconView.setOnClickListener(clickListener);
			convertView.setTag(holder);
		} else {
			holder = (EventHolder) convertView.getTag();
		}

		holder.titleView.setText((CharSequence) item.get(textKey));
		
		String type = (String) item.get(typeKey);
		// "event" and "favourite" each get their own fixed label and background. Any other type,
		// null included, hides the tag while keeping its space, because INVISIBLE is used.
		if ("event".equals(type)) {
			holder.tagView.setText("事故");
			holder.tagView.setBackgroundResource(2130837584);
			holder.tagView.setVisibility(View.VISIBLE);
		} else if ("favourite".equals(type)) {
			holder.tagView.setText("收藏");
			holder.tagView.setBackgroundResource(2130837583);
			holder.tagView.setVisibility(View.VISIBLE);
		} else {
			holder.tagView.setVisibility(View.INVISIBLE);
		}

		// A fresh array is set on every bind, so a reused icon reports its current section and
		// position rather than those of the row it was made for.
		holder.iconView.setTag(new int[] {this.getSelectedIndex(), position});
		return convertView;
	}
	
}
