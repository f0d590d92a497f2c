/*
 * Starts RouteSchemeActivity for the point in infoPanel. The car position from LoginPrefs is the
 * start, the LatLng tagged on infoPanel is the end, and buildPointJson(null) supplies poiJson.
 * While the district text shows the loading prefix, a wait toast is shown instead. When it starts
 * with the distance-failure prefix, that text itself is toasted.
 */
package com.welravia.txb.activity.navigation;

import android.content.Intent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.util.UiUtil;

import org.json.JSONException;
import org.json.JSONObject;

class RouteButtonListener implements View.OnClickListener {
    final PointCheckActivity activity;

    RouteButtonListener(PointCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.getDistrictText().startsWith("加载中")) {
            UiUtil.showShortToast(activity, "请在加载完成后再点击该按钮");
        } else if (activity.getDistrictText().startsWith("距离测算失败")) {
            UiUtil.showShortToast(activity, activity.getDistrictText());
        } else {
            // infoPanel's tag must hold a LatLng when this branch runs.
            LatLng endLatLng = (LatLng) activity.infoPanel.getTag();
            Intent intent = new Intent(activity, RouteSchemeActivity.class);
            intent.putExtra("startLat", LoginPrefs.getCarLatLng().latitude);
            intent.putExtra("startLon", LoginPrefs.getCarLatLng().longitude);
            intent.putExtra("endLat", endLatLng.latitude);
            intent.putExtra("endLon", endLatLng.longitude);
            JSONObject json = null;
            try {
                json = activity.buildPointJson(null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("poiJson", json.toString());
            activity.startActivity(intent);
        }
    }
}
