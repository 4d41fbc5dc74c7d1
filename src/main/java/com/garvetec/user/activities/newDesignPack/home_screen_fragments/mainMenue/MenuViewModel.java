/*
 * Gives MenuFragment the sessionManager inherited from BaseViewModel. Its three fetch callbacks
 * are overridden with empty bodies, so this ViewModel handles no fetch results.
 */
package com.garvetec.user.activities.newDesignPack.home_screen_fragments.mainMenue;

import android.app.Application;

import com.garvetec.user.activities.newDesignPack.home_screen_fragments.baseClasses.BaseViewModel;

public class MenuViewModel extends BaseViewModel {
    public MenuViewModel(Application application) {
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
