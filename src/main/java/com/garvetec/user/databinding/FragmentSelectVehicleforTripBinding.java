/*
 * Binding for the vehicle selection layout with no view fields; construction only passes the root
 * to LayoutBinding.
 */
package com.garvetec.user.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentSelectVehicleforTripBinding extends LayoutBinding {

    public FragmentSelectVehicleforTripBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
