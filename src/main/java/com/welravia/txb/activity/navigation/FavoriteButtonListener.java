/*
 * Handles the favorite action for the point in infoPanel. Clicks are refused with a toast while
 * the district text still starts with the loading prefix. Otherwise the RoadPoint tagged on the
 * action_collect view decides: with no tag, collectPoi(null) starts a new favorite; with a point,
 * the cancel dialog is shown for it.
 */
package com.welravia.txb.activity.navigation;

import android.view.View;

import com.welravia.txb.R;
import com.welravia.txb.model.RoadPoint;
import com.welravia.txb.util.UiUtil;

class FavoriteButtonListener implements View.OnClickListener {
    final PointCheckActivity activity;

    FavoriteButtonListener(PointCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.getDistrictText().startsWith("加载中")) {
            UiUtil.showShortToast(activity, "请在加载完成后再点击该按钮");
        } else {
            RoadPoint roadPoint = (RoadPoint) activity.infoPanel.findViewById(
                    R.id.action_collect).getTag();
            if (null == roadPoint) {
                activity.collectPoi(null);
            } else {
                activity.showCancelCollectDialog(roadPoint);
            }
        }
    }
}
