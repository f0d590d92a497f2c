/*
 * Hosts the main tabbed screen. A LocalActivityManager runs three child activities whose window
 * decor views become the pages of a custom view pager, and the bottom tab text views switch pages.
 * onCreate restores the current page, registers the cancel-push receiver, starts the push
 * connection (only off the configured Wi-Fi) and the background service, and then builds the
 * views. Child lifecycle is forwarded by hand: onPause and onResume call pauseTab and resumeTab
 * for currentPage. onDestroy stops the services, unregisters the receiver and destroys the
 * children.
 */
package com.welravia.txb.activity.common;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.LocalActivityManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welravia.txb.R;
import com.welravia.txb.activity.drive.DriveRecordMainActivity2;
import com.welravia.txb.activity.drive.DriveRecordMainActivity2_;
import com.welravia.txb.activity.navigation.MyNavigationActivity;
import com.welravia.txb.activity.xb.XbMainActivity;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.data.StoragePaths;
import com.welravia.txb.service.MessageManager;
import com.welravia.txb.service.TxbApplication;
import com.welravia.txb.service.TxbService;
import com.welravia.txb.service.XbAPService;
import com.welravia.txb.util.LogUtil;
import com.welravia.txb.util.NetworkUtils;
import com.welravia.txb.util.VerUpdateManager;
import com.welravia.txb.widget.ActionDialog;
import com.welravia.txb.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class TxbFrameActivity extends Activity {

	/**
	 * Set only when initServices starts a push connection. It stays null on the configured Wi-Fi,
	 * which is why stopServices checks it.
	 */
	private MessageManager pushManager;
	private LinearLayout bottomBar;
	private View bottomDivider;
	private PendingIntent alarmIntent;
	private CancelBindPushReceiver cancelBindPushReceiver;

	CustomViewPager viewPager;
	TextView tabIndex0;
	TextView tabIndex3;
	TextView tabIndex1;
	TextView tabIndex2;
	TextView tabIndex4;

	/**
	 * Decor views of the child activities in page order 0 to 2. The pager adapter shares this same
	 * list instance.
	 */
	private List pageViews;

	private LocalActivityManager localActivityManager;

	/**
	 * Page paused and resumed along with this activity. Defaults to 1 and is overridden by the
	 * pageCode extra or by saved state.
	 */
	int currentPage = 1;

	/**
	 * Starts the child activity under the given id and returns its window's decor view, which is
	 * used as a pager page.
	 */
	private View startTabActivity(String label, Intent intent) {
		return localActivityManager.startActivity(label, intent).getDecorView();
	}

	/**
	 * 不在小区wifi时启动推送连接，并启动后台服务
	 */
	private void initServices() {
		if (!NetworkUtils.isConnectedTo(
				getApplicationContext(), LoginPrefs.getSsid())) {
			pushManager = MessageManager.getInstance(getApplicationContext());
			pushManager.start(StoragePaths.mqttHost, StoragePaths.mqttPort, "APP", LoginPrefs.getUserId());
		}
		Intent txbServiceIntent=new Intent(this,TxbService.class);
		txbServiceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startService(txbServiceIntent);
	}

	/**
	 * Child ids are the page index as a string, matching the labels used in initViewPager. Indexes
	 * other than 0, 1 and 2 do nothing. For page 1, the Wi-Fi check runs before the child's
	 * onResume.
	 */
	final void resumeTab(int index) {
		String label = index + "";
		if (index == 1) {
			((XbMainActivity) localActivityManager.getActivity(label)).checkWifiAndPost();
			((XbMainActivity) localActivityManager.getActivity(label)).onResume();
		} else if (index == 2) {
			((DriveRecordMainActivity2) localActivityManager.getActivity(label)).onResume();
		} else if (index == 0) {
			((MyNavigationActivity) localActivityManager.getActivity(label)).onResume();
		}

	}

	/**
	 * Called both from onDestroy and from the cancel-push receiver, so it can run more than once.
	 */
	final void stopServices() {
		if (alarmIntent != null) {
			((AlarmManager) getSystemService(ALARM_SERVICE))
					.cancel(alarmIntent);
		}

		// 在小区wifi下推送连接未启动
		if (pushManager != null) {
			pushManager.stop();
		}
		stopService(new Intent(this, TxbService.class));
	}

	/**
	 * Mirrors resumeTab. Page 1 clears its retry flag before it is paused.
	 */
	final void pauseTab(int index) {
		String label = index + "";
		if (index == 1) {
			((XbMainActivity) localActivityManager.getActivity(label)).clearRetryFlag();
			((XbMainActivity) localActivityManager.getActivity(label)).onPause();
		} else if (index == 2) {
			((DriveRecordMainActivity2) localActivityManager.getActivity(label)).onPause();
		} else if (index == 0) {
			((MyNavigationActivity) localActivityManager.getActivity(label)).onPause();
		}
	}

	/**
	 * Finishes the other tracked activities so this frame is the only one registered. Views must
	 * be found before listeners are bound and before the pager is built.
	 */
	private void initSetup() {
		TxbApplication.getInstance().finishAllActivities();
		TxbApplication.getInstance().addActivity(this);
		findViews();
		bindListeners();
		initViewPager();
	}

	private void findViews() {
		tabIndex0 = (TextView) findViewById(R.id.tabIndex0);
		tabIndex3 = (TextView) findViewById(R.id.tabIndex3);
		tabIndex1 = (TextView) findViewById(R.id.tabIndex1);
		tabIndex2 = (TextView) findViewById(R.id.tabIndex2);
		tabIndex4 = (TextView) findViewById(R.id.tabIndex4);
		bottomBar = (LinearLayout) findViewById(R.id.bottomBar);
		bottomDivider = (View) findViewById(R.id.bottomDivider);
	}

	/**
	 * Each tabIndexN is wired to page N through the ordinal-named listeners. For example,
	 * tabIndex3 uses the fourth-tab listener, which selects page 3.
	 */
	private void bindListeners() {
		tabIndex0.setOnClickListener(new FirstTabClickListener(this));
		tabIndex3.setOnClickListener(new FourthTabClickListener(this));
		tabIndex1.setOnClickListener(new SecondTabClickListener(this));
		tabIndex2.setOnClickListener(new ThirdTabClickListener(this));
		tabIndex4.setOnClickListener(new FifthTabClickListener(this));
	}

	/**
	 * Pages are added in the order 0, 1, 2, so each list position equals its child label. With
	 * three pages and an offscreen limit of 2, every page stays attached from any position. For
	 * example, from page 0 both 1 and 2 are kept.
	 */
	private void initViewPager() {
		viewPager = (CustomViewPager) findViewById(R.id.viewPager);
		viewPager.setOffscreenPageLimit(2);

		pageViews = new ArrayList();

		FramePagerAdapter mPagerAdapter = new FramePagerAdapter(this, pageViews);

		Intent myNavigationIntent = new Intent(this, MyNavigationActivity.class);
		pageViews.add(startTabActivity("0", myNavigationIntent));

		Intent trafficSafetyIntent = new Intent(this, XbMainActivity.class);
		pageViews.add(startTabActivity("1", trafficSafetyIntent));

		Intent drivingReportIntent = new Intent(this,
				DriveRecordMainActivity2_.class);
		pageViews.add(startTabActivity("2", drivingReportIntent));

		// Binding adapter to view pager
		viewPager.setAdapter(mPagerAdapter);
		// The page-change listener is set only after this call, so the initial selection does not
		// reach FramePageChangeListener.
		viewPager.setCurrentItem(currentPage);
		viewPager.setOnPageChangeListener(new FramePageChangeListener(this));
	}

	public int getCurrentPage() {
		return currentPage;
	}

	/**
	 * Forwards a window-detach callback to the child activity whose label is the given index.
	 */
	public void detachTab(int index) {
		localActivityManager.getActivity("" + index).onDetachedFromWindow();
	}

	/**
	 * A disabled tab counts as selected. Tabs are checked in the order 0, 3, 1, 2, 4 and the first
	 * disabled one wins; if all are enabled, 1 is returned. For example, with only tabIndex2
	 * disabled the result is 2.
	 */
	public int getSelectedTabIndex() {
		int index = 1;
		if (!tabIndex0.isEnabled()) {
			index = 0;
		} else if (!tabIndex3.isEnabled()) {
			index = 3;
		} else if (!tabIndex1.isEnabled()) {
			index = 1;
		} else if (!tabIndex2.isEnabled()) {
			index = 2;
		} else if (!tabIndex4.isEnabled()) {
			index = 4;
		}
		return index;
	}

	/**
	 * Forwards a window-attach callback to the child activity whose label is the given index.
	 */
	public void attachTab(int index) {
		localActivityManager.getActivity("" + index).onAttachedToWindow();
	}

	/**
	 * Back never finishes the activity directly. It shows an exit dialog whose taps are handled by
	 * LogoutClickListener.
	 */
	@Override
	public void onBackPressed() {
		// 创建退出对话框
		ActionDialog logoutDialog = new ActionDialog(this, new LogoutClickListener(this),
				"确定退出本软件？", "取消", "确定退出");
		logoutDialog.setHighlight(0);
		logoutDialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_frames);

		LogUtil.log("TxbFrameActivity onCreate");

		localActivityManager = new LocalActivityManager(this, true);
		localActivityManager.dispatchCreate(savedInstanceState);

		// A fresh launch reads pageCode from the intent, while a recreated activity uses the value
		// stored in onSaveInstanceState. Both default to 1.
		if (savedInstanceState == null) {
			currentPage = getIntent().getIntExtra("pageCode", 1);
		} else {
			currentPage = savedInstanceState.getInt("pageCode", 1);
		}

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.welravia.txb.broadcast");
		cancelBindPushReceiver = new CancelBindPushReceiver(this);
		registerReceiver(cancelBindPushReceiver, intentFilter);
		
		// Services start before the views are built.
		initServices();
		initSetup();

		// Off the configured Wi-Fi, analytics receives the user id and an app update check runs
		// instead.
		if (NetworkUtils.isConnectedTo(this,
				LoginPrefs.getSsid())) {
			//检测到小区wifi时启动小区服务
			Intent xbapIntent = new Intent(TxbFrameActivity.this,
					XbAPService.class);
			startService(xbapIntent);
		} else {
			com.umeng.analytics.b.c(LoginPrefs.getUserId());
			new VerUpdateManager(this).checkUpdate();
		}

	}

	@Override
	protected void onDestroy() {
		com.umeng.analytics.b.a();
		// Services stop and the receiver is unregistered before the children are destroyed.
		// isFinishing tells the manager whether the children end for good.
		stopServices();
		unregisterReceiver(cancelBindPushReceiver);
		localActivityManager.dispatchDestroy(isFinishing());
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only the current page's child is paused; the other children are left as they are.
		pauseTab(currentPage);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public void onResume() {
		super.onResume();
		if(!LoginPrefs.initialized){
			// Loads preferences if they are not yet loaded, before the resumed child can read
			// them.
			LoginPrefs.loadPreferences(TxbFrameActivity.this);
		}
		resumeTab(currentPage);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stored under the same key that onCreate reads back.
		outState.putInt("pageCode", currentPage);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
