/*
 * A screen that inflates the fees and deposit layout through data binding and attaches a ViewModel
 * to it. It keeps no other state and handles no input.
 */
package com.garvetec.user.activities.newDesignPack.home_screen_fragments.completeTripData.feesAndDepositFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.garvetec.user.R;
import com.garvetec.user.databinding.FragmentFeesAndDepositBinding;

public class FeesAndDepositFragment extends Fragment {

    private FeesAndDepositViewModel mViewModel;
    FragmentFeesAndDepositBinding binding;

    /**
     * Takes no arguments, so every instance starts the same.
     */
    public static FeesAndDepositFragment newInstance() {
        return new FeesAndDepositFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_fees_and_deposit, container, false);
        // Scoped to this fragment, so the same ViewModel is returned across configuration changes
        // until the fragment is destroyed.
        mViewModel = new ViewModelProvider(this).get(FeesAndDepositViewModel.class);
        return binding.getRoot();
    }

    }
