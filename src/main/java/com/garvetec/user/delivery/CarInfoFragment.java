/*
 * Shows a fragment whose view is inflated from the car info layout and which keeps no state of its
 * own; newInstance builds it through the empty constructor.
 */
package com.garvetec.user.delivery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvetec.user.R;
import com.garvetec.user.activities.newDesignPack.home_screen_fragments.baseClasses.BaseFragment;

public class CarInfoFragment extends BaseFragment {

    LayoutInflater layoutInflater;

    /**
     * Returns a new instance of this fragment; the section number is not used.
     */
    public static CarInfoFragment newInstance(int sectionNumber) {
        return new CarInfoFragment();
    }

    public CarInfoFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passing false leaves the view detached, because the fragment manager adds it to the
        // container itself.
        return inflater.inflate(R.layout.fragment_car_info, container, false);
    }



}
