/*
 * Manages saved navigation favorites. It loads them from FavoriteStore, moves the home and company
 * entries into their own text views, and shows the rest in a swipe list. Clicking home, company or
 * the add row opens PointSearchActivity with request code 1; a result carrying hasDoCollect marks
 * the data changed and reloads. Deleting and saving run on background threads. A row is removed by
 * sliding it out and then collapsing its height. On back, a recorded change sends a broadcast.
 */
package com.welravia.txb.activity.navigation;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welravia.txb.R;
import com.welravia.txb.data.StoragePaths;
import com.welravia.txb.model.RoadPoint;
import com.welravia.txb.service.FavoriteStore;
import com.welravia.txb.service.MapApi;
import com.welravia.txb.util.DateUtils;
import com.welravia.txb.util.UiUtil;
import com.welravia.txb.widget.EditDialog;
import com.welravia.txb.widget.HeaderLayout;
import com.welravia.txb.widget.SavedPlaceAdapter;
import com.welravia.txb.widget.SwipeListView;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteDestinationActivity extends Activity implements
		View.OnClickListener {

	ProgressDialog progressDialog;
	EditDialog editDialog;
	private TextView homeText;
	private TextView companyText;
	PopupWindow popupWindow;
	private View popupView;
	private SwipeListView listView;
	SavedPlaceAdapter adapter;
    /**
     * After initList this holds only the favorites other than home and company, and list positions
     * index into it.
     */
    ArrayList<RoadPoint> favorites = new ArrayList<>();
	String currentTag;

	@Override
	public void onBackPressed() {
		// The broadcast goes out only if an activity result reported a change; visits without one
		// send nothing.
		if (this.hasChanged) {
			Intent intent = new Intent();
			intent.setAction("com.welravia.txb.broadcast.MyNavigationActivity");
			sendBroadcast(intent);
		}
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Home uses id "0" with the home tag and company uses id "1" with the company tag.
		// splitSpecialEntries looks for these same pairs.
		case R.id.favorite_home_content:
			Intent intent = new Intent();
			intent.setClass(this, PointSearchActivity.class);
			intent.putExtra("pageCode", 1);
			intent.putExtra("id", "0");
			intent.putExtra("tag", "家");
			startActivityForResult(intent, 1);
			break;
		case R.id.favorite_company_content:
			Intent intent1 = new Intent();
			intent1.setClass(this, PointSearchActivity.class);
			intent1.putExtra("pageCode", 1);
			intent1.putExtra("id", "1");
			intent1.putExtra("tag", "公司");
			startActivityForResult(intent1, 1);
			break;
		// The add row passes no id or tag, only pageCode 1.
		case R.id.add_favorite_layout:
			Intent intent2 = new Intent();
			intent2.setClass(this, PointSearchActivity.class);
			intent2.putExtra("pageCode", 1);
			startActivityForResult(intent2, 1);
			break;
		default:
			break;
		}
	}

	/**
	 * Starts DeleteDestinationRunnable on a new thread with the entry id and its list position.
	 * Unlike saveFavorite, it shows no progress dialog.
	 */
	void deleteFavorite(String id, int position) {
		new Thread(new DeleteDestinationRunnable(this, id, position))
				.start();
	}

	void saveFavorite(JSONObject favorite, int position) {
		// The dialog is kept in the shared progressDialog field before the save thread starts.
		this.progressDialog = UiUtil.showProgress(this, "Loading");
		new Thread(new SaveFavoriteTask(this, favorite, position))
				.start();
	}

	private void initHeader() {
		HeaderLayout header = (HeaderLayout) findViewById(R.id.layout_header);
		header.setTitle(R.string.my_navigation_my_favorite);
		header.showBack();
		header.setOnBackClickListener(new FavoriteBackClickListener(this));
	}

	/**
	 * Copies the favorite at position and stamps it with the current time and the new tag.
	 * position indexes the list without home and company. On a JSON error the result may be empty
	 * or partly filled.
	 */
	JSONObject buildFavoriteJson(String tag, int position) {
		JSONObject json = new JSONObject();
		try {
			// position must be within favorites: an IndexOutOfBoundsException is not caught by
			// this handler.
			RoadPoint favorite = this.favorites.get(position);
			// Starting from the stored entry's JSON keeps all its other fields; only timestamp and
			// tag are overwritten.
			json = new JSONObject(favorite.toJsonString());
			json.put("timestamp",
                    DateUtils.formatTimestamp(new Date()));
			json.put("tag", tag);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Only request code 1 with hasDoCollect true counts as a change. A search that returns no
		// data is ignored.
		if ((requestCode == 1) && (data != null)
				&& (data.getBooleanExtra("hasDoCollect", false))) {
			this.hasChanged = true;
			reload();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_favorite_destination);
		initHeader();
		RelativeLayout addLayout = (RelativeLayout) findViewById(R.id.add_favorite_layout);
		this.homeText = ((TextView) findViewById(R.id.favorite_home_content));
		this.companyText = ((TextView) findViewById(R.id.favorite_company_content));
		this.listView = ((SwipeListView) findViewById(R.id.favorite_destination_list_view));
		this.homeText.setOnClickListener(this);
		this.companyText.setOnClickListener(this);
		addLayout.setOnClickListener(this);
		// reload reads homeText and companyText through splitSpecialEntries, so the views must be
		// looked up before this call.
		reload();
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd(getClass().getName());
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart(getClass().getName());
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	MapApi store = new MapApi();
	final Handler handler = new Handler();
	boolean hasChanged = false;
	/**
	 * Guards initList against re-entry; it is set and cleared within the same call.
	 */
	private boolean loading = false;

	/**
	 * Each call builds and attaches a new SavedPlaceAdapter along with its item, long-click and
	 * click listeners, replacing the previous ones.
	 */
	final void initList() {
		if (loading == false) {
			loading = true;
			this.favorites = splitSpecialEntries();
			this.adapter = new SavedPlaceAdapter(this, this.favorites,
					this.listView.getRightViewWidth());
			this.adapter.setItemListener(new FavoriteActionListener(this));
			this.listView.setAdapter(adapter);
			this.listView
					.setOnItemLongClickListener(new FavoriteItemLongClickListener(
							this));
			this.listView
					.setOnItemClickListener(new FavoriteItemClickListener(this));
			loading = false;
		}
	}

	// Moves the "home" and "company" entries out of the list into their own fields.
	private ArrayList splitSpecialEntries() {
        int index, maxIndex;
        RoadPoint roadPoint;
        String tag, id;

        // maxIndex is read once. This holds because the loop stops right after its single removal,
        // before any later index shifts.
        maxIndex = this.favorites.size();
        for (index = 0; index < maxIndex; ++index) {
            roadPoint = this.favorites.get(index);
            // Home requires both tag and id to match. Only the first match is removed. If none
            // matches, homeText keeps its previous text.
            if (roadPoint != null
                    && "家".equals((tag = roadPoint.getTag()))
                    && "0".equals((id = roadPoint.getId()))) {
                this.homeText.setText(roadPoint.getDistrict() + roadPoint.getAddress());
                this.favorites.remove(index);
                break;
            }
        }

        // Size is reread each pass because the home pass may have shortened the list by one.
        for (int i = 0; i < this.favorites.size(); ++i) {
            roadPoint = this.favorites.get(i);
            if (roadPoint != null
                    && "公司".equals((tag = roadPoint.getTag()))
                    && "1".equals((id = roadPoint.getId()))) {
                this.companyText.setText(roadPoint.getDistrict() + roadPoint.getAddress());
                this.favorites.remove(i);
                break;
            }
        }

        // The same list is changed in place and returned, so favorites already reflects the
        // removals.
        return this.favorites;
	}

	private void reload() {
		// Replaces favorites with a fresh list from FavoriteStore before initList strips home and
		// company from it.
		this.favorites = FavoriteStore.listFavorites();
		initList();
	}

	/**
	 * Returns the on-screen row if the position is visible, otherwise a newly built view from the
	 * adapter. With first visible 4 and 6 children, positions 4 to 9 map to children 0 to 5.
	 */
	public View getItemView(int position) {
		View itemView = null;
		int firstPosition = this.listView.getFirstVisiblePosition();
		int childIndex = position - firstPosition;
		int lastPosition = this.listView.getChildCount() + firstPosition - 1;
		if ((position >= firstPosition) && (position <= lastPosition)) {
			itemView = this.listView.getChildAt(childIndex);
		} else {
			itemView = this.listView.getAdapter().getView(position, null,
					this.listView);
		}
		return itemView;
	}

	/**
	 * The 500x200 popup is created once and reused. It is centered horizontally, and y is the row
	 * top minus the popup height plus 120. For a row top of 800 that gives 720.
	 */
	protected void showPopup(View rowView, int position) {
		if (this.popupWindow == null) {
			this.popupView = LayoutInflater.from(this).inflate(
					R.layout.favorite_tag_popwindow, null);
			this.popupWindow = new PopupWindow(this.popupView, 500, 200);
		}
		this.popupWindow.setFocusable(true);
		this.popupWindow.setOutsideTouchable(true);
		this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
		int[] location = new int[2];
		rowView.getLocationOnScreen(location);
		Rect rowRect = new Rect(location[0], location[1], location[0]
				+ rowView.getWidth(), location[1] + rowView.getHeight());
		int popupWidth = this.popupWindow.getWidth();
		int popupHeight = this.popupWindow.getHeight();
		int x = (StoragePaths.getScreenWidth() - popupWidth) / 2;
		int y = rowRect.top - popupHeight;
		this.popupWindow.showAtLocation(rowView, Gravity.NO_GRAVITY, x, y+120);
		TextView delText = (TextView) this.popupView
				.findViewById(R.id.pop_del_tv);
		TextView editText = (TextView) this.popupView
				.findViewById(R.id.pop_edit_tv);
		// The delete and edit listeners are replaced on every show so they carry the current
		// position.
		delText.setOnClickListener(new FavoriteDeleteClickListener(this, position));
		editText.setOnClickListener(new FavoriteEditClickListener(this, position));
	}


	/**
	 * Slides the row left by its full width while fading it out over 200 ms, with
	 * RemoveItemAnimatorListener attached to the animation.
	 */
	protected void animateOut(int position) {
		final View view = getItemView(position);
        RemoveItemAnimatorListener animListener = new RemoveItemAnimatorListener(this,
                view, position);

		com.nineoldandroids.view.ViewPropertyAnimator.animate(view)
				.translationX((float) -view.getWidth()).alpha(0f).setDuration(200L)
				.setListener(animListener);
	}


	/**
	 * Animates from the row's current height to 0 over 200 ms. Each update goes to
	 * LayoutHeightAnimListener with the row's layout params, and CollapseItemAnimatorListener
	 * receives the original height; a 120 px row runs 120 to 0.
	 */
	protected void collapseItem(View convertView, int position) {
		ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
		int originalHeight = convertView.getHeight();
		com.nineoldandroids.animation.ValueAnimator animator = com.nineoldandroids.animation.ValueAnimator.ofInt(new int[]{originalHeight,
				0}).setDuration(200L);
		animator.start();
		animator.addListener(new CollapseItemAnimatorListener(this, position,
				convertView, originalHeight));
		animator.addUpdateListener(new LayoutHeightAnimListener(this, layoutParams, convertView));
	}

	/**
	 * A new EditDialog is created on each call and kept in editDialog. Cancel goes to
	 * DismissClickListener and save goes to FavoriteSaveClickListener with the row position.
	 */
	public void showEditDialog(View convertView, int position) {
		editDialog = new EditDialog(this, "修改简称", null, null,
				"保存", null);
		editDialog.setCancelListener(new DismissClickListener(this));
		editDialog.setConfirmListener(new FavoriteSaveClickListener(this, position));
		editDialog.show();
	}
}
