/*
 * Animates a vertical slide by reposting itself on the view's handler until the duration has
 * passed.
 */
package com.welravia.txb.Zxing.view;

import android.util.Log;

//滑动动画实现类

class TranslateAnimator implements Runnable {
	final MyImageView view;
    private final float speed;
    private final long startTime;
    private final float duration;

    TranslateAnimator(MyImageView view, float duration, long startTime,
    		float speed) {
        this.view = view;
        this.startTime = startTime;
        this.speed = speed;
        this.duration = duration;
    }

    @Override
    public void run() {
        long now = System.currentTimeMillis();
        float currentMs = Math.min(duration, now - startTime);
        // Moves by the gap between the target offset speed * elapsed and the offset already
        // applied, which is kept in lastTranslateY. For example, speed 0.5 at 100 after an offset
        // of 30 moves 20.
        view.translate(0, speed * currentMs - view.lastTranslateY);
        Log.d("test", "test   aaaaaaa:");
        view.lastTranslateY = speed * currentMs;
        if (currentMs < duration) {
            view.handler.post(this);
        }
    }
}
