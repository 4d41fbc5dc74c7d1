/*
 * Activity that only runs the shared base fragment-activity setup and then shows the
 * activity_basic_main layout, with no logic of its own.
 */
package com.garvetec.user.activities.newDesignPack;

import android.os.Bundle;

import com.garvetec.user.R;
import com.garvetec.user.baseClass.BaseClassFragmentActivity;

public class BasicMainActivity extends BaseClassFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_main);
    }
}
