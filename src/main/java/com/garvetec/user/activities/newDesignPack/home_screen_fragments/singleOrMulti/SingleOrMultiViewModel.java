/*
 * View model for the single-or-multi screen that fills each callback declared by BaseViewModel
 * with an empty body, so any fetch result, zero-result message or running-state change reported to
 * it is ignored.
 */
package com.garvetec.user.activities.newDesignPack.home_screen_fragments.singleOrMulti;

import android.app.Application;

import androidx.annotation.NonNull;

import com.garvetec.user.activities.newDesignPack.home_screen_fragments.baseClasses.BaseViewModel;

public class SingleOrMultiViewModel extends BaseViewModel {
    public SingleOrMultiViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void onFetchComplete(Object response, String tag) {

    }

    @Override
    public void onFetchResultZero(String message, String tag) {

    }

    @Override
    public void onAPIRunningState(int state, String tag) {

    }
}
