// Stand-in for CountryCodePicker (com.rilixtech.widget.countrycodepicker, not served by any registry here):
// the app only declares a field of this type and calls no member, so it is a plain layout.
package com.rilixtech.widget.countrycodepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CountryCodePicker extends LinearLayout {
    public CountryCodePicker(Context context) { super(context); }

    public CountryCodePicker(Context context, AttributeSet attrs) { super(context, attrs); }
}
