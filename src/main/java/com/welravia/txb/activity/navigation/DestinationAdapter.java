/*
 * Feeds a list view with destination rows, each a DestinationItem, and binds each row's title,
 * detail, favorite button, icon and divider. Two list fields are kept, items and displayItems, and
 * every mutator here points displayItems back at items, so rows come from the same list that
 * addItem fills. Row views are recycled through a ViewHolder kept in each view's tag. The button
 * and icon share one click listener, which finds its row from the position stored in the clicked
 * view's tag. The showIcon and checkMode flags are read on every getView, so a change to them
 * shows on the next redraw.
 */
package com.welravia.txb.activity.navigation;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welravia.txb.R;

import java.util.ArrayList;
import java.util.List;

public class DestinationAdapter extends BaseAdapter {
	
	/**
	 * When false, normal mode hides the icon and check mode shows it; when true, getView leaves
	 * the icon's visibility as it already is.
	 */
	public Boolean showIcon = true;
	/**
	 * When true, rows hide the favorite button and show the checker image in place of the favorite
	 * image.
	 */
	public Boolean checkMode = false;

	/**
	 * @param context
	 *            当前上下文
	 * @param clickListener
	 *            按钮和图片的点击事件
	 * @param layout
	 *            单元格样式资源id（未使用）
	 */
	public DestinationAdapter(Context context, int layout, View.OnClickListener clickListener) {
		this.context = context;
		this.clickListener = clickListener;
		this.items = new ArrayList();
		// Both fields start as the same list, so displayItems sees whatever addItem adds.
		this.displayItems = this.items;
	}

	/**
	 * Empties the rows, leaves items and displayItems sharing one new list, then redraws; because
	 * both fields usually share a list, the second clear acts on a list that is already empty.
	 */
	public void clear() {
		if (this.items != null) {
			this.items.clear();
			this.items = new ArrayList();
		}
		if (this.displayItems != null) {
			this.displayItems.clear();
			this.displayItems = this.items;
		}
		this.notifyDataSetChanged();
	}

	/**
	 * The offset indexes displayItems, as getView positions do, and the redraw applies the
	 * favorite button's new background.
	 */
	public void setItemSelected(int itemOffset, boolean selected) {
		((DestinationItem) this.displayItems.get(itemOffset)).setSelected(selected);
		this.notifyDataSetChanged();
	}

	public void addItem(String title, String details, boolean selected) {
		// The subtitle is empty, so the title cell shows only the title, and selected picks the
		// faved button background.
		DestinationItem newItem = new DestinationItem(title, "", details, selected);
		// This does not notify the list view, so new rows appear on the next notifyDataSetChanged.
		this.items.add(newItem);
		this.displayItems = this.items;
		Log.d("test", "test mOriginalValues:" + this.items.toString());
	}

	@Override
	public int getCount() {
		Log.i("cyl", "getCount");
		// A null list counts as empty.
		return displayItems == null ? 0 : displayItems.size();
	}

	@Override
	public Object getItem(int position) {
		return displayItems == null ? 0 : displayItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every id is 0, so positions, not ids, identify rows.
		return 0;
	}

	private View.OnClickListener clickListener;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// Only a freshly inflated view looks up its children and gets the listener; a recycled
		// view brings its holder in its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.destination_item, parent, false);
			holder = new ViewHolder(this);
			holder.titleView = (TextView)convertView
					.findViewById(R.id.text_title);
			holder.subtitleView = (TextView)convertView
					.findViewById(R.id.text_subtitle);
			holder.actionButton = (Button)convertView
					.findViewById(R.id.destination_btn);
			holder.iconView = (ImageView)convertView
					.findViewById(R.id.destination_icon);
			holder.dividerView = (TextView)convertView
					.findViewById(R.id.destination_divider);
			holder.actionButton.setOnClickListener(clickListener);
			holder.iconView.setOnClickListener(clickListener);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final DestinationItem item = (DestinationItem) displayItems.get(position);
		// Title and subtitle are joined into one text view.
		holder.titleView.setText(item.getTitle() + item.getSubtitle());
		holder.subtitleView.setText(item.getDetail());

		//若明细为空，则隐藏明细
		if (item.getDetail().length() > 0) {
			holder.subtitleView.setVisibility(View.VISIBLE);
		} else {
			holder.subtitleView.setVisibility(View.GONE);
		}

		//默认正常状态初始化
		if (!checkMode) {
			holder.actionButton.setVisibility(View.VISIBLE);
			holder.iconView.setImageResource(R.drawable.icon_favorite);
			if (!showIcon) {
				holder.iconView.setVisibility(View.GONE);
			}
		}
		else {
			holder.actionButton.setVisibility(View.GONE);
			if (!showIcon) {
				holder.iconView.setVisibility(View.VISIBLE);
			}
			holder.iconView.setImageResource(R.drawable.icon_checker);
		}
		
		//初始化是否收藏
		if (item.getSelected()) {
			holder.actionButton.setBackgroundResource(R.drawable.btn_faved);
		} else {
			holder.actionButton
					.setBackgroundResource(R.drawable.btn_unfaved);
		}

		// Every row but the last shows a divider; with 3 rows, positions 0 and 1 show it and
		// position 2 hides it.
		if (position + 1 < displayItems.size()) {
			holder.dividerView.setVisibility(View.VISIBLE);// 显示
		} else {
			holder.dividerView.setVisibility(View.GONE);// 隐藏
		}

		// Tags are reset on every bind because a recycled view may still carry an older position.
		holder.actionButton.setTag(position);
		holder.iconView.setTag(position);
		return convertView;
	}

	private ArrayList items;
	private List displayItems;
	private Context context;
}
