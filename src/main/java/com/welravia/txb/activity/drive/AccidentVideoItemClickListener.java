/*
 * Handles a tap in one group of a grouped list. The group index comes from the parent view's tag,
 * and the tapped position and id are not used. VideoPlayNewsActivity receives the pageCode, the
 * first item's text from every group as videoSets, and the group index, and the result comes back
 * under request code 1.
 */
package com.welravia.txb.activity.drive;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welravia.txb.util.UiUtil;
import com.welravia.txb.widget.PhotoAdapter;

class AccidentVideoItemClickListener implements AdapterView.OnItemClickListener {
    final AccidentVideoActivity activity;

    AccidentVideoItemClickListener(AccidentVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
                            long id) {
        int groupPosition = (Integer) parent.getTag();
        // If the tag points past the end of children, a toast says the data does not match and
        // asks the user to refresh the list.
        if (groupPosition < activity.children.size()) {
            String[] names = new String[activity.children.get(groupPosition).size()];
            for (int i = 0; i < activity.children.get(groupPosition).size(); i++) {
                names[i] = (String) activity.children.get(groupPosition).get(i).get(PhotoAdapter.TEXT_KEY);
            }
            // Every group must hold at least one item, because get(0) is read for each one. With
            // three groups, a tap in group 1 sends three texts and index 1.
            String[] times = new String[activity.children.size()];
            for (int i = 0; i < activity.children.size(); i++) {
                times[i] = (String) activity.children.get(i).get(0).get(PhotoAdapter.TEXT_KEY);
            }
            Intent intent = new Intent(activity, VideoPlayNewsActivity.class);
            intent.putExtra("pageCode", activity.pageCode);
            intent.putExtra("videoSets", times);
            intent.putExtra("videoSetIndex", groupPosition);
            activity.startActivityForResult(intent, 1);
        } else {
            UiUtil.showShortToast(activity, "数据不匹配，请重新刷新列表");
        }
    }
}
