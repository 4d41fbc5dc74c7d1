/*
 * An empty ViewModel that holds no state for the fees screen.
 */
package com.garvetec.user.activities.newDesignPack.home_screen_fragments.completeTripData.feesAndDepositFragment;

import androidx.lifecycle.ViewModel;

public class FeesAndDepositViewModel extends ViewModel {
}
