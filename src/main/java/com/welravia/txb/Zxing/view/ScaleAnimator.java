/*
 * Animates a zoom by reposting itself on the view's handler, moving the scale linearly with
 * elapsed time until the duration has passed.
 */
package com.welravia.txb.Zxing.view;

//缩放动画实现类

class ScaleAnimator implements Runnable {
	final MyImageView view;
    private final float startScale;
    private final float scaleDelta;
    private final float focusX;
    private final float focusY;
    private final long startTime;
    private final float duration;

    ScaleAnimator(MyImageView view, float duration, long startTime, float startScale,
    		float scaleDelta, float focusX, float focusY) {
        this.view = view;
        this.duration = duration;
        this.startTime = startTime;
        this.startScale = startScale;
        this.scaleDelta = scaleDelta;
        this.focusX = focusX;
        this.focusY = focusY;
    }

    @Override
    public void run() {
        long now = System.currentTimeMillis();
        // Clamping to the duration makes the last step land exactly on startScale + duration *
        // scaleDelta; for example, 1 + 200 * 0.005 = 2.
        float currentMs = Math.min(duration, now - startTime);
        float newScale = startScale + currentMs * scaleDelta;
        view.zoomTo(newScale, focusX, focusY);

        if (currentMs < duration) {
            view.handler.post(this);
        }
    }
}
