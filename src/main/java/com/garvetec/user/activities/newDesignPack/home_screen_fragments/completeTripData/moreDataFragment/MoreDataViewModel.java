/*
 * An empty ViewModel for the more-data screen, with no state.
 */
package com.garvetec.user.activities.newDesignPack.home_screen_fragments.completeTripData.moreDataFragment;

import androidx.lifecycle.ViewModel;

public class MoreDataViewModel extends ViewModel {
}
