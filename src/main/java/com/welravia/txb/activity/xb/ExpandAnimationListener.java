/*
 * Prepares XbMainActivity's banner for its expand animation. All the work happens at animation
 * start: the banner container is widened, the hint is shown and the title moves left; the repeat
 * and end callbacks do nothing.
 */
package com.welravia.txb.activity.xb;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

class ExpandAnimationListener implements Animation.AnimationListener {
    final XbMainActivity activity;
    ExpandAnimationListener(XbMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        ViewGroup.LayoutParams params = activity.bannerContainer.getLayoutParams();
        // The width is the hint's plus the spacer's current laid-out width, e.g. 120 px + 20 px =
        // 140 px; a view not yet laid out counts as 0.
        params.width = activity.hintText.getWidth() + activity.spacerText.getWidth();
        activity.bannerContainer.setLayoutParams(params);

        activity.hintText.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) activity.titleText
                .getLayoutParams();
        lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        activity.titleText.setLayoutParams(lp);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }
}
