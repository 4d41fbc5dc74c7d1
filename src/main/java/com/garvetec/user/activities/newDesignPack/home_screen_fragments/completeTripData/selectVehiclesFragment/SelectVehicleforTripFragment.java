/*
 * Inflates the vehicle-selection layout through data binding and attaches a fragment-scoped
 * ViewModel. No vehicles are loaded and no input is handled.
 */
package com.garvetec.user.activities.newDesignPack.home_screen_fragments.completeTripData.selectVehiclesFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.garvetec.user.R;
import com.garvetec.user.databinding.FragmentSelectVehicleforTripBinding;

public class SelectVehicleforTripFragment extends Fragment {

    FragmentSelectVehicleforTripBinding binding;
    private SelectVehicleforTripViewModel mViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_select_vehiclefor_trip, container, false);
        // Scoped with this, so the ViewModel survives configuration changes but is not shared with
        // sibling fragments.
        mViewModel = new ViewModelProvider(this).get(SelectVehicleforTripViewModel.class);
        return binding.getRoot();
    }

  }
