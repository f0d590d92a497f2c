package com.welravia.txb.activity.xb;

import android.content.Intent;

import com.welravia.txb.model.CountResponse;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.util.DateUtils;

import java.util.Date;

/**
 * Background job that asks the server for the news count.
 */
class NewsCheckTask implements Runnable {
    final XbMainActivity activity;
    NewsCheckTask(XbMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 请求消息数量，判断是否有更新的数据
        CountResponse result = activity.locationService.getActivityCount();
        // A failed request posts nothing, so the checks stop.
        if (result.getStatusCode() == 0) {
            // On news, the time is recorded, retrying stops and "hasNews" is broadcast. On none,
            // newsCheckStarter is re-posted after 5 s only while retryPending is set.
            if (result.getCount() > 0) {
                // 记录更新时间
                LoginPrefs.setLastUpdateTime(DateUtils.formatDate(new Date()));
                activity.retryPending = false;

                Intent it = new Intent();
                it.setAction("com.welravia.txb.broadcast.xb");
                it.putExtra("action", "hasNews");
                activity.getApplicationContext().sendBroadcast(it);
            }
            else {
                // 无更新数据，5秒后重试
                if (activity.retryPending) activity.uiHandler.postDelayed(activity.newsCheckStarter, 5000L);
            }
        }
    }

}
