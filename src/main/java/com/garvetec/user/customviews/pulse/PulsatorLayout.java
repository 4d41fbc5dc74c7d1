/*
 * Draws four concentric pulses behind its children, driven by one repeating animator whose
 * presence also serves as the running flag. start creates the animator only if none exists, and
 * every animation tick invalidates the view. onDraw adds nothing while the animator is null, and
 * stop, also run on detaching from the window, cancels the animator and redraws without rings.
 */
package com.garvetec.user.customviews.pulse;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.garvetec.user.R;

/**
 * A layout that draws pulses behind its children: rings that grow from the centre and fade out,
 * while start() has been called and stop() not.
 */
public class PulsatorLayout extends RelativeLayout {

    private static final int COUNT = 4;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;

    public PulsatorLayout(Context context) {
        this(context, null);
    }

    public PulsatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Layouts skip onDraw by default; this turns drawing on so that the rings appear.
        setWillNotDraw(false);
        paint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    public void start() {
        // Repeated calls keep the single running animator.
        if (animator != null) return;
        animator = ValueAnimator.ofFloat(0f, 1f);
        // One full cycle, in which a ring grows from nothing to full size, lasts 3000 ms.
        animator.setDuration(3000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> invalidate());
        animator.start();
    }

    public void stop() {
        if (animator != null) animator.cancel();
        animator = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animator == null) return;
        // The largest radius is half the shorter side, so rings stop at the nearer edge.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, max = Math.min(cx, cy);
        for (int i = 0; i < COUNT; i++) {
            // Rings are spaced a quarter cycle apart: at an animated value of 0.8, ring 0 is at
            // 0.8 of max with alpha 51, while ring 1 is at (0.8 + 0.25) % 1 = 0.05, small and
            // nearly opaque.
            float f = ((Float) animator.getAnimatedValue() + (float) i / COUNT) % 1f;
            paint.setAlpha((int) (255 * (1 - f)));
            canvas.drawCircle(cx, cy, max * f, paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endless animator once the view leaves the window.
        stop();
        super.onDetachedFromWindow();
    }
}
