/*
 * Shows a list of points of interest received as JSON strings, with the selected one placed first
 * and its name used as the header title. Entries whose driveText still starts with the loading
 * marker are queued on a DistanceEstimator, which reports through GeocodeResultCallback. Saving a
 * destination runs on a background thread. Back returns the hasDoCollect flag to the caller.
 */
package com.welravia.txb.activity.navigation;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.baidu.mapapi.model.LatLng;
import com.welravia.txb.R;
import com.welravia.txb.data.GeoItem;
import com.welravia.txb.service.DistanceEstimator;
import com.welravia.txb.service.MapApi;
import com.welravia.txb.service.ResultTask;
import com.welravia.txb.util.LogUtil;
import com.welravia.txb.widget.EditDialog;
import com.welravia.txb.widget.HeaderLayout;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DestinationListActivity extends Activity {

	ProgressDialog progressDialog;
	int selectIndex;

	String pageTitle;

	private void initHeader() {
		this.header = ((HeaderLayout) findViewById(R.id.layout_header));
		this.header.showBack();
		this.header.setOnBackClickListener(new DestinationBackClickListener(this));
		this.header.setRightText(R.string.confirm_destination_title_check);
		this.header.setOnRightClickListener(new DestinationBackClickListener(this));
		this.header.showRightText();
	}

	/**
	 * Each call starts a new Thread running SaveDestinationRunnable with the destination, the
	 * tagByName flag and the list position, so nothing here blocks the UI thread.
	 */
	void startLoad(boolean tagByName, JSONObject destination, int position) {
		new Thread(new SaveDestinationRunnable(this, destination,
				tagByName, position)).start();
	}

	@Override
	public void onBackPressed() {
		// Result code 1 carries hasDoCollect in the extras so the caller can read the flag.
		Intent intent = new Intent(this, PointCheckActivity.class);
		Bundle bundle = new Bundle();
		bundle.putBoolean("hasDoCollect", this.hasDoCollect);
		intent.putExtras(bundle);
		setResult(1, intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_destination_list);
		initHeader();
		// The estimator must exist before the loop below, which enqueues lookups on it.
		this.poiLoader = new DistanceEstimator(this.loaderCallback);
		this.listView = ((ListView) findViewById(R.id.my_navigation_list));
		Intent intent = getIntent();
		String[] arrayOfString = intent.getExtras().getStringArray("poiInfos");
		this.selectIndex = intent.getExtras().getInt("selectIndex");
		// getExtras() is dereferenced directly. A missing poiInfos array, or a selectIndex at or
		// past its length, skips both passes and leaves the list empty.
		if ((arrayOfString != null)
				&& (this.selectIndex < arrayOfString.length)) {
			try {
				JSONObject jsonObject = new JSONObject(arrayOfString[this.selectIndex]);
                // num is the 1-based index in the original array. A selected item at index 2 keeps
                // num 3 even though it is listed first.
                jsonObject.put("num", 1 + this.selectIndex);
			    this.poiJsonList.add(jsonObject.toString());
				this.header.setTitle(jsonObject.getString("name"));
			} catch (JSONException e) {
				e.printStackTrace();
				LogUtil.log(e.getMessage());
			}
		    // The second pass adds every other entry in original order and skips selectIndex, so
		    // that entry is not added twice. With 4 items and selectIndex 2, the rows have num 3,
		    // 1, 2, 4.
		    for (int i = 0; i < arrayOfString.length; ++i) {
                try {
                    JSONObject jsonObject = new JSONObject(arrayOfString[i]);
                    jsonObject.put("num", 1 + i);
                    if (i != this.selectIndex) {
                        this.poiJsonList.add(jsonObject.toString());
                    }
                    // Lookups are keyed by the original index i, which equals num minus 1, not by
                    // the row position in poiJsonList. The selected entry is queued too.
                    if (jsonObject.getString("driveText").startsWith("加载中")) {
                        this.poiLoader.enqueue(new GeoItem(i, new LatLng(jsonObject
                                .getDouble("lat"), jsonObject
                                .getDouble("lng"))), false);
                    }
                } catch (JSONException e) {
                    // A malformed entry is logged and skipped, and the loop continues with the
                    // next one.
                    e.printStackTrace();
                    LogUtil.log(e.getMessage());
                }
		    }
		}

		this.listView.setAdapter(adapter);
	}

	@Override
    protected void onDestroy() {
        this.poiLoader.destroy();
        super.onDestroy();
    }

	@Override
    protected void onPause() {
        super.onPause();
        // Page end and pause are reported to the analytics agent here, pairing with the start and
        // resume calls in onResume.
        com.umeng.analytics.MobclickAgent.onPageEnd(getClass().getName());
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

	@Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart(getClass().getName());
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

	MapApi store = new MapApi();
	final Handler handler = new Handler();
	private DistanceEstimator poiLoader;
	private HeaderLayout header;
	private ListView listView;
	EditDialog dialog;

	boolean hasDoCollect = false;
	View.OnClickListener sendListener = new DestinationClickListener(this);

	View.OnClickListener routeListener = new DestinationItemClickListener(this);


	View.OnClickListener favoriteListener = new FavoriteClickListener(this);
	/**
	 * Adapter data holds one JSON string per row, with the selected entry first.
	 */
	final ArrayList<String> poiJsonList = new ArrayList<String>();
	final BaseAdapter adapter = new DestinationListAdapter(this);
    private ResultTask loaderCallback = new GeocodeResultCallback(this);

}
