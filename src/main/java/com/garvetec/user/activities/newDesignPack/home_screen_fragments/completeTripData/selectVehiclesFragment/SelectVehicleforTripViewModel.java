/*
 * An empty ViewModel for the vehicle-selection screen, with no state.
 */
package com.garvetec.user.activities.newDesignPack.home_screen_fragments.completeTripData.selectVehiclesFragment;

import androidx.lifecycle.ViewModel;

public class SelectVehicleforTripViewModel extends ViewModel {
}
