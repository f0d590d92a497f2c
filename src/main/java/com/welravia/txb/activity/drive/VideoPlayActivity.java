/*
 * Plays a list of recorded clips and steps through them by index. Each clip is named by a
 * yyyyMMddHHmmss start stamp and stored as that name plus ".mp4" under the device video directory.
 * onCreate reads the names and index from the intent or saved state and builds the views. Once the
 * surface exists, surfaceCreated makes a fresh MediaPlayer, and loadCurrentVideo shows a loading
 * dialog and starts a thread running PlayerInitRunnable. fetchVideoInfo asks the service about the
 * clip and downloads it if missing. preparePlayer loads the local file, fills in the times and
 * starts the progress timer, while playIndex, resumePosition and autoPlay carry playback state
 * across lifecycle callbacks.
 */
package com.welravia.txb.activity.drive;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.welravia.txb.R;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.data.StoragePaths;
import com.welravia.txb.model.Video;
import com.welravia.txb.model.VideoResponse;
import com.welravia.txb.service.ApiUrlBuilder;
import com.welravia.txb.util.FileDownloader;
import com.welravia.txb.util.NetworkUtils;
import com.welravia.txb.util.UiUtil;
import com.welravia.txb.weibo.WBShareActivity;
import com.welravia.txb.widget.HeaderLayout;
import com.welravia.txb.wxapi.WXEntryActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class VideoPlayActivity extends Activity implements SurfaceHolder.Callback, View.OnClickListener {
    /**
     * Bundle key for the playback position that onSaveInstanceState writes and onCreate reads
     * back.
     */
    private String playPositionKey = "playPositionOnSave";
    /**
     * Intent extra keys a launcher sets: the clip name array and the index to start at.
     * playIndexKey also keys the index in the saved state bundle.
     */
    public static String videoNamesKey = "videoNames";
    public static String playIndexKey = "playIndex";
    public static String mp4Extension = ".mp4";
    /**
     * Clip paths are built by concatenating this prefix, the clip name and ".mp4".
     */
    public final String videoDir = StoragePaths.getDeviceVideoDir();
    private Button cancelButton;

    private PopupWindow popupWindow;

    private Button shareFriendButton;

    private Button shareMomentsButton;

    private Button shareWeiboButton;

    private ViewFlipper popupFlipper;
    /**
     * Created along with the activity, so runnables posted here run on the activity's thread.
     * Background work uses it to reach the views.
     */
    final Handler handler = new Handler();
    MediaPlayer mediaPlayer;
    SurfaceHolder surfaceHolder;
    SurfaceView surfaceView;
    SeekBar progressSeekBar;
    ImageView playPauseView;
    ImageView prevView;
    ImageView nextView;
    ImageView menuView;
    ImageView collectView;
    TextView startTimeView;
    TextView endTimeView;
    TextView titleView;
    TextView shareTriggerView;
    TextView labelView;
    public File videoFile;
    Timer progressTimer;
    TimerTask progressTask;
    String tag = getClass().getSimpleName();
    int playIndex = 0;
    /**
     * Position in milliseconds for preparePlayer to seek to. -1 means none is pending, and
     * loadCurrentVideo turns that into 0 for a fresh start.
     */
    int resumePosition = -1;
    /**
     * Set while the player is reset, prepared, stopped or released, and in onStop. Cleared after
     * prepare returns and in onRestart.
     */
    boolean resetting = false;
    /**
     * When false, preparePlayer seeks but does not start playback. onPause and a restore from
     * saved state clear it.
     */
    boolean autoPlay = true;
    /**
     * False from the start of preparePlayer until the player has been positioned, and started too
     * when autoPlay is set.
     */
    boolean ready = true;
    /**
     * True only if the last downloader call returned the temp file's path.
     */
    boolean downloadSuccess = true;
    boolean fetching = false;
    /**
     * Sent back to the caller as the "hasDoCollect" extra in onBackPressed.
     */
    boolean hasCollected = false;
    /**
     * Service error text for the current clip, set before ShowPlayErrorRunnable is posted.
     */
    String errorMessage;
    ProgressDialog loadingDialog;
    /**
     * Names from the launching intent, indexed by playIndex. Each name both locates the file and
     * is parsed as the clip's start time.
     */
    String[] videoNames;
    private String videoUrl = "http://203.0.113.10/examples/20140828000000.mp4";
    ApiUrlBuilder videoService = new ApiUrlBuilder();
    /**
     * Registered for the video broadcast in onCreate and unregistered in onDestroy.
     */
    private final VideoBroadcastReceiver videoReceiver = new VideoBroadcastReceiver(this);

    /**
     * Does nothing if videoFile already exists. An existing ".temp" file stops a second download,
     * and ShowDownloadingToastRunnable is posted instead.
     */
    private void download(String url) {
        if (!videoFile.exists()) {
            File temp = new File(videoFile.getPath() + ".temp");
            if (temp.exists()) {
                handler.post(new ShowDownloadingToastRunnable(this));
            } else {
                FileDownloader downloader = new FileDownloader();
                // The clip is written to the ".temp" file first, so the exists() checks on
                // videoFile never see a partial download. The download counts as a success only
                // when the returned path equals the temp path, and only then is the file renamed.
                String result = downloader.downloadFile(url, temp);
                downloadSuccess = temp.getPath().equals(result);
                if (downloadSuccess) {
                    temp.renameTo(videoFile);
                }
                // Posted on success and failure alike; downloadSuccess tells which.
                handler.post(new PlayerReadyRunnable(this));
            }
        }
    }

    /**
     * Sets up the shared header with a back control handled by PlayBackClickListener.
     */
    private void initHeader() {
        HeaderLayout header = (HeaderLayout) findViewById(R.id.headerLayout);
        header.setType(2);
        titleView = (TextView) header.findViewById(R.id.tv_common_title);
        titleView.setText(2131230721);
        header.showBack();
        header.setOnBackClickListener(new PlayBackClickListener(this));
    }

    /**
     * 弹出分享选择窗口
     */
    private void initPopup() {
        popupFlipper = new ViewFlipper(this);
        LayoutInflater layoutInflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout shareView = (RelativeLayout) layoutInflater.inflate(
                2130903055, null);
        Animation inAnim = AnimationUtils.loadAnimation(this,
                2130968576);
        popupFlipper.setInAnimation(inAnim);
        Animation outAnim = AnimationUtils.loadAnimation(this,
                2130968577);
        popupFlipper.setOutAnimation(outAnim);
        // 100 * 60 * 1000 = 6,000,000 ms, so flips are 100 minutes apart, and the flipper holds
        // only the share view.
        popupFlipper.setFlipInterval(100 * 60 * 1000);
        popupWindow = new PopupWindow(popupFlipper, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // A background drawable, together with focusable and outside-touchable, lets a tap outside
        // the popup dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupFlipper.addView(shareView);
        popupWindow.update();
        // 分享到微信好友
        shareFriendButton = (Button) shareView
                .findViewById(R.id.share_to_friend);
        // All four popup buttons go to this activity's onClick, which tells them apart by view id.
        shareFriendButton.setOnClickListener(this);
        // 分享到微信朋友圈
        shareMomentsButton = (Button) shareView
                .findViewById(R.id.share_to_moments);
        shareMomentsButton.setOnClickListener(this);

        // 分享到微博
        shareWeiboButton = (Button) shareView
                .findViewById(R.id.share_to_weibo);
        shareWeiboButton.setOnClickListener(this);

        // 取消分享窗口
        cancelButton = (Button) shareView
                .findViewById(R.id.cancel_share);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Sets the seek bar's range to the clip duration in milliseconds. It then runs
     * ProgressTimerTask at once and every 1000 ms after that, on the Timer's own thread.
     * preparePlayer calls it only after prepare has finished.
     */
    public void startProgressTimer() {
        progressSeekBar.setMax(mediaPlayer.getDuration());
        progressTimer = new Timer();
        progressTask = new ProgressTimerTask(this);
        progressTimer.schedule(progressTask, 0, 1000);
    }

    /**
     * Stores the clip URL for the share intents. If the URL is not empty, it posts
     * VideoInfoUpdater with the clip type as label and downloads the file if it is not on disk
     * yet.
     */
    void playVideoInfo(Video video) {
        videoUrl = video.getUrl();
        if (!"".equals(videoUrl)) {
            String labelText = video.getType();
            handler.post(new VideoInfoUpdater(this, video, labelText));
            if (!videoFile.exists()) {
                download(videoUrl);
            }
        }
    }

    /**
     * Enables previous and next only when a neighbouring clip exists, and dims a disabled control
     * to alpha 72 of 255. At index 0 of three names, previous is off and next is on; at index 2 it
     * is the reverse.
     */
    public void updateArrows() {
        if (playIndex - 1 >= 0) {
            // 是否启用“上个视频”按钮
            prevView.setEnabled(true);
            prevView.setAlpha(255);
        } else {
            prevView.setEnabled(false);
            prevView.setAlpha(72);
        }
        if (playIndex + 1 < videoNames.length) {
            // 是否启用“下个视频”按钮
            nextView.setEnabled(true);
            nextView.setAlpha(255);
        } else {
            nextView.setEnabled(false);
            nextView.setAlpha(72);
        }
    }

    /**
     * Loads the current clip from disk into mediaPlayer on the calling thread, with up to two
     * attempts. If an attempt's duration comes back zero or negative, it toasts "reset:1" and
     * retries. A second such result toasts "prepare error" and carries on with that player state.
     */
    public void preparePlayer() {
        ready = false;
        try {
            for (int i = 0; i < 2; i++) {
                resetting = true;
                Log.i(tag, "beforeReset");
                mediaPlayer.reset();
                Log.i(tag, "afterReset");
                mediaPlayer.setDataSource(videoDir + videoNames[playIndex] + ".mp4");
                Log.i(tag, "afterSetDataSource");
                mediaPlayer.prepare();
                Log.i(tag, "afterPrepare");
                resetting = false;
                if (mediaPlayer.getDuration() <= 0) {
                    if (i == 1) {
                        Toast.makeText(VideoPlayActivity.this, "prepare error", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(VideoPlayActivity.this, "reset:" + (i + 1), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // For a name ending in 101500 and a duration of 90000 ms, the views show
                    // 10:15:00 and 10:16:30.
                    SimpleDateFormat videoParser = new SimpleDateFormat("yyyyMMddHHmmss");
                    Date videoStart = videoParser.parse(videoNames[playIndex]);
                    Date videoEnd = new Date(videoStart.getTime() + mediaPlayer.getDuration());
                    SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm:ss");
                    startTimeView.setText(timeFormatter.format(videoStart));
                    endTimeView.setText(timeFormatter.format(videoEnd));
                    break;
                }
            }
            // Seeks to the pending or zero position, then resets it to -1 so a later
            // loadCurrentVideo treats the next clip as a fresh start.
            progressSeekBar.setProgress(resumePosition);
            mediaPlayer.seekTo(resumePosition);
            resumePosition = -1;
            if (autoPlay) {
                mediaPlayer.start();
                playPauseView.setImageResource(2130837747);
                Log.i(tag, "afterStart");
            }
            ready = true;
            startProgressTimer();
        } catch (Exception e) {
            startTimeView.setText("00:00:00");
            endTimeView.setText("00:00:00");
            e.printStackTrace();
            Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The dialog is shown before the worker starts; surfaceCreated checks it so it does not
     * rebuild the player during loading.
     */
    public void showLoadingAndLoad() {
        loadingDialog = UiUtil.showProgress(this, "Loading");
        new Thread(new PlayerInitRunnable(this)).start();
    }

    /**
     * Blocks on the video service for the current clip's details. If the file is already on disk,
     * PlayerRestartRunnable is posted before the request is made. Status 0 leads to playVideoInfo;
     * any other status posts ShowPlayErrorRunnable after errorMessage is set.
     */
    public void fetchVideoInfo() {
        if (videoFile.exists()) {
            handler.post(new PlayerRestartRunnable(this));
        }
        VideoResponse response = videoService.getVideos(LoginPrefs.getDeviceId(), videoNames[playIndex]);
        if (response.getStatusCode() == 0) {
            playVideoInfo(response.getVideo());
        } else {
            errorMessage = response.getErrorMessage();
            handler.post(new ShowPlayErrorRunnable(this));
        }
    }

    /**
     * Refreshes the arrows. When no position is pending, it starts at 0 and shows the play control
     * in its idle image, disabled. A position kept from onPause or saved state is left as it is.
     * It then points videoFile at the current clip and starts the load.
     */
    public void loadCurrentVideo() {
        updateArrows();
        if (resumePosition == -1) {
            resumePosition = 0;
            playPauseView.setImageResource(2130837748);
            playPauseView.setEnabled(false);
        }
        videoFile = new File(videoDir + videoNames[playIndex] + ".mp4");
        if (videoNames != null) {
            showLoadingAndLoad();
        }
    }

    public void initViews() {
        progressSeekBar = (SeekBar) findViewById(R.id.controlBack);
        playPauseView = (ImageView) findViewById(R.id.controlPlay);
        prevView = (ImageView) findViewById(R.id.controlRewind);
        nextView = (ImageView) findViewById(R.id.controlForward);
        menuView = (ImageView) findViewById(R.id.controlMenu);
        collectView = (ImageView) findViewById(R.id.controlLove);
        surfaceView = (SurfaceView) findViewById(R.id.preview);
        startTimeView = (TextView) findViewById(R.id.startTimeText);
        endTimeView = (TextView) findViewById(R.id.endTimeText);
        shareTriggerView = (TextView) findViewById(R.id.rightBtn);
        labelView = (TextView) findViewById(R.id.departmentName);
        // The holder's callbacks create the player in surfaceCreated, so the player exists only
        // once the surface does. The buffer is fixed at 320 by 220, and the push-buffer type is
        // what older platform versions need for video output.
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setFixedSize(320, 220);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * Each control gets its own listener object holding this activity; initPopup wires the share
     * popup's buttons separately.
     */
    public void bindListeners() {
        progressSeekBar.setOnSeekBarChangeListener(new PlaySeekListener(this));
        playPauseView.setOnClickListener(new PlayPauseClickListener(this));
        prevView.setOnClickListener(new PreviousClickListener(this));
        nextView.setOnClickListener(new NextClickListener(this));
        shareTriggerView.setOnClickListener(new SaveVideoClickListener(this));
        menuView.setOnClickListener(new CollectClickListener(this));
        collectView.setOnClickListener(new UnsupportedClickListener(this));
    }

    void shareToWeibo() {
        startActivity(new Intent(this, WBShareActivity.class));
    }

    /**
     * Request code 2 is the one both share intents in onClick use. The toast, meaning "sent
     * successfully", is shown whatever resultCode is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                Toast.makeText(this, "发送成功", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    /**
     * Reuses the launching intent as the result and adds hasCollected as "hasDoCollect", so a
     * caller that used startActivityForResult can read it. setResult has to run before
     * super.onBackPressed finishes the activity.
     */
    @Override
    public void onBackPressed() {
        Intent returnIntent = getIntent();
        Bundle returnBundle = new Bundle();
        returnBundle.putBoolean("hasDoCollect", hasCollected);
        returnIntent.putExtras(returnBundle);
        setResult(RESULT_OK, returnIntent);
        super.onBackPressed();
        finish();
    }

    /**
     * Handles only the share popup's buttons. Both WeChat shares launch WXEntryActivity with
     * request code 2, the Weibo share opens WBShareActivity, and cancel dismisses the popup.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // 分享到微信好友
            case R.id.share_to_friend:
                intent = new Intent(this, WXEntryActivity.class);
                // isWx true shares to a friend chat and false shares to moments. Both pass the
                // current clip's URL and name.
                intent.putExtra("isWx", true);
                intent.putExtra("isVideo", true);
                intent.putExtra("videoUrl", videoUrl);
                intent.putExtra("videoName", videoNames[playIndex]);
                startActivityForResult(intent, 2);
                break;
            // 分享到微信朋友圈
            case R.id.share_to_moments:
                intent = new Intent(this, WXEntryActivity.class);
                intent.putExtra("isWx", false);
                intent.putExtra("isVideo", true);
                intent.putExtra("videoUrl", videoUrl);
                intent.putExtra("videoName", videoNames[playIndex]);
                startActivityForResult(intent, 2);
                break;
            // 分享到微博
            case R.id.share_to_weibo:
                shareToWeibo();
                break;
            // 取消分享
            case R.id.cancel_share:
                popupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Intent values are read first. A saved state then overrides the position and the index (0 if
     * absent) and turns autoPlay off, so a recreated screen comes back paused at the saved spot.
     * An intent without an index gives -1. initViews registers the surface callback that later
     * creates the player.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 通过播放位置恢复
        Intent preIntent = getIntent();
        videoNames = preIntent.getStringArrayExtra(videoNamesKey);
        playIndex = preIntent.getIntExtra(playIndexKey, -1);
        // 通过原有信息恢复
        if (savedInstanceState != null) {
            resumePosition = savedInstanceState.getInt(playPositionKey);
            playIndex = savedInstanceState.getInt(playIndexKey, 0);
            autoPlay = false;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.welravia.txb.broadcast.video");
        registerReceiver(videoReceiver, filter);
        setContentView(2130903106);
        initHeader();
        initPopup();
        initViews();
        bindListeners();
    }

    /**
     * Uses mediaPlayer, which surfaceCreated creates. The progress timer is cancelled first so no
     * further ticks are scheduled, and resetting is set while the player is stopped and released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(videoReceiver);
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        resetting = true;
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.release();
    }

    /**
     * Pauses and records the position. The next surfaceCreated then reloads the clip there without
     * starting it: loadCurrentVideo keeps a resumePosition that is not -1, and preparePlayer seeks
     * to it with autoPlay off.
     */
    @Override
    protected void onPause() {
        super.onPause();
        autoPlay = false;
        mediaPlayer.pause();
        resumePosition = mediaPlayer.getCurrentPosition();
        // umeng
        com.umeng.analytics.b.b(getClass().getName());
        com.umeng.analytics.b.a(this);
    }

    /**
     * Clears the flag set in onStop, and closes the screen unless NetworkUtils reports a
     * connection to the saved SSID.
     */
    @Override
    protected void onRestart() {
        resetting = false;
        super.onRestart();
        if (!NetworkUtils.isConnectedTo(this, LoginPrefs.getSsid())) {
            finish();
        }
    }

    /**
     * Shows the same image that loadCurrentVideo uses before playback; preparePlayer switches to
     * another image once it starts the player.
     */
    @Override
    protected void onResume() {
        super.onResume();
        playPauseView.setImageResource(2130837748);
        // umeng
        com.umeng.analytics.b.a(getClass().getName());
        com.umeng.analytics.b.b(this);
    }

    /**
     * Stores the index and position under the keys onCreate reads back. The position comes from
     * the live player, so mediaPlayer must exist.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt(playIndexKey, playIndex);
        outState.putInt(playPositionKey, mediaPlayer.getCurrentPosition());
        super.onSaveInstanceState(outState);
    }

    /**
     * Marks the player as being torn down; onRestart clears the flag.
     */
    @Override
    protected void onStop() {
        resetting = true;
        super.onStop();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * Builds a fresh player for each new surface, releasing any old one, then loads the current
     * clip. While the loading dialog is showing it does nothing, so a surface recreated during
     * loading does not replace the player being prepared.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
            mediaPlayer.setOnPreparedListener(new PlayerPreparedListener(this));
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDisplay(surfaceHolder);
            loadCurrentVideo();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

}
