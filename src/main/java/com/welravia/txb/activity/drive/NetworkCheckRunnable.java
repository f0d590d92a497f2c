/*
 * Checks before playback whether the device is on the saved Wi-Fi SSID. If it is, the current
 * segment plays; if not, the timers stop, the player is paused and reset, and the controls go back
 * to a stopped, playable state.
 */
package com.welravia.txb.activity.drive;

import com.welravia.txb.R;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.util.LogUtil;
import com.welravia.txb.util.NetworkUtils;
import com.welravia.txb.util.UiUtil;

class NetworkCheckRunnable implements Runnable {
    final VideoPlayNewsActivity activity;

    NetworkCheckRunnable(VideoPlayNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!NetworkUtils.isConnectedTo(activity, LoginPrefs.getSsid())) {
            activity.stopTimers();
            // If pause or reset throws, for example in a player state MediaPlayer does not allow,
            // the UI resets that follow in this block are skipped and the exception is only
            // logged.
            try {
                activity.mediaPlayer.pause();
                LogUtil.log("pause playRun");
                activity.mediaPlayer.reset();
                activity.playButton.setImageResource(R.drawable.button_play);
                activity.playButton.setTag(false);
                UiUtil.dismissProgress(activity.loadingDialog);
                activity.playButton.setEnabled(true);
                activity.setInfoVisible(false);
            } catch (Exception e) {
                LogUtil.logException(e);
            }
        } else {
            activity.playCurrent();
        }
    }
}
