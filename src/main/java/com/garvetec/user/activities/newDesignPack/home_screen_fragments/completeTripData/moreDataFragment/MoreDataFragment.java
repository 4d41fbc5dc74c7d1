/*
 * Inflates the more-data layout through data binding and attaches a fragment-scoped ViewModel. No
 * listeners or data are wired.
 */
package com.garvetec.user.activities.newDesignPack.home_screen_fragments.completeTripData.moreDataFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.garvetec.user.R;
import com.garvetec.user.databinding.FragmentMoreDataBinding;

public class MoreDataFragment extends Fragment {

  FragmentMoreDataBinding binding;
    private MoreDataViewModel mViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_more_data, container, false);
        // Obtained in onCreateView, so it exists before the root view is returned.
        mViewModel = new ViewModelProvider(this).get(MoreDataViewModel.class);
        return binding.getRoot();
    }

  }
