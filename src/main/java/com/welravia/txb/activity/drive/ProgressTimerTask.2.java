package com.welravia.txb.activity.drive;

import android.os.Message;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
    final VideoPlayNewsActivity activity;

    ProgressTimerTask(VideoPlayNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Runs on the timer's thread, so it only sends message 1 to activity.handler.
        Message message = new Message();
        message.what = 1;
        activity.handler.sendMessage(message);

    }
}
