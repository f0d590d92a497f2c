/*
 * Same favorite toggle as FavoriteButtonListener, including the loading check, but it reads the
 * RoadPoint from the clicked view's own tag: a null tag calls collectPoi(null), a point opens the
 * cancel dialog.
 */
package com.welravia.txb.activity.navigation;

import android.view.View;

import com.welravia.txb.model.RoadPoint;
import com.welravia.txb.util.UiUtil;

class FavoriteToggleListener implements View.OnClickListener {
    final PointCheckActivity activity;
    FavoriteToggleListener(PointCheckActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        if (activity.getDistrictText().startsWith("加载中")) {
            UiUtil.showShortToast(activity, "请在加载完成后再点击该按钮");
        } else {
            RoadPoint roadPoint = (RoadPoint) v.getTag();
            if (null == roadPoint) {
                activity.collectPoi(null);
            } else {
                activity.showCancelCollectDialog(roadPoint);
            }
        }
    }
}
