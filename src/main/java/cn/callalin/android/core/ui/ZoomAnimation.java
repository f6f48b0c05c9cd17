/*
 * An animation that scales the view about a fixed centre over 500 ms. On every frame it reports
 * the interpolated time to a listener, which must be set before the animation starts.
 */
package cn.callalin.android.core.ui;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 以中心点缩放的翻页动画：先缩小再放大（zoomOutFirst），否则只放大；进度报给监听者。
 */
public class ZoomAnimation extends Animation {
    private final float centerX;
    private final float centerY;
    private final boolean zoomOutFirst;
    private ZoomListener progressListener;

    public ZoomAnimation(float centerX, float centerY, boolean zoomOutFirst) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.zoomOutFirst = zoomOutFirst;
        setDuration(500);
    }

    public void setProgressListener(ZoomListener listener) {
        this.progressListener = listener;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // With zoomOutFirst, the scale falls to 0 and rises back: t=0 gives 1, t=0.25 gives 0.5,
        // t=0.5 gives 0 and t=1 gives 1. Otherwise the scale equals t and grows from 0 to 1.
        float scale = zoomOutFirst ? Math.abs(1 - 2 * interpolatedTime) : interpolatedTime;
        t.getMatrix().setScale(scale, scale, centerX, centerY);
        progressListener.onProgress(interpolatedTime);
    }

    public interface ZoomListener {
        void onProgress(float progress);
    }
}
