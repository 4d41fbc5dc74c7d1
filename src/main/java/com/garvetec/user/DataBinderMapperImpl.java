/*
 * Maps each data-binding layout id of the app to its binding class so the merged mapper can build
 * bindings over inflated views. getDataBinder compares the id against eight layouts in turn and
 * returns null for any other id. The array form, the tag lookup and the BR id names give fixed
 * answers.
 */
package com.garvetec.user;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garvetec.user.databinding.ActivityPaymentWebviewBinding;
import com.garvetec.user.databinding.FragmentCompleteTripBinding;
import com.garvetec.user.databinding.FragmentFeesAndDepositBinding;
import com.garvetec.user.databinding.FragmentMoreDataBinding;
import com.garvetec.user.databinding.FragmentPickupDropLocationBinding;
import com.garvetec.user.databinding.FragmentPortsBinding;
import com.garvetec.user.databinding.FragmentSelectVehicleforTripBinding;
import com.garvetec.user.databinding.FragmentSerivicesBinding;

/**
 * The app's data-binding mapper, as the data-binding compiler writes it: the binding class of
 * each data-binding layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Each match constructs the binding over the view that is already inflated; because layout
        // ids are distinct, the order of the checks does not change the result.
        if (layoutId == R.layout.activity_payment_webview) return new ActivityPaymentWebviewBinding(component, view);
        if (layoutId == R.layout.fragment_complete_trip) return new FragmentCompleteTripBinding(component, view);
        if (layoutId == R.layout.fragment_fees_and_deposit) return new FragmentFeesAndDepositBinding(component, view);
        if (layoutId == R.layout.fragment_more_data) return new FragmentMoreDataBinding(component, view);
        if (layoutId == R.layout.fragment_pickup_drop_location) return new FragmentPickupDropLocationBinding(component, view);
        if (layoutId == R.layout.fragment_ports) return new FragmentPortsBinding(component, view);
        if (layoutId == R.layout.fragment_select_vehiclefor_trip) return new FragmentSelectVehicleforTripBinding(component, view);
        if (layoutId == R.layout.fragment_serivices) return new FragmentSerivicesBinding(component, view);
        // Null means this mapper has no binding for the id, and the merged mapper then moves on to
        // its next mapper.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No data-binding layout of the app has a <merge> root.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // The layouts carry no "layout/..._0" tags, so a binding is only found by its layout id.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only BR id 0 is named, as "_all"; any other id returns null.
        return localId == 0 ? "_all" : null;
    }
}
