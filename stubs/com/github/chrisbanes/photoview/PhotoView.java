// Stand-in for PhotoView (com.github.chrisbanes.photoview, not served by any registry here): an ImageView
// that zooms with a pinch (up to the maximum scale), pans while zoomed and resets on a double tap.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    private final Matrix matrix = new Matrix();
    private float scale = 1f, maximumScale = 3f;
    private ScaleType fitType;
    private final ScaleGestureDetector pinch;
    private final GestureDetector gestures;

    public PhotoView(Context context) { this(context, null); }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pinch = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                float f = Math.max(1f / scale, Math.min(d.getScaleFactor(), maximumScale / scale));
                if (fitType == null) {
                    matrix.set(getImageMatrix());
                    fitType = getScaleType();
                    setScaleType(ScaleType.MATRIX);
                }
                scale *= f;
                matrix.postScale(f, f, d.getFocusX(), d.getFocusY());
                if (scale <= 1.001f) reset(); else setImageMatrix(matrix);
                return true;
            }
        });
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (fitType == null) return false;
                matrix.postTranslate(-dx, -dy);
                setImageMatrix(matrix);
                return true;
            }

            // A double tap only returns the view to the fitted image, unlike PhotoView, which
            // steps the zoom through its medium and maximum scales.
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                reset();
                return true;
            }
        });
    }

    /**
     * Any value is taken here, unlike PhotoView, which throws when the maximum is not above the
     * medium scale.
     */
    public void setMaximumScale(float maximumScale) { this.maximumScale = maximumScale; }

    private void reset() {
        scale = 1f;
        if (fitType != null) setScaleType(fitType);
        fitType = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        pinch.onTouchEvent(event);
        gestures.onTouchEvent(event);
        return true;
    }
}
