/*
 * Plays a folder of recorded video segments through one MediaPlayer on a SurfaceView as if they
 * were one continuous timeline. progressSeekBar spans all segments, durationSeekBar spans the
 * current one, and playerIndex plus seekPosition locate the playhead. playCurrent either prepares
 * a complete local file, starts a DownloadService download, or seeks inside the already loaded
 * segment. The player callbacks onPrepared, onCompletion and onError then continue, advance or
 * retry playback. The Boolean tag on playButton is the shared play/pause intent that every path
 * reads before calling start(). The prev/next buttons switch videoSets entries, and markers on the
 * timeline are drawn from each video's accident time in setupVideos.
 */
package com.welravia.txb.activity.drive;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welravia.logcollection.LogHandler;
import com.welravia.txb.R;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.data.StoragePaths;
import com.welravia.txb.model.Address;
import com.welravia.txb.model.Video;
import com.welravia.txb.service.ApiUrlBuilder;
import com.welravia.txb.service.DownloadService;
import com.welravia.txb.util.AppInitializer;
import com.welravia.txb.util.DateUtils;
import com.welravia.txb.util.FileUtils;
import com.welravia.txb.util.LogUtil;
import com.welravia.txb.util.NetworkUtils;
import com.welravia.txb.util.UiUtil;
import com.welravia.txb.widget.HeaderLayout;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class VideoPlayNewsActivity extends Activity implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener,
        SurfaceHolder.Callback, View.OnClickListener {

    /**
     * Read from the intent or saved state under "pageCode" and written back in
     * onSaveInstanceState.
     */
    int pageCode = 2;
    String[] videoSets = new String[0];
    /**
     * Index into videoSets; the prev/next buttons keep it between 0 and videoSets.length - 1.
     */
    int videoSetIndex = 0;

    /**
     * Offset in milliseconds inside the current segment; onPrepared seeks to it and
     * updateTimeLabels turns it into a clock time.
     */
    int seekPosition = 0;
    /**
     * Length of one segment in milliseconds; setupVideos replaces this default with the first
     * video's duration unless that is under 10 seconds.
     */
    int segmentDuration = 60 * 1000;

    ApiUrlBuilder videoService = new ApiUrlBuilder();
    List<Video> videos = new ArrayList<Video>();
    /**
     * Always segmentDuration * videoCount after setupVideos, and used as progressSeekBar's max.
     */
    private int totalDuration = 0;
    /**
     * Index into videos of the segment being played; updateFavouriteIcon and updateTimeLabels also
     * use it to index the parallel arrays.
     */
    int playerIndex = 0;
    boolean isFavourite = false;
    boolean favouriteChanged = false;
    /**
     * Saved bar progress from a recreated activity; setupVideos applies it only when it is above
     * zero.
     */
    int seekBarProgress = 0;
    Handler handler = new VideoPositionHandler(this);
    /**
     * Guards loadAndPlay so a finished download is prepared once; playCurrent clears it when it
     * starts a new download.
     */
    private boolean isLoading = false;
    /**
     * Segment index passed to the last DownloadService.startDownload; loadAndPlay only acts while
     * it equals playerIndex.
     */
    int downloadIndex = 0;
    private int videoCount;
    /**
     * URL of the segment now loaded in the player; playCurrent compares against it to choose
     * between loading a new source and seeking, and onError nulls it to force a reload.
     */
    String currentVideoUrl;
    /**
     * Parallel to videos: categories holds each video's type and videoNames its file name, both
     * filled by setupVideos.
     */
    String[] categories;
    String[] videoNames;
    /**
     * Consecutive playback errors; onError retries while it is below 5 and onPrepared resets it to
     * 0.
     */
    private int resetCount = 0;

    /**
     * Registered in onCreate for download, copy and network actions and unregistered in onDestroy.
     */
    BroadcastReceiver downloadReceiver = new NewsDownloadReceiver(this);
    private Display display;

    boolean hasStarted = false;
    /**
     * Pixel width of one segment on the timeline, used for the marker positions and the progress
     * container padding.
     */
    private int segmentWidth;

    /**
     * Posted on handler 5 seconds after a playback error that is retried.
     */
    private Runnable retryRunnable = new NetworkCheckRunnable(this);

    /**
     * playButton's tag is cast to Boolean in several places, so restoreState gives it a value
     * before any click or callback can read it.
     */
    ImageView playButton, prevButton, nextButton, downloadButton, shareButton;
    TextView timeText;
    private TextView dateText;
    private TextView eventText;
    SeekBar progressSeekBar, durationSeekBar;
    private SurfaceView surfaceView;
    ProgressDialog loadingDialog;
    LinearLayout downloadLayout, infoLayout;
    /**
     * Both are replaced together by startTimer and cleared together by stopTimers.
     */
    private Timer progressTimer;
    private TimerTask progressTask;
    MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    private TextView saveTextView;
    TextView loadingHint;
    private TextView eventLabel;
    private ViewGroup progressContainer;
    private TextView timelineView;
    private RelativeLayout markerLayout;

    // 根据目标位置切换视频
    void setProgressPosition(int progress) {
        // Maps an absolute position to a segment and an offset inside it. With 60000 ms segments,
        // progress 130000 selects playerIndex 2 and leaves seekPosition at 10000. The bar's end is
        // held one below its max, in the last segment, as VideoPositionHandler does.
        if (progress >= progressSeekBar.getMax()) {
            progress = progressSeekBar.getMax() - 1;
        }
        int segmentIndex = progress / segmentDuration;
        if (segmentIndex != playerIndex) {
            playerIndex = segmentIndex;
            // Shifts the progress container right by one segment width per index, so index 2 with
            // 360 px segments gets 720 px of left padding.
            progressContainer.setPadding(segmentIndex * segmentWidth, 0, 0, 0);
            // Leaving a segment cancels the download of the segment last requested, unless
            // downloadIndex is -1.
            if (downloadIndex != -1) {
                DownloadService.cancelTask(StoragePaths.getDeviceVideoDir() + videos.get(downloadIndex).getName()
                        + ".mp4");
            }
        }
        seekPosition = progress % segmentDuration;
    }

    /**
     * Reads the set list, indexes and pageCode from the launching intent on first creation, or
     * from the bundle on recreation; only the bundle carries seekBarProgress. The keys match
     * onSaveInstanceState, including "palyerIndex". It then binds views and click listeners, so it
     * must run after setContentView, and it ends by refreshing the markers.
     */
    private void restoreState(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (savedInstanceState == null) {
            videoSets = intent.getStringArrayExtra("videoSets");
            videoSetIndex = intent.getIntExtra("videoSetIndex", 0);
            pageCode = intent.getIntExtra("pageCode", 2);
            playerIndex = intent.getIntExtra("palyerIndex", 0);
        } else {
            videoSets = savedInstanceState.getStringArray("videoSets");
            videoSetIndex = savedInstanceState.getInt("videoSetIndex");
            pageCode = savedInstanceState.getInt("pageCode", 2);
            playerIndex = savedInstanceState.getInt("palyerIndex", 0);
            seekBarProgress = savedInstanceState.getInt("seekBarProgress", 0);
        }

        timeText = (TextView) findViewById(R.id.text_play_time);
        dateText = (TextView) findViewById(R.id.tv_date);
        eventText = (TextView) findViewById(R.id.event);
        progressSeekBar = (SeekBar) findViewById(R.id.seekbar);
        progressSeekBar.setOnSeekBarChangeListener(new ProgressSeekListener(
                this));
        playButton = (ImageView) findViewById(R.id.play);
        prevButton = (ImageView) findViewById(R.id.prev);
        nextButton = (ImageView) findViewById(R.id.next);
        downloadButton = (ImageView) findViewById(R.id.video_download);
        shareButton = (ImageView) findViewById(R.id.video_share);
        saveTextView = (TextView) findViewById(R.id.video_save);
        infoLayout = (LinearLayout) findViewById(R.id.green);
        downloadLayout = (LinearLayout) findViewById(R.id.save);
        loadingHint = (TextView) findViewById(R.id.hint);
        eventLabel = (TextView) findViewById(R.id.event_mark);
        progressContainer = (ViewGroup) findViewById(R.id.progress_container);
        timelineView = (TextView) findViewById(R.id.timeline_layout);
        markerLayout = (RelativeLayout) findViewById(R.id.event_marker_layout);

        // Defaults the play intent to true, so a prepared segment starts playing by itself.
        if (playButton.getTag() == null) {
            playButton.setTag(true);
        }

        playButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        saveTextView.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        downloadLayout.setOnClickListener(this);
        refreshView();

    }

    void setInfoVisible(boolean visible) {
        if (visible) {
            infoLayout.setVisibility(View.VISIBLE);
        } else {
            infoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Configures the shared header with a title and a back button; the back click goes to
     * BackButtonListener.
     */
    private void initHeader() {
        HeaderLayout root = (HeaderLayout) findViewById(R.id.video_root);
        root.setType(2);
        TextView textView = (TextView) root.findViewById(R.id.tv_common_title);
        textView.setText(R.string.video_play);
        root.showBack();
        root.setOnBackClickListener(new BackButtonListener(this));
    }

    /**
     * Refreshing the view currently means only rebuilding the event markers.
     */
    private void refreshView() {
        refreshMarkers();
    }

    /**
     * Turns the videos list into the timeline: one equal-width slot and one equal-length segment
     * per video, plus a red dot for each video that has an accident time. With videos it enables
     * the controls, applies any saved progress and starts playback; with none it disables the
     * controls, shows the paused state and a toast. It reads videos, so it must run after that
     * list is filled.
     */
    final void setupVideos() {
        videoCount = videos.size();
        // 保存地址使用的文件名
        videoNames = new String[videoCount];
        // 保存视频分类（爆事件/取消标记）的数据
        categories = new String[videoCount];
        if (videoCount > 0) {
            // The value returned by getScreenWidth is split evenly across the videos. It gives
            // each segment its pixel width on the timeline.
            segmentWidth = StoragePaths.getScreenWidth() / videoCount;
            timelineView.getLayoutParams().width = segmentWidth;
            // Every segment is assumed to last as long as the first: a 30-second first video gives
            // 30000 ms, while 5 seconds falls below 10000 and reverts to 60000.
            segmentDuration = videos.get(0).getDuration() * 1000;
            if (segmentDuration < 10 * 1000)
                segmentDuration = 60 * 1000;
            totalDuration = segmentDuration * videoCount;
            // Pixels per millisecond, e.g. 1080 px over 3 videos gives 360 px segments, and 360 /
            // 60000 = 0.006.
            double ratio = segmentWidth * 1.0 / segmentDuration;
            // 单个标点的尺寸
            int markerSize = AppInitializer.dipToPx(this, 14.0F);
            for (int i = 0; i < videos.size(); i++) {
                videoNames[i] = videos.get(i).getName();
                categories[i] = videos.get(i).getType();
                long accidentTime = videos.get(i).getAccidentTime();
                // Only positive accident times get a marker; the dot is centred on the event by
                // subtracting half its size. With ratio 0.006, an event 20000 ms into video 1 and
                // a 42 px dot: 120 + 360 - 21 = 459 px.
                if (accidentTime > 0) {
                    // 所处分段内部的偏移
                    int margin = (int) ((int) (accidentTime - videos.get(i).getTimestamp()) * ratio
                            + segmentWidth * i - markerSize / 2);
                    TextView textView = new TextView(this);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(markerSize, markerSize);
                    textView.setBackgroundResource(R.drawable.redplot);
                    params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    params.setMargins(margin, 0, 0, 0);
                    textView.setLayoutParams(params);
                    markerLayout.addView(textView);
                }
            }
            this.playButton.setEnabled(true);
            progressSeekBar.setEnabled(true);
            // The max is raised before setProgress because the bar clamps progress to its max;
            // otherwise a restored value could be cut short.
            progressSeekBar.setMax(totalDuration);
            if (seekBarProgress > 0) {
                progressSeekBar.setProgress(seekBarProgress);
                // Converts the restored absolute progress into playerIndex and seekPosition before
                // playCurrent chooses what to load.
                setProgressPosition(seekBarProgress);
            }
            updateTimeLabels();
            UiUtil.dismissProgress(loadingDialog);
            playCurrent();
        } else {
            // 这个文件夹里没有视频
            progressSeekBar.setEnabled(false);
            this.playButton.setEnabled(false);
            this.playButton.setTag(false);
            setInfoVisible(false);
            this.playButton.setImageResource(R.drawable.drive_play_play_n);
            stopTimers();
            UiUtil.showShortToast(this, "对不起，这个文件夹没有视频");
            UiUtil.dismissProgress(loadingDialog);
        }
    }

    /**
     * Has three outcomes. Without a connection to the Wi-Fi named by LoginPrefs, or with no
     * videos, it resets the player and shows the paused state. When the current segment's URL
     * differs from currentVideoUrl, it loads that segment. When the URL is unchanged, it seeks
     * inside the segment already loaded, provided the buffered range is ahead of the playhead.
     */
    final void playCurrent() {
        if (!NetworkUtils.isConnectedTo(this, LoginPrefs.getSsid()) || videos.size() == 0) {
            if (videos.size() > 0) {
                UiUtil.showShortToast(VideoPlayNewsActivity.this, "请连接小宝wifi后重试");
            }
            mediaPlayer.reset();
            stopTimers();
            playButton.setImageResource(R.drawable.drive_play_play_n);
            playButton.setTag(false);
            UiUtil.dismissProgress(loadingDialog);
            this.playButton.setEnabled(true);
            setInfoVisible(false);
        } else {
            if (!videos.get(playerIndex).getUrl().equals(this.currentVideoUrl)) {
                this.currentVideoUrl = videos.get(playerIndex).getUrl();
                LogUtil.log("加载视频：" + this.currentVideoUrl);
                updateFavouriteIcon();

                String videoPath = StoragePaths.getDeviceVideoDir() + videos.get(playerIndex).getName() + ".mp4";
                // A file counts as complete only when no ".temp" file sits next to it; otherwise
                // it is downloaded again.
                if (new File(videoPath).exists() && !new File(videoPath + ".temp").exists()) {
                    // 直接播放
                    progressSeekBar.setSecondaryProgress(playerIndex * segmentDuration + segmentDuration);
                    try {
                        mediaPlayer.reset();
                        // Kept disabled until onPrepared or onError enables it again, so taps
                        // can't reach a player that is still preparing.
                        this.playButton.setEnabled(false);

                        LogUtil.log("play():" + videoPath);

                        mediaPlayer.setDataSource(videoPath);
                        mediaPlayer.prepareAsync();
                        setInfoVisible(true);
                        Log.v("Next:::", "surfaceDestroyed called");
                    } catch (IOException e) {
                        e.printStackTrace();
                        stopTimers();
                        // Uses the same path as a player error, with -1000 as the code, so retries
                        // and the "视频加载错误" message apply.
                        onError(mediaPlayer, -1000, -1000);
                        LogUtil.logException(e);
                    }
                } else {
                    setInfoVisible(true);
                    isLoading = false;
                    // 下载视频
                    downloadIndex = playerIndex;
                    DownloadService.startDownload(StoragePaths.getDeviceVideoDir()
                            + videos.get(playerIndex).getName() + ".mp4", currentVideoUrl);
                }
            } else {
                // 切换进度
                try {
                    LogUtil.log("切换进度：" + seekPosition);
                    setInfoVisible(true);
                    // Seeks only inside what is buffered: secondary 180000 against progress 130000
                    // seeks, while equal values clear isLoading and play nothing.
                    if ((progressSeekBar.getSecondaryProgress() - progressSeekBar.getProgress()) > 0) {
                        mediaPlayer.seekTo(seekPosition);
                        startTimer();
                        if ((Boolean) playButton.getTag()) {
                            mediaPlayer.start();
                        }
                    } else {
                        isLoading = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Safe to call repeatedly; it nulls both fields so startTimer always begins from a clean
     * state.
     */
    final void stopTimers() {
        if (this.progressTimer != null) {
            this.progressTimer.cancel();
            this.progressTimer = null;
        }
        if (this.progressTask != null) {
            this.progressTask.cancel();
            this.progressTask = null;
        }
    }

    /**
     * Replaces any running timer with one that runs ProgressTimerTask at once and then every
     * second on the Timer's own thread.
     */
    private void startTimer() {
        stopTimers();

        this.progressTimer = new Timer();
        this.progressTask = new ProgressTimerTask(this);
        this.progressTimer.schedule(this.progressTask, 0L, 1000L);
    }

    /**
     * Shows a progress dialog, which other paths dismiss through loadingDialog, and runs
     * FavouriteRunnable on a new thread.
     */
    private void toggleFavourite() {
        loadingDialog = UiUtil.showProgress(this, "Loading...");
        new Thread(new FavouriteRunnable(this)).start();
    }

    /**
     * Chooses controls from the current video's category: "event" hides the favourite button and
     * shows the event label, "favourite" shows a bookmark, and any other value shows a star. It
     * indexes categories with playerIndex, so setupVideos must have run.
     */
    private void updateFavouriteIcon() {
        String category = this.categories[playerIndex];
        if ("event".equals(category)) {
            downloadButton.setVisibility(View.INVISIBLE);
            eventLabel.setVisibility(View.VISIBLE);
            isFavourite = false;
        } else if ("favourite".equals(category)) {
            downloadButton.setVisibility(View.VISIBLE);
            downloadButton.setImageResource(R.drawable.bookmark);
            eventLabel.setVisibility(View.INVISIBLE);
            isFavourite = true;
        } else {
            downloadButton.setVisibility(View.VISIBLE);
            downloadButton.setImageResource(R.drawable.star);
            eventLabel.setVisibility(View.INVISIBLE);
            isFavourite = false;
        }
    }

    /**
     * Prepares the just-downloaded local file, but only when no load is running and the downloaded
     * segment is still the one being played. isLoading is set before reset() so a repeated call
     * can't reset a player that is already preparing. Failures go through onError with -1000.
     */
    final void loadAndPlay() {
        if (!this.isLoading && downloadIndex == playerIndex) {
            LogUtil.log("loadAndPlay set:" + this.isLoading + "downloadIndex:" + this.downloadIndex + "playerIndex"
                    + this.playerIndex);
            this.isLoading = true;
            mediaPlayer.reset();
            try {
                LogUtil
                        .log("loadAndPlay player.setDataSource()" + StoragePaths.getDeviceVideoDir()
                                + videos.get(playerIndex).getName() + ".mp4");
                mediaPlayer.setDataSource(StoragePaths.getDeviceVideoDir() + videos.get(playerIndex).getName()
                        + ".mp4");
                LogUtil.log("loadAndPlay player.setDataSource() OK");
                mediaPlayer.prepareAsync();
                LogUtil.log("loadAndPlay player.prepareAsync()");
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.logException(e);
                stopTimers();
                onError(mediaPlayer, -1000, -1000);
            }
        }
    }

    /**
     * Uses the index held in downloadLayout's tag when a save is pending; otherwise it uses the
     * current segment and shows a toast. The click handler clears the tag first, so a tap always
     * saves the current segment. A complete local file is copied on a background thread. Otherwise
     * the layout is shown and tagged with the index, and that tag also blocks prev/next.
     */
    final void saveVideo() {
        int index;
        if (this.downloadLayout.getTag() != null) {
            index = (Integer) this.downloadLayout.getTag();
        } else {
            UiUtil.showShortToast(this, "下载开始");
            index = playerIndex;
        }
        String fileName = videos.get(index).getName() + ".mp4";
        String filePath = StoragePaths.getDeviceVideoDir() + fileName;
        if (new File(filePath).exists() && !new File(filePath + ".temp").exists()) {
            new Thread(new CopyVideoRunnable(this, filePath, fileName)).start();
        } else {
            downloadLayout.setVisibility(View.VISIBLE);
            downloadLayout.setTag(index);
        }
    }

    /**
     * Old dots are removed before VideoListTask runs, so markers from the previous set don't stay
     * on screen.
     */
    public void refreshMarkers() {
        markerLayout.removeAllViews();
        new VideoListTask(this).execute();
    }

    /**
     * Builds the clock time by parsing the segment's start from its name as yyyyMMddHHmmss and
     * adding seekPosition rounded to whole seconds: 29500 ms gives (29500 + 500) / 1000 = 30
     * seconds. With an empty list and a non-negative index it returns before indexing.
     */
    public void updateTimeLabels() {
        if (playerIndex >= videos.size() && videos.size() == 0) {
            return;
        }
        long curSeconds = (seekPosition + 500) / 1000;
        Date baseDate = DateUtils.parse(videos.get(playerIndex).getName(), "yyyyMMddHHmmss");
        Date currentDate = DateUtils.addSeconds(baseDate, (int) curSeconds);
        // The pattern puts a ";" between the date part and the time part so that the split gives
        // the two labels.
        String labels = DateUtils.format(currentDate, "yyyy年M月d日;a h点m分s秒");
        String[] temp = labels.split(";");
        dateText.setText(temp[0]);
        timeText.setText(temp[1]);

        ArrayList<Address> addressList = videos.get(playerIndex).getAddressList();
        // With an empty address list the loop does nothing and the event label keeps its previous
        // text.
        long curTimestamp = currentDate.getTime();
        // Walks the addresses from last to first and stops at the first one whose timestamp is
        // before the current time, so the latest such address is shown. The first entry is also
        // used when the label is still empty, even if it lies ahead.
        for (int i = 1; i <= addressList.size(); i++) {
            if (addressList.get(addressList.size() - i).getTimestamp() >= curTimestamp
                    && (i != addressList.size() || (eventText.getText().toString().length() != 0))) {
                continue;
            }
            eventText.setText(addressList.get(addressList.size() - i).getAddr());
            break;
        }

    }

    @Override
    public void onBackPressed() {
        // 返回时删除掉缓存
        super.onBackPressed();
        // Runs after the activity starts finishing, so the downloaded segments are removed;
        // onCreate also clears the same directory.
        FileUtils.deleteRecursive(StoragePaths.getDeviceVideoDir());
    }

    @Override
    public void onBufferingUpdate(MediaPlayer player, int percent) {
        // Maps the buffering percent into the whole timeline: index 1, 60000 ms and 50% give 60000
        // + 30000 = 90000.
        progressSeekBar.setSecondaryProgress(playerIndex * segmentDuration + segmentDuration * percent / 100);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.play:
                // A true tag means playing, so the tap pauses; otherwise it marks play intent and
                // lets playCurrent load, seek or start.
                if ((Boolean) playButton.getTag()) {
                    playButton.setTag(false);
                    mediaPlayer.pause();
                    LogUtil.log("pause onBtn");
                    setInfoVisible(false);
                    playButton.setImageResource(R.drawable.drive_play_play_n);
                    stopTimers();
                } else {
                    playButton.setTag(true);
                    playButton.setImageResource(R.drawable.drive_play_pause_n);
                    playCurrent();
                }
                break;
            case R.id.video_download:// star or bookmark
                toggleFavourite();
                break;
            case R.id.video_save:// save
                downloadLayout.setTag(null);
                saveVideo();
                break;
            case R.id.video_share:
                UiUtil.showShortToast(this, "暂不支持，敬请期待");
                break;
            case R.id.next:
                // A pending save (non-null tag) blocks switching sets, because the save refers to
                // an index in the current list.
                if (downloadLayout.getTag() != null) {
                    UiUtil.showShortToast(this, "保存操作进行中，请稍候");
                    break;
                }
                DownloadService.cancelAll();
                stopTimers();
                // "next" moves to the lower set index and stops at 0; it cancels downloads, resets
                // the player and playhead, and deletes the old files in the background.
                if (videoSetIndex > 0) {
                    videoSetIndex = videoSetIndex - 1;
                    playerIndex = 0;
                    seekPosition = 0;
                    progressSeekBar.setEnabled(false);
                    progressSeekBar.setProgress(0);
                    durationSeekBar.setProgress(0);
                    LogUtil.log("pause onNext");
                    mediaPlayer.pause();
                    mediaPlayer.reset();
                    progressContainer.setPadding(segmentWidth * playerIndex, 0, 0, 0);
                    // Two names per video, the file and its ".temp" partner, so 3 videos give 6
                    // entries; names carry no directory.
                    String[] filePaths = new String[videos.size() * 2];
                    // 当前视频的文件名及临时文件名
                    for (int i = 0; i < videos.size(); i++) {
                        filePaths[i * 2] = videos.get(i).getName() + ".mp4";
                        filePaths[i * 2 + 1] = filePaths[i * 2] + ".temp";
                    }
                    new Thread(new DeleteVideoFilesRunnable(this, filePaths)).start();
                    // 刷新界面Views
                    refreshView();
                } else {
                    UiUtil.showShortToast(this, "没有下一个了");
                }
                break;
            case R.id.prev:
                if (downloadLayout.getTag() != null) {
                    UiUtil.showShortToast(this, "保存操作进行中，请稍候");
                    break;
                }
                DownloadService.cancelAll();
                stopTimers();
                // "prev" moves to the higher set index and stops at the last entry, with the same
                // cleanup as "next".
                if (videoSetIndex < videoSets.length - 1) {
                    videoSetIndex = videoSetIndex + 1;
                    playerIndex = 0;
                    seekPosition = 0;
                    progressSeekBar.setEnabled(false);
                    progressSeekBar.setProgress(0);
                    durationSeekBar.setProgress(0);
                    mediaPlayer.pause();
                    LogUtil.log("pause onPrev");
                    mediaPlayer.reset();
                    progressContainer.setPadding(segmentWidth * playerIndex, 0, 0, 0);
                    // 当前视频的文件名及临时文件名
                    String[] filePaths = new String[videos.size() * 2];
                    for (int i = 0; i < videos.size(); i++) {
                        filePaths[i * 2] = videos.get(i).getName() + ".mp4";
                        filePaths[i * 2 + 1] = filePaths[i * 2] + ".temp";
                    }
                    new Thread(new DeleteCacheFilesRunnable(this, filePaths)).start();
                    // 刷新 Views
                    refreshView();
                } else {
                    UiUtil.showShortToast(VideoPlayNewsActivity.this, "没有上一个了");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Advances only when the last recorded seekPosition is within 1000 ms of the segment's end:
     * with 60000 ms segments, 59200 advances but 40000 does nothing. This also filters the
     * completion that follows an error, because onError returns false. On the last segment it only
     * shows the paused state.
     */
    @Override
    public void onCompletion(MediaPlayer player) {
        LogUtil.log("onComletion called " + (playerIndex + 1) + "/" + videoCount);
        stopTimers();
        if (playerIndex < videoCount - 1) {
            if (seekPosition >= segmentDuration - 1000) {
                playerIndex++;
                LogUtil.log("playNext:" + playerIndex);
                seekPosition = 0;
                updateTimeLabels();
                durationSeekBar.setProgress(0);
                // Moves the bar to the start of the new segment, e.g. index 2 with 60000 ms gives
                // 120000.
                progressSeekBar.setProgress(playerIndex * segmentDuration);
                // 滚到指定位置
                progressContainer.setPadding(segmentWidth * playerIndex, 0, 0, 0);
                playCurrent();
            }
        } else {
            // 全部播放完毕
            if (seekPosition >= segmentDuration - 1000) {
                LogUtil.log("playNext:end");
                playButton.setImageResource(R.drawable.drive_play_play_n);
                playButton.setTag(false);
                setInfoVisible(false);
            }
        }
    }

    /**
     * Clears the download directory, creates one MediaPlayer with this activity as every listener,
     * starts DownloadService and registers the receiver. restoreState runs next, and it needs the
     * content view and reaches refreshView, so the player and receiver exist before it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_play_news_activity);
        LogHandler.getInstance().init(this);
        // 清理遗留文件
        FileUtils.deleteRecursive(StoragePaths.getDeviceVideoDir());

        durationSeekBar = (SeekBar) findViewById(R.id.seekbar2);
        durationSeekBar.setEnabled(false);
        this.surfaceView = ((SurfaceView) findViewById(R.id.surface));
        this.surfaceHolder = surfaceView.getHolder();
        this.surfaceHolder.addCallback(this);
        this.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        Log.v("Begin:::", "surfaceDestroyed called");
        display = getWindowManager().getDefaultDisplay();
        this.durationSeekBar.setOnSeekBarChangeListener(new SeekToListener(
                this));
        startService(new Intent(VideoPlayNewsActivity.this, DownloadService.class));
        IntentFilter actionFilter = new IntentFilter();
        actionFilter.addAction(DownloadService.downloadBeginAction);
        actionFilter.addAction(DownloadService.downloadCancelAction);
        actionFilter.addAction(DownloadService.downloadErrorAction);
        actionFilter.addAction(DownloadService.downloadExistAction);
        actionFilter.addAction(DownloadService.downloadFinishAction);
        actionFilter.addAction(DownloadService.downloadProgressAction);
        // Together with the download and copy actions, this network broadcast reaches
        // downloadReceiver.
        actionFilter.addAction("com.welravia.txb.broadcast.network");
        actionFilter.addAction(FileUtils.ACTION_COPY_BEGIN);
        actionFilter.addAction(FileUtils.ACTION_COPY_ERROR);
        actionFilter.addAction(FileUtils.ACTION_COPY_EXIST);
        actionFilter.addAction(FileUtils.ACTION_COPY_FINISH);
        actionFilter.addAction(FileUtils.ACTION_COPY_PROGRESS);
        registerReceiver(this.downloadReceiver, actionFilter);
        restoreState(savedInstanceState);
        initHeader();
    }

    @Override
    protected void onDestroy() {
        // Timers are stopped and the receiver is unregistered before the player is released.
        stopTimers();
        unregisterReceiver(this.downloadReceiver);
        this.mediaPlayer.release();
        super.onDestroy();
    }

    /**
     * While playback is intended it retries up to five times: it clears currentVideoUrl so the
     * next load starts fresh, resets the player and posts retryRunnable after 5 seconds. With
     * resetCount at 4 the toast shows 5/5 and one more retry runs; the next error gives up, shows
     * the paused state and picks a message from what. Returning false lets MediaPlayer call
     * onCompletion afterwards.
     */
    @Override
    public boolean onError(final MediaPlayer player, final int what, final int extra) {
        LogUtil.log("onError " + extra + "resetCount:" + (resetCount + 1) + "/5");
        UiUtil.showShortToast(VideoPlayNewsActivity.this, "视频播放错误:" + extra + "正在重新尝试:" + (resetCount + 1) + "/5");
        if (this.resetCount < 5) {
            LogUtil.log("isPlay:" + (Boolean) playButton.getTag());
            if ((Boolean) playButton.getTag()) {
                resetCount++;
                this.currentVideoUrl = null;
                player.pause();
                player.reset();
                this.handler.postDelayed(retryRunnable, 5000);
            }
        } else {
            LogUtil.log("pause onError");
            player.pause();
            player.reset();
            this.currentVideoUrl = null;
            UiUtil.dismissProgress(loadingDialog);
            this.playButton.setEnabled(true);
            setInfoVisible(false);
            stopTimers();
            playButton.setImageResource(R.drawable.drive_play_play_n);
            playButton.setTag(false);
            String msg = "";
            switch (what) {
                case MediaPlayer.MEDIA_ERROR_SERVER_DIED: // 100
                    Log.v("Play Error:::", "MEDIA_ERROR_SERVER_DIED");
                    msg = "MEDIA_ERROR_SERVER_DIED";
                    break;
                case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                    Log.v("Play Error:::", "MEDIA_ERROR_UNKNOWN");
                    msg = "视频播放错误";
                    break;
                case -1000:
                    msg = "视频加载错误";
                    break;
                default:
                    break;
            }
            UiUtil.showShortToast(VideoPlayNewsActivity.this, msg);
            LogUtil.log(msg);
        }
        return false;

    }

    @Override
    public boolean onInfo(MediaPlayer player, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                LogUtil.log("MEDIA_INFO_BAD_INTERLEAVING");
                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                LogUtil.log("MEDIA_INFO_VIDEO_TRACK_LAGGING");

                break;
            case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                LogUtil.log("MEDIA_INFO_METADATA_UPDATE");

                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_START: {
                LogUtil.log("MEDIA_INFO_BUFFERING_START");
                if (!NetworkUtils.isConnectedTo(this, LoginPrefs.getSsid())) {
                    UiUtil.showShortToast(this, "请连接小宝wifi后重试");
                    player.pause();
                    LogUtil.log("pause MEDIA_INFO_BUFFERING_START");
                    stopTimers();
                    playButton.setImageResource(R.drawable.drive_play_play_n);
                    playButton.setTag(false);
                    UiUtil.dismissProgress(loadingDialog);
                    this.playButton.setEnabled(true);
                    setInfoVisible(false);
                    break;
                }

                Message msg = new Message();
                msg.what = 1;
                this.handler.sendMessage(msg);
                setInfoVisible(true);
                break;
            }
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                LogUtil.log("MEDIA_INFO_BUFFERING_END");
                UiUtil.dismissProgress(loadingDialog);
                setInfoVisible(false);
                break;
            case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                LogUtil.log("MEDIA_INFO_NOT_SEEKABLE");
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mediaPlayer.pause();
        LogUtil.log("pause onPause");
        playButton.setImageResource(R.drawable.drive_play_play_n);
        playButton.setTag(false);
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        LogUtil.log("onPrepared:" + seekPosition + "/" + player.getDuration() + ";VideoHeight"
                + player.getVideoHeight() + ";VideoWidth" + player.getVideoWidth());
        resetCount = 0;
        this.playButton.setEnabled(true);
        setInfoVisible(false);
        UiUtil.dismissProgress(loadingDialog);
        durationSeekBar.setMax(player.getDuration());
        player.seekTo(seekPosition);
        startTimer();
        if ((Boolean) playButton.getTag()) {
          player.start();
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(this);
        if (!NetworkUtils.isConnectedTo(this, LoginPrefs.getSsid())) {
            LogUtil.log("finish");
            finish();
        }
        if (videos.size() == 0) {
            stopTimers();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("pageCode", pageCode);
        outState.putStringArray("videoSets", videoSets);
        outState.putInt("videoSetIndex", videoSetIndex);
        outState.putInt("palyerIndex", playerIndex);
        outState.putInt("seekBarProgress", progressSeekBar.getProgress());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSeekComplete(MediaPlayer player) {
        LogUtil.log("onSeekComplete called" + player.getCurrentPosition() + "/" + player.getDuration());
        setInfoVisible(false);
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer player, int width, int height) {
        Log.v("Video Size Change", "onVideoSizeChanged called");
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
        Log.v("Surface Change:::", "surfaceChanged called");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mediaPlayer.setDisplay(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceholder) {
        Log.v("Surface Destory:::", "surfaceDestroyed called");
    }

}
