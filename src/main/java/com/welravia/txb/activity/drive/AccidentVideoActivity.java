/*
 * Lists event or favourite drive videos from the last year in groups, and lets the user delete the
 * groups they select. onCreate reads pageCode, registers a thumbnail broadcast receiver, builds
 * the list and header, and wraps the shared groups and children lists in a GroupAdapter before
 * starting the first refresh. Loading and deleting run on new threads, and their results come back
 * to the views through the handler field. pageCode picks the header title, the query type and
 * whether the adapter allows multi-select. The receiver is unregistered in onDestroy, and the page
 * closes itself on restart once the phone has left the stored Wi-Fi network.
 */
package com.welravia.txb.activity.drive;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.welravia.txb.R;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.model.VideoSetsResponse;
import com.welravia.txb.service.ApiUrlBuilder;
import com.welravia.txb.util.DateUtils;
import com.welravia.txb.util.NetworkUtils;
import com.welravia.txb.util.UiUtil;
import com.welravia.txb.widget.GroupAdapter;
import com.welravia.txb.widget.HeaderLayout;
import com.welravia.txb.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class AccidentVideoActivity extends Activity {
	
	// 页面标识
	int pageCode = 0;

	private Context appContext;
	/**
	 * onActivityResult reloads only for results that carry this request code.
	 */
	private final int REQUEST_CODE = 1;
	// 视频列表
	XListView listView;
	// 删除按钮
	View deleteButton;
	// 等待框及错误信息
	ProgressDialog progressDialog;
	/**
	 * queryVideos sets this on a failed request before it posts ShowEmptyRunnable, so the runnable
	 * can read the message.
	 */
	String errorMessage;
	// 活动头部
	HeaderLayout headerLayout;
	// 缩略图广播接收器
	private AccidentThumbnailReceiver thumbnailReceiver;

	/**
	 * onCreate hands these same list objects to GroupAdapter.
	 */
	ArrayList groups = new ArrayList();
	ArrayList<ArrayList<HashMap<String, Object>>> children = new ArrayList<ArrayList<HashMap<String, Object>>>();
	// 视频列表适配器
	GroupAdapter videoAdapter;

	String dateFormat = "yyyy-MM-dd HH:mm:ss";
	String dotDateFormat = "yyyy.MM.dd HH:mm:ss";
	ApiUrlBuilder driveService = new ApiUrlBuilder();
	/**
	 * The handler is created while the activity is constructed, so it posts to the main thread;
	 * the background threads use it to reach the views.
	 */
	final Handler handler = new Handler();

	// 查询缩略图
	final void loadThumbnails(String[] names) {
		AccidentVideoTask thumbnailTask = new AccidentVideoTask(AccidentVideoActivity.this);
		thumbnailTask.execute(names);
	}

	/**
	 * 初始化视图控件
	 */
	private void initViews() {
		listView = (XListView) findViewById(R.id.list);
		// Loading more on pull is turned off; only refresh is wired, through ListRefreshListener.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(new ListRefreshListener(AccidentVideoActivity.this));

		deleteButton = findViewById(R.id.btn_delete);
		deleteButton.setOnClickListener(new DeleteButtonClickListener(AccidentVideoActivity.this));
	}
	
	/**
	 * 初始化头部控件
	 */
	private void initHeader() {
		headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
		if (pageCode == 0) {
			headerLayout.setTitle(R.string.text_event_video);
		} else {
			headerLayout.setTitle(R.string.title_favorite_video);
		}
		headerLayout.showBack();
		headerLayout.showRightText();
		headerLayout.setRightText(R.string.text_edit);
		headerLayout.setOnBackClickListener(new AccidentBackClickListener(AccidentVideoActivity.this));
		headerLayout.setOnRightClickListener(new RightClickListener(AccidentVideoActivity.this));
	}
	
	/**
	 * Holds true while the page is not editing; onBackPressed treats false as the edit state it
	 * must leave.
	 */
	boolean editMode = true;
	final void loadVideos() {
		// Each call starts a new thread, so repeated calls can run queries side by side.
		Thread loadVideoThread = new Thread(new LoadVideosRunnable(AccidentVideoActivity.this));
		loadVideoThread.start();
	}

	/**
	 * Runs the network query on the calling thread, for the range from 365 days before now up to
	 * now. A non-zero status code posts ShowEmptyRunnable with errorMessage set and returns null.
	 */
	private ArrayList queryVideos(){
		ArrayList videoGroups = null;
		Date today = new Date(System.currentTimeMillis());
		String type = (pageCode == 0) ? "event" : "favourite";
		VideoSetsResponse response = driveService.getVideoSets(LoginPrefs.getDeviceId(),type,DateUtils.format(DateUtils.addDays(-365)),DateUtils.format(today));
		if (response.getStatusCode() != 0) {
			errorMessage = response.getErrorMessage();
			handler.post(new ShowEmptyRunnable(AccidentVideoActivity.this));
		} else {
			videoGroups = response.getVideoSets();
		}
		return videoGroups;
	}
	protected void refreshList(){
		ArrayList groupList = queryVideos();
		if(groupList != null){
			// Only a successful result is posted; a null result leaves the list as it was.
			handler.post(new RefreshListRunnable(AccidentVideoActivity.this,groupList));
		}
	}
	/**
	 * 删除选中的视频
	 * 
	 */
	protected void deleteSelected() {
		// Selected positions are group indices into the adapter's item lists, and the "name" of
		// every child map in each selected group is collected. Example: groups 0 and 2 selected,
		// with 3 and 2 children, give 5 names.
		ArrayList selectionIndexList = videoAdapter.getSelectedPositions();

		if (selectionIndexList.size() > 0) {
			ArrayList lists = videoAdapter.getItemLists();

			ArrayList<String> videoNames = new ArrayList<String>();
			for(int i = 0; i < selectionIndexList.size(); i++){
				ArrayList childList = (ArrayList)lists.get((Integer)selectionIndexList.get(i));
				for(int j = 0; j < childList.size(); j++){
					String videoName = (String)((HashMap)childList.get(j)).get("name");
					videoNames.add(videoName);
				}
			}
			
			String[] names = new String[videoNames.size()];
			for (int i = 0; i < videoNames.size(); i++) {
				names[i] = videoNames.get(i);
			}

			// If the selected groups have no children, names is empty and neither a dialog nor a
			// toast appears.
			if (names.length > 0) {
				progressDialog = UiUtil.showProgress(
						AccidentVideoActivity.this, "Loading");
				Thread deleteTask = new Thread(new DeleteVideosRunnable(AccidentVideoActivity.this, names));
				deleteTask.start();
			}
		} else {
			UiUtil.showShortToast(this, "请选择要删除的视频");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_CODE:
			// After a return with REQUEST_CODE, only the favourites page (pageCode 1) reloads.
			if (pageCode == 1) {
				listView.startRefresh();
				loadVideos();
			}
			break;
		default:
			break;
		}
	}

	AdapterView.OnItemClickListener itemClickListener = new AccidentVideoItemClickListener(AccidentVideoActivity.this);

	@Override
	public void onBackPressed() {
		// The first back press leaves edit mode instead of closing the page: the header text
		// returns to edit, the delete button is hidden and the adapter is redrawn with edit mode
		// off.
		if (!editMode) {
			editMode = true;
			headerLayout.setRightText(R.string.text_edit);
			deleteButton.setVisibility(View.GONE);

			videoAdapter.setEditMode(false);
			videoAdapter.notifyDataSetChanged();
		} else {
			Intent intent = new Intent();
			// DriveRecordMainActivity2 registers a receiver for this action, so it learns that the
			// user left the video list.
			intent.setAction("com.welravia.txb.broadcast.backToDriveRecord");
			sendBroadcast(intent);
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_accident_videos);

		appContext = this;
		
		Intent intent = getIntent();
		pageCode = intent.getIntExtra("pageCode", 0);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.welravia.txb.broadcast.getVideoThumbnail");
		thumbnailReceiver = new AccidentThumbnailReceiver(
				AccidentVideoActivity.this);
		// Broadcasts with this action reach AccidentThumbnailReceiver until onDestroy unregisters
		// it.
		registerReceiver(thumbnailReceiver, filter);
		
		// 初始化视图
		initViews();
		initHeader();
		
		videoAdapter = new GroupAdapter(appContext, groups, children, itemClickListener);
		// Multi-select is on only for the event page (pageCode 0).
		videoAdapter.setMultiSelect(pageCode == 0);
		listView.setAdapter(videoAdapter);
		
		// 加载视频
		progressDialog = UiUtil.showProgress(
				AccidentVideoActivity.this, "Loading");
		listView.startRefresh();
		loadVideos();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(thumbnailReceiver);
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// If the phone left the device's Wi-Fi while the page was stopped, the page closes instead
		// of showing stale data.
		if (!NetworkUtils.isConnectedTo(AccidentVideoActivity.this, LoginPrefs.getSsid())) {
            finish();
        }
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
        MobclickAgent.onPause(this);
    }
}
