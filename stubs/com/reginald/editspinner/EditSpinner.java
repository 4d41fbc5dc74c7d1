// Stand-in for EditSpinner (com.reginald.editspinner, not served by any registry here): an editable field
// whose adapter entries drop down when it is tapped or typed in; picking one puts it in the field and then
// calls the item click listener.
package com.reginald.editspinner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

public class EditSpinner extends AppCompatAutoCompleteTextView {
    public EditSpinner(Context context) { super(context); }

    public EditSpinner(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override
    public boolean enoughToFilter() { return true; }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (getAdapter() != null && getWindowToken() != null) showDropDown();
        return handled;
    }
}
