/*
 * Sends a POI chosen from the result list through sendPoi. Rows that are still loading, indexes
 * past poiList and entries with an empty name are turned away first.
 */
package com.welravia.txb.activity.navigation;

import android.view.View;

import com.welravia.txb.util.UiUtil;
import com.welravia.txb.widget.PoiListAdapter;

/**
 * Click on a result row. The view's tag must be the row index as an Integer.
 */
class PoiSendClickListener implements View.OnClickListener {
    final PointCheckActivity activity;

    PoiSendClickListener(PointCheckActivity host) {
        this.activity = host;
    }

    @Override
    public void onClick(View v) {
        int i = (Integer) v.getTag();
        // A row whose destination text still starts with 加载中 only shows a toast.
        if (((String) activity.getItemMap(i).get(PoiListAdapter.KEY_DESTINATION)).startsWith("加载中")) {
            UiUtil.showShortToast(activity, "请在加载完成后再点击该按钮");
            return;
        }
        // An index past poiList or an entry with an empty name does nothing.
        if (activity.poiList.size() <= i || "".equals(activity.poiList.get(i).name)) {
            return;
        }
        // poiList.get(i) is read again here; nothing in this method changes poiList between the
        // checks and this call.
        activity.sendPoi(activity.poiList.get(i));
    }
}
