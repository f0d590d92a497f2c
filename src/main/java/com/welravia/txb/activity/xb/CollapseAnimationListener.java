/*
 * Applies the layout changes around XbMainActivity's banner collapse animation, the reverse of
 * ExpandAnimationListener. The title is pinned to the right as the animation starts; only once it
 * ends is the hint hidden and the banner container shrunk to wrap its content.
 */
package com.welravia.txb.activity.xb;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

class CollapseAnimationListener implements Animation.AnimationListener {
    final XbMainActivity activity;
    CollapseAnimationListener(XbMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) activity.titleText
                .getLayoutParams();
        lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        activity.titleText.setLayoutParams(lp);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Done at the end rather than the start, so the hint stays visible while the animation
        // plays.
        activity.hintText.setVisibility(View.INVISIBLE);
        ViewGroup.LayoutParams params = activity.bannerContainer.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        activity.bannerContainer.setLayoutParams(params);
    }
}
