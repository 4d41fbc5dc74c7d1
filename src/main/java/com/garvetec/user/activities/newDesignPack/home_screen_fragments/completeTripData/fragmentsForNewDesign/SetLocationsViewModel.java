/*
 * An empty ViewModel for the set-locations screen, with no state.
 */
package com.garvetec.user.activities.newDesignPack.home_screen_fragments.completeTripData.fragmentsForNewDesign;

import androidx.lifecycle.ViewModel;

public class SetLocationsViewModel extends ViewModel {
}
