/*
 * Binding for the ports layout that exposes no views and leaves all behaviour to LayoutBinding.
 */
package com.garvetec.user.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentPortsBinding extends LayoutBinding {

    public FragmentPortsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
