/*
 * Receives download, copy and network broadcasts for the news video player and drives its progress
 * UI. Download progress fills the seek bar's secondary progress and starts playback once enough is
 * buffered. A non-null tag on downloadLayout marks a save in progress, whose hint runs 0–50% while
 * downloading and 50–100% while copying. A network broadcast stops playback once for each loss of
 * the saved SSID.
 */
package com.welravia.txb.activity.drive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.welravia.txb.R;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.service.DownloadService;
import com.welravia.txb.util.FileUtils;
import com.welravia.txb.util.LogUtil;
import com.welravia.txb.util.NetworkUtils;
import com.welravia.txb.util.UiUtil;

import org.json.JSONException;
import org.json.JSONObject;

class NewsDownloadReceiver extends BroadcastReceiver {
    final VideoPlayNewsActivity activity;

    NewsDownloadReceiver(VideoPlayNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(DownloadService.downloadProgressAction)) {
            String params = intent.getStringExtra(DownloadService.paramsKey);
            try {
                JSONObject jsonObject = new JSONObject(params);
                // optInt yields 0 when the key is absent, so a missing value reads as no progress.
                int progress = jsonObject.optInt(DownloadService.progressKey);
                if (activity.downloadLayout.getTag() != null) {
                    // While saving, the download is the first half of the work, so its progress is
                    // halved: 60 is shown as 30%.
                    activity.loadingHint.setText((progress / 2) + "%");
                }
                if (activity.downloadIndex == activity.playerIndex) {
                    // Secondary progress marks how far along the whole timeline the download has
                    // reached, with each segment counting as segmentDuration: downloadIndex 2,
                    // segmentDuration 60000 and progress 50 give 120000 + 30000 = 150000.
                    activity.progressSeekBar.setSecondaryProgress(activity.downloadIndex * activity.segmentDuration + activity.segmentDuration * progress / 100);
                }

                // Once the downloaded point is more than 5000 ahead of playback (milliseconds,
                // since VideoPositionHandler fills progress from MediaPlayer positions),
                // loadAndPlay is called, and it is called again on every progress broadcast while
                // the gap stays above that.
                if ((activity.progressSeekBar.getSecondaryProgress() - activity.progressSeekBar.getProgress()) > 5000) {
                    activity.loadAndPlay();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (action.equals(DownloadService.downloadFinishAction)) {
            // For a save, a finished download moves the hint to 50% and starts the copy stage
            // through saveVideo.
            if (activity.downloadLayout.getTag() != null) {
                activity.loadingHint.setText("50%");
                activity.saveVideo();
            }
            if (activity.downloadIndex == activity.playerIndex) {
                // Marks the whole segment as downloaded: index 2 with segmentDuration 60000 gives
                // 180000.
                activity.progressSeekBar.setSecondaryProgress(activity.downloadIndex * activity.segmentDuration + activity.segmentDuration);
            }
            LogUtil.log("receiver:DownloadService.DOWNLOAD_MSG_FINISH");
            // Playback is started on finish whether or not the buffer threshold was reached
            // earlier.
            activity.loadAndPlay();
        } else if (action.equals(DownloadService.downloadErrorAction)) {
            LogUtil.log("receiver:DownloadService.DOWNLOAD_MSG_ERROE");
            UiUtil.showShortToast(activity, "下载失败");
            // Clearing the tag ends the save, so later download progress no longer updates the
            // hint.
            activity.downloadLayout.setTag(null);
            activity.downloadLayout.setVisibility(View.GONE);
        } else if (action.equals(DownloadService.downloadCancelAction)) {
            LogUtil.log("receiver:DownloadService.DOWNLOAD_MSG_CANCEL");
            // A cancel changes the UI only when a save was in progress.
            if (activity.downloadLayout.getTag() != null) {
                activity.downloadLayout.setVisibility(View.GONE);
                UiUtil.showShortToast(activity, "下载取消");
                activity.downloadLayout.setTag(null);
            }
        } else if (action.equals(DownloadService.downloadExistAction)) {
            LogUtil.log("receiver:DownloadService.DOWNLOAD_MSG_EXIST");
            activity.downloadLayout.setVisibility(View.GONE);
        } else if (action.equals(DownloadService.downloadBeginAction)) {
            LogUtil.log("receiver:DownloadService.DOWNLOAD_MSG_BEGIN");
            if (activity.downloadLayout.getTag() != null) {
                activity.downloadLayout.setVisibility(View.VISIBLE);
            }
            // The hint is reset to 0% even when the layout stays hidden.
            activity.loadingHint.setText("0%");
        } else if (action.equals("com.welravia.txb.broadcast.network")) {
            // hasStarted makes the stop below run once per loss of the SSID: it is set when
            // playback is stopped and cleared only when a later broadcast finds the SSID connected
            // again.
            synchronized (this) {
                if (!activity.hasStarted && !NetworkUtils.isConnectedTo(activity, LoginPrefs.getSsid())) {
                    activity.hasStarted = true;
                    activity.mediaPlayer.pause();
                    LogUtil.log("pause network");
                    activity.mediaPlayer.reset();
                    activity.currentVideoUrl = null;
                    activity.stopTimers();
                    activity.playButton.setImageResource(R.drawable.button_play);
                    activity.playButton.setTag(false);
                    UiUtil.dismissProgress(activity.loadingDialog);
                    activity.playButton.setEnabled(true);
                    activity.setInfoVisible(false);
                    UiUtil.showShortToast(activity, "请连接小宝wifi后重试");
                } else if (NetworkUtils.isConnectedTo(activity, LoginPrefs.getSsid())) {
                    activity.hasStarted = false;
                }
            }
        } else if (action.equals(FileUtils.ACTION_COPY_PROGRESS)) {
            if (activity.downloadLayout.getVisibility() != View.VISIBLE) {
                activity.downloadLayout.setVisibility(View.VISIBLE);
            }
            String params = intent.getStringExtra(DownloadService.paramsKey);
            try {
                JSONObject jsonObject = new JSONObject(params);
                int progress = jsonObject.optInt(DownloadService.progressKey);
                // With a save tag the copy is the second half: progress 60 shows as 50 + 30 = 80%.
                // Without the tag the copy is shown on its own, so 60 shows as 60%.
                if (activity.downloadLayout.getTag() != null) {
                    activity.loadingHint.setText((50 + progress / 2) + "%");
                } else {
                    activity.loadingHint.setText(progress + "%");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (action.equals(FileUtils.ACTION_COPY_FINISH)) {
            // Each final copy outcome (finish, error, cancel, already exists) clears the tag and
            // hides the layout; only the toast differs.
            UiUtil.showShortToast(activity, "下载完成");
            activity.downloadLayout.setTag(null);
            activity.downloadLayout.setVisibility(View.GONE);
        } else if (action.equals(FileUtils.ACTION_COPY_ERROR)) {
            UiUtil.showShortToast(activity, "下载失败");
            activity.downloadLayout.setTag(null);
            activity.downloadLayout.setVisibility(View.GONE);
        } else if (action.equals(FileUtils.ACTION_COPY_CANCEL)) {
            UiUtil.showShortToast(activity, "下载取消");
            activity.downloadLayout.setTag(null);
            activity.downloadLayout.setVisibility(View.GONE);
        } else if (action.equals(FileUtils.ACTION_COPY_EXIST)) {
            UiUtil.showShortToast(activity, "文件已存在");
            activity.downloadLayout.setTag(null);
            activity.downloadLayout.setVisibility(View.GONE);
        } else if (action.equals(FileUtils.ACTION_COPY_BEGIN)) {
            activity.downloadLayout.setVisibility(View.VISIBLE);
            // A save starts its copy stage at the halfway mark, while a copy on its own starts at
            // 0%.
            if (activity.downloadLayout.getTag() != null) {
                activity.loadingHint.setText("50%");
            } else {
                activity.loadingHint.setText("0%");
            }
        }
    }
}
