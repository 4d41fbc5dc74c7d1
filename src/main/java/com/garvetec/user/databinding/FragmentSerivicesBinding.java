/*
 * Binding for the services layout; it exposes no views and leaves all behaviour to LayoutBinding.
 */
package com.garvetec.user.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentSerivicesBinding extends LayoutBinding {

    public FragmentSerivicesBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
