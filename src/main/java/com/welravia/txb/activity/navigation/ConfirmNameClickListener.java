/*
 * Confirm handler for the activity's name dialog that prefers the typed name. favoriteTag is set
 * before savePoi is called, and the dialog is dismissed afterwards in both branches. A PoiInfo
 * stored as the dialog's tag is passed to savePoi; without one, savePoi receives null.
 */
package com.welravia.txb.activity.navigation;

import android.view.View;

import com.baidu.mapapi.search.core.PoiInfo;
import com.welravia.txb.data.Symbols;
import com.welravia.txb.util.StringWidthUtil;

class ConfirmNameClickListener implements View.OnClickListener {

    final PointCheckActivity activity;

    ConfirmNameClickListener(PointCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (null != activity.nameDialog.getTag()) {
            PoiInfo poiInfo = (PoiInfo) activity.nameDialog.getTag();
            String name = activity.nameDialog.getInputText();
            // Input equal to Symbols.empty falls back to the POI's own name; any other input is
            // kept as typed, then truncated.
            name = Symbols.empty.equals(name) ? poiInfo.name : name;
            activity.favoriteTag = StringWidthUtil.truncate(name);
            activity.savePoi(poiInfo);
        } else {
            String name = activity.nameDialog.getInputText();
            // Without a tagged POI the fallback is the activity's name text instead.
            name = Symbols.empty.equals(name) ? activity.getNameText() : name;
            activity.favoriteTag = StringWidthUtil.truncate(name);
            activity.savePoi(null);
        }
        activity.nameDialog.dismiss();
    }
}
