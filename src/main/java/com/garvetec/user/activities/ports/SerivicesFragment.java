/*
 * A fragment that inflates the fragment_serivices layout through data binding and gets a
 * SerivicesViewModel scoped to itself. Nothing is bound into the layout, and the view model is
 * kept in a field.
 */
package com.garvetec.user.activities.ports;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.garvetec.user.R;
import com.garvetec.user.databinding.FragmentSerivicesBinding;

public class SerivicesFragment extends Fragment {
    FragmentSerivicesBinding binding;

    private SerivicesViewModel mViewModel;

    public static SerivicesFragment newInstance() {
        return new SerivicesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        mViewModel =
                new ViewModelProvider(this).get(SerivicesViewModel.class);
         // attachToRoot is false because the fragment manager adds the returned root view to the
         // container itself.
         binding = DataBindingUtil.inflate(inflater, R.layout.fragment_serivices, container, false);

        return binding.getRoot();
    }

}
