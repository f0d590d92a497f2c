/*
 * Handles either button of the alias dialog whose tag is an AddressInfo. It picks the category,
 * saves the favorite built from that AddressInfo, and then dismisses the dialog.
 */
package com.welravia.txb.activity.navigation;

import android.view.View;

import com.welravia.txb.data.AddressInfo;
import com.welravia.txb.data.Symbols;
import com.welravia.txb.util.StringWidthUtil;

class SuggestionConfirmListener implements View.OnClickListener {
    final PointSearchActivity activity;

    SuggestionConfirmListener(PointSearchActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        AddressInfo nullSelect = (AddressInfo) this.activity.aliasDialog.getTag();
        // The cancel button, or confirm with input equal to Symbols.empty, falls back to the
        // street address. Otherwise the typed alias is used. Either way the text is truncated by
        // StringWidthUtil.
        if ((v.getId() == this.activity.aliasDialog.cancelButtonId) || (Symbols.empty.equals(this.activity.aliasDialog.getInputText()))) {
            this.activity.category = StringWidthUtil.truncate(nullSelect.streetAddress);
        } else {
            this.activity.category = StringWidthUtil.truncate(this.activity.aliasDialog.getInputText());
        }
        this.activity.saveFavorite(this.activity.buildFavorite(nullSelect));
        this.activity.aliasDialog.dismiss();
    }
}
