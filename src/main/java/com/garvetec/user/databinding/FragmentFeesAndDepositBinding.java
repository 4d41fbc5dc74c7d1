/*
 * Holds no views itself; the component and the root view are passed straight to LayoutBinding.
 */
package com.garvetec.user.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentFeesAndDepositBinding extends LayoutBinding {

    public FragmentFeesAndDepositBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
