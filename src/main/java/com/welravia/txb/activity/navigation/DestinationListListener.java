/*
 * Opens DestinationListActivity for a result, sending every found POI as a JSON string plus the
 * index currently selected in resultGallery. Each entry merges PoiInfo fields with the district,
 * destination and favorite strings taken from the activity's item map at the same index. When
 * poiList is null or empty, a toast is shown and nothing is launched.
 */
package com.welravia.txb.activity.navigation;

import android.content.Intent;
import android.view.View;

import com.baidu.mapapi.search.core.PoiInfo;
import com.welravia.txb.model.RoadPoint;
import com.welravia.txb.util.UiUtil;
import com.welravia.txb.widget.PoiListAdapter;

import java.util.List;

import org.json.JSONObject;

class DestinationListListener implements View.OnClickListener {
    final PointCheckActivity activity;

    DestinationListListener(PointCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, DestinationListActivity.class);
        if (null != activity.poiList && activity.poiList.size() > 0) {
            List<PoiInfo> tempList = activity.poiList;
            int selectIndex = activity.resultGallery.getSelectedItemPosition();
            String[] poiInfos = new String[tempList.size()];
            for (int i = 0; i < tempList.size(); i++) {
                PoiInfo poiInfo = tempList.get(i);
                JSONObject item = new JSONObject();
                try {
                    // The item map at index i must line up with poiList at i, since both are read
                    // with the same index.
                    String city = (String) activity.getItemMap(i).get(PoiListAdapter.KEY_DISTRICT);
                    String driveText = (String) activity.getItemMap(i).get(PoiListAdapter.KEY_DESTINATION);
                    String favoriteTag = (String) activity.getItemMap(i).get(PoiListAdapter.KEY_FAVORITE);
                    item.put("address", poiInfo.address);
                    item.put("city", city);
                    item.put("lat", poiInfo.location.latitude);
                    item.put("lng", poiInfo.location.longitude);
                    item.put("name", poiInfo.name);
                    item.put("phoneNum", poiInfo.phoneNum);
                    // An empty favorite string marks a non-favorite, whose id is the POI uid;
                    // otherwise the string is parsed into a RoadPoint and that point's stored id
                    // is sent with isFavorite true.
                    if (favoriteTag.length() == 0) {
                        item.put("isFavorite", false);
                        item.put("id", poiInfo.uid);
                    } else {
                        RoadPoint roadPoint = new RoadPoint(favoriteTag);
                        item.put("isFavorite", true);
                        item.put("id", roadPoint.getId());
                    }
                    item.put("driveText", driveText);
                    poiInfos[i] = item.toString();
                } catch (Exception e) {
                    // A failure while building one item is only printed; that array slot stays
                    // null while the remaining items are still built and sent.
                    e.printStackTrace();
                }
            }
            intent.putExtra("poiInfos", poiInfos);
            intent.putExtra("selectIndex", selectIndex);
            // Request code 1 is what the activity receives back with this screen's result.
            activity.startActivityForResult(intent, 1);
        } else {
            UiUtil.showShortToast(activity, "未定位到目的地，无法进入列表页面");
        }
    }
}
