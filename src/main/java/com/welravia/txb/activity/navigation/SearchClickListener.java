/*
 * On click, shows a toast asking the user to wait while the district text still starts with "加载中"
 * (loading). Otherwise it clears the district tag by setting it to null.
 */
package com.welravia.txb.activity.navigation;

import android.view.View;

import com.welravia.txb.util.UiUtil;

class SearchClickListener implements View.OnClickListener {
    final PointCheckActivity activity;

    SearchClickListener(PointCheckActivity activity) {
        this.activity = activity;
    }

    public void onClick(View clickedView) {

        if (this.activity.getDistrictText().startsWith("加载中")) {

            UiUtil.showShortToast(this.activity, "请在加载完成后再点击该按钮");
        } else {

            this.activity.setDistrictTag(null);
        }

    }
}
