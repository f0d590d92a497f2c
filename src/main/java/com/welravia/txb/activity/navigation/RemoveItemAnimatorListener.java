/*
 * When the animation it listens to ends, hands the same row view and position to the activity's
 * collapseItem, so that step starts only after this animation finishes.
 */
package com.welravia.txb.activity.navigation;

import android.view.View;

class RemoveItemAnimatorListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {

    
    final FavoriteDestinationActivity activity;
    private final View view;
    private final int position;
 
    RemoveItemAnimatorListener(FavoriteDestinationActivity aFavoriteDestinationActivity, View aView, int location) {
        super();
        activity = aFavoriteDestinationActivity;
        view = aView;
        position = location;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator aAnimator) {
        activity.collapseItem(view, position);

    }

    
}
