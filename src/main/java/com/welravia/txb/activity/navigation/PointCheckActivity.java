/*
 * Shows a map screen where a searched keyword or a passed-in coordinate becomes places the user
 * can send, route to or save as favorites. onCreate reads the intent and sets up the map, header
 * and info panel, then either starts a POI search or drops a marker at the given point. Search
 * results arrive in onGetPoiResult, which filters them and may retry with a second keyword and
 * then with geocoding; what survives goes into poiList and the gallery through showPoiList. A
 * single picked point uses the info panel instead, whose child views hold its name, address,
 * district and favorite in their tags. Favorite and send actions show a progress dialog and start
 * a background thread; onCollectChanged refreshes the display and dismisses that dialog.
 */
package com.welravia.txb.activity.navigation;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.PoiOverlay;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.welravia.txb.R;
import com.welravia.txb.data.GeoItem;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.data.Symbols;
import com.welravia.txb.model.RoadPoint;
import com.welravia.txb.service.ApiUrlBuilder;
import com.welravia.txb.service.DistanceEstimator;
import com.welravia.txb.service.FavoriteStore;
import com.welravia.txb.service.MapApi;
import com.welravia.txb.service.ResultTask;
import com.welravia.txb.util.DateUtils;
import com.welravia.txb.util.LocationUtils;
import com.welravia.txb.util.StringWidthUtil;
import com.welravia.txb.util.UiUtil;
import com.welravia.txb.widget.ActionDialog;
import com.welravia.txb.widget.EditDialog;
import com.welravia.txb.widget.HeaderLayout;
import com.welravia.txb.widget.OneFlingGallery;
import com.welravia.txb.widget.PoiListAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PointCheckActivity extends Activity implements
		OnGetGeoCoderResultListener, OnGetPoiSearchResultListener {

	/**
	 * Request code that onActivityResult checks before it reads the "hasDoCollect" extra.
	 */
	private static final int REQUEST_CODE_MODIFY = 1;
	/**
	 * Intent extra keys for the search city, the main keyword and a second keyword that
	 * onGetPoiResult tries once if the first finds nothing.
	 */
	public static String cityKey = "city";
	public static String addressKey = "address";
	public static String address2Key = "address2";
	String city;
	String address;
	private String secondaryAddress;
	/**
	 * Read from the "pageCode" extra: 0 shows the action_need and action_collect views, any other
	 * value shows favorite_action instead, and 1 also switches the favorite button's look and the
	 * adapter mode.
	 */
	private int pageCode;
	String pointId;
	String tag;
	/**
	 * 1 means a nearby search around myLocation; any other value means a search inside the city.
	 */
	int searchMode;
	/**
	 * Radius in meters for the nearby search.
	 */
	private int searchRadius;
	/**
	 * Set only by initHeader from a type suffix on the keyword; when non-null, onGetPoiResult
	 * drops matching results of any other type.
	 */
	private PoiInfo.POITYPE poiType;
	/**
	 * Title text that marks the info panel as not yet named, so updateTitle knows it may put the
	 * address there.
	 */
	private final String placeholder = "   ";
	ProgressDialog loadingDialog;
	final Handler handler;
	ResultTask locationListener;
	private ResultTask serviceListener;

	/**
	 * Current search results. It is replaced by the SDK's list or by a single geocoded entry, and
	 * showPoiList reads its first entry.
	 */
	List<PoiInfo> poiList;
	private int pageNum;
	private PoiSearch poiSearch = null;
	private GeoCoder geoCoder = null;

	/**
	 * Set once a favorite changes here or on a screen opened from here; onBackPressed reports it.
	 */
	boolean hasCollectChanged;
	EditDialog nameDialog;
	String selectedName;

	OneFlingGallery resultGallery;
	/**
	 * Panel for a single picked point. Its own tag holds the LatLng, point_name holds the display
	 * name as text and the address as tag, action_label holds distance and time as text and the
	 * district as tag, action_text's tag holds the caller's name, and action_collect's tag holds
	 * the matching favorite or null.
	 */
	LinearLayout infoPanel;

	/**
	 * Marker for a picked point (zIndex 9), popup marker for the selected POI (zIndex 10) and the
	 * car's home marker (zIndex 11), so the home marker draws on top.
	 */
	Marker selectedMarker;
	Marker poiMarker;
	Marker homeMarker;
	/**
	 * Inflated layout that setPopupInfo fills in and showPoiList turns into a bitmap icon for
	 * poiMarker.
	 */
	View popupView;
	DistanceEstimator eventDispatcher;
	private MapView mapView;
	BaiduMap baiduMap;

	/**
	 * Sets the defaults that onCreate later overrides from the intent. The click listeners and
	 * callbacks are built here with this activity, so they exist before onCreate hands them to the
	 * adapter and the location and distance helpers.
	 */
	public PointCheckActivity() {
		city = "";
		address = "";
		secondaryAddress = "";
		pointId = "";
		tag = "";
		pageCode = 0;
		pageNum = 0;
		poiList = new ArrayList();
		pointService = new MapApi();
		historyService = new ApiUrlBuilder();
		handler = new Handler();
		searchRadius = 2000;
		searchMode = 0;
		carPositionRequested = false;
		poiType = null;
		hasCollectChanged = false;
		sendListener = new PoiSendClickListener(this);
		routeListener = new RouteItemClickListener(this);
		favoriteListener = new PoiFavoriteClickListener(this);

		favoriteTag = "";
		locationListener = new LocationCallback(this);
		serviceListener = new SearchResultCallback(this);
	}

	/**
	 * Gallery rows are HashMaps keyed by PoiListAdapter constants. This is how the district of a
	 * result is read back.
	 */
	HashMap getItemMap(int i) {
		return (HashMap) getPoiAdapter().getItem(i);
	}

	/**
	 * Builds the JSON for sending a destination. With null it describes the panel's picked point:
	 * LatLng from the panel tag, name from the title, district and address from the view tags.
	 * With a PoiInfo it uses the POI fields plus the district of the selected gallery row. Either
	 * way selectedName is updated as a side effect.
	 */
	JSONObject buildPointJson(Object obj) throws JSONException {
		JSONObject jsonobject = new JSONObject();
		jsonobject.put("timestamp", DateUtils.formatTime(new Date()));
		LatLng latlng;
		JSONObject jsonobject1;
		RoadPoint roadpoint;
		if (obj == null) {
			latlng = (LatLng) infoPanel.getTag();
			jsonobject1 = new JSONObject();
			jsonobject1.put("lat", latlng.latitude);
			jsonobject1.put("lng", latlng.longitude);
			jsonobject.put("point", jsonobject1);
			selectedName = getNameText();
			jsonobject.put("name", getNameText());
			jsonobject.put("district", getDistrictTag());
			jsonobject.put("address", getAddressTag());
			jsonobject.put("setby", "self");
			// The favorite already matched to the panel, as stored by showCollectState.
			roadpoint = getCollectedItem();
		} else {
			PoiInfo poiinfo = (PoiInfo) obj;
			String s = null;
			// POIs built from geocoding have an empty uid, so they get no "id".
			if (!"".equals(poiinfo.uid)) {
				jsonobject.put("id", poiinfo.uid);
			}
			s = (String) getItemMap(
					resultGallery.getSelectedItemPosition()).get(
					PoiListAdapter.KEY_DISTRICT);
			jsonobject1 = new JSONObject();
			jsonobject1.put("lat", poiinfo.location.latitude);
			jsonobject1.put("lng", poiinfo.location.longitude);
			jsonobject.put("point", jsonobject1);
			jsonobject.put("name", poiinfo.name);
			jsonobject.put("district", s);
			jsonobject.put("address", poiinfo.address);
			jsonobject.put("telephone", poiinfo.phoneNum);
			jsonobject.put("setby", "self");
			// Favorites are looked up by uid, by a "district&name" key and by coordinates. The
			// name may already carry a "-公交车站" or "-地铁站" suffix added in onGetPoiResult.
			roadpoint = FavoriteStore.findFavorite(poiinfo.uid, (new StringBuilder())
					.append(s).append("&").append(poiinfo.name).toString(),
					poiinfo.location.latitude, poiinfo.location.longitude);
			selectedName = poiinfo.name;
		}
		// If a favorite matches, its tag and id go in and overwrite any POI uid put in above, and
		// idFrom says the id comes from favorites.
		if (roadpoint == null) {
			jsonobject.put("idFrom", "poies");
		} else {
			jsonobject.put("idFrom", "favorites");
			jsonobject.put("tag", roadpoint.getTag());
			jsonobject.put("id", roadpoint.getId());
		}
		return jsonobject;
	}

	/**
	 * Shows distance i (meters) and time j (seconds) on the panel; (0, 0) shows the loading text.
	 */
	private void setActionLabel(int i, int j) {
		String s = formatDistanceTime(i, j);
		((TextView) infoPanel.findViewById(R.id.action_label))
				.setText(s);
	}

	/**
	 * The progress dialog stays up until code that dismisses loadingDialog runs; the send itself
	 * runs off the UI thread.
	 */
	void sendPoi(PoiInfo poiinfo) {
		loadingDialog = UiUtil.showProgress(this, "Loading", false, true);
		(new Thread(new PointCheckSendDestinationTask(this, poiinfo))).start();
	}

	/**
	 * Stores the favorite (or null) as the tag of action_collect, where getCollectedItem and the
	 * JSON builders read it back. The collect icon shows one image for null and another for a
	 * favorite.
	 */
	void showCollectState(RoadPoint roadpoint) {
		int i = ((roadpoint == null) ? 2130837541 : 2130837540);
		((ImageView) infoPanel.findViewById(R.id.action_collect))
				.setImageResource(i);
		infoPanel.findViewById(R.id.action_collect).setTag(
				roadpoint);
		// Only in pageCode 1 is the favorite_action button visible, so only then its background
		// and text are switched.
		if (pageCode == 1) {
			int j = 0;
			int k = 0;
			if (roadpoint != null) {
				j = 2130837647;
				k = 2131230914;
			} else {
				j = 2130837630;
				k = 2131230915;
			}
			infoPanel.findViewById(R.id.favorite_action).setBackgroundResource(
					j);
			((TextView) infoPanel.findViewById(R.id.favorite_action))
					.setText(k);
		}
	}

	void setDistrictTag(String s) {
		infoPanel.findViewById(R.id.action_label).setTag(s);
	}

	private void setActionText(String s, int i) {
		((TextView) infoPanel.findViewById(R.id.action_text)).setText(s);
		((TextView) infoPanel.findViewById(R.id.action_text))
				.setBackgroundResource(i);
	}

	/**
	 * Switches to single-point mode: hides the gallery, shows the panel and puts a new marker at
	 * latlng in place of the old one. The title is reset to the placeholder and then set to s when
	 * one is given, so a later address can fill a nameless point. Distance shows the loading text
	 * until an estimate comes back. The point is queued on eventDispatcher with id -1.
	 */
	void showPointMarker(String s, LatLng latlng) {
		resultGallery.setVisibility(View.GONE);
		infoPanel.setVisibility(View.VISIBLE);
		if (selectedMarker != null)
			selectedMarker.remove();
		if (poiMarker != null) {
			poiMarker.remove();
			poiMarker = null;
		}
		MarkerOptions markeroptions = (new MarkerOptions()).position(latlng)
				.zIndex(9)
				.icon(BitmapDescriptorFactory.fromResource(2130837611));
		selectedMarker = (Marker) baiduMap.addOverlay(markeroptions);
		setActionText("", 2130837610);
		updateTitle(placeholder, "");
		setActionTag(null);
		if (s != null) {
			updateTitle(s, null);
			setActionTag(s);
		}
		setActionLabel(0, 0);
		showCollectState(null);
		baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(latlng));
		eventDispatcher.enqueue(new GeoItem(-1, latlng));
	}

	private void setPoiList(List list) {
		((PoiListAdapter) resultGallery.getAdapter()).setPoiResults(list);
	}

	/**
	 * Formats meters and seconds for display. Example: 2500 m and 3900 s give "2.5km 预计1小时5分钟"
	 * (3900/3600 = 1 hour, 3900%3600/60 = 5 minutes). 800 m and 45 s give "800m 预计45秒". At exactly
	 * 3600 s the hour is skipped and the minutes are 0, giving "0分钟".
	 */
	private String formatDistanceTime(int i, int j) {
		String s = "";
		if (i == 0 && j == 0) {
			s = "加载中，请稍候...";
		} else {
			String s1 = "", s2 = "", s3 = "";
			if (i >= 1000)
				s1 = String.format("%.1fkm", new Object[] { Double
						.valueOf((double) i / 1000D) });
			else
				s1 = String.format("%dm", new Object[] { Integer.valueOf(i) });
			if (j > 3600) {
				int i1 = j / 3600;
				s2 = s2 + String.format("%d小时", new Object[] { Integer
						.valueOf(i1) });
			}
			// Seconds are shown only when the time is a minute or less; otherwise only hours and
			// minutes.
			if (j > 60)
				s2 = s2
						+ String.format("%d分钟", new Object[] { Integer
								.valueOf((j % 3600) / 60) });
			else
				s2 = String.format("%d秒", new Object[] { Integer.valueOf(j) });
			if (s2.length() > 0)
				s2 = "预计" + s2;
			s = (new StringBuilder()).append(s1).append(" ").append(s2)
					.toString();
		}
		return s;
	}

	/**
	 * Builds the JSON for saving a favorite under favoriteTag. The panel or POI data is gathered
	 * as in buildPointJson, and the id comes from the panel's matched favorite or from the POI
	 * uid.
	 */
	JSONObject buildFavoriteJson(Object obj) throws JSONException {
		JSONObject jsonobject = new JSONObject();
		jsonobject.put("timestamp", DateUtils.formatTime(new Date()));
		jsonobject.put("idFrom", "favorites");
		jsonobject.put("tag", favoriteTag);
		if (obj == null) {
			LatLng latlng = (LatLng) infoPanel.getTag();
			RoadPoint roadpoint = getCollectedItem();
			if (roadpoint != null)
				jsonobject.put("id", roadpoint.getId());
			JSONObject jsonobject1 = new JSONObject();
			jsonobject1.put("lat", latlng.latitude);
			jsonobject1.put("lng", latlng.longitude);
			jsonobject.put("point", jsonobject1);
			selectedName = getNameText();
			jsonobject.put("name", getNameText());
			jsonobject.put("district", getDistrictTag());
			jsonobject.put("address", getAddressTag());
		} else {
			PoiInfo poiinfo = (PoiInfo) obj;
			if (!"".equals(poiinfo.uid))
				jsonobject.put("id", poiinfo.uid);
			JSONObject jsonobject2 = new JSONObject();
			jsonobject2.put("lat", poiinfo.location.latitude);
			jsonobject2.put("lng", poiinfo.location.longitude);
			jsonobject.put("point", jsonobject2);
			jsonobject.put("name", poiinfo.name);
			jsonobject.put("district", getItemMap(
					resultGallery.getSelectedItemPosition()).get(
					PoiListAdapter.KEY_DISTRICT));
			jsonobject.put("address", poiinfo.address);
			selectedName = poiinfo.name;
		}
		// When the tag being saved is the one passed in the intent, the intent's id is used, so
		// the save updates that entry.
		if (favoriteTag.equals(tag))
			jsonobject.put("id", pointId);
		return jsonobject;
	}

	/**
	 * Sets up the header. With no keyword it shows a plain title. With a keyword it shows the
	 * keyword in a read-only search box and adds a right-hand button. This must run before
	 * searchPoi because it strips the type suffix from address and sets poiType.
	 */
	private void initHeader() {
		HeaderLayout headerlayout = (HeaderLayout) findViewById(R.id.main_header);
		if (address == null) {
			headerlayout.setTitle(2131230912);
		} else {
			headerlayout.showCenterNav();
			headerlayout.setCenterNavText(address);
			// A type suffix on the keyword limits results to that POI type
			int i = address.lastIndexOf("-");
			if (i > 0)
				if (address.endsWith("-公交车站")) {
					address = address.substring(0, i);
					poiType = PoiInfo.POITYPE.BUS_STATION;
				} else if (address.endsWith("-地铁站")) {
					address = address.substring(0, i);
					poiType = PoiInfo.POITYPE.SUBWAY_STATION;
				} else if (address.endsWith("-道路")) {
					address = address.substring(0, i);
					poiType = PoiInfo.POITYPE.POINT;
				}
			headerlayout.getCenterNavRight().setVisibility(View.INVISIBLE);
			EditText edittext = (EditText) headerlayout
					.findViewById(R.id.searchbar_et);
			edittext.setFocusable(false);
			edittext.setClickable(true);
			edittext.setOnClickListener(new BackButtonListener(this));
			headerlayout.setRightText(2131230811);
			headerlayout.showRightText();
			headerlayout
					.setOnRightClickListener(new DestinationListListener(this));
		}
		headerlayout.showBack();
		headerlayout.setOnBackClickListener(new BackIconListener(this));
	}

	/**
	 * When the intent's id equals Symbols.empty, the user is asked for a short name first; the
	 * dialog carries the POI as its tag for its listeners. Otherwise the intent's tag is reused
	 * and the save starts at once.
	 */
	void collectPoi(PoiInfo poiinfo) {
		if (Symbols.empty.equals(pointId)) {

			nameDialog = new EditDialog(this,
					"请输入简称", "跳过", "简称将方便您在首页查看(不超过8个汉字)",
					"保存", null);

			nameDialog.setTag(poiinfo);
			nameDialog.setCancelListener(new ConfirmLocationClickListener(this));
			nameDialog.setConfirmListener(new ConfirmNameClickListener(this));
			nameDialog.show();
		} else {
			favoriteTag = tag;
			savePoi(poiinfo);
		}
	}

	/**
	 * Asks before removing a favorite. The dialog's tag holds the favorite for
	 * PointCheckItemActionListener.
	 */
	void showCancelCollectDialog(RoadPoint roadpoint) {
		ActionDialog actiondialog = new ActionDialog(this,
				new PointCheckItemActionListener(this),
				"要取消收藏： " + roadpoint.getTag() + " 吗？",
				getResources().getString(2131230841),
				getResources().getString(2131230730));
		actiondialog.setHighlight(0);
		actiondialog.setTag(roadpoint);
		actiondialog.show();
	}

	void setDistrictText(String s) {
		((TextView) infoPanel.findViewById(R.id.action_label)).setText(s);
	}

	/**
	 * Fills the popup layout with a label and an icon. It must run before the popup is turned into
	 * a marker bitmap, because the bitmap is taken from the view as it stands.
	 */
	void setPopupInfo(String s, int i) {
		((TextView) popupView.findViewById(R.id.start_label)).setText(s);
		((ImageView) popupView.findViewById(R.id.action_collect))
				.setImageResource(i);
	}

	private String getDistrictTag() {
		return (String) infoPanel.findViewById(R.id.action_label).getTag();
	}

	/**
	 * s, when given, becomes the title. s1, when given, is always stored as the address tag; it
	 * also becomes the title only when no name was given and the title is still the placeholder,
	 * with an empty s1 shown as "地图上的点". Returns the title now shown.
	 */
	final String updateTitle(String s, String s1) {
		TextView textview = (TextView) infoPanel.findViewById(R.id.point_name);
		if (s != null) {
			textview.setText(s);
		}
		if (s1 != null) {
			if (s == null && textview.getText().equals(placeholder)) {
				if ("".equals(s1)) {
					textview.setText("地图上的点");
				} else {
					textview.setText(s1);
				}
			}
			textview.setTag(s1);
		}
		return textview.getText().toString();
	}

	void savePoi(PoiInfo poiinfo) {
		loadingDialog = UiUtil.showProgress(this, "Loading", false, true);
		(new Thread(new AddFavoriteTask(this, poiinfo))).start();
	}

	void deleteFavorite(RoadPoint roadpoint) {
		loadingDialog = UiUtil.showProgress(this, "Loading", false, true);
		(new Thread(new CancelFavoriteTask(this, roadpoint))).start();
	}

	void setActionTag(String s) {
		infoPanel.findViewById(R.id.action_text).setTag(s);
	}

	private RoadPoint getCollectedItem() {
		return (RoadPoint) infoPanel.findViewById(R.id.action_collect)
				.getTag();
	}

	/**
	 * Only runs when no tag came from the intent and pageCode is not 1. With a favorite, the
	 * current title is kept in the action_text tag the first time, and then the title becomes the
	 * favorite's name when its truncated form equals the tag, or the tag otherwise. Without a
	 * favorite, the kept title is put back; a null kept title changes nothing.
	 */
	final void updateTitleFromItem(RoadPoint roadpoint) {
		if (tag.length() == 0 && pageCode != 1) {
			if (roadpoint != null) {
				if (getActionTag() == null) {
					String s = roadpoint.getName();
					String s1 = roadpoint.getTag();
					setActionTag(getNameText());
					if (StringWidthUtil.truncate(s).equals(s1))
						updateTitle(s, null);
					else
						updateTitle(s1, null);
				}
			} else {
				updateTitle(getActionTag(), null);
			}
		}
	}

	/**
	 * Shows the gallery of results with a marker for each, zoomed to fit. It expects poiList to
	 * hold at least one entry and the gallery tag to hold the PoiResult that onGetPoiResult
	 * stored. The first result gets the popup marker labeled "1", and the map centres on it.
	 * pageNum is reset to 0.
	 */
	private void showPoiList() {
		resultGallery.setVisibility(View.VISIBLE);
		infoPanel.setVisibility(View.GONE);
		PoiOverlay overlay = new PoiMarkerOverlay(this, baiduMap);
		baiduMap.setOnMarkerClickListener(overlay);
		overlay.setData((PoiResult) resultGallery.getTag());
		overlay.addToMap();
		overlay.zoomToSpan();
		pageNum = 0;
		setPoiList(poiList);
		setPopupInfo("1", 2130837607);
		poiMarker = (Marker) baiduMap.addOverlay(new MarkerOptions()
				.position(((PoiInfo) poiList.get(0)).location).zIndex(10)
				.icon(BitmapDescriptorFactory.fromView(popupView)));
		setActionText("1", 2130837571);
		baiduMap.animateMapStatus(MapStatusUpdateFactory
				.newLatLng(((PoiInfo) poiList.get(0)).location));
		UiUtil.dismissProgress(loadingDialog);
	}

	/**
	 * Called after a favorite changes. In gallery mode the selected row gets the favorite's JSON,
	 * or an empty string when it was removed. In panel mode the title and collect icon are
	 * updated. Both paths dismiss the progress dialog.
	 */
	final void onCollectChanged(RoadPoint roadpoint) {
		if (resultGallery.getVisibility() == View.VISIBLE) {
			int i = resultGallery.getSelectedItemPosition();
			String s = "";
			if (roadpoint != null) {
				s = roadpoint.toJsonString();
				// A result with no uid takes the favorite's id, so later lookups by uid find it.
				if (((PoiInfo) poiList.get(i)).uid == null
						|| "".equals(((PoiInfo) poiList.get(i)).uid))
					((PoiInfo) poiList.get(i)).uid = roadpoint
							.getId();
			}
			((PoiListAdapter) resultGallery.getAdapter()).updateItem(i,
					null, null, null, s, null);
			((PoiListAdapter) resultGallery.getAdapter())
					.notifyDataSetChanged();
		} else {
			updateTitleFromItem(roadpoint);
			showCollectState(roadpoint);
		}
		UiUtil.dismissProgress(loadingDialog);
	}

	final String getDistrictText() {
		return ((TextView) infoPanel.findViewById(R.id.action_label))
				.getText().toString();
	}

	private String getActionTag() {
		return (String) infoPanel.findViewById(R.id.action_text)
				.getTag();
	}

	final String getNameText() {
		return ((TextView) infoPanel.findViewById(R.id.point_name)).getText()
				.toString();
	}

	private String getAddressTag() {
		return (String) ((TextView) infoPanel.findViewById(R.id.point_name))
				.getTag();
	}

	/**
	 * The layout listeners run after layout passes, when header and map sizes are known.
	 */
	private void setupLayoutListeners() {
		findViewById(R.id.map_layout).getViewTreeObserver()
				.addOnGlobalLayoutListener(new PointCheckMapLayoutListener(this));
		findViewById(R.id.main_header).getViewTreeObserver()
				.addOnGlobalLayoutListener(new ListLayoutListener(this));
	}

	/**
	 * The scale control is placed only once both views have been laid out (bottom above 0). Its y
	 * is the map's bottom minus the header's bottom minus 50.
	 */
	final void updateScaleControl() {
		int headerBottom = findViewById(R.id.main_header).getBottom();
		int mapBottom = findViewById(R.id.map_layout).getBottom();
		int mapHeight = findViewById(R.id.map_layout).getHeight();
		int mapMeasuredHeight = findViewById(R.id.map_layout)
				.getMeasuredHeight();
		if (headerBottom > 0 && mapBottom > 0) {
			mapView.setScaleControlPosition(new Point(
					5 + findViewById(R.id.map_layout).getRight(),
					mapBottom - headerBottom - 50));
		}
	}

	/**
	 * Checks every gallery row, and the panel when it is visible, against FavoriteStore. Favorites
	 * may have changed on another screen, and this brings the display back in line with the stored
	 * state.
	 */
	private void refreshCollectState() {
		for (int i = 0; i < poiList.size(); i++) {
			PoiInfo poiinfo = (PoiInfo) poiList.get(i);
			String s = (String) getItemMap(i).get(PoiListAdapter.KEY_DISTRICT);
			RoadPoint roadpoint = FavoriteStore.findFavorite(poiinfo.uid,
					(new StringBuilder()).append(s).append("&")
							.append(poiinfo.name).toString(),
					poiinfo.location.latitude, poiinfo.location.longitude);
			String s1 = "";
			if (roadpoint != null)
				s1 = roadpoint.toJsonString();
			((PoiListAdapter) resultGallery.getAdapter()).updateItem(i,
					null, null, null, s1, null);
		}

		((PoiListAdapter) resultGallery.getAdapter()).notifyDataSetChanged();
		if (infoPanel.getVisibility() == View.VISIBLE) {
			// The panel has no uid, so it is matched only by its "district&name" key and its
			// LatLng.
			RoadPoint roadpoint1 = FavoriteStore.findFavorite(null, (new StringBuilder())
					.append(getDistrictTag()).append("&")
					.append(getNameText()).toString(),
					((LatLng) infoPanel.getTag()).latitude,
					((LatLng) infoPanel.getTag()).longitude);
			updateTitleFromItem(roadpoint1);
			showCollectState(roadpoint1);
		}
	}

	private PoiListAdapter getPoiAdapter() {
		return (PoiListAdapter) resultGallery.getAdapter();
	}

	/**
	 * Centres the map on the last known location; does nothing before one has arrived.
	 */
	public void position(View view) {
		if (myLocation != null) {
			LatLng ll = new LatLng(myLocation.latitude, myLocation.longitude);
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
			baiduMap.animateMapStatus(u);
		}
	}

	/**
	 * The location is loaded on a background thread by LoadLocationRunnable.
	 */
	public void requestLocation() {
		Thread task = new Thread(new LoadLocationRunnable(this));
		task.start();
	}


	public void geocodeAddress(String cityName, String geoCodeKey) {
		geoCoder.geocode(new GeoCodeOption().city(cityName).address(geoCodeKey));
	}

	/**
	 * Zooms in one level while below the maximum and enables the zoom-out button; at the maximum
	 * it disables the zoom-in button instead.
	 */
	public void amplify(View view) {

		MapStatus ms = baiduMap.getMapStatus();  
		if (ms.zoom < baiduMap.getMaxZoomLevel()) {  
			MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(ms.zoom + 1).build());  
			baiduMap.animateMapStatus(u);  
			findViewById(R.id.narrow_control).setEnabled(true);
		} else {  
			findViewById(R.id.amplify_control).setEnabled(false);
		}  
	}

	/**
	 * Results come back in onGetPoiResult. Nearby mode needs myLocation to be set already. City
	 * mode asks for page pageNum.
	 */
	public void searchPoi(String cityName, String searchKey) {
		switch (searchMode) {
		case 1:
			poiSearch.searchNearby(new PoiNearbySearchOption().keyword(
					searchKey).location(
					new LatLng(myLocation.latitude, myLocation.longitude))
					.radius(searchRadius));
			break;
		case 0:
		default:
			poiSearch.searchInCity(new PoiCitySearchOption().city(cityName)
					.keyword(searchKey).pageNum(pageNum));
			break;
		}
	}

	/**
	 * Sets the flag before asking for the location, so the location callback can tell this request
	 * apart. A new progress dialog is shown only when one exists and is not showing.
	 */
	public void carPosition(View view) {
		if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog = UiUtil.showProgress(this, "Loading...");
		}
		carPositionRequested = true;
		requestLocation();
	}

	boolean carPositionRequested;
	MyLocationData myLocation;

	/**
	 * Zooms out one level while above the minimum and enables the zoom-in button; at the minimum
	 * it disables the zoom-out button.
	 */
	public void narrow(View view) {
		MapStatus ms = baiduMap.getMapStatus();  
		if (ms.zoom > baiduMap.getMinZoomLevel()) {  
			MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(ms.zoom - 1).build());  
			baiduMap.animateMapStatus(u);
			findViewById(R.id.amplify_control).setEnabled(true);
		} else {  
			findViewById(R.id.narrow_control).setEnabled(false);
		}  
	}

	@Override
	protected void onActivityResult(int i, int j, Intent intent) {
		// Only the modify request's result is used, and only when the other screen reports a
		// favorite change.
		if (i == REQUEST_CODE_MODIFY && intent.getBooleanExtra("hasDoCollect", false)) {
			hasCollectChanged = true;
			refreshCollectState();
		}
		super.onActivityResult(i, j, intent);
	}

	@Override
	public void onBackPressed() {
		// Other screens are told by broadcast that favorites changed. The caller also gets the
		// flag back in the result intent, which is this activity's launch intent.
		if (hasCollectChanged) {
			Intent intent = new Intent();
			intent.setAction("com.welravia.txb.broadcast.MyNavigationActivity");
			sendBroadcast(intent);
		}
		Intent result = getIntent();
		Bundle resultBundle = new Bundle();
		resultBundle.putBoolean("hasDoCollect", hasCollectChanged);
		result.putExtras(resultBundle);
		setResult(RESULT_OK, result);
		finish();
	}

	View.OnClickListener sendListener;
	View.OnClickListener routeListener;
	View.OnClickListener favoriteListener;

	MapApi pointService;
	String favoriteTag;
	ApiUrlBuilder historyService;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.map_point_check);
		loadingDialog = UiUtil.showProgress(this, "Loading", false, true);
		eventDispatcher = new DistanceEstimator(serviceListener);
		Intent intent = getIntent();
		city = intent.getStringExtra(cityKey);
		if (city == null || city.length() == 0)
			city = LoginPrefs.getCity();
		address = intent.getStringExtra(addressKey);
		secondaryAddress = intent.getStringExtra(address2Key);
		pageCode = intent.getIntExtra("pageCode", 0);
		pointId = intent.getStringExtra("id");
		if (pointId == null)
			pointId = "";
		tag = intent.getStringExtra("tag");
		if (tag == null)
			tag = "";
		searchMode = intent.getIntExtra("poiSearchMode", 0);
		
		initHeader();
		popupView = LayoutInflater.from(this).inflate(
				2130903065, null);

		mapView = (MapView) findViewById(R.id.baidu_map);
		mapView.setFocusable(false);
		baiduMap = mapView.getMap();
		mapView.showZoomControls(false);
		mapView.showScaleControl(true);
		setupLayoutListeners();
		// Centres the map on the last known location right away, when one is available.
		BDLocation loc = new LocationUtils(this).getLocation(locationListener);
		if (loc != null) {
			LatLng ll = new LatLng(loc.getLatitude(), loc.getLongitude());
			MapStatusUpdate mu = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(ll).build()); 
			baiduMap.setMapStatus(mu);
		}
		

		baiduMap.setMyLocationEnabled(true);
		baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				MyLocationConfiguration.LocationMode.NORMAL, true, null));
		baiduMap.setOnMapClickListener(new PointCheckMapClickListener(this));
		baiduMap.setOnMapLongClickListener(new PointCheckMapLongClickListener(this));
		baiduMap.setOnMarkerClickListener(new MarkerClickListener(this));
		
		geoCoder = GeoCoder.newInstance();  
		geoCoder.setOnGetGeoCodeResultListener(this);  
		poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(this);
		
		infoPanel = (LinearLayout) findViewById(R.id.action_edit);
		// pageCode 0 shows the send and collect controls; other values show the favorite button
		// instead.
		if (pageCode == 0) {
			infoPanel.findViewById(R.id.action_need).setVisibility(View.VISIBLE);
			infoPanel.findViewById(R.id.action_collect)
					.setVisibility(View.VISIBLE);
			infoPanel.findViewById(R.id.favorite_action)
					.setVisibility(View.GONE);
		} else {
			infoPanel.findViewById(R.id.action_need).setVisibility(View.GONE);
			infoPanel.findViewById(R.id.action_collect)
					.setVisibility(View.GONE);
			infoPanel.findViewById(R.id.favorite_action)
					.setVisibility(View.VISIBLE);
		}
		infoPanel.findViewById(R.id.action_search).setOnClickListener(
				new SearchClickListener(this));
		infoPanel.findViewById(R.id.action_map).setOnClickListener(
				new RouteButtonListener(this));
		infoPanel.findViewById(R.id.action_collect)
				.setOnClickListener(new FavoriteToggleListener(this));
		infoPanel.findViewById(R.id.favorite_action).setOnClickListener(
				new FavoriteButtonListener(this));
		resultGallery = (OneFlingGallery) findViewById(R.id.keyword_gallery);
		PoiListAdapter poilistadapter = new PoiListAdapter(this,
				sendListener, routeListener, favoriteListener,
				pageCode == 1);
		resultGallery.setAdapter(poilistadapter);
		resultGallery
				.setOnItemSelectedListener(new PoiSelectedListener(this));
		// Home marker at the saved car position, above the other markers.
		homeMarker = (Marker) baiduMap.addOverlay(new MarkerOptions().position(LoginPrefs.getCarLatLng()).zIndex(11).icon(BitmapDescriptorFactory.fromResource(R.drawable.home_map_icon)));
		// A keyword starts a city search at once. Nearby mode does not search here, since it needs
		// myLocation first.
		if (address != null) {
			if (searchMode != 1)
				searchPoi(city, address);
		} else {
			float f = intent.getExtras().getFloat("zoom");
			if (f != 0.0){
				MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(f).build());  
				baiduMap.animateMapStatus(u);
			}
			// Without a keyword, a non-zero "lat" extra means a point to show with its name; a
			// latitude of exactly 0.0 is treated as absent.
			if (intent.getDoubleExtra("lat", 0.0) != 0.0) {
				showPointMarker(intent.getStringExtra("name"), new LatLng(intent
						.getDoubleExtra("lat", 0.0), intent.getDoubleExtra("lon",
						0.0)));
				UiUtil.dismissProgress(loadingDialog);
			} else {
				UiUtil.dismissProgress(loadingDialog);
			}
		}
	}
	@Override
	protected void onDestroy() {
		// The location callback is cleared first, and then the map, geocoder and distance helper
		// are released.
		locationListener = null;
		mapView.onDestroy();
		geoCoder.destroy();
		eventDispatcher.destroy();
		super.onDestroy();
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult resultList) {
		// On failure, any results kept from the POI search are shown; otherwise the gallery is
		// hidden and the user is told the keyword was not found in the city.
		if (resultList == null || resultList.error != SearchResult.ERRORNO.NO_ERROR) {
			if (poiList != null && poiList.size() > 0) {
				showPoiList();
			} else {
				resultGallery.setVisibility(View.GONE);
				UiUtil.showLongToast(this, "没有在" + city + "定位到 " + address);
				UiUtil.dismissProgress(loadingDialog);
			}
		} else {
			// On success, the results become one entry with an empty uid at the geocoded location.
			poiList.clear();
			PoiInfo poiinfo = new PoiInfo();
			poiinfo.uid = "";
			poiinfo.location = resultList.getLocation();
			poiList.add(poiinfo);
			showPoiList();
		}
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult arg0) { 
		
	}
	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
	      if (result.error != SearchResult.ERRORNO.NO_ERROR) {
	          Toast.makeText(this, "抱歉，未找到Poi详细结果", Toast.LENGTH_SHORT)
	                  .show();
	      }
	}
	@Override
	public void onGetPoiResult(PoiResult resultList) { 
		// Not found: the second keyword is tried once, and is cleared so the next miss goes on.
		// After that, city mode geocodes the main keyword, and nearby mode gives up with a toast.
		if (resultList == null || resultList.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
			// Fall back to the second keyword, then to geocoding the address
			if (secondaryAddress != null) {
				searchPoi(city, secondaryAddress);
				secondaryAddress = null;
			} else if (searchMode != 1)
				geocodeAddress(city, address);
			else {
				resultGallery.setVisibility(View.GONE);
				UiUtil.dismissProgress(loadingDialog);
				UiUtil.showShortToast(this, "附近没有找到" + address);
			}
		} else if (resultList.error == SearchResult.ERRORNO.NO_ERROR) {
			poiList = resultList.getAllPoi();
			List geoList = new ArrayList();
			List stationList = new ArrayList();

			// Drop bus/subway lines; collect results that do not match the keyword or the requested type
			for (int i = 0; i < poiList.size(); i++) {
				PoiInfo item = (PoiInfo) poiList.get(i);
				if (item.type == PoiInfo.POITYPE.BUS_LINE
						|| item.type == PoiInfo.POITYPE.SUBWAY_LINE) {
					geoList.add(item);
					continue;
				}
				if (!item.name.toUpperCase().contains(address.toUpperCase())) {
					stationList.add(item);
				} else {
					if (item.type == PoiInfo.POITYPE.BUS_STATION)
						item.name = item.name + "-公交车站";
					else if (item.type == PoiInfo.POITYPE.SUBWAY_STATION)
						item.name = item.name + "-地铁站";
					if (poiType != null && poiType != item.type)
						stationList.add(item);
				}
			}

			if (geoList.size() > 0)
				Toast.makeText(this, "已在搜索结果中去掉了公交路线和地铁路线",
						Toast.LENGTH_LONG).show();
			poiList.removeAll(geoList);
			// The raw result is kept as the gallery tag for showPoiList's marker overlay.
			resultGallery.setTag(resultList);
			// The list holds only non-matches, or nothing is left. City mode then tries geocoding;
			// the list stays in poiList, so onGetGeoCodeResult can still show it if geocoding
			// fails. Nearby mode shows the non-matches as they are, or says that nothing was found.
			if (stationList.size() == poiList.size()) {
				if (searchMode != 1)
					geocodeAddress(city, address);
				else if (poiList.size() > 0)
					showPoiList();
				else {
					resultGallery.setVisibility(View.GONE);
					UiUtil.dismissProgress(loadingDialog);
					UiUtil.showShortToast(this, "附近没有找到" + address);
				}
			} else {
				if (stationList.size() > 0)
					poiList.removeAll(stationList);
				showPoiList();
			}
		} else if (resultList.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
			// Lists the suggested cities. Example: cities X and Y give "在X,Y,找到结果", since a comma
			// follows each city.
			String s1 = "在";
			List citys = resultList.getSuggestCityList();
			CityInfo citySite;
			for (Iterator iterator = citys.iterator(); iterator.hasNext(); s1 = s1
					+ ",") {
				citySite = (CityInfo) iterator.next();
				s1 = s1 + citySite.city;
			}

			Toast.makeText(this, s1 + "找到结果", Toast.LENGTH_LONG).show();
		}
	}



	@Override
	protected void onPause() {
		// The map view is paused and resumed with the activity, and analytics page tracking starts
		// and ends with it.
		mapView.onPause();
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getName());
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
		MobclickAgent.onPageStart(getClass().getName());
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
