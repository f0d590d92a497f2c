/*
 * Handles a click in the alias dialog by taking the favorite stored as the dialog's tag and
 * setting the activity's category to that favorite's own name, truncated. It then saves the
 * favorite and closes the dialog.
 */
package com.welravia.txb.activity.navigation;

import android.view.View;

import com.welravia.txb.model.RoadPointDetail;
import com.welravia.txb.util.StringWidthUtil;

class ConfirmClickListener implements View.OnClickListener {
    final PointSearchActivity activity;

    ConfirmClickListener(PointSearchActivity activity) {
        this.activity = activity;
    }

    public void onClick(View clickedView) {


        RoadPointDetail favorite = (RoadPointDetail) this.activity.aliasDialog.getTag();
        String detailAddress = favorite.getName();

        this.activity.category = StringWidthUtil.truncate(detailAddress);
        // FavoriteSaveTask reads activity.category as the saved "tag" field, so category is
        // assigned before the save.
        this.activity.saveFavorite(favorite);
        this.activity.aliasDialog.dismiss();


    }


}
