/*
 * Opens a screen for a tapped message row based on its actionType: ImageViewActivity for
 * "share-mblog…", TxbFirstLineMessage for "create-mblog…" and VideoPlayActivity for exactly
 * "subscibe-audio". A null or any other actionType does nothing.
 */
package com.welravia.txb.activity.xb;

import android.content.Intent;
import android.view.View;

import com.welravia.txb.activity.drive.VideoPlayActivity;

class MessageItemClickListener implements View.OnClickListener {
    final XbMainActivity activity;
    MessageItemClickListener(XbMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MessageViewHolder holder = (MessageViewHolder) v.getTag();
        // The row position comes from the tag getView writes on every bind, so a recycled row view
        // yields the item it currently shows.
        int position = (Integer) holder.imageView.getTag();
        MessageItem item = (MessageItem) activity.items.get(position);
        if (item.actionType != null) {
            // The first two types match by prefix; the third matches only on exact text.
            if (item.actionType.startsWith("share-mblog")) {
                Intent intent = new Intent(activity, ImageViewActivity.class);
                intent.putExtra("url", item.image.url);
                intent.putExtra("id", item.image.fileName);
                activity.startActivity(intent);
            }
            else if (item.actionType.startsWith("create-mblog")) {
                Intent intent = new Intent(activity, TxbFirstLineMessage.class);
                intent.putExtra("selectName", item.image.fileName);
                intent.putExtra("selectTime", item.timestamp);
                activity.startActivity(intent);
            }
            else if ("subscibe-audio".equals(item.actionType)) {
                Intent intent = new Intent(activity, VideoPlayActivity.class);
                intent.putExtra(VideoPlayActivity.playIndexKey, 0);
                // A one-element name list with play index 0 plays just this file.
                intent.putExtra(VideoPlayActivity.videoNamesKey, new String[] { item.image.fileName });
                activity.startActivity(intent);
            }
        }
    }

}
