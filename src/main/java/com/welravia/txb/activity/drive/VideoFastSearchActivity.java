/*
 * Lets the user scrub through one video set with a seek bar and step to neighbouring sets. Intent
 * extras supply videoSets and a starting videoSetIndex. loadVideoSet runs SearchTask; seekTo maps
 * a seek offset in seconds to one video by treating each video as a 10-second clip counted from
 * baseTime; loadVideoInfo runs ThumbnailTask for that video's timestamp. Static helpers turn
 * yyyyMMddHHmmss names into HH:mm:ss, shift those times and subtract them. A receiver for the
 * thumbnail broadcast is registered in onCreate and unregistered in onDestroy, and palyerVideo
 * opens VideoPlayActivity at the selected index.
 */
package com.welravia.txb.activity.drive;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welravia.txb.R;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.data.ServerConfig;
import com.welravia.txb.data.StoragePaths;
import com.welravia.txb.model.Video;
import com.welravia.txb.service.ApiUrlBuilder;
import com.welravia.txb.util.DateUtils;
import com.welravia.txb.util.FileDownloader;
import com.welravia.txb.util.NetworkUtils;
import com.welravia.txb.widget.HeaderLayout;
import com.welravia.txb.widget.TextMoveLayout;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

/**
 * 精确检索 |播放
 */

