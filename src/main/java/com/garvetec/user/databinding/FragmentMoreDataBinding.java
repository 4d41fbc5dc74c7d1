/*
 * Adds nothing to LayoutBinding and only forwards the component and the root view to it.
 */
package com.garvetec.user.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentMoreDataBinding extends LayoutBinding {

    public FragmentMoreDataBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
