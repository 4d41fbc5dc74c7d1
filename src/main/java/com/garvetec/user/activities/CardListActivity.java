package com.garvetec.user.activities;

/**
 * The saved cards of the drawer's "card-list" entry: the card screen, listing and adding cards.
 */
public class CardListActivity extends AddCardActivity {
}
