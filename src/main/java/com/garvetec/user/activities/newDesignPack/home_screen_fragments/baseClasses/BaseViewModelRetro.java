package com.garvetec.user.activities.newDesignPack.home_screen_fragments.baseClasses;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

/**
 * Base of the view models that call the backend through Retrofit (InitRetrofitJava).
 */
public class BaseViewModelRetro extends AndroidViewModel {

    public MutableLiveData<Boolean> showLoading = new MutableLiveData<>();
    public MutableLiveData<String> errorMsg = new MutableLiveData<>();

    public BaseViewModelRetro(@NonNull Application application) {
        super(application);
    }
}
