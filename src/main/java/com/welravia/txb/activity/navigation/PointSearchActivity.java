/*
 * Screen for searching a destination. Typed text gives map suggestions, which go into a
 * DestinationAdapter, and the user can send a result, pick it for PointCheckActivity, or favorite
 * or unfavorite it. pageCode picks the mode: 0 hides the point info bar, and any other value shows
 * it and keeps the passed favorite id and tag. Network work runs on new threads through task
 * classes that receive this activity. hasCollected latches true from a child's result, and on back
 * it triggers the refresh broadcasts and is returned to the caller.
 */
package com.welravia.txb.activity.navigation;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionResult.SuggestionInfo;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.welravia.txb.R;
import com.welravia.txb.data.AddressInfo;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.model.RoadPoint;
import com.welravia.txb.model.RoadPointDetail;
import com.welravia.txb.service.FavoriteStore;
import com.welravia.txb.service.MapApi;
import com.welravia.txb.service.ResultTask;
import com.welravia.txb.util.UiUtil;
import com.welravia.txb.widget.ActionDialog;
import com.welravia.txb.widget.EditDialog;
import com.welravia.txb.widget.HeaderLayout;
import com.umeng.analytics.b;

import java.util.ArrayList;

import org.json.JSONObject;

public class PointSearchActivity extends Activity implements
		View.OnClickListener, OnGetSuggestionResultListener {
	private HeaderLayout header;
	private ListView resultList;
	AutoCompleteTextView searchInput;
	private ImageView inputIcon;
	ImageView searchButton;
	SuggestionSearch suggestionSearch = null;
	DestinationAdapter suggestionAdapter;
	/**
	 * 0 or the caller's pageCode; 1 also hides the adapter icons and sends the second broadcast on
	 * back.
	 */
	private int pageType = 0;
	/**
	 * Both poiId and tag are never null after onCreate, because missing extras become empty
	 * strings.
	 */
	String poiId = "";
	String tag = "";
	TextView cancelView;
	MapApi favoriteService = new MapApi();
	ProgressDialog progressDialog;
	EditDialog aliasDialog;
	final Handler uiHandler = new Handler();

	/**
	 * Indexed by the row position stored in each row button's view tag.
	 */
	ArrayList<RoadPointDetail> results = new ArrayList<RoadPointDetail>();
	boolean hasCollected = false;
	/**
	 * Stays -1 until a destination_btn click stores the tapped row.
	 */
	int selectedIndex = -1;
	String category = "";
	String pendingKeyword;
	public Handler handler = new Handler();
	ResultTask callback = new SuggestCallback(this);

	/** 根据地址信息构造收藏数据 */
	RoadPointDetail buildFavorite(AddressInfo xyBean) {
		JSONObject data = new JSONObject();
		try {
			JSONObject point = new JSONObject();
			point.put("lat", xyBean.latLng.latitude);
			point.put("lng", xyBean.latLng.longitude);
			data.put("point", point);
			data.put("name", xyBean.streetAddress);
			data.put("tag", category);
			data.put("district", xyBean.city + xyBean.district);
			data.put("address", xyBean.streetAddress);
			data.put("id", poiId);
			data.put("idFrom", "favorites");

		} catch (Exception e) {
		}
		return new RoadPointDetail(data.toString());
	}

	/**
	 * The item's detail string is parsed as an AddressInfo only to get its city. The search box is
	 * set to the item title after the child starts, so it shows the chosen place on return.
	 */
	void openPointCheck(int position) {
		DestinationItem item = (DestinationItem) suggestionAdapter
				.getItem(position);
		hideKeyboard();
		Intent intent = new Intent(PointSearchActivity.this,
				PointCheckActivity.class);
		String detail = item.getDetail();
		AddressInfo parseResponse = new AddressInfo(detail);
		intent.putExtra(PointCheckActivity.cityKey, parseResponse.city);
		intent.putExtra(PointCheckActivity.addressKey, item.getTitle());
		intent.putExtra("pageCode", this.pageType);
		intent.putExtra("id", this.poiId);
		intent.putExtra("tag", this.tag);
		startActivityForResult(intent, 1);
		searchInput.setText(item.getTitle());
	}

	private void confirmCancelCollect(RoadPointDetail manyStr,
			RoadPoint poiInfo) {
		// The dialog carries the detail as its tag so its listener knows which point to
		// unfavorite; highlight 0 marks the first button.
		ActionDialog itemActionDialog = new ActionDialog(PointSearchActivity.this,
				new PointSearchItemActionListener(PointSearchActivity.this), "要取消收藏： "
						+ poiInfo.getTag() + " 吗？", getResources().getString(
						R.string.cancel), getResources().getString(
						R.string.btn_confirm));
		itemActionDialog.setHighlight(0);
		itemActionDialog.setTag(manyStr);
		itemActionDialog.show();
	}

	private void showAliasDialog(RoadPointDetail manyStr) {
		// The dialog is kept in aliasDialog and tagged with the detail; skipping and saving go to
		// separate listeners.
		aliasDialog = new EditDialog(PointSearchActivity.this, "请输入简称", "跳过",
				"简称将方便您在首页查看(不超过8个汉字)", "保存", null);
		aliasDialog.setTag(manyStr);
		aliasDialog.setCancelListener(new ConfirmClickListener(
				PointSearchActivity.this));
		aliasDialog.setConfirmListener(new ConfirmSelectClickListener(
				PointSearchActivity.this));
		aliasDialog.show();
	}

	View.OnClickListener aliasListener = new SuggestionConfirmListener(this);

	private void initViews() {
		initHeader();
		// The adapter also takes this activity, so clicks on row views it creates reach onClick
		// here.
		suggestionAdapter = new DestinationAdapter(this, 5, this);
		if (this.pageType== 1) {
			suggestionAdapter.showIcon = false;
		}

		resultList = (ListView) findViewById(R.id.result_list);
		resultList.setAdapter(suggestionAdapter);
		resultList.setOnItemClickListener(new SuggestionItemClickListener(this));

		cancelView = (TextView) findViewById(R.id.address_cancel);
		findViewById(R.id.menu_point_collect).setOnClickListener(
				new OpenPointCheckListener(this));
		findViewById(R.id.menu_point_match).setOnClickListener(
				new LocateClickListener(this));
	}

	/**
	 * Each call starts a fresh thread, and the same holds for saveFavorite and unfavorite.
	 */
	final void sendDestination(RoadPointDetail manyStr) {
		new Thread(new PointSearchSendDestinationTask(this, manyStr)).start();
	}

	private void initHeader() {
		header = (HeaderLayout) findViewById(R.id.page_header);
		header.showCenterNav();
		inputIcon = (ImageView) header.findViewById(R.id.header_edit_icon);
		inputIcon.setOnClickListener(this);
		searchButton = (ImageView) header
				.findViewById(R.id.edit_address);
		searchButton.setBackgroundResource(R.drawable.selector_check_address);
		searchButton.setOnClickListener(this);
		searchInput = (AutoCompleteTextView) header
				.findViewById(R.id.searchbar_et);
		searchInput.setOnFocusChangeListener(new FocusSelectAllListener(this));
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		header.showBack();
		header.setOnBackClickListener(new PointSearchBackListener(this));
	}

	final void saveFavorite(RoadPointDetail manyStr) {
		new Thread(new FavoriteSaveTask(this, manyStr)).start();
	}

	final void unfavorite(RoadPointDetail manyStr) {
		new Thread(new UnfavoriteTask(this, manyStr)).start();
	}

	/**
	 * Looks up a stored favorite by district, "&" and name, plus coordinates. If the point lacks
	 * lat or lng, 0 is used for the missing value. onClick treats a null result as not yet a
	 * favorite.
	 */
	public RoadPoint resolvePoi(RoadPointDetail manyStr) {
		double lat = 0, lng = 0;
		try {
			lat = manyStr.getPoint().getDouble("lat");
			lng = manyStr.getPoint().getDouble("lng");
		} catch (Exception e) {
		}
		RoadPoint findFavotiteByTag = FavoriteStore.findFavorite(null,
				manyStr.getDistrict() + "&" + manyStr.getName() , lat, lng);
		return findFavotiteByTag;
	}

	public void loadHistories() {
		new Thread(new NetworkLoadTask(this)).start();
	}

	public void hideKeyboard() {
		// peekDecorView returns null before the window's decor exists, and then there is no window
		// token to hide the keyboard from.
		View view = getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Once any child reports hasDoCollect, later results cannot reset the flag to false.
		if (requestCode == 1 && data != null && !hasCollected) {
			hasCollected = data.getBooleanExtra("hasDoCollect", false);
		}
	}

	@Override
	public void onBackPressed() {
		if (hasCollected) {
			// 通知我的导航活动
			Intent intent = new Intent();
			intent.setAction("com.welravia.txb.broadcast.MyNavigationActivity");
			PointSearchActivity.this.sendBroadcast(intent);
			if (pageType == 1) {
				// 通知目的地收藏活动
				Intent intentFavorite = new Intent();
				intentFavorite
						.setAction("com.welravia.txb.broadcast.FavoriteDestinationActivity");
				PointSearchActivity.this.sendBroadcast(intentFavorite);
			}
		}
		// The launching intent is reused as the result, so the caller gets its own extras back
		// plus hasDoCollect.
		Intent intent = getIntent();
		Bundle resultBundle = new Bundle();
		resultBundle.putBoolean("hasDoCollect", hasCollected);
		intent.putExtras(resultBundle);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onClick(View id) {
		String keyword = null;
		switch (id.getId()) {
		case R.id.edit_address:
			hideKeyboard();
			// Without checkMode the button only shows a prompt toast.
			if (suggestionAdapter.checkMode) {
				keyword = searchInput.getText().toString();
				String searchAddress = null;
				// Takes the first suggestion title starting with the typed text as the second
				// address. Typing "Main" with titles "Park" and "Main St" gives "Main St"; with no
				// match it stays null.
				for (int i = 0; i < suggestionAdapter.getCount(); i++) {
					if (((DestinationItem) suggestionAdapter.getItem(i))
							.getTitle().startsWith(keyword)) {
						searchAddress = ((DestinationItem) suggestionAdapter
								.getItem(i)).getTitle();
						break;
					}
				}
				Intent intent = new Intent(PointSearchActivity.this,
						PointCheckActivity.class);
				intent.putExtra(PointCheckActivity.cityKey,
						LoginPrefs.getCity());
				intent.putExtra(PointCheckActivity.addressKey, keyword);
				intent.putExtra(PointCheckActivity.address2Key, searchAddress);
				intent.putExtra("pageCode", this.pageType);
				intent.putExtra("id", this.poiId);
				intent.putExtra("tag", this.tag);
				startActivityForResult(intent, 1);
			} else {
				UiUtil.showShortToast(this, "请输入要搜索的目的地");
			}
			break;
		case R.id.header_edit_icon:
			break;
		case R.id.address_cancel:
			break;
		case R.id.common_back_layout:
			// 返回上一页面
			onBackPressed();
			break;
		case R.id.destination_icon:
			// The view tag holds the row position, used as the adapter index in checkMode and
			// otherwise as an index into results.
			int tag = (Integer) id.getTag();
			if (suggestionAdapter.checkMode) {
				DestinationItem item = (DestinationItem) suggestionAdapter
						.getItem(tag);
				searchInput.setText(item.getTitle());
			} else {
				if (pageType == 0) {
					String text0 = "即刻为您将";

					// Only for pageCode 0: asks to confirm sending the named destination, and the
					// dialog carries the row position as its tag.
					String text1 = ((RoadPointDetail) results.get(tag))
							.getName().trim();
					String text2 = "发送到小宝";

					ActionDialog itemActionDialog = new ActionDialog(
							PointSearchActivity.this,
							new PointSearchItemClickListener(
									PointSearchActivity.this), text0 + text1
									+ text2, "不好", "好");
					itemActionDialog.setTag(tag);
					itemActionDialog.setHighlight(0);
					itemActionDialog.show();
				} else {
					// Any other pageCode reads the same position from the suggestion adapter
					// rather than from results.
					openPointCheck((Integer) tag);
				}
			}
			break;
		case R.id.destination_btn:
			int position = (Integer) id.getTag();
			selectedIndex = position;
			RoadPoint poiInfo = resolvePoi((RoadPointDetail) results
					.get(position));
			// A row already stored as a favorite asks to cancel it; any other row asks for an
			// alias before saving.
			if (poiInfo != null) {
				confirmCancelCollect((RoadPointDetail) results.get(position),
						poiInfo);
			} else {
				showAliasDialog((RoadPointDetail) results.get(position));
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_point_search);
		Intent intent = getIntent();
		// Missing pageCode means 0, the plain send mode.
		this.pageType = intent.getIntExtra("pageCode", 0);
		if (this.pageType == 0) {
			findViewById(R.id.point_info_bar).setVisibility(View.GONE);
		} else {// 目的地信息
			findViewById(R.id.point_info_bar).setVisibility(View.VISIBLE);
			this.poiId = intent.getStringExtra("id");
			if (this.poiId == null) {
				this.poiId = "";
			}
			this.tag = intent.getStringExtra("tag");
			if (this.tag == null) {
				this.tag = "";
			}
		}
		// The views must exist before loadHistories starts its thread, and the suggestion search
		// is created last and destroyed in onDestroy.
		initViews();
		loadHistories();
		suggestionSearch = SuggestionSearch.newInstance();
		suggestionSearch.setOnGetSuggestionResultListener(this);
	}

	@Override
	public void onGetSuggestionResult(SuggestionResult res) {
		// Suggestions are ignored unless the adapter is in checkMode. New ones are appended to
		// what the adapter already holds, entries without a key are skipped, and the list is
		// redrawn once after the loop.
		if (res == null || res.getAllSuggestions() == null
				|| !suggestionAdapter.checkMode) {
			return;
		}
		for (SuggestionInfo info : res.getAllSuggestions()) {
			if (info.key != null) {
				suggestionAdapter.addItem(info.key,
						info.city + info.district, false);
			}
		}
		suggestionAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		suggestionSearch.destroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		b.b(getClass().getName());
		b.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		b.a(getClass().getName());
		b.b(this);
	}
}
