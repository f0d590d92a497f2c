/*
 * Reacts to a click by closing the activity's open dialog and showing a "Loading" progress dialog,
 * which it stores on the activity. It then calls startLoad with true, the stored destination JSON
 * and its list position.
 */
package com.welravia.txb.activity.navigation;

import android.view.View;

import com.welravia.txb.util.UiUtil;

import org.json.JSONObject;

class AddFavoriteClickListener implements android.view.View.OnClickListener{
    final FavoriteClickListener owner;
    private final JSONObject destination;
    private final int position; 
    
    AddFavoriteClickListener(FavoriteClickListener aFavoriteClickListener, JSONObject destination, int location){
        owner = aFavoriteClickListener;
        this.destination = destination;
        this.position = location;
    }

    @Override
    public void onClick(View view) {
        owner.activity.dialog.dismiss();
        
        owner.activity.progressDialog = UiUtil.showProgress(owner.activity, "Loading");
        // The true flag is the only difference from RemoveFavoriteClickListener, which makes the
        // same calls with false.
        owner.activity.startLoad(true, destination, position);
    }
}
