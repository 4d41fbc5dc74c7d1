package com.garvetec.user.activities;

import com.garvetec.user.models.ModelUserDetails;

/**
 * Reply of user/UserDetail as read by the demo screen; the same record as ModelUserDetails.
 */
public class ModelUserDetailsDemo extends ModelUserDetails {
}
