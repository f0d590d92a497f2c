/*
 * Runs when a row's animation ends. It deletes the favorite at the given position from
 * FavoriteStore, removes it from the activity's favorites list and rebuilds the list. It then
 * restores the view's alpha, horizontal offset and height so the view can be shown again
 * unchanged.
 */
package com.welravia.txb.activity.navigation;

import android.view.View;
import android.view.ViewGroup;

import com.welravia.txb.service.FavoriteStore;

class CollapseItemAnimatorListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {

    final FavoriteDestinationActivity activity;
    private final int position;
    private final View view;
    private final int height;


    CollapseItemAnimatorListener(FavoriteDestinationActivity aFavoriteDestinationActivity,
            int location, View aView, int viewHeight) {
        super();
        activity = aFavoriteDestinationActivity;
        position = location;
        view = aView;
        height = viewHeight;
    }

    @SuppressWarnings("static-access")
    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator aAnimator) {
        // The id is read before remove, because removing first would shift the list and the lookup
        // would return the next item's id.
        FavoriteStore.deleteFavorite(activity.favorites.get(position).getId(), null, 0, 0);
        activity.favorites.remove(position);
        activity.initList();
        com.nineoldandroids.view.ViewHelper.setAlpha(view, 1.0F);
        com.nineoldandroids.view.ViewHelper.setTranslationX(view, 0.0F);
        // height is the value passed at construction, and writing it back undoes the collapse of
        // the layout.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = height;
        view.setLayoutParams(lp);
    }

}
