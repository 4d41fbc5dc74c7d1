/*
 * Lets the user switch an outstation booking between one way and round trip and pick a date for
 * each. The radio group listener is the only place that sets visibility: it shows the one-way list
 * and date row for radio1 and the round-trip ones otherwise. Each date row opens a date picker
 * that writes the chosen date as text into its own label.
 */
package com.garvetec.user.activities.outstationsScreen;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvetec.user.R;
import com.garvetec.user.baseClass.BaseClassFragmentActivity;
import com.sam.placer.PlaceHolderView;

import java.util.Calendar;

/**
 * Outstation checkout: one way (radio1) or round trip (radio2), each with its date.
 */
public class CheckOutOutStation extends BaseClassFragmentActivity {

    /**
     * Filled by ButterKnife.bind in onCreate; every field is null before that call.
     */
    @BindView(R.id.placeHolderSingle) PlaceHolderView placeHolderSingle;
    @BindView(R.id.placeHolderRound) PlaceHolderView placeHolderRound;
    @BindView(R.id.pick_up_location_txt) TextView pick_up_location_txt;
    @BindView(R.id.destination_txt) TextView destination_txt;
    @BindView(R.id.llBack) LinearLayout llBack;
    @BindView(R.id.llSelectpackage) RelativeLayout llSelectpackage;
    @BindView(R.id.progress_bar) CardView progressBar;
    @BindView(R.id.radio_group) RadioGroup radio_group;
    @BindView(R.id.radio1) RadioButton radio1;
    @BindView(R.id.radio2) RadioButton radio2;
    @BindView(R.id.tvSelectedOneWayDate) TextView tvSelectedOneWayDate;
    @BindView(R.id.tvSelectedRoundtripDate) TextView tvSelectedRoundtripDate;
    @BindView(R.id.llSelectOneWayDate) LinearLayout llSelectOneWayDate;
    @BindView(R.id.llSelectRoundTrip) LinearLayout llSelectRoundTrip;
    @BindView(R.id.root) RelativeLayout root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_out_out_station);
        // Must come after setContentView, since the bindings are looked up in the layout just set.
        ButterKnife.bind(this);
        llBack.setOnClickListener(v -> finish());
        radio_group.setOnCheckedChangeListener((group, checkedId) -> {
            // Any checked id other than radio1 is treated as round trip.
            boolean oneWay = checkedId == R.id.radio1;
            placeHolderSingle.setVisibility(oneWay ? View.VISIBLE : View.GONE);
            llSelectOneWayDate.setVisibility(oneWay ? View.VISIBLE : View.GONE);
            placeHolderRound.setVisibility(oneWay ? View.GONE : View.VISIBLE);
            llSelectRoundTrip.setVisibility(oneWay ? View.GONE : View.VISIBLE);
        });
        // The listener is attached first, so when radio1 is not already checked in the layout,
        // this call triggers it and the screen starts in the one-way state.
        radio1.setChecked(true);
        llSelectOneWayDate.setOnClickListener(v -> pickDate(tvSelectedOneWayDate));
        llSelectRoundTrip.setOnClickListener(v -> pickDate(tvSelectedRoundtripDate));
    }

    private void pickDate(TextView target) {
        Calendar c = Calendar.getInstance();
        // The picker's month is zero-based, so m + 1 is written: the third day of the first month
        // gives m = 0 and d = 3, and the text ends in "-01-03"; the year is padded to four digits.
        DatePickerDialog dialog = new DatePickerDialog(this, (view, y, m, d) -> target.setText(String.format("%04d-%02d-%02d", y, m + 1, d)),
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // The minimum is the current moment, so earlier days cannot be chosen while today still
        // can; the picker opens on today.
        dialog.getDatePicker().setMinDate(c.getTimeInMillis());
        dialog.show();
    }
}
