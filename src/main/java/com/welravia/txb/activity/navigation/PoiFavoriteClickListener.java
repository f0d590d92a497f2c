/*
 * Reads the tagged row through getItemMap and picks one of three outcomes. A row that is still
 * loading gets a toast. A row with no stored favorite JSON calls collectPoi with poiList's entry.
 * Otherwise showCancelCollectDialog is called with a RoadPoint parsed from that JSON.
 */
package com.welravia.txb.activity.navigation;

import android.view.View;

import com.baidu.mapapi.search.core.PoiInfo;
import com.welravia.txb.model.RoadPoint;
import com.welravia.txb.util.UiUtil;
import com.welravia.txb.widget.PoiListAdapter;

/**
 * Toggles the favorite state of a POI list row. The clicked view's tag must hold that row's
 * Integer position.
 */
class PoiFavoriteClickListener implements View.OnClickListener {
    final PointCheckActivity activity;

    PoiFavoriteClickListener(PointCheckActivity activity) {
        this.activity = activity;
    }

    public void onClick(View clickedView) {
        // A missing tag throws NullPointerException on unboxing. The same position indexes both
        // getItemMap and poiList, so it must be valid for both.
        int position = ((Integer) clickedView.getTag()).intValue();
        // A row still showing the loading prefix has no favorite data yet, so a click only shows a
        // toast.
        if (((String) this.activity.getItemMap(position).get(PoiListAdapter.KEY_DESTINATION)).startsWith("加载中")) {

            UiUtil.showShortToast(this.activity, "请在加载完成后再点击该按钮");

        } else {

            // The cast expects a non-null String under KEY_FAVORITE, since length() is called on
            // it next.
            String favoriteJson = (String) this.activity.getItemMap(position).get(PoiListAdapter.KEY_FAVORITE);
            RoadPoint roadPoint = null;
            // An empty favorite string means the POI is not saved, so it is collected. Otherwise
            // the saved point is offered for cancelling.
            if (favoriteJson.length() > 0)
                roadPoint = new RoadPoint(favoriteJson);
            if (roadPoint == null)
                this.activity.collectPoi((PoiInfo) this.activity.poiList.get(position));
            else
                this.activity.showCancelCollectDialog(roadPoint);

        }
    }
}
