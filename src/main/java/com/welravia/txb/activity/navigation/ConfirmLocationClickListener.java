/*
 * Confirm handler for the activity's name dialog that never reads typed input: favoriteTag becomes
 * the tagged POI's name, or the activity's name text when no POI is tagged. It is truncated by
 * StringWidthUtil before savePoi runs, and the dialog is dismissed in both cases.
 */
package com.welravia.txb.activity.navigation;

import android.view.View;

import com.baidu.mapapi.search.core.PoiInfo;
import com.welravia.txb.util.StringWidthUtil;

class ConfirmLocationClickListener implements View.OnClickListener {
    final PointCheckActivity activity;

    ConfirmLocationClickListener(PointCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (null != activity.nameDialog.getTag()) {
            PoiInfo poiInfo = (PoiInfo) activity.nameDialog.getTag();
            String name = poiInfo.name;
            activity.favoriteTag = StringWidthUtil.truncate(name);
            activity.savePoi(poiInfo);
        } else {
            activity.favoriteTag = StringWidthUtil.truncate(activity.getNameText());
            activity.savePoi(null);
        }
        activity.nameDialog.dismiss();
    }
}
