// Stand-in for the Places SDK's AutocompleteActivity (com.google.android.libraries.places; Google's Places
// service can't be reached here): the place is what was typed, placed where the device's Geocoder finds it,
// else at the middle of the location bias.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.List;

public class AutocompleteActivity extends Activity {
    public static final int RESULT_ERROR = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText query = new EditText(this);
        query.setHint(android.R.string.search_go);
        query.setSingleLine();
        query.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        query.setOnEditorActionListener((v, action, event) -> { choose(v.getText().toString().trim()); return true; });
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> choose(query.getText().toString().trim()));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(query);
        root.addView(ok);
        setContentView(root);
    }

    /**
     * Google's activity lists predictions and returns the one picked; here the typed text itself
     * becomes the place name, and empty text does nothing.
     */
    private void choose(String text) {
        if (text.isEmpty()) return;
        double[] at = null;
        try {
            List<Address> found = new Geocoder(this).getFromLocationName(text, 1);
            if (found != null && !found.isEmpty()) at = new double[]{found.get(0).getLatitude(), found.get(0).getLongitude()};
        } catch (Exception ignored) {
            // no geocoder service: fall back to the bias
        }
        double[] bias = getIntent().getDoubleArrayExtra(Autocomplete.BIAS);
        if (at == null && bias != null) at = new double[]{(bias[0] + bias[2]) / 2, (bias[1] + bias[3]) / 2};
        if (at == null) setResult(RESULT_ERROR, new Intent().putExtra(Autocomplete.STATUS, "No place found for \"" + text + "\""));
        else setResult(RESULT_OK, new Intent().putExtra(Autocomplete.NAME, text)
                .putExtra(Autocomplete.LAT, at[0]).putExtra(Autocomplete.LNG, at[1]));
        finish();
    }
}
