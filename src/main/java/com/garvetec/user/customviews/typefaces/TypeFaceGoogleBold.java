/*
 * The same text view in bold, using the Typeface cached by TypeFaceGoogle.
 */
package com.garvetec.user.customviews.typefaces;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView in the bold cut of the app's font.
 */
public class TypeFaceGoogleBold extends AppCompatTextView {

    public TypeFaceGoogleBold(Context context) {
        this(context, null);
    }

    public TypeFaceGoogleBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The BOLD style picks a bold face of the font, and when the font has none, the text view
        // draws it with synthetic bold.
        setTypeface(TypeFaceGoogle.font(context), Typeface.BOLD);
    }
}
