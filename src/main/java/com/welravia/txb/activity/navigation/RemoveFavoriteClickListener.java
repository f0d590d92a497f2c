/*
 * Reacts to a click by closing the activity's dialog and showing a "Loading" progress dialog
 * stored on the activity. It then calls startLoad with false, the stored destination JSON and its
 * list position.
 */
package com.welravia.txb.activity.navigation;

import android.view.View;

import com.welravia.txb.util.UiUtil;

import org.json.JSONObject;

class RemoveFavoriteClickListener implements android.view.View.OnClickListener{
    final FavoriteClickListener owner;
    private final JSONObject destination;
    private final int position;
    
    RemoveFavoriteClickListener(FavoriteClickListener aFavoriteClickListener, JSONObject destination, int location){
        owner = aFavoriteClickListener;
        this.destination = destination;
        this.position = location;
    }

    @Override
    public void onClick(View view) {
        owner.activity.dialog.dismiss();
        owner.activity.progressDialog = UiUtil.showProgress(owner.activity, "Loading");
        // The false flag is the only difference from AddFavoriteClickListener, which passes true.
        owner.activity.startLoad(false, destination, position);
    }
}
