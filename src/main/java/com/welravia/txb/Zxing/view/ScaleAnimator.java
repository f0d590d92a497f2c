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

    ScaleAnimator(MyImageView v, float d, long st, float ss,
    		float sd, float fx, float fy) {
        view = v;
        duration = d;
        startTime = st;
        startScale = ss;
        scaleDelta = sd;
        focusX = fx;
        focusY = fy;
    }

    @Override
    public void run() {
        long now = System.currentTimeMillis();
        float currentMs = Math.min(duration, now - startTime);
        // scaleDelta is per millisecond, e.g. start 1, delta 0.005, duration 200 ends at 2.
        float newScale = startScale + currentMs * scaleDelta;
        view.zoomTo(newScale, focusX, focusY);

        // Clamping currentMs makes the last frame land exactly on the end scale before posting
        // stops.
        if (currentMs < duration) {
            view.handler.post(this);
        }
    }
}
