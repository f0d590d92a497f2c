/*
 * Runs on the UI thread for each timer tick. It moves the seek bar to the player's position and
 * shows the clock time reached, which is the video's start time plus the elapsed playback.
 */
package com.welravia.txb.activity.drive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class ProgressUpdater implements Runnable {
	final ProgressTimerTask timerTask;

	ProgressUpdater(ProgressTimerTask timerTask) {
		super();
		this.timerTask = timerTask;
	}

	@Override
	public void run() {
        if(timerTask.activity.mediaPlayer != null && 
        		timerTask.activity.mediaPlayer.isPlaying()) { 
            timerTask.activity.progressSeekBar.setProgress(
        			timerTask.activity.mediaPlayer.getCurrentPosition());
			// 根据播放长度更新播放信息中的时间（加上起始时间）
			SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
			try {
				// The video name is parsed as yyyyMMddHHmmss. For example, a time part of 030405
				// with 65000 ms played shows 03:05:10, and a name that fails to parse leaves the
				// label unchanged.
				Date date = df.parse(timerTask.activity.videoNames[
						timerTask.activity.playIndex]);
				long newTime = date.getTime() +
						timerTask.activity.mediaPlayer.getCurrentPosition();
				Date newDate = new Date(newTime);
				df = new SimpleDateFormat("HH:mm:ss");
				timerTask.activity.startTimeView.setText(df.format(newDate));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}
}
