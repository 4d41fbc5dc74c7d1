/*
 * A TextView drawn in a font read from the app's assets. The Typeface is loaded once and cached in
 * a static field that both this view and the bold variant use.
 */
package com.garvetec.user.customviews.typefaces;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView in the app's font (assets/fonts/google_regular.ttf).
 */
public class TypeFaceGoogle extends AppCompatTextView {

    private static Typeface typeface;

    public TypeFaceGoogle(Context context) {
        this(context, null);
    }

    public TypeFaceGoogle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(font(context), Typeface.NORMAL);
    }

    /**
     * Only the first call reads the asset; if createFromAsset throws, the default typeface is
     * cached in its place, so a failed load is never retried.
     */
    static Typeface font(Context context) {
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/google_regular.ttf");
            } catch (RuntimeException e) {
                typeface = Typeface.DEFAULT;
            }
        }
        return typeface;
    }
}
