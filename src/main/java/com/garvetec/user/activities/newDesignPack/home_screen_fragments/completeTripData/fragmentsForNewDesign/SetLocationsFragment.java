/*
 * Inflates the set-locations layout without data binding and attaches its ViewModel once the host
 * activity exists. No input handling or state beyond that ViewModel reference.
 */
package com.garvetec.user.activities.newDesignPack.home_screen_fragments.completeTripData.fragmentsForNewDesign;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.garvetec.user.R;

public class SetLocationsFragment extends Fragment {

    private SetLocationsViewModel mViewModel;

    public static SetLocationsFragment newInstance() {
        return new SetLocationsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_set_locations, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Getting the ViewModel here, after onCreateView, means mViewModel is still null while the
        // view is being inflated.
        mViewModel = new ViewModelProvider(this).get(SetLocationsViewModel.class);
    }

}
