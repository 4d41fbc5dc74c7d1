/*
 * Hosts the single-or-multi screen: after the base class's onCreate it sets
 * activity_single_or_multi as the content view and adds no logic of its own.
 */
package com.garvetec.user.activities.newDesignPack.home_screen_fragments.singleOrMulti;

import android.os.Bundle;

import com.garvetec.user.R;
import com.garvetec.user.baseClass.BaseClassFragmentActivity;

public class singleOrMultiActivity extends BaseClassFragmentActivity  {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_or_multi);
    }
}
