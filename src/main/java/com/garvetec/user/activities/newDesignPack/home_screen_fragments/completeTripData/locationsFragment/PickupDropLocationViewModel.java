/*
 * An empty ViewModel for the pickup and drop-off screen, with no state.
 */
package com.garvetec.user.activities.newDesignPack.home_screen_fragments.completeTripData.locationsFragment;

import androidx.lifecycle.ViewModel;

public class PickupDropLocationViewModel extends ViewModel {
}
