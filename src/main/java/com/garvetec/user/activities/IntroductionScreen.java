/*
 * After the base activity's onCreate runs, this activity only sets the introduction layout as its
 * content view.
 */
package com.garvetec.user.activities;

import android.os.Bundle;

import com.garvetec.user.R;
import com.garvetec.user.baseClass.BaseClassFragmentActivity;

public class IntroductionScreen extends BaseClassFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduction_screen);
    }
}
