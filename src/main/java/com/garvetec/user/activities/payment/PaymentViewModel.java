/*
 * Relays the outcome from a MyBrowser into its own LiveData, so the screen observes a single
 * source held by the view model.
 */
package com.garvetec.user.activities.payment;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public class PaymentViewModel extends AndroidViewModel {

    private MutableLiveData<String> result = new MutableLiveData<>();
    private MyBrowser browser;

    public MyBrowser getBrowser() {
        return browser;
    }

    public LiveData<String> getResult() {
        return result;
    }

    public PaymentViewModel(Application application) {
        super(application);
    }

    /**
     * Must run before getBrowser is used, because browser is null until then. Each call replaces
     * the browser and adds an observer that stays attached until owner is destroyed.
     */
    void observeForBrowser(LifecycleOwner owner, String successUrl, String failedUrl) {
        browser = new MyBrowser(successUrl, failedUrl);
        browser.getResultLiveData().observe(owner, result::setValue);
    }


}
