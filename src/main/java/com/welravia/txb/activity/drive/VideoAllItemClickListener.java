/*
 * Turns a tap on a grid cell into a position in one flat list of all clips on the current tab. It
 * then opens VideoPlayNewsActivity at that position, without waiting for a result.
 */
package com.welravia.txb.activity.drive;

import android.content.Intent;
import android.view.View;

import com.welravia.txb.widget.EventGridAdapter;

import java.util.ArrayList;
import java.util.HashMap;

class VideoAllItemClickListener implements View.OnClickListener {
    final VideoAllActivity activity;

    VideoAllItemClickListener(VideoAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tag is {group, index within group}. Start times from every group are flattened in
        // order, and the sizes of the groups before the tapped one are added to the index. Group
        // sizes 3, 2, 4 with tag {2, 1} give 3 + 2 + 1 = 6.
        int[] position = (int[]) v.getTag();
        int flattenIndex = position[1];
        ArrayList<String> flattenedNames = new ArrayList<String>();
        for (int i = 0; i < activity.dateItems.get(activity.currentTab).size(); i++) {
            ArrayList<HashMap<String, Object>> subList = activity.dateItems.get(activity.currentTab).get(i);
            for (int j = 0; j < subList.size(); j++) {
                flattenedNames.add((String) subList.get(j).get(EventGridAdapter.startTimeKey));
            }
            if (i < position[0]) {
                flattenIndex += subList.size();
            }
        }
        String[] names = flattenedNames.toArray(new String[0]);
        Intent intent = new Intent(activity, VideoPlayNewsActivity.class);
        intent.putExtra("videoSets", names);
        intent.putExtra("videoSetIndex", flattenIndex);
        activity.startActivity(intent);
    }
}
