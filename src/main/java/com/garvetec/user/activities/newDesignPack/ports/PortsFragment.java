/*
 * Inflates fragment_ports through data binding, gets a PortsViewModel scoped to this fragment and
 * starts the country request, then returns the binding root. onActivityCreated asks the provider
 * again with the same owner, which returns the instance already created, so the field keeps
 * pointing to the same view model.
 */
package com.garvetec.user.activities.newDesignPack.ports;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.garvetec.user.R;
import com.garvetec.user.databinding.FragmentPortsBinding;

public class PortsFragment extends Fragment {

    private PortsViewModel mViewModel;
    FragmentPortsBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_ports, container, false);

        mViewModel = new ViewModelProvider(this).get(PortsViewModel.class);
        // Runs on every view creation, so each time the fragment's view is recreated the countries
        // are requested again.
        mViewModel.getCountries();
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewModel = new ViewModelProvider(this).get(PortsViewModel.class);
    }

}
