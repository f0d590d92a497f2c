package com.welravia.txb.activity.user;

import android.text.Html;

class CountdownTickRunnable implements Runnable {

    final CountdownTimerTask task;

    CountdownTickRunnable(CountdownTimerTask task){
        this.task = task;
    }

    @Override
    public void run() {
        // At 0 the button gets the resend label and is enabled again. Otherwise it shows the
        // seconds in colour, then "秒" and resendingLabel; for example, 59 gives "59秒" followed by
        // the suffix.
        if(task.activity.countdownSeconds==0){
            task.activity.resendButton.setText(task.activity.resendLabel);
            task.activity.resendButton.setEnabled(true);
        }
        else{
            task.activity.resendButton.setText(Html.fromHtml("<font color=\"#00a0e6\">"+task.activity.countdownSeconds+"</font>秒"+task.activity.resendingLabel));
        }
    }
}
