/*
 * Runs the home map screen. It fills the side drawer and bottom bar from session data, centres a
 * Google map on the user's location through ViewModel LiveData, and draws pickup and drop markers
 * with a route returned by the server. onCreate gets the two ViewModels and the shared TripData
 * object, requests the map asynchronously, binds views, builds the drawer and registers observers.
 * Each onResume asks whether a ride is active, and the booking status then either shows a waiting
 * overlay that polls the server or opens the tracking or fare screen. Picker results update
 * TripData and redraw markers, and route JSON is parsed off the main thread by ParserTask before
 * it is drawn; within this class mGoogleMap is assigned only in onMapReady.
 */
package com.garvetec.user.activities.newDesignPack;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.navigation.NavigationBarView;
import com.garvetec.user.Holder_Navigation;
import com.garvetec.user.R;
import com.garvetec.user.activities.AboutActivity;
import com.garvetec.user.activities.CardListActivity;
import com.garvetec.user.activities.CustomerSupportActivity;
import com.garvetec.user.activities.EditProfileActivity;
import com.garvetec.user.activities.FareActivity;
import com.garvetec.user.activities.FavouriteDriverActivity;
import com.garvetec.user.activities.NotificationActivity;
import com.garvetec.user.activities.PriceCardActivity;
import com.garvetec.user.activities.ReferAndEarnActivity;
import com.garvetec.user.activities.SplashActivity;
import com.garvetec.user.activities.TermsAndConditionActivity;
import com.garvetec.user.activities.TrackingActivity;
import com.garvetec.user.activities.TripHistoryActivity;
import com.garvetec.user.activities.WalletActivity;
import com.garvetec.user.activities.newDesignPack.home_screen_fragments.baseClasses.StaticUtilities;
import com.garvetec.user.activities.newDesignPack.home_screen_fragments.baseClasses.TripData;
import com.garvetec.user.activities.newDesignPack.home_screen_fragments.completeTripData.CompleteTripViewModel;
import com.garvetec.user.baseClass.BaseClassFragmentActivity;
import com.garvetec.user.customviews.pulse.PulsatorLayout;
import com.garvetec.user.customviews.typefaces.TypeFaceGoogle;
import com.garvetec.user.customviews.typefaces.TypeFaceGoogleBold;
import com.garvetec.user.models.DirectionsJSONParser;
import com.garvetec.user.models.ModelActiveRide;
import com.garvetec.user.utils.ApporioLog;
import com.garvetec.user.utils.Constants;
import com.garvetec.user.utils.SessionManager;
import com.sam.placer.PlaceHolderView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity that is also the map callback: onMapReady runs once the fragment found in
 * mapInitialization finishes getMapAsync.
 */
public class NewMainScreenActivity extends BaseClassFragmentActivity implements OnMapReadyCallback {

