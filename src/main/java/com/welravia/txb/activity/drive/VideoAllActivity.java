/*
 * Shows recorded events in three tabs (today, yesterday and a "see more" list), each a
 * pull-to-refresh XListView. initTabs resets dateHeaders and dateItems to three null slots, one
 * per tab index, so loadData can spot a tab that was never filled and show a progress dialog for
 * it. loadData runs loadRunnable on a new thread, and fillVideoList turns a batch of Event objects
 * into section headers and per-section child lists for the tab in currentTab. onRefresh and
 * onLoadMore both go through loadData, and the activity finishes on restart when
 * NetworkUtils.isConnectedTo reports no link to the stored SSID.
 */
package com.welravia.txb.activity.drive;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.welravia.txb.R;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.model.Event;
import com.welravia.txb.service.ApiUrlBuilder;
import com.welravia.txb.util.AppInitializer;
import com.welravia.txb.util.DateUtils;
import com.welravia.txb.util.NetworkUtils;
import com.welravia.txb.util.UiUtil;
import com.welravia.txb.widget.DateSectionAdapter;
import com.welravia.txb.widget.EventGridAdapter;
import com.welravia.txb.widget.HeaderLayout;
import com.welravia.txb.widget.PullListener;
import com.welravia.txb.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 整个行程界面
 */
public class VideoAllActivity extends Activity implements PullListener {

	/**
	 * Section headers per tab, indexed by tab number 0 to 2; a null slot means that tab has not
	 * been filled yet.
	 */
	ArrayList<ArrayList> dateHeaders;
	/**
	 * Child rows per tab, parallel to dateHeaders: for one tab, the list at position k holds the
	 * item maps shown under header k.
	 */
	ArrayList<ArrayList<ArrayList<HashMap<String, Object>>>> dateItems;

	TabWidget tabWidget;

	Context context;
	View searchButton;
	ProgressDialog progressDialog;
	TabHost tabHost;
	/**
	 * Index of the selected tab; fillVideoList and loadData use it to pick the slot in dateHeaders
	 * and dateItems.
	 */
	int currentTab = 0;

	int pageNumber = 0;
	private final int pageSize = 5;
	private final int pageStep = 6;

	final Handler handler = new Handler();

	ApiUrlBuilder videoService = new ApiUrlBuilder();

	private String timeFormat = "yyyy-MM-dd HH:mm:ss";
	/**
	 * fillVideoList cuts the display string at fixed character positions, so any change to this
	 * pattern shifts every substring index there.
	 */
	private String timeFormatCn = "yyyy年MM月dd日 HH:mm:ss";


	Date lastUpdate;
	String lastText;

	/**
	 * Appends a batch of Event objects to the current tab, creating its lists on first use. Each
	 * event yields a group map (date and hour) and an item map (time text, type, start time). The
	 * event joins the last section when its group map equals the last header; otherwise it opens a
	 * new one. Only the last header is compared, so a group that comes back after a different one
	 * starts a second section.
	 */
	final void fillVideoList(ArrayList videoItems) {

		if (dateHeaders.get(currentTab) == null) {
			dateHeaders.set(currentTab, new ArrayList());
		}

		if (dateItems.get(currentTab) == null) {
			dateItems.set(currentTab, new ArrayList());
		}

		ArrayList headers = dateHeaders.get(currentTab);
		ArrayList items = dateItems.get(currentTab);

		for (int i = 0; i < videoItems.size(); i++) {
			Event event = (Event) videoItems.get(i);
			String displayTime = DateUtils.convertDate(
					DateUtils.parseDate(event.getStartTime()), timeFormat,
					timeFormatCn);
			Map mapGroup = new HashMap();

			// Only tab 2 puts the date in its headers: substring(5, 11) of the display string is
			// "MM月dd日". The other tabs use an empty date, so their headers differ by hour alone.
			if (currentTab == 2) {
				mapGroup.put(DateSectionAdapter.dateKey, displayTime.substring(
						5, 11));
			} else {
				mapGroup.put(DateSectionAdapter.dateKey, "");
			}
			// Sections are per hour: for a display time ending " 14:25:30", substring(12, 14) is
			// "14" and the key becomes "14:00".
			mapGroup.put(DateSectionAdapter.timeKey,
					displayTime.substring(12, 14) + ":00");

			Map mapItem = new HashMap();
			// substring(11) keeps the time with its leading space, e.g. " 14:25:30".
			mapItem.put(EventGridAdapter.textKey, displayTime.substring(11));

			String type = event.getType();

			// When the event has any specials, the first one replaces the event's own type in the
			// row.
			if (event.getSpecials().size() > 0) {

				type = (String) event.getSpecials().get(0);

			}

			mapItem.put(EventGridAdapter.typeKey, type);
			mapItem.put(EventGridAdapter.startTimeKey, event.getStartTime());

			if (headers.size() > 0) {

				// HashMap equality compares keys and values, so events in the same hour (and on
				// tab 2 the same day) share a section.
				if (!mapGroup.equals(headers.get(headers.size() - 1))) {

					headers.add(mapGroup);
					ArrayList list = new ArrayList();
					list.add(mapItem);
					items.add(list);

				} else {
					((ArrayList) items.get(headers.size() - 1)).add(mapItem);
				}
			} else {
				headers.add(mapGroup);
				ArrayList list = new ArrayList();
				list.add(mapItem);
				items.add(list);
			}
		}

	}

