/*
 * A binding with no fields of its own; it only passes the component and the root view to
 * LayoutBinding.
 */
package com.garvetec.user.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentCompleteTripBinding extends LayoutBinding {

    public FragmentCompleteTripBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
