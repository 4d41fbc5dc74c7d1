/*
 * An empty view model with no state, obtained by SerivicesFragment.
 */
package com.garvetec.user.activities.ports;

import androidx.lifecycle.ViewModel;

public class SerivicesViewModel extends ViewModel {
}
