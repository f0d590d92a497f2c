/*
 * Shows a map with a live location layer, a bar of saved road point tags, and buttons for zoom,
 * locating, car position and nearby places. onCreate finds the tag container and position button,
 * sets up the header and then the map, registers a receiver for the activity's own broadcast
 * action, and starts the background tasks for the car position and the favorites. initMap attaches
 * layout listeners to the header and to positionButton, so both must be looked up before it runs.
 * layoutTags rebuilds the tag bar from the tags list, and onDestroy unregisters both receivers
 * registered during creation.
 */
package com.welravia.txb.activity.navigation;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.welravia.txb.R;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.data.StoragePaths;
import com.welravia.txb.data.Symbols;
import com.welravia.txb.model.DeviceStatus;
import com.welravia.txb.model.RoadPoint;
import com.welravia.txb.service.ApiUrlBuilder;
import com.welravia.txb.service.MapApi;
import com.welravia.txb.util.AppInitializer;
import com.welravia.txb.util.NetworkUtils;
import com.welravia.txb.util.PrefsUtil;
import com.welravia.txb.util.UiUtil;
import com.welravia.txb.widget.ActionDialog;
import com.welravia.txb.widget.HeaderLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class MyNavigationActivity extends Activity
		implements
			View.OnClickListener {
	/**
	 * Started in initMap with a three-second scan span and stopped in onDestroy.
	 */
	LocationClient locationClient;
	public LocationListener locationListener = new LocationListener(this);
	private LinearLayout tagContainer;
	/** 定位相关的数据 */
	MyLocationData locationData;
	/** 百度地图 */
	MapView mapView;
	/** 百度地图 */
	BaiduMap baiduMap;
	/** 标题的组件 */
	HeaderLayout header;
	Button positionButton;
	// 进度条
	ProgressDialog progressDialog;
	// 用于保存当前定位的标志
	private MyLocationConfiguration.LocationMode locationMode;
	// 保存第一次定位标志和重新定位标志
	boolean firstLocate = true;
	/**
	 * carPosition sets this to true just before it starts the car position load.
	 */
	boolean carPositionRequested = false;
	private SDKReceiver sdkReceiver;
	private NavigationReceiver navigationReceiver;
	public static volatile int sharedCounter = 0;
	DeviceStatus deviceStatus;
	MapApi serviceHelper = new MapApi();
	final Handler handler = new Handler();
	String pendingText;
	int tagCount = 0;
	int pendingCount = 0;
	/**
	 * Read by layoutTags to build the tag bar; an entry whose id is "0" or "1" is bound to one of
	 * the two fixed items instead of getting its own view.
	 */
	volatile ArrayList<RoadPoint> tags = new ArrayList<RoadPoint>();
	/**
	 * Lets SDKReceiver show the key error toast only once for this activity.
	 */
	boolean keyErrorShown = false;
	private View.OnClickListener tagClickListener = new NavigationItemClickListener(
			this);
	ApiUrlBuilder settingsHelper = new ApiUrlBuilder();

	/**
	 * Runs the send on a new thread so the UI thread is not blocked.
	 */
	final void sendTag(int position) {
		new Thread(new SendToXiaobaoTask(this, position)).start();
	}

	// 初始化标题栏
	private void initHeader() {
		header = (HeaderLayout) findViewById(R.id.header);
		header.hideLeftIcon();
		header.showCenterNav();
		header.getCenterNavRight().setVisibility(View.INVISIBLE);
		EditText et_search = (EditText) header.findViewById(R.id.searchbar_et);
		et_search.setFocusable(false);
		et_search.setClickable(true);
		et_search.setOnClickListener(this);
	}

	// 初始化地图
	private void initMap() {
		// 注册sdk广播监听者
		IntentFilter iFilter = new IntentFilter();
		// SDKReceiver turns these two actions into fixed messages and shows any other action as
		// its raw text.
		iFilter.addAction("permission check error");
		iFilter.addAction("network error");
		sdkReceiver = new SDKReceiver(this);
		registerReceiver(sdkReceiver, iFilter);
		// 获取地图控件
		mapView = (MapView) findViewById(R.id.bmapView);
		baiduMap = mapView.getMap();
		// 设置允许定位图层
		baiduMap.setMyLocationEnabled(true);
		locationMode = MyLocationConfiguration.LocationMode.NORMAL;
		MyLocationConfiguration config = new MyLocationConfiguration(locationMode, true, null);
		baiduMap.setMyLocationConfigeration(config);
		// 定位初始化
		locationClient = new LocationClient(getApplicationContext());
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// The scan span is in milliseconds, so after start the client asks for a fix about every
		// three seconds.
		option.setScanSpan(3000);
		locationClient.setLocOption(option);
		locationClient.start();
		locationClient.requestLocation();
		// The last known fix can be null, for example before any location was obtained; the map
		// then keeps its default center.
		BDLocation location = locationClient.getLastKnownLocation();
		mapView.showZoomControls(false);
		// The layout listeners run once the button and header have been laid out, which is why
		// both views are looked up before initMap is called.
		positionButton.getViewTreeObserver().addOnGlobalLayoutListener(new MyNavigationMapLayoutListener(this));
		header.getViewTreeObserver().addOnGlobalLayoutListener(new MapLayoutPositionListener(this));
		if (location != null) {
			LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
			MapStatus mapStatus = new MapStatus.Builder().target(ll).build();
			MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(mapStatus);
			baiduMap.setMapStatus(u);
		}
		baiduMap.setOnMapClickListener(new MapPoiClickListener(this));
		baiduMap.setOnMapLongClickListener(new MyNavigationMapLongClickListener(this));
	}

	// 标记的点
	final void layoutTags() {
		// Every tag view is 57 dp square, and the margin below is 10 dp.
		LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(
				AppInitializer.dipToPx(this, 57), AppInitializer
						.dipToPx(this, 57));
		LinearLayout.LayoutParams homeParams = null;

		final int margin = AppInitializer.dipToPx(this,
				10);
		// On screens wider than 359 dp each tag gets a 10 dp margin on every side. Narrower
		// screens instead widen the second container's side margins to 20 dp and drop one side
		// margin from the home item and from each tag.
		if (StoragePaths.getScreenWidthDp() > 359) {
			tagParams.setMargins(margin, margin, margin, margin);
		} else {
			LinearLayout l2 = (LinearLayout) this
					.findViewById(R.id.tag_container2);
			RelativeLayout.LayoutParams l2p = (RelativeLayout.LayoutParams) l2
					.getLayoutParams();
			l2p.leftMargin = 2 * margin;
			l2p.rightMargin = 2 * margin;
			l2.setLayoutParams(l2p);

			homeParams = new LinearLayout.LayoutParams(
					AppInitializer
							.dipToPx(this, 57),
					AppInitializer
							.dipToPx(this, 57));
			homeParams.setMargins(0, margin, margin, margin);
			TextView home = (TextView) findViewById(R.id.item_home);
			home.setLayoutParams(homeParams);

			tagParams.setMargins(margin, margin, 0, margin);
		}
		// Only the first two children are kept, because each pass removes whatever is at index 2;
		// with five children, three removals leave two.
		int childCount = tagContainer.getChildCount();
		if (childCount > 2) {
			for (int i = 2; i < childCount; i++) {
				tagContainer.removeViewAt(2);
			}
		}

		TextView tagView;
		int homeCount = 0;
		int addCount = 0;
		TextView downText = (TextView) findViewById(R.id.tag_down1);
		downText.setLayoutParams(tagParams);
		// Both fixed items default to tags.size(), an index past the last entry, and keep it
		// unless an entry with id "0" or "1" is found.
		downText.setTag(Integer.valueOf(tags.size()));
		downText.setOnClickListener(tagClickListener);
		TextView upText = (TextView) findViewById(R.id.tag_up1);
		upText.setTag(Integer.valueOf(tags.size()));
		upText.setOnClickListener(tagClickListener);
		upText.setLayoutParams(tagParams);
		// The loop ends early only after six tag views have been added and two fixed entries
		// matched. With ten plain entries and no fixed ones it still walks the whole list, but it
		// adds only six views.
		for (int i = 0; i < tags.size(); i++) {
			if (addCount >= 6)
				if (homeCount >= 2)
					break;

			// If several entries share id "0", the last one keeps the tag, and each of them adds
			// to homeCount.
			if ("0".equals(((RoadPoint) this.tags.get(i)).getId())) {
				homeCount++;
				downText.setTag(Integer.valueOf(i));
				continue;
			}
			if ("1".equals(((RoadPoint) this.tags.get(i)).getId())) {
				homeCount++;
				upText.setTag(Integer.valueOf(i));
				continue;
			}
			if (addCount < 6) {
				addCount++;
				tagView = new TextView(this);
				tagView.setTag(Integer.valueOf(i));
				tagView.setGravity(Gravity.CENTER);
				tagView.setText(((RoadPoint) this.tags.get(i))
						.getTag());
				tagView.setTextColor(getResources().getColor(
						R.color.com_main_color_normal));
				tagView.setTextSize(12.0F);
				tagView.setBackgroundResource(R.drawable.bt_poi47);
				tagView.setOnClickListener(tagClickListener);
				tagView.setLayoutParams(tagParams);
				this.tagContainer.addView(tagView);
			}
		}

		// Two extra views follow the stored tags, tagged tags.size() and tags.size() + 1, so their
		// values are distinct and lie outside the list's index range.
		tagView = new TextView(this);
		tagView.setTag(Integer.valueOf(this.tags.size()));
		tagView.setText(Symbols.empty);
		tagView.setBackgroundResource(R.drawable.bt_poi43);
		tagView.setOnClickListener(tagClickListener);
		tagView.setLayoutParams(tagParams);
		this.tagContainer.addView(tagView);

		TextView addNew = new TextView(this);
		addNew.setTag(Integer.valueOf(this.tags.size() + 1));
		addNew.setText(Symbols.empty);
		addNew.setBackgroundResource(R.drawable.bt_poi46);
		addNew.setOnClickListener(this.tagClickListener);
		// addNew gets new parameters with margins on all four sides, so on narrow screens it does
		// not take the trimmed tag margins.
		tagParams = new LinearLayout.LayoutParams(
				AppInitializer.dipToPx(
						this, 57), AppInitializer.dipToPx(this, 57));
		tagParams.setMargins(margin, margin, margin, margin);
		addNew.setLayoutParams(tagParams);
		this.tagContainer.addView(addNew);
	}

	final void loadFavorites() {
		new Thread(new LoadFavoritesTask(this)).start();
	}

	/**
	 * Runs on its own thread; it is called from onCreate and again each time carPosition is
	 * pressed.
	 */
	public void loadCarPosition() {
		new Thread(new LoadHomeTask(this)).start();
	}

	public void amplify(View v) {
		MapStatus mapStatus = baiduMap.getMapStatus();
		// Zooms in one level per press and re-enables the zoom-out button after each step; the
		// zoom-in button is disabled only when a press finds the map already at its maximum.
		if (mapStatus.zoom < baiduMap.getMaxZoomLevel()) {
			mapStatus = new MapStatus.Builder().zoom(mapStatus.zoom + 1)
					.build();
			MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(mapStatus);
			baiduMap.setMapStatus(u);
			findViewById(R.id.btn_atr).setEnabled(true);
		} else {
			findViewById(R.id.btn_amp).setEnabled(false);
		}
	}

	/** 车 */
	public void carPosition(View v) {
		// A new dialog is made unless one is already showing.
		if (progressDialog == null || !progressDialog.isShowing()) {
			progressDialog = UiUtil.showProgress(this,
					"Loading...");
		}
		// Set before loadCarPosition so it is already true when the background task starts.
		carPositionRequested = true;
		this.loadCarPosition();
	}

	public void narrow(View v) {
		MapStatus mapStatus = baiduMap.getMapStatus();
		// Works like amplify in the other direction: one level out per press, and the zoom-out
		// button is disabled when a press finds the map at its minimum.
		if (mapStatus.zoom > baiduMap.getMinZoomLevel()) {
			mapStatus = new MapStatus.Builder().zoom(mapStatus.zoom - 1)
					.build();
			MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(mapStatus);
			baiduMap.setMapStatus(u);
			findViewById(R.id.btn_amp).setEnabled(true);
		} else {
			findViewById(R.id.btn_atr).setEnabled(false);
		}
	}

	public void near(View v) {
		startActivity(new Intent(this, NeighborhoodActivity.class));
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// mapView.onResume also runs in onResume, so the map view gets it both when the window
		// attaches and when the activity resumes.
		mapView.onResume();
	}

	@Override
	public void onBackPressed() {
		// Passes back presses to the parent activity, so this screen depends on being hosted
		// inside one.
		getParent().onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.searchbar_et :
				Intent intent = new Intent();
				intent.setClass(this, PointSearchActivity.class);
				this.startActivity(intent);
				break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_navigation);
		this.tagContainer = ((LinearLayout) this
				.findViewById(R.id.tag_container));

		this.positionButton = ((Button) this.findViewById(R.id.btn_pos));
		initHeader();
		this.initMap();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.welravia.txb.broadcast.MyNavigationActivity");
		navigationReceiver = new NavigationReceiver(this);
		registerReceiver(navigationReceiver, filter);
		loadCarPosition();
		loadFavorites();
	}

	protected void onDestroy() {
		unregisterReceiver(sdkReceiver);
		unregisterReceiver(navigationReceiver);
		// Location updates stop before the map view is destroyed and mapView is cleared.
		locationClient.stop();
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		mapView = null;
		super.onDestroy();
	}

	public void onPause() {
		mapView.onPause();
		super.onPause();
		MobclickAgent.onPageEnd(getClass()
				.getName());
		MobclickAgent.onPause(this);
	}

	public void onResume() {
		mapView.onResume();
		super.onResume();
		MobclickAgent.onPageStart(getClass()
				.getName());
		MobclickAgent.onResume(this);
		// The navNet counter limits the warning dialog to five showings in total. With a stored
		// value of 4, a resume while connected to the saved SSID shows the dialog and stores 5,
		// and later resumes skip the check.
		int k = PrefsUtil.getInt("navNet", 0);
		if (k < 5) {
			boolean flag = NetworkUtils.isConnectedTo(this,
					LoginPrefs.getSsid());
			if (flag) {
				k++;
				PrefsUtil.putInt("navNet", k);
				ActionDialog dialog = new ActionDialog(this,
						new EmptyDialogListener(this), "小宝热点暂不支持访问百度地图，请先恢复手机网络咯~", "知道了");
				dialog.setHighlight(0);
				dialog.show();
			}
		}
	}

	public void position(View view) {
		// locationData stays null until a location has been assigned, and until then this button
		// does nothing.
		if (locationData == null) {
			return;
		}
		LatLng p = new LatLng(locationData.latitude, locationData.longitude);
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(p);
		baiduMap.animateMapStatus(u);
	}

}
