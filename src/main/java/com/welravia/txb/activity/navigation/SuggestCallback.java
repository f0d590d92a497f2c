package com.welravia.txb.activity.navigation;

import com.welravia.txb.data.AddressInfo;
import com.welravia.txb.data.Symbols;
import com.welravia.txb.service.ResultTask;
import com.welravia.txb.util.UiUtil;
import com.welravia.txb.widget.EditDialog;

/**
 * Runs after the address lookup. The progress dialog is closed first so it does not outlive the
 * request.
 */
class SuggestCallback extends ResultTask {
    final PointSearchActivity activity;

    SuggestCallback(PointSearchActivity activity) {
        this.activity = activity;
    }

    public void onResult(Object result) {

        // 关闭进度对话框
        UiUtil.dismissProgress(this.activity.progressDialog);

        // 得到请求的信息
        AddressInfo addressInfo = (AddressInfo) result;

        // With an empty POI id the user is asked for an alias, and both dialog buttons go to
        // aliasListener. Otherwise the current tag is saved as the category at once.
        if (Symbols.empty.equals(this.activity.poiId)) {

            this.activity.aliasDialog = new EditDialog(this.activity, "请输入简称", "跳过", "简称将方便您在首页查看(不超过8个汉字)", "保存", null);
            this.activity.aliasDialog.setTag(addressInfo);
            this.activity.aliasDialog.setCancelListener(this.activity.aliasListener);
            this.activity.aliasDialog.setConfirmListener(this.activity.aliasListener);
            this.activity.aliasDialog.show();
        } else {

            this.activity.category = this.activity.tag;
            this.activity.selectedIndex = -1;

            this.activity.saveFavorite(this.activity.buildFavorite(addressInfo));
        }

    }


}
