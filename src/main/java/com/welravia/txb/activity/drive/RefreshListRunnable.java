/*
 * Rebuilds the accident-video list from a batch of events. Each event becomes a group row with
 * date, time, shortened address, unchecked state, an unread flag and the event's JSON, and its
 * videos become child rows that point at local thumbnail paths. Names of videos whose thumbnail is
 * not on disk are handed to loadThumbnails in one call. The adapter is then notified, load-more is
 * re-enabled, loading ends and the progress dialog closes.
 */
package com.welravia.txb.activity.drive;

import com.welravia.txb.data.AddressInfo;
import com.welravia.txb.data.ServerConfig;
import com.welravia.txb.data.StoragePaths;
import com.welravia.txb.model.Event;
import com.welravia.txb.model.Video;
import com.welravia.txb.util.DateUtils;
import com.welravia.txb.util.StringWidthUtil;
import com.welravia.txb.util.UiUtil;
import com.welravia.txb.widget.GroupAdapter;
import com.welravia.txb.widget.PhotoAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

class RefreshListRunnable implements Runnable {
    /**
     * Raw list: each element is cast to Event, so any other type fails with ClassCastException.
     */
    private final ArrayList events;
    final AccidentVideoActivity activity;

    RefreshListRunnable(AccidentVideoActivity activity, ArrayList events) {
        this.activity = activity;
        this.events = events;
    }

    @Override
    public void run() {
        // A null or empty batch leaves the existing groups and children in place, but the list
        // still finishes loading below.
        if (events != null && events.size() > 0) {
            activity.groups.clear();
            activity.children.clear();
            ArrayList<String> list = new ArrayList<String>();
            for (int i = 0; i < events.size(); i++) {
                Event event = (Event) events.get(i);
                // The result must begin with yyyy.MM.dd followed by a space, because the date and
                // time are cut from it at fixed lengths below.
                String datetime = DateUtils.convertDateFormat(DateUtils.timestampToString(event.getStartTime()), activity.dateFormat, activity.dotDateFormat);
                String location = event.getDistrict() + event.getAddress();
                AddressInfo addressInfo = new AddressInfo(location);
                String[] addresses = {addressInfo.province, addressInfo.city, addressInfo.district};
                String address = addressInfo.province + addressInfo.city + addressInfo.district + addressInfo.streetAddress;
                // Drops province, then city, then district from the front while the display width
                // is above 20. Since address starts with these parts in that order, each cut
                // removes exactly one part: a width of 24 loses the province and, if still above
                // 20, the city.
                for (int j = 0; j < addresses.length; j++) {
                    if (StringWidthUtil.getDisplayWidth(address) > 20) {
                        address = address.substring(addresses[j].length());
                    }
                }

                HashMap<String, Object> groupItem = new HashMap<String, Object>();
                // The first 10 characters are the date and everything after the 11th is the time,
                // so a 16-character value gives a 10-character date and a 5-character time.
                groupItem.put(GroupAdapter.dateKey, datetime.substring(0, "yyyy.MM.dd".length()));
                groupItem.put(GroupAdapter.timeKey, datetime.substring("yyyy.MM.dd ".length()));
                groupItem.put(GroupAdapter.addressKey, address);
                groupItem.put(GroupAdapter.checkKey, false);
                // Stored inverted: true means the event has not been read.
                groupItem.put("isNew", !event.isRead());
                groupItem.put("data", event.toJsonString());

                activity.groups.add(groupItem);

                ArrayList<Video> videos = event.getVideos();
                ArrayList<HashMap<String, Object>> childList = new ArrayList<HashMap<String, Object>>();
                for (int j = 0; j < videos.size(); j++) {
                    Video video = videos.get(j);
                    // The thumbnail path is derived only from the video name, and the row uses it
                    // whether or not the file exists yet.
                    String filePath = StoragePaths.getDeviceVideoDir() + ServerConfig.thumbnailFolder + "/" + video.getName() + "." + "png";
                    File file = new File(filePath);
                    // Missing thumbnails are collected and sent to loadThumbnails once, after all
                    // events.
                    if (!file.exists()) {
                        list.add(video.getName());
                    }

                    HashMap<String, Object> hashMap = new HashMap<String, Object>();
                    hashMap.put(PhotoAdapter.IMAGE_KEY, filePath);
                    hashMap.put(PhotoAdapter.URL_KEY, video.getUrl());
                    hashMap.put(PhotoAdapter.TEXT_KEY, video.getName());
                    hashMap.put(PhotoAdapter.CHECK_KEY, false);
                    hashMap.put("name", video.getName());
                    childList.add(hashMap);
                }
                activity.children.add(childList);
            }
            // names of videos whose thumbnail file is missing
            String[] files = list.toArray(new String[list.size()]);
            activity.loadThumbnails(files);
        }

        // Runs for every batch, empty or not, so the loading indicator and the dialog are cleared
        // in each case.
        activity.videoAdapter.notifyDataSetChanged();
        activity.listView.setHasMore(true);
        activity.listView.finishLoading();
        UiUtil.dismissProgress(activity.progressDialog);
    }
}
