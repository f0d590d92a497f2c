/*
 * Each tap on a gallery item toggles TxbFirstLineMessage between mode 0, with header and bottom
 * bar shown, and modeSingle, with both hidden. It then passes the mode to the gallery adapter and
 * redraws it.
 */
package com.welravia.txb.activity.xb;

import android.view.View;
import android.widget.AdapterView;

import com.welravia.txb.Zxing.view.GalleryAdapter;
import com.welravia.txb.service.DebugLog;

class FirstLineItemClickListener implements AdapterView.OnItemClickListener {
    final TxbFirstLineMessage activity;
    FirstLineItemClickListener(TxbFirstLineMessage message) {
        this.activity = message;
    }

    @Override
    public void onItemClick(AdapterView arg0, View arg1, int pos, long id) {
        TxbFirstLineMessage.modeNone = TxbFirstLineMessage.screenWidth;// 屏幕宽度
        // Both statics are refreshed on every tap, before the mode is toggled.
        TxbFirstLineMessage.galleryHeight = activity.gallery.getHeight();// 大图高度
        // Any other mode, such as modeMulti, matches neither branch: visibility stays as it is,
        // and the adapter is simply given the unchanged mode again.
        if (activity.currentMode == TxbFirstLineMessage.modeSingle) {
            activity.currentMode = 0;
            activity.header.setVisibility(View.VISIBLE);
            activity.bottomBar.setVisibility(View.VISIBLE);
        } else if (activity.currentMode == 0) {
            activity.currentMode = TxbFirstLineMessage.modeSingle;
            activity.header.setVisibility(View.GONE);
            activity.bottomBar.setVisibility(View.GONE);
        }
        ((GalleryAdapter) activity.gallery.getAdapter())
                .setDisplayMode(activity.currentMode);
        ((GalleryAdapter) activity.gallery.getAdapter()).notifyDataSetChanged();
        DebugLog.logDebug("test", "img_state:" + activity.currentMode);
    }
}
