package com.garvetec.user.activities.enterCardDetails;

import com.garvetec.user.activities.AddCardActivity;

/**
 * "Add card" of the payment options: the card screen, whose saved cards then appear as options.
 */
public class EnterCardDetailsActivity extends AddCardActivity {
}