public class VideoFastSearchActivity extends Activity implements
		View.OnClickListener {

	ProgressDialog loadingDialog;

	private TextView timeView;
	TextView hintView;

	ImageView thumbnailView;

	TextView rangeTimeView;
	TextView startTimeView;

	SeekBar seekBar = null;

	private TextMoveLayout moveLayout;
	private ViewGroup.LayoutParams layoutParams;

	String currentTime;
	String baseTime;

	/**
	 * Set names that the prev and next buttons step through; empty until onCreate reads the
	 * extras.
	 */
	String[] videoSets = new String[0];
	/**
	 * Position in videoSets; onClick keeps it between 0 and videoSets.length - 1.
	 */
	int videoSetIndex = 0;

	String currentSetName;

	/**
	 * Index into videoItems picked by seekTo; palyerVideo passes it as the playback start.
	 */
	private int selectedIndex = 0;

	String[] videoSetNames;

	/**
	 * 视频集中的视频数量
	 */
	int setCount;

	int seekProgress = 0;

	private TextView prevButton;
	private TextView nextButton;

	int screenWidth;

	String pathName;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.video_search_prev_button:
			// At the first set the index stays put and a toast is shown instead of a reload.
			if (videoSetIndex > 0) {
				videoSetIndex--;
				loadVideoSet();
			} else {
				Toast.makeText(getApplicationContext(), "已经到最开始一个了!",
						Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.video_search_next_button:
			// The same bound on the other end: no move past the last set.
			if (videoSetIndex + 1 < videoSets.length) {
				videoSetIndex++;
				loadVideoSet();
			} else {
				Toast.makeText(getApplicationContext(), "已经最后一个了!",
						Toast.LENGTH_LONG).show();
			}
			break;
		}

	}

	float seekScale = 0;

	/**
	 * 快进时指定到某秒时的时分秒
	 */
	final String seekTo(int seconds) {

		// Walks the first setCount videos and picks the first whose end (its time plus 10 seconds)
		// lies more than seconds past baseTime. Example: baseTime 10:00:00, videos at 10:00:00 and
		// 10:00:10, seconds 15: the first ends 10 s after base (15 < 10 fails), the second 20 s
		// (15 < 20), so index 1 is chosen. setCount must not exceed videoItems.size().
		for (int i = 0; i < setCount; i++) {

			// currentTime is set before the test, so when nothing matches it holds the last name
			// checked.
			currentTime = videoItems.get(i).getName();

			String offsetTimeLong = offsetTime(10,
					toTimeString(videoItems.get(i).getName()));

			if (seconds < diffSeconds(baseTime, offsetTimeLong)) {
				selectedIndex = i;
				loadVideoInfo(currentTime);
				break;
			}
		}

		// The return value is always empty; the result travels through selectedIndex, currentTime
		// and the thumbnail load.
		return "";

	}

	/**
	 * 偏移时间,返回偏移之后的时间.
	 * 
	 * @param diff
	 *            :偏移秒数
	 * @param timeString
	 *            :要偏移的时间 "hh:mm:ss"
	 * @return 返回值为 "hh:mm:ss"
	 */
	static final String offsetTime(int diff, String timeString) {
		String result = "";

		// Empty input gives empty output instead of a parse error.
		if (timeString.length() == 0) {
			return "";
		}

		String[] array = timeString.split(":");
		int hours = Integer.valueOf(array[0]);
		int minutes = Integer.valueOf(array[1]);
		int seconds = Integer.valueOf(array[2]);

		// Adds diff one field at a time with a single carry each: offsetTime(10, "10:59:55") gives
		// s = 10; 55 + 10 = 65, so second "05" and m = 1; 59 + 1 = 60, so minute "00" and h = 1;
		// hour 11, giving "11:00:05". One carry is enough because each part of diff is below 60.
		int h = diff / 3600;
		int m = diff % 3600 / 60;
		int s = (diff % 3600) % 60;

		String second = "";
		String minute = "";
		String hour = "";

		if (s + seconds >= 60) {

			second = (seconds + s) % 60 >= 10 ? (seconds + s) % 60 + ""
					: "0" + (seconds + s) % 60;
			m++;
		} else {
			second = (s + seconds) >= 10 ? (seconds + s) + ""
					: "0" + (seconds + s);
		}

		if (m + minutes >= 60) {
			minute = (m + minutes) % 60 >= 10 ? (m + minutes) % 60 + ""
					: "0" + (m + minutes) % 60;
			h++;

		} else {
			minute = (m + minutes) >= 10 ? (m + minutes) + ""
					: "0" + (m + minutes);
		}

		hour = (h + hours) < 10 ? "0" + (h + hours) : (h + hours) + "";
		result = hour + ":" + minute + ":" + second;

		return result;
	}

	/**
	 * 查询当前视频信息：图片和时间段
	 * 
	 * @param timestamp
	 *            ：yyyyMMddHHmmss
	 */
	final void loadVideoInfo(String timestamp) {

		// ThumbnailTask runs asynchronously; this returns at once.
		new ThumbnailTask(this).execute(timestamp);

	}

	void saveThumbnail(String url, String fingerprint) {
		// An empty fingerprint skips the download. Otherwise the file is <fingerprint>.png in the
		// thumbnail folder under the device video directory.
		if (!"".equals(fingerprint)) {
			FileDownloader fileDownloader = new FileDownloader();

			String filePath = StoragePaths.getDeviceVideoDir()
					+ ServerConfig.thumbnailFolder + "/" + fingerprint + "."
					+ "png";
			File targetFile = new File(filePath);

			new ThumbnailLoadTask(this, fileDownloader, url, targetFile)
					.execute();
		}
	}

	/**
	 * 比较两个时间差值,返回差值(秒)
	 * 
	 * @param minTime
	 *            格式是：hh:mm:ss
	 * @param maxTime
	 *            格式是：hh:mm:ss
	 */
	static int diffSeconds(String minTime, String maxTime) {
		String[] minTimes = minTime.split(":");
		String[] maxTimes = maxTime.split(":");

		int minHour = Integer.valueOf(minTimes[0]);
		int minMinute = Integer.valueOf(minTimes[1]);
		int minSecond = Integer.valueOf(minTimes[2]);

		int maxHour = Integer.valueOf(maxTimes[0]);
		int maxMinute = Integer.valueOf(maxTimes[1]);
		int maxSecond = Integer.valueOf(maxTimes[2]);

		// Returns maxTime minus minTime, negative when maxTime is earlier; 10:00:00 to 10:01:05
		// gives 5 + 0 * 3600 + 1 * 60 = 65.
		int totalSeconds = maxSecond - minSecond + ((maxHour - minHour) * 3600)
				+ ((maxMinute - minMinute) * 60);

		return totalSeconds;
	}

	/**
	 * 从timestamp中获取时间(hh:mm:ss)
	 */
	final String extractTime(String timestamp) {
		// Takes characters 11 to 18, which are HH:mm:ss in a "yyyy-MM-dd HH:mm:ss" string; shorter
		// input throws StringIndexOutOfBoundsException.
		return timestamp.substring(11, 19);
	}

	private void initHeader() {
		HeaderLayout headerLayout = (HeaderLayout) findViewById(R.id.main_header_layout);
		headerLayout.setType(2);
		headerLayout.setTitle(R.string.video_fast_search);
		headerLayout.showBack();
		headerLayout.setOnBackClickListener(new FastSearchBackListener(this));
	}

	/**
	 * 转换为时间字符串: hh:mm:ss
	 * 
	 * @param timestamp
	 *            yyyyMMddHHmmss
	 */
	static String toTimeString(String timestamp) {
		// Drops the eight-digit date prefix, then inserts colons: a name ending 143005 gives
		// "14:30:05".
		timestamp = timestamp.substring(8);
		return timestamp.substring(0, 2) + ":" + timestamp.substring(2, 4)
				+ ":" + timestamp.substring(4, 6);
	}

	/**
	 * 刷新显示时间
	 */
	public void refreshTimeText() {
		String text = currentTime;
		// If currentTime fails to parse as yyyyMMddHHmmss, the raw value is shown unchanged.
		try {
			text = DateUtils.formatDate(
					DateUtils.parseDate(text, "yyyyMMddHHmmss"),
					"yyyyMMdd_HH:mm:ss");
		} catch (Exception e) {

		}

		timeView.setText(text);
	}

	/**
	 * 载入视频集
	 */
	public void loadVideoSet() {
		new SearchTask(this).execute();

	}

	List<Video> videoItems;

	ApiUrlBuilder videoService = new ApiUrlBuilder();

	private final ThumbnailReceiver thumbnailReceiver = new ThumbnailReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_video_search_main);

		screenWidth = getWindowManager().getDefaultDisplay().getWidth();

		initHeader();

		hintView = new TextView(this);
		hintView.setBackgroundColor(Color.rgb(245, 245, 245));
		hintView.setTextColor(Color.rgb(0, 161, 229));
		hintView.setTextSize(16f);
		// The hint spans the screen width at 50 px high; layout() places it from y = 20 to 80,
		// matching that height.
		layoutParams = new ViewGroup.LayoutParams(screenWidth, 50);
		moveLayout = (TextMoveLayout) findViewById(R.id.moveLayout);
		moveLayout.addView(hintView, layoutParams);

		hintView.layout(0, 20, screenWidth, 80);

		Bundle bundle = this.getIntent().getExtras();
		// Both extras come from the launching intent; onClick and loadVideoSet read the set list
		// and index.
		videoSets = bundle.getStringArray("videoSets");
		videoSetIndex = bundle.getInt("videoSetIndex");
		loadingDialog = new ProgressDialog(this);

		thumbnailView = (ImageView) findViewById(R.id.video_thumbnail_view);

		seekBar = (SeekBar) findViewById(R.id.fast_seekBar);
		rangeTimeView = (TextView) findViewById(R.id.rangeTime);
		startTimeView = (TextView) findViewById(R.id.startTime);

		timeView = (TextView) findViewById(R.id.camera_search_params_time);

		prevButton = (TextView) findViewById(R.id.video_search_prev_button);
		nextButton = (TextView) findViewById(R.id.video_search_next_button);

		seekBar.setOnSeekBarChangeListener(new FastSearchSeekListener(
				this));

		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.welravia.txb.broadcast.getVideoThumbnail");
		// Registration here is matched by unregisterReceiver in onDestroy; without that the
		// receiver would outlive the activity.
		registerReceiver(thumbnailReceiver, intentFilter);

		// Runs last, after the views, listeners and set index are in place.
		loadVideoSet();

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getName());  
		MobclickAgent.onPause(this);  	
	}
	@Override
	protected void onDestroy() {
		unregisterReceiver(thumbnailReceiver);
		super.onDestroy();
	}
	@Override
	protected void onRestart(){
		super.onRestart();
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
	public void palyerVideo(View v){
		String txt=rangeTimeView.getText().toString();
		// Does nothing while rangeTimeView is empty.
		if(txt.length()>0){
        Intent intent=new Intent(this,VideoPlayActivity.class);
		intent.putExtra(VideoPlayActivity.playIndexKey, selectedIndex);
		intent.putExtra(VideoPlayActivity.videoNamesKey, videoSetNames);
		startActivity(intent);
		}
	}

}
