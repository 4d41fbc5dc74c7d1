package com.garvetec.user.activities.newDesignPack.home_screen_fragments.baseClasses;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

/**
 * Base of the app's fragments: the NavController of the host they sit in (null outside a nav
 * host), the shared TripData (assigned by the fragments that use it) and the app's dialogs.
 */
public class BaseFragment extends Fragment {

    protected NavController controller;
    protected TripData tripData;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            controller = NavHostFragment.findNavController(this);
        } catch (IllegalStateException notInNavHost) {
            controller = null;
        }
    }

    public void showDialog(Dialog dialog, String title, String message, int iconRes, String positiveText, View.OnClickListener positive,
                           String negativeText, View.OnClickListener negative, int cancelable) {
        StaticUtilities.showDialog(dialog, title, message, iconRes, positiveText, positive, negativeText, negative, cancelable);
    }

    /** The dialog with a text (e.g. the weight of a service) in place of the icon. */
    public void showDialog(Dialog dialog, String title, String message, String headText, String positiveText, View.OnClickListener positive,
                           String negativeText, View.OnClickListener negative, int cancelable) {
        StaticUtilities.showDialog(dialog, title, message, headText, positiveText, positive, negativeText, negative, cancelable);
    }
}