	private void initHeader() {
		HeaderLayout headerLayout = (HeaderLayout) findViewById(R.id.main_header_layout);
		headerLayout.setType(2);
		headerLayout.setTitle(R.string.video_all_title);
		headerLayout.showBack();
		headerLayout.setOnBackClickListener(new BackClickListener(this));
	}

	private void initTabs() {
		// 清空原有的历史数据
		dateHeaders = new ArrayList();
		// One null slot per tab; loadData reads null as "never loaded" and shows the progress
		// dialog.
		dateHeaders.add(null);
		dateHeaders.add(null);
		dateHeaders.add(null);

		dateItems = new ArrayList();
		dateItems.add(null);
		dateItems.add(null);
		dateItems.add(null);

		tabHost = (TabHost) findViewById(R.id.tabhost);
		// setup() must run before addTab when the TabHost is not hosted by a TabActivity.
		tabHost.setup();
		tabWidget = tabHost.getTabWidget();

		// The today list is kept in a field because loadData calls startRefresh on it.
		listView = (XListView) findViewById(R.id.listView_today);
		XListView listView2 = (XListView) findViewById(R.id.listView_yesterday);
		XListView listView3 = (XListView) findViewById(R.id.listView_search);

		listView2.setXListViewListener(this);
		listView3.setXListViewListener(this);

		// Only the third list enables pull-to-load-more.
		listView3.setPullLoadEnable(true);

		listView.setXListViewListener(this);

		// Each list gets an empty 20dp TextView as its first header row, leaving space above its
		// content.
		int headerHeight = AppInitializer.dipToPx(context, 20f);
		TextView textViewTop1 = new TextView(context);
		textViewTop1.setHeight(headerHeight);
		TextView textViewTop2 = new TextView(context);
		textViewTop2.setHeight(headerHeight);
		TextView textViewTop3 = new TextView(context);
		textViewTop3.setHeight(headerHeight);
		((XListView) findViewById(R.id.listView_today))
				.addHeaderView(textViewTop1);
		((XListView) findViewById(R.id.listView_yesterday))
				.addHeaderView(textViewTop2);
		((XListView) findViewById(R.id.listView_search))
				.addHeaderView(textViewTop3);

		View tabIndicator0 = LayoutInflater.from(this).inflate(
				R.layout.activity_tabwidget_item, null);
		TextView dayCount0 = (TextView) tabIndicator0
				.findViewById(R.id.day_num_tabTextView);
		dayCount0.setText(DateUtils.formatDayOffset(0, "MM月dd日"));
		// Only the first tab's label is set to 20sp.
		dayCount0.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		tabHost.addTab(tabHost.newTabSpec("0").setIndicator(tabIndicator0)
				.setContent(R.id.listView_today));

		View tabIndicator1 = LayoutInflater.from(this).inflate(
				R.layout.activity_tabwidget_item, null);
		TextView dayCount1 = (TextView) tabIndicator1
				.findViewById(R.id.day_num_tabTextView);
		dayCount1.setText(DateUtils.formatDayOffset(-1, "MM月dd日"));
		tabHost.addTab(tabHost.newTabSpec("1").setIndicator(tabIndicator1)
				.setContent(R.id.listView_yesterday));

		View tabIndicator2 = LayoutInflater.from(this).inflate(
				R.layout.activity_tabwidget_item, null);
		TextView dayCount2 = (TextView) tabIndicator2
				.findViewById(R.id.day_num_tabTextView);
		// The third tab shows a fixed string instead of a date.
		dayCount2.setText(getResources().getString(
				R.string.da_drive_page_see_more));
		tabHost.addTab(tabHost.newTabSpec("2").setIndicator(tabIndicator2)
				.setContent(R.id.listView_search));

		searchButton = findViewById(R.id.list_search_view_reload);
		searchButton.setOnClickListener(new ReloadClickListener(this));

	}

	View.OnClickListener tabClickListener = new VideoAllItemClickListener(
			this);

	private void initListeners() {
		tabHost.setOnTabChangedListener(new TabChangeListener(this));
	}

	XListView listView;

	@Override
	public void onRefresh() {
		if (currentTab == 2) {
			// A refresh on tab 2 clears lastUpdate before loading.
			lastUpdate = null;
		}
		loadData();
	}

	@Override
	public void onLoadMore() {
		loadData();
	}

	public void initViews() {

		initHeader();
		// Loading tabs according to the date
		initTabs();
		initListeners();

	}

	Runnable loadRunnable = new VideoAllQueryTask(this);

	public void loadData() {
		if (dateHeaders.get(currentTab) == null) {
			// The dialog and refresh animation appear only for an empty tab; later loads for that
			// tab run without them.
			progressDialog = UiUtil.showProgress(this, "Loading");
			listView.startRefresh();
		}
		// Each call starts a new thread, so loadRunnable runs off the main thread and must post
		// any view change back to it.
		new Thread(loadRunnable).start();
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.setAction("com.welravia.txb.broadcast.backToDriveRecord");
		// The broadcast goes out before super.onBackPressed() finishes the activity.
		sendBroadcast(intent);
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_video_all);
		context = this;

		initViews();

		loadData();
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getName());  
		MobclickAgent.onPause(this);  	
	}
	@Override
	protected void onRestart(){
		super.onRestart();
		// Finishes when the device is no longer on the stored SSID.
		if(!NetworkUtils.isConnectedTo(this, LoginPrefs.getSsid())){
			finish();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getName());  
		MobclickAgent.onResume(this);
	}

}
