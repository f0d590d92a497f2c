/*
 * Queries the video service for this device's "normal" clips over a date window chosen by the
 * activity's current tab. Tab 0 covers today, tab 1 covers yesterday, and other tabs page
 * backwards from lastUpdate. The response, day and end go to a VideoListRefresher posted on the
 * activity's handler, so the list is refreshed on that handler's thread.
 */
package com.welravia.txb.activity.drive;

import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.model.VideoSetsResponse;
import com.welravia.txb.util.DateUtils;

import java.util.Date;

class VideoAllQueryTask implements Runnable {
    final VideoAllActivity activity;

    VideoAllQueryTask(VideoAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Date end;
        Date begin;
        Date day;
        switch (activity.currentTab) {
            case 0:
                day = new Date();
                begin = DateUtils.getStartOfDay(day);
                end = DateUtils.getEndOfDay(day);
                break;
            case 1:
                day = DateUtils.daysFromToday(-1);
                begin = DateUtils.getStartOfDay(day);
                end = DateUtils.getEndOfDay(day);
                break;
            // For paging tabs, base is one day before lastUpdate, or two days before now if
            // lastUpdate is null. With lastUpdate on the 10th, base and begin fall on the 9th, day
            // on the 8th, and end at the 8th 23:59:59.
            default:
                Date base;
                if (activity.lastUpdate != null) {
                    base = DateUtils.addDays(activity.lastUpdate, -1);
                } else {
                    base = DateUtils.addDays(new Date(), -2);
                }
                begin = DateUtils.getStartOfDay(base);
                day = DateUtils.addDays(base, -1);
                end = DateUtils.getEndOfDay(day);
                // Each run on a paging tab moves pageNumber up by one.
                activity.pageNumber++;
        }
        // The window runs from the start of day to the end of begin's day: one day for tabs 0 and 1,
        // the 8th 00:00 to the 9th 23:59:59 in the example above.
        VideoSetsResponse response = activity.videoService.getVideoSets(LoginPrefs.getDeviceId(), "normal", DateUtils.formatDate(DateUtils.getStartOfDay(day)), DateUtils.formatDate(DateUtils.getEndOfDay(begin)));
        // The service call above blocks, and only the refresher touches the activity's list, on
        // the handler's thread.
        activity.handler.post(new VideoListRefresher(this, response, day, end));
    }
}
