/*
 * Each timer run on the timer thread lowers the captcha screen's countdownSeconds by one and posts
 * a CountdownTickRunnable through the activity's handler, so the label changes on the main thread.
 * Once the count is 0, a run does nothing.
 */
package com.welravia.txb.activity.user;

import java.util.TimerTask;

class CountdownTimerTask extends TimerTask {

    final CheckCaptchaActivity activity;

    CountdownTimerTask(CheckCaptchaActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        if(activity.countdownSeconds!=0){
            -- activity.countdownSeconds;
            activity.handler.post(new CountdownTickRunnable(this));
        }
    }
}
