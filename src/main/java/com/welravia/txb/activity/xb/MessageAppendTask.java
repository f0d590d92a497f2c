/*
 * Turns one non-empty page of videos into map rows, appends them to the gallery adapter and shows
 * the gallery. It then derives nextFrom from the last item. If a time search has not yet reached
 * its target, it asks the activity to download the next page. Otherwise it finishes: it selects
 * the target, clears the search and hides the progress dialog. The loading flag is released only
 * for a full page.
 */
package com.welravia.txb.activity.xb;

import android.view.View;

import com.welravia.txb.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

class MessageAppendTask implements Runnable {
    final MessageLoadTask task;
    private final com.welravia.txb.model.MblogsResponse response;
    private final int count;

    MessageAppendTask(MessageLoadTask task1, com.welravia.txb.model.MblogsResponse response1, int count1) {
        super();
        task = task1;
        response = response1;
        count = count1;
    }

    @Override
    public void run() {

        String photoDir = com.welravia.txb.data.StoragePaths.getDevicePhotoDir();
        ArrayList items = new ArrayList();
        int targetIndex = -1;

        for (int i = 0; i < response.getMblogs().size(); i++) {
            HashMap item = new HashMap();
            com.welravia.txb.model.Video video = (com.welravia.txb.model.Video) response.getMblogs().get(i);
            item.put("id", video.getMblogId());
            String address = video.getAddress();
            // A one-character address is shown as blank.
            if (address.length() == 1) {
                address = "";
            }

            item.put("txt1", address);
            item.put("txt2", "");
            item.put("txt3", "");
            item.put("txt4", com.welravia.txb.util.DateUtils.formatDate(video.getTimestampText()));
            {
                String videoPath = photoDir + video.getMblogId();
                item.put("image", videoPath);   
            }

            item.put("url", video.getUrlInfo().getUrl());
            // offset counts how many incoming rows are still to be marked new, and it is spent
            // across pages. With offset 3 and a page of 20, the first three rows are flagged and
            // offset ends at 0.
            if (task.activity.offset > 0) {
                item.put("isNew", true);
                task.activity.offset = task.activity.offset - 1;
            } else {
                item.put("isNew", false);
            }
            items.add(item);

            // If several ids match, the last match in the page wins.
            if (video.getMblogId().equals(task.activity.selectName)) {
                targetIndex = i;
            }

        }
        ((com.welravia.txb.Zxing.view.GalleryAdapter) task.activity.gallery.getAdapter()).addItems(items);
        task.activity.gallery.setEnabled(true);
        task.activity.gallery.setVisibility(View.VISIBLE);
        // The page is never empty here, because MessageLoadTask posts this task only when size >
        // 0. nextFrom becomes the day before the last item and marks where the next page starts.
        com.welravia.txb.model.Video lastVideo = (com.welravia.txb.model.Video) response.getMblogs().get(response.getMblogs().size() - 1);
        Date date = com.welravia.txb.util.DateUtils.parseDate(lastVideo.getTimestampText());
        task.activity.nextFrom = com.welravia.txb.util.DateUtils.toDateString(com.welravia.txb.util.DateUtils.addDays(date, -1));

        // target not in this page yet: keep loading older entries
        if (targetIndex == -1 && task.activity.selectTime.length() > 0 && lastVideo.getTimestampText().compareTo(task.activity.selectTime) >= 0) {

            task.activity.startDownload(task.activity.nextFrom);
        } else {
            // Reached either with the target found, or with the search having run past its time.
            // In the second case a not-found toast is shown and the page's first row is chosen.
            if (task.activity.selectTime.length() > 0) {
                if (targetIndex == -1) {
                    task.activity.pendingTitle = task.activity.getResources().getString(R.string.device_msg_no_video);
                    com.welravia.txb.util.UiUtil.showShortToast(task.activity, task.activity.pendingTitle);
                    targetIndex = 0;
                }
                // Clearing the time stops later pages from searching again.
                task.activity.selectTime = "";
                // count is the adapter size before this page was added. So count 20 and
                // targetIndex 5 select index 25 and show 26 as the 1-based title number.
                task.activity.updateTitle(count + targetIndex + 1);
                task.activity.gallery.setSelection(count + targetIndex);
            }
            com.welravia.txb.util.UiUtil.dismissProgress(task.activity.progressDialog);
        }
        // Only a full page clears loading to allow the next load. A shorter page leaves it set.
        if (response.getMblogs().size() == task.activity.pageSize) {
            task.activity.loading = false;
        }
    }
}
