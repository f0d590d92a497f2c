/*
 * Route button for one row of the POI list. The clicked view's tag gives the POI index, and that
 * row's destination text gates the click, just as RouteButtonListener gates on district text.
 * Otherwise RouteSchemeActivity starts from the car position in LoginPrefs to that POI's location,
 * with buildPointJson output as poiJson.
 */
package com.welravia.txb.activity.navigation;

import android.content.Intent;
import android.view.View;

import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.util.UiUtil;
import com.welravia.txb.widget.PoiListAdapter;

import org.json.JSONException;
import org.json.JSONObject;

class RouteItemClickListener implements View.OnClickListener {
    final PointCheckActivity activity;

    RouteItemClickListener(PointCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tag must be an Integer index valid for both getItemMap and poiList.
        int i = (Integer) v.getTag();
        if (((String) activity.getItemMap(i).get(PoiListAdapter.KEY_DESTINATION)).startsWith("加载中")) {
            UiUtil.showShortToast(activity, "请在加载完成后再点击该按钮");
        } else if (((String) activity.getItemMap(i).get(PoiListAdapter.KEY_DESTINATION)).startsWith("距离测算失败")) {
            UiUtil.showShortToast(activity, (String) activity.getItemMap(i).get(PoiListAdapter.KEY_DESTINATION));
        } else {
            Intent intent = new Intent(activity, RouteSchemeActivity.class);
            intent.putExtra("startLat", LoginPrefs.getCarLatLng().latitude);
            intent.putExtra("startLon", LoginPrefs.getCarLatLng().longitude);
            intent.putExtra("endLat", activity.poiList.get(i).location.latitude);
            intent.putExtra("endLon", activity.poiList.get(i).location.longitude);
            JSONObject json = null;
            try {
                // This row's PoiInfo is passed to buildPointJson here, where RouteButtonListener
                // passes null.
                json = activity.buildPointJson(activity.poiList.get(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("poiJson", json.toString());
            activity.startActivity(intent);
        }
    }
}