    /**
     * Request code for the location picker result; onActivityResult tells a pickup from a drop by
     * whether the "pick_point" extra is present.
     */
    public static final int PICKUP_AND_DROPOF_CODE = 112;
    /**
     * Request code for the package details result, whose extras are copied field by field into
     * TripData.
     */
    public static final int PACKAGE_CONTENT_CODE = 103;
    newMainScreenViewModel mViewModel;
    CompleteTripViewModel completeTripViewModel;
    private PulsatorLayout pulsator;
    private FrameLayout loadingLayout;
    private TypeFaceGoogleBold loadingRideTypeText;
    private SessionManager sessionManager;
    private NavigationBarView bottomNavigationView;
    SupportMapFragment mapFragment;
    /**
     * Ordered route points: index 0 is pickup and index 1 is drop when one is set; getAllMarkers
     * rebuilds the list and drawpathMethod reads it.
     */
    ArrayList<LatLng> markerPoints;
    public GoogleMap mGoogleMap;
    public LinearLayout  mLoadingDialog;
    private LinearLayout menuBtn;
    private DrawerLayout drawerLayout;
    private CircleImageView ivProfilePic;
    private TypeFaceGoogleBold tvName;
    private TypeFaceGoogle tvPhoneNumber;
    /**
     * Reusable request map: onResume refills it with segment_type, and the camera idle listener
     * refills it with the centre coordinates.
     */
    HashMap<String, String> data;
    private PlaceHolderView navPlaceholder;
    private RelativeLayout  profileMenuBtn;
    /**
     * Kept as fields so deleteOldLineFirst can add the same markers again after clearing the map
     * for a new route.
     */
    private MarkerOptions pickupMarkerOptions,dropMarkerOptions;
    /**
     * Once true, location updates stop moving the camera and stop reverse geocoding, so a pickup
     * chosen by hand is not overwritten.
     */
    private boolean isPickupLocationChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_main_screen);

        // Both ViewModels are scoped to this activity, so they outlive configuration changes and
        // keep their LiveData values.
        mViewModel = new ViewModelProvider(this).get(newMainScreenViewModel.class);
        completeTripViewModel = new ViewModelProvider(this).get(CompleteTripViewModel.class);
        // Reset on every onCreate.
        isPickupLocationChanged=false;
        // This observer only logs each new value.
        completeTripViewModel.data.observe(this, s -> {
            System.out.println(" lls is changed and become "+s);
        });
        // Shared TripData instance; it is assigned before the map is requested because onMapReady
        // and the observers write pickup, location and bearing into it.
        tripData = TripData.getInstance();
        // Uses the ViewModel's SessionManager instead of making a second one, so both read the
        // same session.
        sessionManager = mViewModel.sessionManager;
        mapInitialization();
        data = new HashMap<>();
        // Must run before the header, drawer body, observers and click listeners, which all use
        // the views it looks up.
        initView();
        setContentToNavHeader();
        setContentToNavBody();
        vmObserver();
        menuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For Arabic the drawer opens from the right edge to suit a right-to-left layout;
                // any other language opens it from the left.
                if (sessionManager.getLanguage().equals("ar"))
                    drawerLayout.openDrawer(Gravity.RIGHT);
                else
                    drawerLayout.openDrawer(Gravity.LEFT);
            }
        });
        profileMenuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(NewMainScreenActivity.this, EditProfileActivity.class));
            }
        });

    }

    /**
     * Selects Home before attaching the listener. It is called from every onResume, and each call
     * replaces the previous listener.
     */
    private void initBottomNavigationView() {

        bottomNavigationView.setSelectedItemId(R.id.home);
        bottomNavigationView.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                switch (item.getItemId()) {

                    // Home is this screen, so the tap is accepted with no navigation.
                    case R.id.home:

                        return true;
                    case R.id.my_trips:

                        // Each other tab opens its screen with a "home" extra, and
                        // overridePendingTransition(0, 0) turns off the transition animation so
                        // the switch looks like a tab change.
                        Intent intent1 = new Intent(NewMainScreenActivity.this, TripHistoryActivity.class);
                        intent1.putExtra("home", "home");
                        startActivity(intent1);
                        overridePendingTransition(0, 0);
                        return true;

                    case R.id.notifications:
                        Intent intent2 = new Intent(NewMainScreenActivity.this, NotificationActivity.class);
                        intent2.putExtra("home", "home");
                        startActivity(intent2);
                        overridePendingTransition(0, 0);
                        return true;

                    case R.id.more:
                        Intent intent3 = new Intent(NewMainScreenActivity.this, More_activity.class);
                        intent3.putExtra("home", "home");
                        startActivity(intent3);
                        overridePendingTransition(0, 0);
                        return true;
                }

                // Returning false for an unknown id tells the bar not to select that item.
                return false;
            }
        });
    }

    /**
     * Shows the pulsing waiting overlay for one ride and schedules status checks plus a cancel on
     * the shared handler. hideLoadigView or onPause removes them all. For RideID "57" the label
     * reads the ride_id_main_screen string followed by "57".
     */
    private void showLoadingView(String RideID) {
        /*
        this button to cancel loading or ride Req.
         */
        findViewById(R.id.cancel).setOnClickListener(view -> mViewModel.cancelApiCall(RideID));
        pulsator.start();
        loadingLayout.setVisibility(View.VISIBLE);
        loadingRideTypeText.setText(getString(R.string.ride_id_main_screen) + RideID);
        /*
        this runnable checks the booking status
         */
        Runnable r = new Runnable() {
            public void run() {
                try {
                    HashMap<String, String> map = new HashMap<>();
                    loadingRideTypeText.getText().toString().split("#");
                    map.put("booking_id", RideID);
                    mViewModel.apiManagerNew._post("CHECK_STATUS", "https://api.example/main-v2.1/public/api/checkBookingStatus", map, sessionManager);
                } catch (Exception e) {
                    ApporioLog.logE("" + TAG, "Exception caught while calling API " + e.getMessage());
                }
            }
        };
        // checks once now and once more after 10 seconds
        handler.postDelayed(r, 10000);
        // This is called from a LiveData observer on the main thread, so runOnUiThread runs the
        // check at once.
        runOnUiThread(r);
        // cancels the request after a minute
        handler.postDelayed(new Runnable() {
            public void run() {
                mViewModel.cancelApiCall(RideID);
            }
        }, 60000);
    }

    private String TAG = "New Main Screen";
    /**
     * Created on the main thread, so it posts to that thread's looper. All delayed work in this
     * screen goes through it, so removeCallbacksAndMessages(null) clears every pending task at
     * once.
     */
    private final Handler handler = new Handler();

    /**
     * Undoes showLoadingView: resets the rideLoaderActivity flag that BookingStatusAction set to
     * 1, stops the animation, hides the overlay and removes every pending status check and the
     * one-minute cancel.
     */
    private void hideLoadigView() {
        Constants.rideLoaderActivity = 0;
        pulsator.stop();
        loadingLayout.setVisibility(View.GONE);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Starts a new copy of this screen and finishes the current one, so onCreate runs again with
     * fresh state.
     */
    private void reset() {
        Intent intent = new Intent(NewMainScreenActivity.this, NewMainScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void setContentToNavHeader() {
        // The image loads only when the stored value is not the literal text "null"; the "" +
        // prefix in the lines below turns a missing value into "null" text rather than failing.
        if (!sessionManager.getUserDetails().get("user_image").equals("null"))
            Glide.with(this).load("" + sessionManager.getUserDetails().get("user_image")).into(ivProfilePic);
        //header user data
        tvPhoneNumber.setText("" + sessionManager.getUserDetails().get("user_phone_number"));
        tvName.setText(sessionManager.getUserDetails().get("user_first_name") + " " + sessionManager.getUserDetails().get("user_last_name"));
    }

    private void setContentToNavBody() {
        //Navigation bar data
        for (int i = 0; i < sessionManager.getAppConfig().getData().getNavigation_drawer().size(); i++) {
            navPlaceholder.addView(new Holder_Navigation(this, sessionManager, i, this));
        }
    }

    /**
     * Maps a drawer slug to its action; an unknown slug does nothing. Most cases close the drawer,
     * but "price-card" and "favourite-driver" leave it open.
     */
    public void onNavigationMenuClick(String slug) {
        switch (slug) {
            case "trip-history": //Trip History
                startActivity(new Intent(this, TripHistoryActivity.class));
                drawerLayout.closeDrawers();
                break;
            case "wallet-activity": //Wallet Activity
                startActivity(new Intent(this, WalletActivity.class));
                drawerLayout.closeDrawers();
                break;
            case "refer-and-earn": //Refer and Earn
                startActivity(new Intent(this, ReferAndEarnActivity.class));
                drawerLayout.closeDrawers();
                break;
            case "promotion-views": //Notifications
                startActivity(new Intent(this, NotificationActivity.class));
                drawerLayout.closeDrawers();
                break;
            case "price-card": //Price calculator
                startActivity(new Intent(this, PriceCardActivity.class)
                        .putExtra("SELECTED_AREA_ID", ""));
                break;
            case "terms-and-condition": //Terms and Condition
                drawerLayout.closeDrawers();
                startActivity(new Intent(this, TermsAndConditionActivity.class).putExtra("from", "1"));
                break;
            case "customer-support": //Help
                drawerLayout.closeDrawers();
                startActivity(new Intent(this, CustomerSupportActivity.class));
                break;
            case "about-us": //about
                drawerLayout.closeDrawers();
                startActivity(new Intent(this,
                        AboutActivity.class).putExtra("from", "1")
                        .putExtra("app_version", "" + getIntent().getStringExtra("app_version")));
                break;
            case "contact-us": //contact us
                drawerLayout.closeDrawers();
                try {
                    // Opens a chooser for a mailto intent to the support address from the app
                    // config; any exception, for example from missing config data, is shown as a
                    // toast with its message.
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                            "mailto", "" + sessionManager.getAppConfig().getData().getCustomer_support().getMail(), null));
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "" + this.getResources().getString(R.string.report_issue));
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                    this.startActivity(Intent.createChooser(emailIntent, "" + this.getResources().getString(R.string.send_email)));
                    emailIntent.setType("text/plain");
                } catch (Exception e) {
                    Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            case "language": //Language
                drawerLayout.closeDrawers();
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(R.string.select_language);
                    final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);
                    // Names are added in config order, so the index the dialog passes back as
                    // `which` points at the same entry in getLanguages().
                    for (int i = 0; i < sessionManager.getAppConfig().getData().getLanguages().size(); i++) {
                        arrayAdapter.add("" + sessionManager.getAppConfig().getData().getLanguages().get(i).getName());
                    }
                    builder.setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
                    builder.setAdapter(arrayAdapter, (dialog, which) -> {
                        // Stores the chosen locale, then finishes and goes back through
                        // SplashActivity so the app reloads in the new language.
                        sessionManager.setLanguage("" + sessionManager.getAppConfig().getData().getLanguages().get(which).getLocale());
                        finish();
                        startActivity(new Intent(this, SplashActivity.class));
                        dialog.dismiss();
                    });
                    builder.show();
                } catch (Exception e) {
                    Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            case "privacy-policy": //Privacy Policy
                drawerLayout.closeDrawers();
                startActivity(new Intent(this, AboutActivity.class).putExtra("from", "2"));
                break;
            case "logout": //Logout
                // The dialog cannot be dismissed by tapping outside; Confirm starts the logout
                // request and Cancel only closes it.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setCancelable(false);
                builder.setTitle(R.string.logout_small);
                builder.setMessage(R.string.are_you_sure_to_log_out)
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                try {
                                    // postValue delivers on the main thread later; the showLoading
                                    // observer in vmObserver then shows the StaticUtilities loader
                                    // while the request runs.
                                    mViewModel.showLoading.postValue(true);
                                    // LOGOUT is posted with a null body; any exception shows a
                                    // toast and is logged.
                                    mViewModel.apiManagerNew._post("LOGOUT", "https://api.example/main-v2.1/public/api/user/logout", null, sessionManager);
                                } catch (Exception e) {
                                    Toast.makeText(NewMainScreenActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                    ApporioLog.logE("" + TAG, "Exception caught while calling API " + e.getMessage());
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) { }
                        });
                drawerLayout.closeDrawers();
                AlertDialog alert = builder.create();
                alert.show();
                break;
            case "card-list":
                Intent intent = new Intent(this, CardListActivity.class);
                startActivity(intent);
                drawerLayout.closeDrawers();
                break;
            case "favourite-driver":
                startActivity(new Intent(this, FavouriteDriverActivity.class));
                break;
        }
    }

    /**
     * Handles the two request codes; any other code, or a result other than RESULT_OK, changes
     * nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        System.out.println("r : "+requestCode);
        System.out.println("s : "+resultCode);
        if (requestCode == PICKUP_AND_DROPOF_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // A result with "pick_point" is a pickup and every other OK result is a drop.
                // Example: lat "12.5" and lng "77.1" give LatLng(12.5, 77.1). A missing lat
                // becomes the text "null", and Double.parseDouble throws NumberFormatException on
                // it.
                if (intent != null && intent.getStringExtra("pick_point") != null) {

                    Log.e("ttttEnds", "ends pickup "+"----------");
                    tripData.setPickupLocationText(intent.getStringExtra("pick_point"));
                    // Marks the pickup as chosen by hand, so myLastLocation updates no longer
                    // recentre the map.
                    isPickupLocationChanged = true;
                    tripData.setPickupLatLng(new LatLng(Double.parseDouble("" + intent.getExtras().getString("lat")),
                            Double.parseDouble("" + intent.getExtras().getString("lng"))));
                    mGoogleMap.clear();
                    getAllMarkers();
                } else {
                    Log.e("ttttEnds", "ends drop "+"----------");
                    tripData.setDropOffLocationText(intent.getStringExtra("drop_point"));
                    tripData.setDropOffLatLng(new LatLng(Double.parseDouble("" + intent.getExtras().getString("lat")),
                            Double.parseDouble("" + intent.getExtras().getString("lng"))));
                    getAllMarkers();
                    // A new drop resets the package details to the default single entry for the
                    // selected service.
                    setDefultPackageList();
                }
            }
        } else if (requestCode == PACKAGE_CONTENT_CODE) {
            if (resultCode == RESULT_OK) {
                // Copies every package field the details screen returns; a missing key stores null
                // in TripData.
                tripData.setPackage_array(intent.getExtras().getString("PACKAGE_LIST"));
                tripData.setImagePro1(intent.getExtras().getString("image1"));
                tripData.setImagePro2(intent.getExtras().getString("image2"));
                tripData.setParcel(intent.getExtras().getString("parcel"));
                tripData.setWeight(intent.getExtras().getString("weight"));
                tripData.setDescription(intent.getExtras().getString("description"));
                tripData.setShipmentType(intent.getExtras().getString("name"));
                tripData.setPackedType(intent.getExtras().getString("type"));

            }
        }
    }

    /**
     * Builds a one-item package list for the selected service: categoryId "0", the service id, the
     * good id, the first good's name or "", quantity "0" kg, type "Packed" and unitId "-1". It
     * also clears images, parcel, weight and description. Example: service id 3 gives
     * [{"category_id":"3",...}]. Any exception, such as a null selected service, is swallowed,
     * leaving TripData as it was before the failing step.
     */
    private void setDefultPackageList() {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject object = new JSONObject();
            object.put("categoryId", "0");
            object.put("category_id", ""+tripData.getSelectedService().getId());
            object.put("id", ""+tripData.getGood_id());
            if (tripData.getSelectedService().getGoods()!=null && tripData.getSelectedService().getGoods().size()>0) {
                object.put("name", "" + tripData.getSelectedService().getGoods().get(0).getName());
                tripData.setShipmentType(""+tripData.getSelectedService().getGoods().get(0).getName());
            }else {
                object.put("name", "");
                tripData.setShipmentType("");
            }
            object.put("quantity", "0");
            object.put("quantityUnit", "kg");
            object.put("quantityUnitIndex", "");
            object.put("type", "Packed");
            object.put("unitId", "-1");
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(object);
            tripData.setPackage_array(""+jsonArray);
            tripData.setImagePro1("");
            tripData.setImagePro2("");
            tripData.setParcel("");
            tripData.setWeight("");
            tripData.setDescription("");
        }catch (Exception e){
        }
    }

    /**
     * Points at the same object returned by TripData.getInstance().
     */
    TripData tripData;

    /**
     * Rebuilds markerPoints and the marker options from TripData and then requests a route. The
     * markers themselves reach the map only in deleteOldLineFirst after a route arrives, so with a
     * pickup alone the map stays cleared.
     */
    public void getAllMarkers() {
        mGoogleMap.clear();
        // Emptied so each call starts with pickup at index 0 and drop at index 1.
        markerPoints.clear();
        if (markerPoints.size() < 10) {}else return;

        LatLng pickup = tripData.getPickupLatLng();
        markerPoints.add(pickup);
        pickupMarkerOptions = new MarkerOptions();
        pickupMarkerOptions.position(pickup);

        if (tripData.getPickupLocationText() != null) {
            pickupMarkerOptions.title(tripData.getPickupLocationText());

        } else {
            pickupMarkerOptions.title("Pick up");

        }
        // The marker icon is scaled to 64 by 64 pixels without filtering.
        Bitmap icon1 = Bitmap.createScaledBitmap(
                ((BitmapDrawable) getResources().getDrawable(R.drawable.ico_marker_pick)).getBitmap(), 64, 64, false);
        pickupMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon1));
        // A drop point is added only when its text is non-null and non-empty.
        if (tripData.getDropOffLocationText()!=null && !tripData.getDropOffLocationText().equals("")) {
            LatLng drop = tripData.getDropOffLatLng();
            markerPoints.add(drop);
            dropMarkerOptions = new MarkerOptions();
            dropMarkerOptions.position(drop);

            if (tripData.getDropOffLocationText() != null) {
                dropMarkerOptions.title(tripData.getDropOffLocationText());
            } else {
                dropMarkerOptions.title("Drop point");
            }
            Bitmap icon2 = Bitmap.createScaledBitmap(
                    ((BitmapDrawable) getResources().getDrawable(R.drawable.ico_marker_drop)).getBitmap(), 64, 64, false);
            dropMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon2));
        }
        Log.d("**** MarksSize==>", "" + markerPoints.size());
        // drawpathMethod does nothing unless both points were added above.
        drawpathMethod();
    }

    /**
     * Needs at least two points. It sends index 0 as start_point and index 1 as final_point, each
     * as "lat,lng". Example: pickup (12.9, 77.6) and drop (13.0, 77.7) give "12.9,77.6" and
     * "13.0,77.7", with way_point "".
     */
    private void drawpathMethod() {
        if (markerPoints.size() >= 2) {
            LatLng origin = markerPoints.get(0);
            LatLng dest = markerPoints.get(1);
            String str_origin = origin.latitude + "," + origin.longitude;
            String str_dest = dest.latitude + "," + dest.longitude;
            String waypoints = "";
            // Only the point at index 2 is appended, followed by "|"; any later points are not
            // sent.
            for (int i = 2; i < markerPoints.size(); i++) {
                LatLng point = markerPoints.get(i);
                if (i == 2)
                    waypoints = waypoints + point.latitude + "," + point.longitude + "|";

            }
            HashMap<String, String> map = new HashMap<>();
            map.put("start_point", str_origin);
            map.put("final_point", str_dest);
            map.put("way_point", waypoints);

            try {
                // Posted with the GOOGLE_MATRIX tag; an exception only prints a stack trace, so no
                // route is drawn.
                mViewModel.apiManagerNew._postMatrix("GOOGLE_MATRIX", "https://api.example/main-v2.1/public/api/map-load", map, sessionManager);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Binds every view field the other methods use, so it has to run before any of them.
     */
    private void initView() {
        mLoadingDialog = findViewById(R.id.loading_dialog);
        menuBtn = findViewById(R.id.menu_btn);
        bottomNavigationView = findViewById(R.id.bottomNav_view);
        drawerLayout = findViewById(R.id.drawer_layout);
        tvName = findViewById(R.id.tv_name);
        tvPhoneNumber = findViewById(R.id.tv_phone_number);
        navPlaceholder = findViewById(R.id.nav_placeholder);
        ivProfilePic = findViewById(R.id.iv_profile_pic);
        loadingLayout = findViewById(R.id.loading_layout);
        pulsator = findViewById(R.id.pulsator);
        loadingRideTypeText = findViewById(R.id.loading_ride_type_text);
        profileMenuBtn = findViewById(R.id.profile_menu_btn);
    }

    /**
     * Runs only after a route response, and a route is only requested when two points exist, so
     * dropMarkerOptions has been built by then. Clearing first removes the previous polyline together with
     * the old markers.
     */
    private void deleteOldLineFirst() {
        mGoogleMap.clear();
        mGoogleMap.addMarker(dropMarkerOptions);
        mGoogleMap.addMarker(pickupMarkerOptions);
    }

    private void mapInitialization() {
        // Allocated before the map is requested so getAllMarkers always has a list. If the
        // fragment is not found, onMapReady never runs and mGoogleMap stays null.
        markerPoints = new ArrayList<>();
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_frag_main_screen);

        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }

    }

    @Override
    protected void onResume() {
        // Each return to the screen asks the ViewModel whether a ride is active with segment_type
        // "2"; the answer arrives through activeRideResponse into BookingStatusAction.
        data.clear();
        data.put("segment_type", "2");
        bottomNavigationView.setSelectedItemId(R.id.home);
        mViewModel.isRideActive(data);
        initBottomNavigationView();
        super.onResume();
    }

    @Override
    protected void onPause() {
        // The waiting view's status checks and its one-minute cancel stop with the screen; the
        // active-ride request in onResume shows the view and starts them again while still waiting.
        handler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    /**
     * Registers every LiveData observer with this activity as lifecycle owner, so callbacks run
     * only while it is active and stop when it is destroyed.
     */
    public void vmObserver(){

        mViewModel.activeRideResponse.observe(this, new Observer<ModelActiveRide>() {
            @Override
            public void onChanged(ModelActiveRide modelActiveRide) {
                BookingStatusAction(modelActiveRide);
            }
        });

        mViewModel.showLoading.observe(this, isLoading -> {
            if(isLoading) StaticUtilities.loading(this);
            else StaticUtilities.dismiss();
        });

        // Stores each location and its bearing in TripData. Until a pickup is chosen by hand, it
        // also centres the camera at zoom 17 and reverse geocodes the point. A null location
        // clears the stored location.
        mViewModel.myLastLocation.observe(this, new Observer<Location>() {
            @Override
            public void onChanged(Location location) {

                if(location!=null){
                    tripData.setUserLocation(location);
                    tripData.setBearing(location.getBearing());

                    if(!isPickupLocationChanged) {
                        CameraPosition cameraPosition = new CameraPosition.Builder()
                                .target(new LatLng(location.getLatitude(), location.getLongitude())) // Sets the center of the map to location user
                                .zoom(17)                   // Sets the zoom
                                .build();                   // Creates a CameraPosition from the builder

                        mViewModel.getUserAddress(location.getLatitude(), location.getLongitude());
                        mGoogleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                    }

                }
                else{
                    tripData.setUserLocation(null);
                }
            }
        });

        // A new ParserTask is made for each response because an AsyncTask instance can be executed
        // only once.
        mViewModel.googleMatrixData.observe(this, s -> {
            try {
                ParserTask parserTask = new ParserTask();
                parserTask.execute(s);

            } catch (Exception e) {
                Toast.makeText(NewMainScreenActivity.this, "error happened " + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });

        // A booking_status that is not an integer throws here. Every response hides the loading
        // view. 1002 opens tracking first and 1016 shows the server message first.
        mViewModel.AutoCancel.observe(this, autoCancel -> {
            // Example: booking_status "1002" opens TrackingActivity with that BOOKING_ID, and then
            // the overlay is hidden.
            if (Integer.parseInt(autoCancel.getData().getBooking_status()) == 1002) {
                startActivity(new Intent(this, TrackingActivity.class).putExtra("BOOKING_ID", "" + autoCancel.getData().getBooking_id()));
            }
            if (Integer.parseInt(autoCancel.getData().getBooking_status()) == 1016) {
                Toast.makeText(this, "" + autoCancel.getMessage(), Toast.LENGTH_SHORT).show();
            }
            Log.e("here", "810");
            hideLoadigView();
        });
    }

    /**
     * Reads only the first entry of the response, and an empty data list throws. 1001 means still
     * waiting: it sets the loader flag and shows the overlay. 1002, 1003 and 1004 hide the overlay
     * and open tracking, and 1005 opens the fare screen, both only when multiple rides are off.
     * Example: "1003" with multiple rides off starts TrackingActivity. Other statuses do nothing.
     */
    private void BookingStatusAction(ModelActiveRide modelActiveRide) {
        String status = modelActiveRide.getData().get(0).getBooking_status();
        if (status.equals("1001")) {
            Constants.rideLoaderActivity = 1;
            showLoadingView("" + modelActiveRide.getData().get(0).getId());
        }
        if (status.equals("1002") || status.equals("1003") || status.equals("1004")) {
            hideLoadigView();
            if (!sessionManager.getAppConfig().getData().getRide_config().isMultiple_rides()) {
                startActivity(new Intent(this, TrackingActivity.class).putExtra("BOOKING_ID", "" + modelActiveRide.getData().get(0).getId()));
            } else {
                hideLoadigView();
            }
        } else if (status.equals("1005")) {
            if (!sessionManager.getAppConfig().getData().getRide_config().isMultiple_rides()) {
                startActivity(new Intent(this, FareActivity.class).putExtra("BOOKING_ID", "" + modelActiveRide.getData().get(0).getId()));
            }
        }

    }

    /**
     * Stores the map, swaps the icon of the built-in my-location button found by its view tag,
     * clears the map and caps zoom at 16. Without either location permission it stops there, so
     * the location layer, the location request and the idle listener are not set up.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;

        if (mapFragment.getView() != null) {
            ImageView locationButton = mapFragment.getView().
                    findViewWithTag("GoogleMapMyLocationButton");
            locationButton.setImageDrawable(this.getResources().getDrawable(R.drawable.ico_my_location));
        }

        mGoogleMap.clear();
        mGoogleMap.setMaxZoomPreference(16.0f);

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mGoogleMap.setMyLocationEnabled(true);
        // The camera target at this point is the map's starting position, not the user's location,
        // so pickup holds a placeholder until a location or pick result replaces it.
        tripData.setPickupLatLng(mGoogleMap.getCameraPosition().target);

        setMapMarker();

        // Runs after each pan or zoom ends; it reverse geocodes the new centre only when a current
        // LatLng is known and setPickUpPoint is not 1.
        mGoogleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                try {
                    if (tripData.getCurrentLatLng() != null) {
                        if (setPickUpPoint != 1) {
                            data.clear();
                            data.put("latitude", "" + mGoogleMap.getCameraPosition().target.latitude);
                            data.put("longitude", "" + mGoogleMap.getCameraPosition().target.longitude);
                            mViewModel.getUserAddress(mGoogleMap.getCameraPosition().target.latitude, mGoogleMap.getCameraPosition().target.longitude);
                        }
                    }
                } catch (Exception e) {
                    ApporioLog.logE("" + TAG, "Exception caught while calling API " + e.getMessage());
                }
            }
        });
    }

    /**
     * When set to 1, the camera idle listener skips reverse geocoding.
     */
    int setPickUpPoint = 0;
    /**
     * Checks the permission again before asking the ViewModel for the location, which arrives
     * through myLastLocation.
     */
    private void setMapMarker() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mViewModel.getLocation();
    }


    /**
     * Turns the route JSON into lists of points, each a map with "lat" and "lng" strings, on a
     * background thread, and then draws the result on the main thread.
     */
    private class ParserTask extends AsyncTask<String, Integer, List<List<HashMap<String, String>>>> {


        @Override
        protected List<List<HashMap<String, String>>> doInBackground(String... jsonData) {

            // Stays null if the JSON or the parser throws; onPostExecute then throws on
            // result.size(), and that is caught and shown as a toast.
            List<List<HashMap<String, String>>> routes = null;
            JSONObject jObject;
            // Starts parsing data
            try {
                jObject = new JSONObject(jsonData[0]);

                DirectionsJSONParser parser = new DirectionsJSONParser();
                // Getting the parsed data
                routes = parser.parse(jObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return routes;
        }

        @Override
        protected void onPostExecute(List<List<HashMap<String, String>>> result) {
            // Clearing first removes the old route before the new polyline is added.
            deleteOldLineFirst();
            PolylineOptions lineOptions = null;
            ArrayList<LatLng> pts = null;
            try {
                // Traversing through all the routes
                for (int i = 0; i < result.size(); i++) {
                    pts = new ArrayList<LatLng>();
                    lineOptions = new PolylineOptions();
                    // Fetching i-th route
                    List<HashMap<String, String>> path = result.get(i);
                    // Fetching all the points in i-th route
                    for (int j = 0; j < path.size(); j++) {
                        HashMap<String, String> point = path.get(j);
                        // The parser returns coordinates as strings, so each one is parsed back
                        // into a double here.
                        double lat = Double.parseDouble(point.get("lat"));
                        double lng = Double.parseDouble(point.get("lng"));

                        LatLng position = new LatLng(lat, lng);
                        pts.add(position);
                    }
                    // Adding all the points in the route to LineOptions
                    lineOptions.addAll(pts);
                    lineOptions.width(7);
                    lineOptions.color(getResources().getColor(R.color.colorPrimary));
                }
                // Drawing the polyline of the last route in the Google Map
                mGoogleMap.addPolyline(lineOptions);

                if (pts.size() != 0)
                    mGoogleMap.addPolyline(lineOptions);
                try {
                    // The bounds cover every point of the last route. LatLngBounds.Builder.build
                    // throws IllegalStateException when no point was included, and that is caught
                    // and shown as a toast.
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    for (int i = 0; i < pts.size(); i++) {
                        builder.include(pts.get(i));
                    }
                    LatLngBounds bounds = builder.build();
                    Point size = new Point();
                    NewMainScreenActivity.this.getWindowManager().getDefaultDisplay().getSize(size);

                    // Fits the route into a box as wide as the screen and 670 pixels tall with a
                    // 100 pixel margin. On a 1080 pixel screen that is 1080 by 670; after the fit,
                    // the zoom cap is raised to 17.
                    int width = size.x;
                    int height = 670;
                    int padding = 100;

                    mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding));
                    mGoogleMap.setMaxZoomPreference(17.0f);
                } catch (Exception e) {
                    Toast.makeText(NewMainScreenActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Toast.makeText(NewMainScreenActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
