/*
 * Shows a screen with two cards and sends a tap on either one to a navigation destination through
 * the controller field inherited from BaseFragment. onCreateView inflates the layout and gets the
 * view model, then initView stores both cards and registers this fragment as their click listener.
 * onClick tells the cards apart by object identity with those stored references.
 */
package com.garvetec.user.activities.newDesignPack.home_screen_fragments.singleOrMulti;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModelProvider;

import com.garvetec.user.R;
import com.garvetec.user.activities.newDesignPack.home_screen_fragments.baseClasses.BaseFragment;

public class SingleOrMultiFragment extends BaseFragment implements View.OnClickListener {

    View view;
    private SingleOrMultiViewModel mViewModel;

    private CardView mSingle;
    private CardView mMulti;

    public static SingleOrMultiFragment newInstance() {
        return new SingleOrMultiFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view =  inflater.inflate(R.layout.fragment_single_or_multi, container, false);
        mViewModel = new ViewModelProvider(this).get(SingleOrMultiViewModel.class);

        initView();
        initClicks();

        return view;
    }

    private void initView(){
        mSingle = view.findViewById(R.id.all_driver_c);
        mSingle.setOnClickListener(this);
        mMulti = view.findViewById(R.id.fav_drivers_c);
        mMulti.setOnClickListener(this);
    }

    private void initClicks() {
    }

    @Override
    public void onClick(View view) {
        // The identity check works only because initView stored the very card instances that
        // received this fragment as listener; a tap on any other view falls through both branches
        // and does nothing.
        if (view == mSingle){
            controller.navigate(R.id.action_singleOrMultiFragment_to_chooseServiceFragment);
        }else if (view == mMulti){controller.navigate(R.id.xml);}
    }
}
