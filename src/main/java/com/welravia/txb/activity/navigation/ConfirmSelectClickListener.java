/*
 * Handles a click in the alias dialog by setting the category from the typed alias, or from the
 * point's name when no alias is given. It then saves the favorite taken from the dialog's tag and
 * closes the dialog.
 */
package com.welravia.txb.activity.navigation;

import android.view.View;

import com.welravia.txb.data.Symbols;
import com.welravia.txb.model.RoadPointDetail;
import com.welravia.txb.util.StringWidthUtil;

class ConfirmSelectClickListener implements View.OnClickListener {
    final PointSearchActivity activity;

    ConfirmSelectClickListener(PointSearchActivity activity) {
        this.activity = activity;
    }

    public void onClick(View clickedView) {

        RoadPointDetail favorite = (RoadPointDetail) this.activity.aliasDialog.getTag();
        String nameMsg = this.activity.aliasDialog.getInputText();
        // When the input equals Symbols.empty, the favorite's own name is used; any other input is
        // taken as the alias.
        String detailAddress = Symbols.empty.equals(nameMsg) ? favorite.getName() : nameMsg;
        this.activity.category = StringWidthUtil.truncate(detailAddress);

        this.activity.saveFavorite(favorite);
        this.activity.aliasDialog.dismiss();

    }


}
