/*
 * Shows groups of photos, one row per group with a date, an address, a "new" marker and a photo
 * grid. An edit mode slides the rows left and shows check boxes. groups holds one map per row with
 * date, address, itemCheck and isNew, and itemLists holds the photo list at the same index, so
 * both lists must keep the same length and order. Check clicks flip itemCheck through
 * CheckClickListener, and getSelectedPositions and removeSelected read it back. bindResults fills
 * photo URLs into itemLists and posts a callback per match on the UI handler.
 */
package com.welravia.txb.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.welravia.txb.service.ResultTask;
import com.welravia.txb.util.AppInitializer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupAdapter extends BaseAdapter {

	public static String dateKey = "date";
	public static String timeKey = "time";
	public static String addressKey = "address";
	public static String checkKey = "itemCheck";
	final Handler handler = new Handler();
	/**
	 * Package-visible so CheckClickListener can toggle itemCheck in the row maps directly.
	 */
	ArrayList groups;
	private Context context;
	private ArrayList itemLists;
	private AdapterView.OnItemClickListener itemClickListener;
	private boolean editMode;
	private boolean multiSelect;

	public GroupAdapter(Context context, ArrayList groups, ArrayList itemLists, android.widget.AdapterView.OnItemClickListener listener) {
		this.context = context;
		this.groups = groups;
		this.itemLists = itemLists;
		this.itemClickListener = listener;
		multiSelect = false;
	}

	/**
	 * Fourteen keyframes take both axes from 0.5 up to 1.3 and settle back to 1.0, all within 150
	 * ms.
	 */
	void animateScale(View view) {
		float[] values = new float[14];
		values[0] = 0.5F;
		values[1] = 0.6F;
		values[2] = 0.7F;
		values[3] = 0.8F;
		values[4] = 0.9F;
		values[5] = 1.0F;
		values[6] = 1.1F;
		values[7] = 1.2F;
		values[8] = 1.3F;
		values[9] = 1.25F;
		values[10] = 1.2F;
		values[11] = 1.15F;
		values[12] = 1.1F;
		values[13] = 1.0F;
		AnimatorSet animator = new AnimatorSet();
		animator.playTogether(ObjectAnimator.ofFloat(view, "scaleX", values), ObjectAnimator.ofFloat(view, "scaleY", values));
		animator.setDuration(150L);
		animator.start();
	}

	/**
	 * Shifts the view left by 40 dp converted to pixels for this screen; slideIn returns it to 0.
	 * Both moves take 150 ms.
	 */
	private void slideOut(View view) {
		int slide = AppInitializer.dipToPx(context, 40.0F);
		ViewPropertyAnimator.animate(view).translationX((float) -slide).setStartDelay(0L).setDuration(150L);
	}

	private void slideIn(View view) {
		ViewPropertyAnimator.animate(view).translationX(0.0f).setStartDelay(0L).setDuration(150L);
	}

	public void removeSelected() {
		// The loop walks backwards so that each removal leaves the indices still to visit
		// unchanged. It removes from both lists to keep them parallel. Each group needs a Boolean
		// under itemCheck, or unboxing throws. No notify is done here.
		for (int idx = groups.size() - 1; idx >= 0; idx--) {
			if ((Boolean) ((HashMap) groups.get(idx)).get(checkKey)) {
				groups.remove(idx);
				itemLists.remove(idx);
			}
		}
	}

	/**
	 * results maps an item's text to a URL, and each matching item gets that URL under URL_KEY.
	 * For each match the task gets a message with the group index in arg1, the item index in arg2
	 * and the text in obj, and is posted on this adapter's handler.
	 */
	public void bindResults(HashMap results, ResultTask task) {
		int totalCount = results.size();
		int matchCount = 0;
		for (int i = 0; i < itemLists.size(); i++) {
			ArrayList itemList = (ArrayList) itemLists.get(i);
			for (int j = 0; j < itemList.size(); j++) {
				HashMap item = (HashMap) itemList.get(j);
				Object itemValue = item.get(PhotoAdapter.TEXT_KEY);
				String url = (String) results.get(itemValue);
				if (url != null) {
					item.put(PhotoAdapter.URL_KEY, url);
					matchCount++;
					Message message;
					if (task != null) {
						message = new Message();
						message.arg1 = i;
						message.arg2 = j;
						message.obj = item.get(PhotoAdapter.TEXT_KEY);
						task.setResult(message);
						handler.post(task);
					}
					// The scan stops once matches reach the result count; for example, two results
					// stop it at the second match. Items sharing one text each count as a match,
					// so duplicates use up the count sooner. An empty map finds no matches and
					// scans everything.
					if (matchCount >= totalCount) {
						return;
					}
				}
			}
		}
	}

	public void setEditMode(boolean value) {
		editMode = value;
		// Entering edit mode clears every check, so no earlier selection carries over; leaving it
		// keeps the flags.
		if (editMode == true) {
			for (int i = 0; i < groups.size(); i++) {
				((HashMap) groups.get(i)).put(checkKey, Boolean.valueOf(false));
			}
		}
	}

	public ArrayList getSelectedPositions() {
		ArrayList selectedPositions = new ArrayList();
		for (int i = 0; i < groups.size(); i++) {
			if ((Boolean) ((HashMap) groups.get(i)).get(checkKey)) {
				selectedPositions.add(Integer.valueOf(i));
			}
		}
		return selectedPositions;
	}

	public void setMultiSelect(boolean value) {
		multiSelect = value;
	}

	public ArrayList getItemLists() {
		return itemLists;
	}

	public int getCount() {
		return groups.size();
	}

	public Object getItem(int arg0) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolderGroup holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(2130903041, null);
			holder = new ViewHolderGroup();
			holder.titleView = (TextView) convertView.findViewById(2131165204);
			holder.subtitleView = (TextView) convertView.findViewById(2131165202);
			holder.valueView = (TextView) convertView.findViewById(2131165205);
			holder.detailView = (TextView) convertView.findViewById(2131165208);
			holder.checkBox = (CheckBox) convertView.findViewById(2131165209);
			holder.gridView = (AccidentGridView) convertView.findViewById(2131165207);
			holder.bottomLayout = (RelativeLayout) convertView.findViewById(2131165200);
			holder.topLayout = (RelativeLayout) convertView.findViewById(2131165201);
			holder.contentLayout = (FrameLayout) convertView.findViewById(2131165206);
			holder.checkBox.setOnClickListener(new CheckClickListener(this, holder));
			// The photo adapter is made only with a new row; recycled rows keep it and swap in
			// this position's item list. Its badge setting comes from multiSelect at creation
			// only.
			PhotoAdapter photoAdapter = new PhotoAdapter(context, (List) itemLists.get(position));
			photoAdapter.setShowBadge(multiSelect);
			// The cache is turned off after construction, so the cache list that PhotoAdapter's
			// constructor builds is never read.
			photoAdapter.setCacheEnabled(false);
			holder.gridView.setAdapter(photoAdapter);
			holder.gridView.setOnItemClickListener(itemClickListener);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolderGroup) convertView.getTag();
			((PhotoAdapter) holder.gridView.getAdapter()).setItems((List) itemLists.get(position));
			((PhotoAdapter) holder.gridView.getAdapter()).notifyDataSetChanged();
		}
		holder.titleView.setText((CharSequence) ((HashMap) groups.get(position)).get(dateKey));
		holder.subtitleView.setText((CharSequence) ((HashMap) groups.get(position)).get(addressKey));
		if (editMode == true) {
			holder.checkBox.setChecked(((Boolean) ((HashMap) groups.get(position)).get(checkKey)).booleanValue());
			holder.checkBox.setVisibility(View.VISIBLE);
			// In edit mode the top and content areas slide left to make room for the check box,
			// and the grid is disabled so photo taps don't fire.
			slideOut(holder.topLayout);
			slideOut(holder.contentLayout);
			holder.gridView.setClickable(false);
			holder.gridView.setEnabled(false);
		} else {
			holder.checkBox.setVisibility(View.GONE);
			slideIn(holder.topLayout);
			slideIn(holder.contentLayout);
			holder.gridView.setClickable(true);
			holder.gridView.setEnabled(true);
		}
		holder.valueView.setVisibility(View.GONE);
		// Each group map must hold a Boolean under isNew, or unboxing throws.
		if ((Boolean) ((HashMap) groups.get(position)).get("isNew")) {
			holder.valueView.setVisibility(View.VISIBLE);
		}
		// Both tags carry the row position, so the shared item click listener and
		// CheckClickListener know which group was hit.
		holder.gridView.setTag(Integer.valueOf(position));
		holder.checkBox.setTag(Integer.valueOf(position));
		return convertView;
	}

}
