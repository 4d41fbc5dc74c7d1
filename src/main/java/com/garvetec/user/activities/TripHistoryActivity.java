package com.garvetec.user.activities;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.material.navigation.NavigationBarView;
import com.garvetec.user.Fragments.ActiveFragment;
import com.garvetec.user.R;
import com.garvetec.user.activities.newDesignPack.More_activity;
import com.garvetec.user.activities.newDesignPack.NewMainScreenActivity;
import com.garvetec.user.baseClass.BaseClassFragmentActivity;
import com.garvetec.user.delivery.YourTrips_Segment;
import com.garvetec.user.models.ModelAppConfiguration;
import com.garvetec.user.utils.SessionManager;
import com.sam.placer.PlaceHolderView;

import java.util.List;

/**
 * The user's rides, one segment (module) at a time: a row per configured segment on top, the
 * rides of the chosen one below (ActiveFragment), and the bottom bar of the home screens.
 */
public class TripHistoryActivity extends BaseClassFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_history);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        PlaceHolderView segments = findViewById(R.id.segments);
        List<ModelAppConfiguration.DataBean.SegmentsBean> list = new SessionManager(this).getAppConfig().getData().getSegments();
        for (ModelAppConfiguration.DataBean.SegmentsBean segment : list) {
            segments.addView(new YourTrips_Segment(this, segment));
        }
        if (savedInstanceState == null) showSegmentTrips(list.isEmpty() ? 1 : list.get(0).getId());
        NavigationBarView bottomNav = findViewById(R.id.bottomNav_view);
        bottomNav.setSelectedItemId(R.id.my_trips);
        bottomNav.setOnItemSelectedListener(item -> {
            int id = item.getItemId();
            if (id == R.id.home) {
                if ("home".equalsIgnoreCase(getIntent().getStringExtra("home"))) finish();
                else startActivity(new Intent(this, NewMainScreenActivity.class));
            } else if (id == R.id.notifications) {
                startActivity(new Intent(this, NotificationActivity.class));
            } else if (id == R.id.more) {
                startActivity(new Intent(this, More_activity.class));
            }
            overridePendingTransition(0, 0);
            return true;
        });
    }

    /** Shows the rides of the segment with this id (the id is the type the history endpoint takes). */
    public void showSegmentTrips(int segmentId) {
        getSupportFragmentManager().beginTransaction().replace(R.id.trips_container, ActiveFragment.newInstance("" + segmentId)).commit();
    }
}
