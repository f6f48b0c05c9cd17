/*
 * Displays an image through two matrices: baseMatrix fits the drawable into the view, and
 * zoomMatrix holds the user's zoom and pan, applied after it. The gesture detectors change only
 * zoomMatrix. Each change goes through applyMatrix, which combines the two, pulls the image back
 * into place and sets the result as the image matrix. A new drawable, a new resource or a new view
 * size calls resetMatrix, which drops any zoom and recomputes the fit.
 */
package cn.callalin.android.qichetoutiao.lib.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * 可缩放的图片：图片居中适配，双指缩放 1 到 3 倍，放大后可拖动，双击在 1 倍和 2 倍之间切换，单击通知监听者。
 * While the image is not zoomed the parent pager takes horizontal swipes.
 */
public class ScaleView extends ImageView {
    private static final float MAX_SCALE = 3f;

    /** The fit-centre placement, and the user's zoom and pan on top of it. */
    private Matrix baseMatrix;
    /**
     * Its x scale is the zoom level, 1 when not zoomed.
     */
    private Matrix zoomMatrix;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private OnViewTapListener tapListener;

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    public ScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        baseMatrix = new Matrix();
        zoomMatrix = new Matrix();
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                // The new total is clamped to 1..3 and divided by the current level. At 2.5 with a
                // gesture factor of 1.5, 3.75 clamps to 3, so the step is 1.2.
                float factor = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor())) / scale;
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (tapListener != null) {
                    tapListener.onViewTap(ScaleView.this, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom goes straight back to the fit; otherwise the image zooms in twice about
                // the tap point.
                if (getScale() > 1f) {
                    zoomMatrix.reset();
                } else {
                    zoomMatrix.postScale(2f, 2f, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At zoom 1 panning has no visible effect, as applyMatrix recentres an image that
                // is no larger than the view.
                zoomMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        tapListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetMatrix();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (getParent() != null) {
            // This is checked on every event, so once the zoom returns to 1 the pager can take
            // swipes again.
            getParent().requestDisallowInterceptTouchEvent(getScale() > 1f);
        }
        return true;
    }

    private float getScale() {
        float[] values = new float[9];
        zoomMatrix.getValues(values);
        // zoomMatrix is only scaled equally on both axes and translated, so the x scale is the
        // zoom level.
        return values[Matrix.MSCALE_X];
    }

    private void resetMatrix() {
        // The ImageView constructor sets a drawable before the matrices exist.
        if (baseMatrix == null) {
            return;
        }
        Drawable drawable = getDrawable();
        baseMatrix.reset();
        zoomMatrix.reset();
        // Without a drawable size or a laid-out view the fit stays identity; onSizeChanged calls
        // this again once the view has a size.
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && getWidth() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /**
     * Keeps the image on screen: centred along a side where it is smaller than the view, else
     * with no gap at its edges.
     */
    private void applyMatrix() {
        Matrix matrix = new Matrix(baseMatrix);
        matrix.postConcat(zoomMatrix);
        Drawable drawable = getDrawable();
        if (drawable != null && drawable.getIntrinsicWidth() > 0) {
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            matrix.mapRect(rect);
            float dx = fit(rect.left, rect.right, getWidth());
            float dy = fit(rect.top, rect.bottom, getHeight());
            // The correction also goes into zoomMatrix, so the next gesture starts from the
            // corrected place.
            zoomMatrix.postTranslate(dx, dy);
            matrix.postTranslate(dx, dy);
        }
        setImageMatrix(matrix);
    }

    private static float fit(float start, float end, int size) {
        // When the image is not longer than the view, it is centred: with view 1000 and image
        // 100..700, (1000 - 700 - 100) / 2 = 100 moves it to 200..800.
        if (end - start <= size) {
            return (size - end - start) / 2;
        }
        // When the image is longer than the view with a gap at the start, it is pulled back; e.g.
        // 50..2050 moves by -50.
        if (start > 0) {
            return -start;
        }
        // When there is a gap at the end, the image is pushed to the edge; e.g. -500..800 in 1000
        // moves by 200. Otherwise it does not move.
        return end < size ? size - end : 0;
    }
}
