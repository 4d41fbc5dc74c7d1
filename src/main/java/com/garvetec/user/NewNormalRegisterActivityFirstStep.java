/*
 * Shows the first registration step's layout on a BaseClassFragmentActivity screen, binding no
 * views and handling no input here.
 */
package com.garvetec.user;

import android.os.Bundle;

import com.garvetec.user.baseClass.BaseClassFragmentActivity;

public class NewNormalRegisterActivityFirstStep extends BaseClassFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_normal_register_first_step);
    }
}
