/*
 * Builds one tappable row for each emergency contact, pairing the two "__"-split extras by index.
 * Only as many rows as the shorter list are made, and a pair with an empty number is skipped.
 * Tapping a row opens the dialer with the number filled in, without placing a call.
 */
package com.garvetec.user.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvetec.user.R;
import com.garvetec.user.baseClass.BaseClassFragmentActivity;

/**
 * Emergency contacts of the ride, from the "__"-joined extras SOS_ID, SOS_NAMES and SOS_NUMBERS.
 * Tapping a contact opens the dialer with its number.
 */
public class SosActivity extends BaseClassFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sos);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        LinearLayout list = findViewById(R.id.sos_list);
        // A missing extra becomes the text "null", which gives one entry instead of a crash.
        String[] names = ("" + getIntent().getStringExtra("SOS_NAMES")).split("__");
        String[] numbers = ("" + getIntent().getStringExtra("SOS_NUMBERS")).split("__");
        for (int i = 0; i < Math.min(names.length, numbers.length); i++) {
            if (numbers[i].isEmpty()) continue;
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_sos, list, false);
            // Copied into a local so that each row's lambda dials its own number.
            String number = numbers[i];
            row.setText(names[i] + "  " + number);
            row.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number))));
            list.addView(row);
        }
    }
}
