/*
 * Shows a live ride to the rider: a Google map with a pickup or drop marker, a moving driver
 * marker and the route, plus a bottom card with driver, vehicle, payment and OTP details and the
 * ride actions. onResume requests booking details (RIDE_INFO) and starts a TRACK_RIDE poll that
 * repeats every 3 seconds. Both answers come back in onFetchComplete, which parses them with Gson
 * into modelRideInfo and modelTackRide and passes them to view setters that all finish in
 * setMapDataAccordingly. Most buttons read modelRideInfo, so it must be loaded before they work.
 * Cancel, address change, tip, call and logout run through dialogs or child activities whose
 * results return through onFetchComplete or onActivityResult, and onPause stops both polls and the
 * EventBus subscription.
 */
package com.garvetec.user.activities;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.SquareCap;
import com.google.maps.android.PolyUtil;
import com.garvetec.user.Holder_Navigation;
import com.garvetec.user.R;
import com.garvetec.user.TipActivity;
import com.garvetec.user.activities.newDesignPack.LogOutResponse;
import com.garvetec.user.activities.newDesignPack.More_activity;
import com.garvetec.user.activities.newDesignPack.NewMainScreenActivity;
import com.garvetec.user.activities.newDesignPack.home_screen_fragments.baseClasses.StaticUtilities;
import com.garvetec.user.activities.newDesignPack.publicDialogs.chooseOneDialog.ChooseOneAdapter;
import com.garvetec.user.activities.newDesignPack.publicDialogs.chooseOneDialog.ItemChooseOne;
import com.garvetec.user.activities.newDesignPack.publicDialogs.chooseOneDialog.MyCustomDialogs;
import com.garvetec.user.activities.orderDelivery.ContainerOrderDelivery;
import com.garvetec.user.activities.paymentOptions.PaymentOptions;
import com.garvetec.user.activities.placepicker.NewPlacePickerActivity;
import com.garvetec.user.baseClass.BaseClassFragmentActivity;
import com.garvetec.user.customviews.typefaces.TypeFaceGoogle;
import com.garvetec.user.customviews.typefaces.TypeFaceGoogleBold;
import com.garvetec.user.events.EventNotification;
import com.garvetec.user.models.ModelCancelReasion;
import com.garvetec.user.models.ModelRideInfo;
import com.garvetec.user.models.ModelTackRide;
import com.garvetec.user.socketManager.AtsConnectionManager;
import com.garvetec.user.socketManager.AtsEventManager;
import com.garvetec.user.utils.ApiManagerNew;
import com.garvetec.user.utils.ApporioLog;
import com.garvetec.user.utils.Config;
import com.garvetec.user.utils.Constants;
import com.garvetec.user.utils.MapUtils;
import com.garvetec.user.utils.SamLocationRequestService;
import com.garvetec.user.utils.SessionManager;
import com.garvetec.user.utils.SingletonGson;
import com.sam.placer.PlaceHolderView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as its own map callback and as the ApiManagerNew listener. Every request passes a tag
 * string such as RIDE_INFO or CANCEL_RIDE, and onAPIRunningState and onFetchComplete branch on
 * that same tag, so a new request type needs matching cases in both.
 */
public class TrackingActivity extends BaseClassFragmentActivity implements OnMapReadyCallback, ApiManagerNew.APIFETCHER {
    private final String TAG = "TrackingActivity";
    private static final int TELEPHONE_PERM = 657;
    private static final int TIP_CODE = 184;
    /**
     * Holds the most recently created instance; onCreate assigns it, which lets other code reach
     * the open tracking screen.
     */
    public static Activity activity;
    Location location;
    private ApiManagerNew apiManagerNew;
    @BindView(R.id.menu_btn)
    LinearLayout menuBtn;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.nav_placeholder)
    PlaceHolderView navPlaceholder;
    @BindView(R.id.tv_name)
    TypeFaceGoogleBold tvName;
    @BindView(R.id.tv_phone_number)
    TypeFaceGoogle tvPhoneNumber;
    @BindView(R.id.iv_profile_pic)
    CircleImageView ivProfilePic;
    @BindView(R.id.btn_tip)
    FrameLayout btn_tip;
    @BindView(R.id.badge_chat_tv)
    TextView badge_chat_tv;
    @BindView(R.id.bottom_layout)
    FrameLayout bottomLayout;
    @BindView(R.id.btnCheckOtp)
    CardView btnCheckOtp;
    @BindView(R.id.btn_share)
    FrameLayout btnShare;
    @BindView(R.id.cacel_btn_track)
    ImageView cacel_btn_track;
    @BindView(R.id.call_btn)
    FrameLayout callBtn;
    @BindView(R.id.call_track_btn)
    ImageView call_track_btn;
    @BindView(R.id.cancel_ride)
    FrameLayout cancelRide;
    @BindView(R.id.car_model_and_make)
    TextView carModelAndMake;
    @BindView(R.id.cardView)
    CardView cardView;
    @BindView(R.id.chat_btn)
    FrameLayout chatBtn;
    @BindView(R.id.chat_btn_track)
    ImageView chat_btn_track;
    @BindView(R.id.destination_btn)
    CardView destinationBtn;
    @BindView(R.id.driver_image)
    CircleImageView driverImage;
    @BindView(R.id.driver_name)
    TextView driverName;
    @BindView(R.id.eta_tv)
    TextView etaTV;
    @BindView(R.id.location_color)
    ImageView locationColor;
    @BindView(R.id.location_edit_icon)
    ImageView locationEditIcon;
    @BindView(R.id.location_name)
    TextView locationName;
    @BindView(R.id.otp)
    TextView otp;
    @BindView(R.id.otp_view)
    LinearLayout otp_view;
    @BindView(R.id.paymentHeading)
    TextView paymentHeading;
    @BindView(R.id.payment_method_name)
    TextView paymentMethodName;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.rating_text)
    TextView ratingText;
    @BindView(R.id.riding_text)
    TextView ridingText;
    @BindView(R.id.root)
    ConstraintLayout root;
    @BindView(R.id.service_and_car_type_text)
    TextView serviceAndCarTypeText;
    @BindView(R.id.share_button_track)
    ImageView share_button_track;
    @BindView(R.id.sos_btn)
    CardView sosBtn;
    @BindView(R.id.veicle_nuber_text)
    TextView veicleNuberText;
    /**
     * mRunnable drives the TRACK_RIDE poll on mHandeler, and mRunnableForCurrentLocation drives
     * the camera re-centering on mHandelerForCurrentLocation. Each re-posts itself, so removing
     * its callbacks from its handler is the only thing that stops it.
     */
    Runnable mRunnable, runnable;
    Runnable mRunnableForCurrentLocation;
    @BindView(R.id.layout_sliing_button)
    CardView layoutSliingButton;
    @BindView(R.id.slider_image)
    ImageView sliderImage;
    /**
     * greyPolyLine and blackPolyline, with their options, are used by setPolyLine: the grey line
     * holds the whole route and an animator grows the black line over it.
     */
    private Polyline blackPolyline;
    private PolylineOptions blackPolylineOptions;
    private LatLng endPosition;
    private GoogleMap googleMap;
    private Polyline greyPolyLine;
    Handler handler;
    private int height;
    /**
     * index and next walk polyLineList inside setPolyLine's repeating runnable, while lat, lng and
     * fraction hold the latest interpolated car position and animation progress.
     */
    private int index;
    private double lat;
    private double lng;
    LogOutResponse logoutInfo;
    private Marker marker;
    ModelCancelReasion modelCancelReasion;
    private ModelRideInfo modelRideInfo;
    ModelTackRide modelTackRide;
    ModelTrackingResponse modelTrackingResponse;
    private int next;
    private List<LatLng> polyLineList;
    private PolylineOptions polylineOptions;
    ProgressDialog progressDialog;
    private SamLocationRequestService samLocationRequestService;
    private SessionManager sessionManager;
    /**
     * Position where MOVABLE_MARKER was first placed; setPolyLine puts its car marker there when
     * none exists yet.
     */
    private LatLng startMarkerLat;
    private LatLng startPosition;
    private float fraction;
    private int width;
    private final int PLACE_PICKER_ACTIVITY = 111;
    Handler mHandeler = new Handler();
    Handler mHandelerForCurrentLocation = new Handler();
    String tip_amount = "0";
    /**
     * Guard that lets booking status 1005 open FareActivity only once, even if RIDE_INFO arrives
     * again before finish() takes effect.
     */
    int openFareActivityScreen = 0;
    int emitSocketData = 0;
    int listenSocketData = 0;
    int callTrackingApi = 0;
    /**
     * Type of the still marker now drawn, such as PICK or DROP. setMapDataAccordingly redraws
     * STILL_MARKER only when the incoming type differs, and each RIDE_INFO result resets this to
     * empty to force a redraw.
     */
    private String MARKER_TYPE = "";
    private Marker STILL_MARKER = null;
    /**
     * Driver marker; it is created on the first map update and only animated on later ones.
     */
    private Marker MOVABLE_MARKER = null;
    private Polyline polyline = null;
    /**
     * Decoded points of the latest non-empty route. An update without a route leaves it as it was,
     * so the camera bounds still include the last known route.
     */
    private List<LatLng> polydata = new ArrayList<>();
    /**
     * True while the bottom card is shown; the slider button flips it and moves the card and the
     * map margin together.
     */
    private boolean IS_LAYOUT_EXPANDED = true;
    /**
     * Shared request body for the cancel-reason, ride-info, tracking and cancel requests; most of
     * these callers clear it before adding booking_id.
     */
    private HashMap<String, String> data = new HashMap<>();
    /**
     * Starts false and no method in this class sets it, so onBackPressed ignores back presses
     * whenever multiple rides are disabled.
     */
    private boolean shouldAllowBack = false;
    int OrderDeliveryPosition = 0;
    String tip_done = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracking);
        samLocationRequestService = new SamLocationRequestService(this, false);
        // Binding must happen before any @BindView field is touched; every listener attached below
        // and the nav header setup depend on it.
        ButterKnife.bind(this);
        new Location("");
        this.polyLineList = new ArrayList<>();
        this.sessionManager = new SessionManager(this);
        this.apiManagerNew = new ApiManagerNew(this, this);
        // The map arrives asynchronously in onMapReady, which stores googleMap for every later
        // marker, polyline and camera call.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_frag_main);
        mapFragment.getMapAsync(this);
        activity = this;
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        this.height = displaymetrics.heightPixels;
        this.width = displaymetrics.widthPixels;
        // width and height end up as the full system display size in pixels; setMapDataAccordingly
        // uses them to size the box the camera fits the route into.
        this.width = Resources.getSystem().getDisplayMetrics().widthPixels;
        this.height = Resources.getSystem().getDisplayMetrics().heightPixels;
        // Shown at once and kept until the first RIDE_INFO result is handled in onFetchComplete,
        // or until onFetchResultZero dismisses it.
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage(getResources().getString(R.string.loading));
        this.progressDialog.show();
        showChatButtonOrNot();
        this.destinationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the place picker only when the ride allows address changes. The request is
                // handled in onActivityResult.
                if (TrackingActivity.this.modelRideInfo.getData().isAddress_changeable()) {
                    // The picker starts from the still marker's coordinates, passed as strings,
                    // with a bearing of "0".
                    TrackingActivity.this.startActivityForResult(new Intent(TrackingActivity.this, NewPlacePickerActivity.class).putExtra("LATITUDE", "" + TrackingActivity.this.modelRideInfo.getData().getStill_marker().getMarker_lat()).putExtra("LONGITUDE", "" + TrackingActivity.this.modelRideInfo.getData().getStill_marker().getMarker_long()).putExtra("user_bearing", "0"), PLACE_PICKER_ACTIVITY);
                }
            }
        });
        this.paymentMethodName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Payment can be changed only when the app config allows it; PaymentOptions
                // receives the booking id and a "chnage_payment" value of "2".
                if (TrackingActivity.this.sessionManager.getAppConfig().getData().getRide_config().isChange_payment_method()) {
                    TrackingActivity.this.startActivity(new Intent(TrackingActivity.this, PaymentOptions.class).putExtra("chnage_payment", "2").putExtra("booking_id", "" + TrackingActivity.this.modelRideInfo.getData().getId()));
                }
            }
        });
        this.layoutSliingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapsing slides the card down and shrinks the map's bottom margin; expanding
                // below restores the card and sets the margin back to the card's height.
                if (TrackingActivity.this.IS_LAYOUT_EXPANDED) {
                    TrackingActivity.this.IS_LAYOUT_EXPANDED = false;
                    MapUtils.slideiewToBottom(TrackingActivity.this.bottomLayout, 300);
                    TrackingActivity.this.sliderImage.setImageResource(R.drawable.ic_sort_up);
                    // When collapsed, the map keeps a 5 px bottom margin.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    params.setMargins(0, 0, 0, 5);
                    mapFragment.getView().setLayoutParams(params);
                    return;
                }
                TrackingActivity.this.IS_LAYOUT_EXPANDED = true;
                MapUtils.showViewtooriginalPosition(TrackingActivity.this.bottomLayout);
                TrackingActivity.this.sliderImage.setImageResource(R.drawable.ic_sort_down_grey);
                // The margin equals the card's measured height so the map ends where the card
                // begins; before the card has been laid out this height is 0.
                int measuredHeight = TrackingActivity.this.cardView.getMeasuredHeight();
                FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                params2.setMargins(0, 0, 0, measuredHeight);
                mapFragment.getView().setLayoutParams(params2);
            }
        });

        callBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(TrackingActivity.this);
                // Asks for confirmation first; Yes runs callingTask, which starts the call or asks
                // for CALL_PHONE, and any exception it throws is dropped.
                StaticUtilities.showDialog(dialog, getResources().getString(R.string.are_you_sure), getResources().getString(R.string.you_want_to_call), R.drawable.ic_baseline_call_24, getResources().getString(R.string.yes), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            TrackingActivity.this.callingTask();
                        } catch (Exception e) {
                        }
                    }
                }, getResources().getString(R.string.no), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }, 1);
                dialog.show();
            }
        });
        this.btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Sends the ride's share link as plain text through ACTION_SEND. If
                    // modelRideInfo is not loaded yet, the lookup throws and the tap does nothing.
                    Intent sendIntent = new Intent();
                    sendIntent.setAction("android.intent.action.SEND");
                    sendIntent.putExtra("android.intent.extra.TEXT", "" + TrackingActivity.this.modelRideInfo.getData().getShare_able_link());
                    sendIntent.setType("text/plain");
                    TrackingActivity.this.startActivity(sendIntent);
                } catch (Exception e) {
                }
            }
        });
        this.cancelRide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Starts the cancel flow: the CANCEL_REASION result is parsed in
                    // onFetchComplete and shown by showResonseDialog, whose confirmation posts
                    // CANCEL_RIDE. The booking id here comes from the launching intent, not from
                    // modelRideInfo.
                    TrackingActivity.this.data.put("booking_id", "" + TrackingActivity.this.getIntent().getExtras().getString("BOOKING_ID"));
                    TrackingActivity.this.apiManagerNew._post("CANCEL_REASION", "https://api.ridetrack.example/main-v2.1/public/api/user/cancelReasons", TrackingActivity.this.data, TrackingActivity.this.sessionManager);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        this.sosBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ids = "";
                String names = "";
                String numbers = "";
                try {
                    // Builds three parallel strings from the SOS contacts, each entry followed by
                    // "__"; for two contacts with ids 4 and 9, SOS_ID becomes "4__9__". Position
                    // in each string links an id to its name and number.
                    for (int i = 0; i < TrackingActivity.this.modelRideInfo.getData().getSos().size(); i++) {
                        ids = ids + TrackingActivity.this.modelRideInfo.getData().getSos().get(i).getId() + "__";
                        names = names + TrackingActivity.this.modelRideInfo.getData().getSos().get(i).getName() + "__";
                        numbers = numbers + TrackingActivity.this.modelRideInfo.getData().getSos().get(i).getNumber() + "__";
                    }
                    TrackingActivity.this.startActivity(new Intent(TrackingActivity.this, SosActivity.class).putExtra("SOS_ID", "" + ids).putExtra("SOS_NAMES", "" + names).putExtra("SOS_NUMBERS", "" + numbers).putExtra("BOOKING_ID", "" + TrackingActivity.this.modelRideInfo.getData().getId()));
                } catch (Exception e) {
                    ApporioLog.logE("TrackingActivity", "Exception caught while calling API " + e.getMessage());
                }
            }
        });
        this.btn_tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TipActivity gets the driver's image, name and rating as strings, all taken from
                // modelRideInfo.
                Intent mainIntent = new Intent(TrackingActivity.this, TipActivity.class);
                mainIntent.putExtra("DRIVER_IMAGE", "" + TrackingActivity.this.modelRideInfo.getData().getDriver().getProfile_image());
                mainIntent.putExtra("DRIVER_NAME", "" + TrackingActivity.this.modelRideInfo.getData().getDriver().getFullName());
                mainIntent.putExtra("driver_rating", "" + TrackingActivity.this.modelRideInfo.getData().getDriver().getRating());
                mainIntent.putExtra("BOOKING_ID", "" + TrackingActivity.this.modelRideInfo.getData().getId());
                // The result hides the tip button.
                TrackingActivity.this.startActivityForResult(mainIntent, TIP_CODE);
            }
        });
        this.chatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Besides the driver details, the chat screen receives the status line currently
                // shown in ridingText as STATUS.
                TrackingActivity.this.startActivity(new Intent(TrackingActivity.this, ChatActivity.class).putExtra("DRIVER_IMAGE", "" + TrackingActivity.this.modelRideInfo.getData().getDriver().getProfile_image()).putExtra("DRIVER_NAME", "" + TrackingActivity.this.modelRideInfo.getData().getDriver().getFullName()).putExtra("STATUS", "" + TrackingActivity.this.ridingText.getText().toString()).putExtra("BOOKING_ID", "" + TrackingActivity.this.modelRideInfo.getData().getId()));
            }
        });
        this.menuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackingActivity.this.startActivity(new Intent(TrackingActivity.this, More_activity.class).putExtra("isTracking", "1"));
            }
        });
        // Both drawer setups read the session's app config and user details, which must already be
        // stored when this screen opens.
        setContentToNavBody();
        setContentToNavHeader();
    }

    private void setContentToNavHeader() {
        // The stored image value is compared with the text "null"; in that case Glide is skipped
        // and the view is left untouched.
        if (!this.sessionManager.getUserDetails().get("user_image").equals("null")) {
            Glide.with(this).load("" + this.sessionManager.getUserDetails().get("user_image")).into(this.ivProfilePic);
        }
        this.tvPhoneNumber.setText("" + this.sessionManager.getUserDetails().get("user_phone_number"));
        this.tvName.setText(this.sessionManager.getUserDetails().get("user_first_name") + " " + this.sessionManager.getUserDetails().get("user_last_name"));
    }

    private void setContentToNavBody() {
        // Adds a holder with index -1 first, then one holder per drawer entry, with indexes 0 to
        // size-1, each given this activity and the session.
        this.navPlaceholder.addView(new Holder_Navigation(this, this.sessionManager, -1, this));
        for (int i = 0; i < this.sessionManager.getAppConfig().getData().getNavigation_drawer().size(); i++) {
            this.navPlaceholder.addView(new Holder_Navigation(this, this.sessionManager, i, this));
        }
    }

    /**
     * Maps a drawer item id to its action; unknown ids reach default and do nothing. Most branches
     * close the drawer, some before and some after starting the target screen.
     */
    public void onNavigationMenuClick(String id) {
        switch (id) {
            case "language":
                this.drawerLayout.closeDrawers();
                try {
                    AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
                    builderSingle.setTitle(R.string.select_language);
                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);
                    // Language names are added in config order, so the dialog position picked
                    // below indexes the same config list to get its locale.
                    for (int i = 0; i < this.sessionManager.getAppConfig().getData().getLanguages().size(); i++) {
                        arrayAdapter.add("" + this.sessionManager.getAppConfig().getData().getLanguages().get(i).getName());
                    }
                    builderSingle.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int position) {
                            // After storing the new locale, this screen finishes and the app
                            // restarts from SplashActivity.
                            TrackingActivity.this.sessionManager.setLanguage("" + TrackingActivity.this.sessionManager.getAppConfig().getData().getLanguages().get(position).getLocale());
                            TrackingActivity.this.finish();
                            TrackingActivity.this.startActivity(new Intent(TrackingActivity.this, SplashActivity.class));
                            dialog.dismiss();
                        }
                    });
                    builderSingle.show();
                } catch (Exception e) {
                    Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            case "favourite-driver":
                startActivity(new Intent(this, FavouriteDriverActivity.class));
                break;
            case "price-card":
                startActivity(new Intent(this, PriceCardActivity.class).putExtra("SELECTED_AREA_ID", ""));
                break;
            case "logout": {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setTitle(R.string.logout_small);
                alertDialogBuilder.setMessage(R.string.are_you_sure_to_log_out).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Logout posts with no body; onFetchComplete clears the session only
                            // when the result field is "1".
                            TrackingActivity.this.apiManagerNew._post("LOGOUT", "https://api.ridetrack.example/main-v2.1/public/api/user/logout", null, TrackingActivity.this.sessionManager);
                        } catch (Exception e2) {
                            Toast.makeText(TrackingActivity.this, "" + e2.getMessage(), Toast.LENGTH_SHORT).show();
                            ApporioLog.logE("TrackingActivity", "Exception caught while calling API " + e2.getMessage());
                        }
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                this.drawerLayout.closeDrawers();
                alertDialogBuilder.create().show();
                break;
            }
            case "promotion-views":
                startActivity(new Intent(this, NotificationActivity.class));
                this.drawerLayout.closeDrawers();
                break;
            case "customer-support":
                this.drawerLayout.closeDrawers();
                startActivity(new Intent(this, CustomerSupportActivity.class));
                break;
            case "privacy-policy":
                this.drawerLayout.closeDrawers();
                startActivity(new Intent(this, AboutActivity.class).putExtra("from", "2"));
                break;
            case "card-list":
                startActivity(new Intent(this, CardListActivity.class));
                this.drawerLayout.closeDrawers();
                break;
            case "OD":
                // Accounts whose type is "individual" get only a toast; any other type opens
                // ContainerOrderDelivery.
                if (this.sessionManager.getUserDetails().get("account_type").equalsIgnoreCase("individual")) {
                    Toast.makeText(this, getResources().getString(R.string.this_feature_isNot_allowed_to_you), Toast.LENGTH_LONG).show();
                } else {
                    startActivity(new Intent(this, ContainerOrderDelivery.class));
                }
                this.drawerLayout.closeDrawers();
                break;
            case "contact-us":
                this.drawerLayout.closeDrawers();
                try {
                    // Opens an email chooser addressed to the support mail in the app config, with
                    // a preset subject and an empty body; failures show their message in a toast.
                    Intent emailIntent = new Intent("android.intent.action.SENDTO", Uri.fromParts("mailto", "" + this.sessionManager.getAppConfig().getData().getCustomer_support().getMail(), null));
                    emailIntent.putExtra("android.intent.extra.SUBJECT", "" + getResources().getString(R.string.report_issue));
                    emailIntent.putExtra("android.intent.extra.TEXT", "");
                    startActivity(Intent.createChooser(emailIntent, "" + getResources().getString(R.string.send_email)));
                    emailIntent.setType("text/plain");
                } catch (Exception e2) {
                    Toast.makeText(this, "" + e2.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            case "refer-and-earn":
                startActivity(new Intent(this, ReferAndEarnActivity.class));
                this.drawerLayout.closeDrawers();
                break;
            case "trip-history":
                startActivity(new Intent(this, TripHistoryActivity.class));
                this.drawerLayout.closeDrawers();
                break;
            case "wallet-activity":
                startActivity(new Intent(this, WalletActivity.class));
                this.drawerLayout.closeDrawers();
                break;
            case "terms-and-condition":
                this.drawerLayout.closeDrawers();
                startActivity(new Intent(this, TermsAndConditionActivity.class).putExtra("from", "1"));
                break;
            case "about-us":
                this.drawerLayout.closeDrawers();
                startActivity(new Intent(this, AboutActivity.class).putExtra("from", "1").putExtra("app_version", "" + getIntent().getStringExtra("app_version")));
                break;
            default:
                break;
        }
    }

    /**
     * Opens the main screen without finishing this one, so back returns here.
     */
    public void BacktoHome(View v) {
        startActivity(new Intent(this, NewMainScreenActivity.class));
    }

    private void showChatButtonOrNot() {
        try {
            // The chat button follows the general config's chat flag; if the config cannot be
            // read, the button keeps its layout visibility.
            if (this.sessionManager.getAppConfig().getData().getGeneral_config().isChat()) {
                this.chatBtn.setVisibility(View.VISIBLE);
            } else {
                this.chatBtn.setVisibility(View.GONE);
            }
        } catch (Exception e2) {
        }
    }

    @OnClick({R.id.btnCheckOtp})
    void onClickCheckOto() {
        // Shows the delivery OTP from modelRideInfo, so it needs a loaded RIDE_INFO result.
        showAlertDialogOtp(this.modelRideInfo.getData().getDelivery_otp());
    }

    /**
     * Handles a tracking payload given as JSON text. It parses it into modelTrackingResponse,
     * requests fresh ride details when the numeric booking status differs from the loaded one,
     * then redraws through setScreenDataTrackingStatus. A non-numeric status makes parseInt throw
     * out of this method before the redraw.
     */
    private void onTrackingMessage(String message) {
        Log.d("***UserTrackResponse", "" + message);
        this.modelTrackingResponse = SingletonGson.getInstance().fromJson("" + message, ModelTrackingResponse.class);
        Log.e("***UserBookingId", "" + this.modelTrackingResponse.getResponse().getNameValuePairs().getBooking_status());
        Log.e("***BookingStatus", "" + this.modelRideInfo.getData().getBooking_status());
        if (Integer.parseInt(this.modelTrackingResponse.getResponse().getNameValuePairs().getBooking_status()) != this.modelRideInfo.getData().getBooking_status()) {
            callRideInfoAPI();
        }
        try {
            setScreenDataTrackingStatus(this.modelTrackingResponse);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Requests booking details for the intent's BOOKING_ID; the answer arrives in onFetchComplete
     * as RIDE_INFO and redraws the whole card. It runs from onResume, from every EventBus
     * notification, after an address change and on a status mismatch.
     */
    private void callRideInfoAPI() {
        try {
            this.data.clear();
            this.data.put("booking_id", "" + getIntent().getExtras().getString("BOOKING_ID"));
            this.apiManagerNew._post("RIDE_INFO", "https://api.ridetrack.example/main-v2.1/public/api/user/booking/details", this.data, this.sessionManager);
        } catch (Exception e2) {
            ApporioLog.logE("TrackingActivity", "" + e2.getMessage());
        }
    }

    /**
     * Cannot be dismissed by touching outside; its only button finishes this screen.
     */
    private void showAlertDialog(String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setTitle(R.string.alert);
        alertDialogBuilder.setMessage(message).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                TrackingActivity.this.finish();
            }
        });
        alertDialogBuilder.create().show();
    }

    /**
     * Unlike showAlertDialog, OK here just closes the dialog and the screen stays open.
     */
    private void showAlertDialogOtp(String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setTitle(getResources().getString(R.string.delivery_otp));
        alertDialogBuilder.setMessage(message).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        alertDialogBuilder.create().show();
    }

    @Override
    protected void onResume() {
        try {
            // Steps run in this order: set the open flag, subscribe, fetch ride details, start the
            // poll, clear the chat badge. If any step throws, the rest of the try is skipped, but
            // super.onResume still runs after it.
            Constants.IS_TRACING_ACTIVITY_OPEN = true;
            EventBus.getDefault().register(this);
            callRideInfoAPI();
            startDriverFetchingInterval();
            // Clearing the text resets the unread count that onMessageEvent adds to.
            this.badge_chat_tv.setText((String) null);
            this.badge_chat_tv.setVisibility(View.GONE);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Undoes onResume: unsubscribes, clears the open flag and removes both repeating runnables
        // from their handlers.
        EventBus.getDefault().unregister(this);
        Constants.IS_TRACING_ACTIVITY_OPEN = false;
        this.mHandeler.removeCallbacks(this.mRunnable);
        this.mHandelerForCurrentLocation.removeCallbacks(this.mRunnableForCurrentLocation);
        super.onPause();
    }

    /**
     * Every 15000 ms asks for a location fix and, when one arrives, centers the camera at zoom 14
     * on the driver's last TRACK_RIDE position; the fix's own coordinates are not used. Until a
     * TRACK_RIDE result exists, modelTackRide is null and the exception is only printed.
     */
    private void setUserToCurrentLocation() {
        try {
            this.mRunnableForCurrentLocation = new Runnable() {
                @Override
                public void run() {
                    TrackingActivity.this.samLocationRequestService.executeService(location -> {
                        try {
                            CameraUpdate center = CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(TrackingActivity.this.modelTackRide.getData().getMovable_marker_type().getDriver_marker_lat()), Double.parseDouble(TrackingActivity.this.modelTackRide.getData().getMovable_marker_type().getDriver_marker_long())), 14.0f);
                            TrackingActivity.this.googleMap.moveCamera(center);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                    // Re-posting sits outside the location callback, so the 15-second cycle
                    // continues even if no fix ever arrives.
                    TrackingActivity.this.mHandelerForCurrentLocation.postDelayed(TrackingActivity.this.mRunnableForCurrentLocation, 15000L);
                }
            };
            runOnUiThread(this.mRunnableForCurrentLocation);
        } catch (Exception e) {
        }
    }

    /**
     * Called on the main thread, runOnUiThread runs the runnable at once, so the first TRACK_RIDE
     * goes out immediately and then every 3000 ms. The booking id comes from modelRideInfo; until
     * RIDE_INFO has set it, the lookup throws, is logged, and the next tick tries again.
     */
    private void startDriverFetchingInterval() {
        try {
            this.mRunnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        TrackingActivity.this.data.clear();
                        TrackingActivity.this.data.put("booking_id", "" + TrackingActivity.this.modelRideInfo.getData().getId());
                        TrackingActivity.this.apiManagerNew._postForTracking("TRACK_RIDE", "https://api.ridetrack.example/main-v2.1/public/api/user/booking/tracking", TrackingActivity.this.data, TrackingActivity.this.sessionManager);
                    } catch (Exception e) {
                        ApporioLog.logE("TrackingActivity", "" + e.getMessage());
                    }
                    // The re-post is outside the try, so a failed request never ends the poll.
                    TrackingActivity.this.mHandeler.postDelayed(TrackingActivity.this.mRunnable, 3000L);
                }
            };
            runOnUiThread(this.mRunnable);
        } catch (Exception e) {
        }
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        this.googleMap = googleMap;
        // Zoom is capped at 18, which also limits the zoom-20 camera moves just below.
        googleMap.setMaxZoomPreference(18.0f);
        try {
            // Uses the location stored in the session when there is one; otherwise it waits for a
            // single fix. Both branches only move the camera, and any failure leaves the default
            // view.
            if (new SessionManager(getApplicationContext()).getLOcation().get("CURRENT_LAT") == null || new SessionManager(getApplicationContext()).getLOcation().get("CURRENT_LAT").equals("")) {
                this.samLocationRequestService.executeService(location -> {
                    try {
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 20.0f));
                    } catch (Exception e) {
                    }
                });
            } else {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(new SessionManager(getApplicationContext()).getLOcation().get("CURRENT_LAT")), Double.parseDouble(new SessionManager(getApplicationContext()).getLOcation().get("CURRENT_LNG"))), 20.0f));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Fills the whole card and map from a RIDE_INFO result. Any exception, such as an unparseable
     * colour or number, propagates to onFetchComplete, which dismisses the loading dialog, so the
     * views after the failing step keep their old values.
     */
    private void setViewAccordingToRideInfo(ModelRideInfo modelRideInfo) throws Exception {
        // Statuses 1006, 1007 and 1008 clear the stored tip flag and show the trip status text in
        // a dialog whose OK finishes the screen; the rest of this method still runs behind the
        // dialog.
        if (modelRideInfo.getData().getBooking_status() == 1006 || modelRideInfo.getData().getBooking_status() == 1007 || modelRideInfo.getData().getBooking_status() == 1008) {
            this.sessionManager.SetIsTipDone(null);
            showAlertDialog(modelRideInfo.getData().getLocation().getTrip_status_text());
        }
        // Status 1005 opens FareActivity once and finishes this screen. The views below are still
        // filled because finish() does not stop this method.
        if (modelRideInfo.getData().getBooking_status() == 1005 && this.openFareActivityScreen == 0) {
            this.openFareActivityScreen = 1;
            startActivity(new Intent(this, FareActivity.class).putExtra("BOOKING_ID", "" + modelRideInfo.getData().getId()));
            this.sessionManager.SetIsTipDone(null);
            finish();
        }
        // The ride OTP row appears only when otp_enable is exactly 1; any other value hides it.
        if (modelRideInfo.getData().getOtp_enable() == 1) {
            this.otp_view.setVisibility(View.VISIBLE);
            this.otp.setText("" + modelRideInfo.getData().getRide_otp());
        } else {
            this.otp_view.setVisibility(View.GONE);
        }
        Log.e("SOSENABLE", "" + modelRideInfo.getData().isSos_visibility());
        if (modelRideInfo.getData().isSos_visibility()) {
            this.sosBtn.setVisibility(View.VISIBLE);
        } else {
            this.sosBtn.setVisibility(View.GONE);
        }
        if (modelRideInfo.getData().isShareable()) {
            this.btnShare.setVisibility(View.VISIBLE);
        } else {
            this.btnShare.setVisibility(View.GONE);
        }
        // The tip button shows only when the ride allows tips and no tip has been stored in the
        // session; the tip result in onActivityResult stores one.
        if (modelRideInfo.getData().isTip_status() && this.sessionManager.getIsTipDone() == null) {
            this.btn_tip.setVisibility(View.VISIBLE);
        } else {
            this.btn_tip.setVisibility(View.GONE);
        }
        // The colour arrives as hex without '#'; if parseColor rejects the value, the exception
        // ends this method.
        this.locationColor.setColorFilter(Color.parseColor("#" + modelRideInfo.getData().getLocation().getLocation_color()));
        // Destination rules: without a service type the button shows only for non-empty text;
        // service types other than 2 and 3 always show it; types 2 and 3 show it only for
        // non-empty text.
        if (modelRideInfo.getData().getService_type() == null) {
            if (!modelRideInfo.getData().getLocation().getLocation_text().equals("")) {
                this.destinationBtn.setVisibility(View.VISIBLE);
                this.locationName.setText("" + modelRideInfo.getData().getLocation().getLocation_text());
            } else {
                this.destinationBtn.setVisibility(View.GONE);
            }
        } else {
            int id = modelRideInfo.getData().getService_type().getId();
            if (id != 2 && id != 3) {
                this.destinationBtn.setVisibility(View.VISIBLE);
                this.locationName.setText("" + modelRideInfo.getData().getLocation().getLocation_text());
            } else if (modelRideInfo.getData().getLocation().getLocation_text().equals("")) {
                this.destinationBtn.setVisibility(View.GONE);
            } else {
                this.destinationBtn.setVisibility(View.VISIBLE);
                this.locationName.setText("" + modelRideInfo.getData().getLocation().getLocation_text());
            }
        }

        if (modelRideInfo.getData().isCancelable()) {
            this.cancelRide.setVisibility(View.VISIBLE);
        } else {
            this.cancelRide.setVisibility(View.GONE);
        }
        if (modelRideInfo.getData().isAddress_changeable()) {
            this.locationEditIcon.setVisibility(View.VISIBLE);
        } else {
            this.locationEditIcon.setVisibility(View.GONE);
        }
        Glide.with(this).load("" + modelRideInfo.getData().getDriver().getProfile_image()).into(this.driverImage);
        String driverName = modelRideInfo.getData().getDriver().getFullName();
        try {
            // Names longer than 14 characters are cut to their first 11 plus "..."; a 20-character
            // name is shown as 14 characters. A null name throws, and the catch then sets the text
            // "null".
            if (driverName.length() > 14) {
                this.driverName.setText("" + driverName.substring(0, 11).concat("..."));
            } else {
                this.driverName.setText("" + driverName);
            }
        } catch (Exception e) {
            this.driverName.setText("" + modelRideInfo.getData().getDriver().getFullName());
        }
        // Payment method name comes from the ride's payment_method object; tapping this view opens
        // PaymentOptions when the config allows changes.
        this.paymentMethodName.setText("" + modelRideInfo.getData().getPayment_method().getPayment_method());
        this.ridingText.setText("" + modelRideInfo.getData().getLocation().getTrip_status_text());
        if (modelRideInfo.getData().getService_type() != null) {
            // With a service type the line shows "<service> | <vehicle>"; without one, the line is
            // hidden.
            this.serviceAndCarTypeText.setText(modelRideInfo.getData().getService_type().getServiceName() + " | " + modelRideInfo.getData().getVehicle_details().getVehicle());
        } else {
            this.serviceAndCarTypeText.setVisibility(View.GONE);
        }
        this.veicleNuberText.setText("" + modelRideInfo.getData().getVehicle_details().getVehicle_number());
        String model = modelRideInfo.getData().getVehicle_details().getVehicle_model();
        // Models longer than 15 characters are cut to 15 plus "...", 18 characters in all.
        if (model.length() > 15) {
            model = model.substring(0, 15);
            model = model.concat("...");
        }
        this.carModelAndMake.setText("" + model);
        this.ratingText.setText(modelRideInfo.getData().getDriver().getRating() + "");
        // The rating is turned into text and parsed back as a float, so any value whose text form
        // Float.parseFloat rejects aborts the method here.
        this.ratingBar.setRating(Float.parseFloat(modelRideInfo.getData().getDriver().getRating() + ""));
        if (modelRideInfo.getData().isAddress_changeable()) {
            this.locationEditIcon.setVisibility(View.VISIBLE);
        } else {
            this.locationEditIcon.setVisibility(View.GONE);
        }
        // The still marker comes from still_marker and the driver from movable_marker; every
        // coordinate, bearing, colour and width is passed as a string and parsed inside
        // setMapDataAccordingly.
        setMapDataAccordingly(modelRideInfo.getData().getMovable_marker().getDriver_marker_name(), modelRideInfo.getData().getStill_marker().getMarker_type(), modelRideInfo.getData().getStill_marker().getMarker_lat(), modelRideInfo.getData().getStill_marker().getMarker_long(), modelRideInfo.getData().getMovable_marker().getDriver_marker_lat(), modelRideInfo.getData().getMovable_marker().getDriver_marker_long(), modelRideInfo.getData().getMovable_marker().getDriver_marker_bearing(), modelRideInfo.getData().getPolydata().getPolyline(), modelRideInfo.getData().getPolydata().getPolyline_color(), modelRideInfo.getData().getPolydata().getPolyline_width());
    }

    /**
     * Applies a TRACK_RIDE poll result. Location, ETA, edit icon, markers, route, cancel and tip
     * come from the poll, while the service type still comes from modelRideInfo, so RIDE_INFO must
     * have loaded first.
     */
    private void setScreenDataAccordingToStatus(ModelTackRide modelTackRide) throws Exception {
        this.locationColor.setColorFilter(Color.parseColor("#" + modelTackRide.getData().getLocation().getLocation_color()));
        if (this.modelRideInfo.getData().getService_type() == null) {
            if (!modelTackRide.getData().getLocation().getLocation_text().equals("")) {
                this.destinationBtn.setVisibility(View.VISIBLE);
                this.locationName.setText("" + modelTackRide.getData().getLocation().getLocation_text());
            } else {
                this.destinationBtn.setVisibility(View.GONE);
            }
        } else {
            int id = this.modelRideInfo.getData().getService_type().getId();
            // For service types 2 and 3, empty text hides the button, while non-empty text leaves
            // the button and its label as they were.
            if (id == 2 || id == 3) {
                if (modelTackRide.getData().getLocation().getLocation_text().equals("")) {
                    this.destinationBtn.setVisibility(View.GONE);
                }
            } else {
                this.destinationBtn.setVisibility(View.VISIBLE);
                this.locationName.setText("" + modelTackRide.getData().getLocation().getLocation_text());
            }
        }
        // An empty estimate hides the ETA; otherwise the text is the eta string, a space and the
        // estimate.
        if (modelTackRide.getData().getLocation().getEstimate_driver_time().isEmpty()) {
            this.etaTV.setVisibility(View.GONE);
        } else {
            this.etaTV.setVisibility(View.VISIBLE);
            this.etaTV.setText(getResources().getString(R.string.eta) + " " + modelTackRide.getData().getLocation().getEstimate_driver_time());
        }
        // Here the edit icon follows the poll's location_editable flag, while
        // setViewAccordingToRideInfo uses the ride's address_changeable flag.
        if (modelTackRide.getData().getLocation().isLocation_editable()) {
            this.locationEditIcon.setVisibility(View.VISIBLE);
        } else {
            this.locationEditIcon.setVisibility(View.GONE);
        }
        setMapDataAccordingly(modelTackRide.getData().getMovable_marker_type().getDriver_marker_name(), modelTackRide.getData().getStil_marker().getMarker_type(), modelTackRide.getData().getStil_marker().getMarker_lat(), modelTackRide.getData().getStil_marker().getMarker_long(), modelTackRide.getData().getMovable_marker_type().getDriver_marker_lat(), modelTackRide.getData().getMovable_marker_type().getDriver_marker_long(), modelTackRide.getData().getMovable_marker_type().getDriver_marker_bearing(), modelTackRide.getData().getPolydata().getPolyline(), modelTackRide.getData().getPolydata().getPolyline_color(), modelTackRide.getData().getPolydata().getPolyline_width());
        if (modelTackRide.getData().isCancelable()) {
            this.cancelRide.setVisibility(View.VISIBLE);
        } else {
            this.cancelRide.setVisibility(View.GONE);
        }
        // Same tip rule as the other setters, written as its negation: hidden when tips are off or
        // one is already stored.
        if (!modelTackRide.getData().isTip_status() || this.sessionManager.getIsTipDone() != null) {
            this.btn_tip.setVisibility(View.GONE);
        } else {
            this.btn_tip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Redraws from a tracking message: colour, destination, edit icon, cancel and tip come from
     * modelRideInfo, while the ETA, both marker positions, bearing and route points come from the
     * message.
     */
    private void setScreenDataTrackingStatus(ModelTrackingResponse modelTrackingResponse) throws Exception {
        this.locationColor.setColorFilter(Color.parseColor("#" + this.modelRideInfo.getData().getLocation().getLocation_color()));
        if (this.modelRideInfo.getData().getService_type() == null) {
            if (!this.modelRideInfo.getData().getLocation().getLocation_text().equals("")) {
                this.destinationBtn.setVisibility(View.VISIBLE);
                this.locationName.setText("" + this.modelRideInfo.getData().getLocation().getLocation_text());
            } else {
                this.destinationBtn.setVisibility(View.GONE);
            }
        } else {
            int id = this.modelRideInfo.getData().getService_type().getId();
            if (id != 2 && id != 3) {
                this.destinationBtn.setVisibility(View.VISIBLE);
                this.locationName.setText("" + this.modelRideInfo.getData().getLocation().getLocation_text());
            } else if (this.modelRideInfo.getData().getLocation().getLocation_text().equals("")) {
                // For service types 2 and 3 with non-empty text, the button is left as it was.
                this.destinationBtn.setVisibility(View.GONE);
            }
        }

        if (modelTrackingResponse.getResponse().getNameValuePairs().getEstimate_driver_time().isEmpty()) {
            this.etaTV.setVisibility(View.GONE);
        } else {
            this.etaTV.setVisibility(View.VISIBLE);
            this.etaTV.setText(getResources().getString(R.string.eta) + " " + modelTrackingResponse.getResponse().getNameValuePairs().getEstimate_driver_time());
        }
        if (this.modelRideInfo.getData().getLocation().isLocation_editable()) {
            this.locationEditIcon.setVisibility(View.VISIBLE);
        } else {
            this.locationEditIcon.setVisibility(View.GONE);
        }
        // Marker names and route colour and width still come from modelRideInfo; only positions,
        // bearing and polyline come from the message.
        setMapDataAccordingly(this.modelRideInfo.getData().getMovable_marker().getDriver_marker_name(), this.modelRideInfo.getData().getStill_marker().getMarker_type(), modelTrackingResponse.getResponse().getNameValuePairs().getStill_latitude(), modelTrackingResponse.getResponse().getNameValuePairs().getStill_longitude(), modelTrackingResponse.getResponse().getNameValuePairs().getMovable_latitude(), modelTrackingResponse.getResponse().getNameValuePairs().getMovable_longitude(), modelTrackingResponse.getResponse().getNameValuePairs().getBearing(), modelTrackingResponse.getResponse().getNameValuePairs().getPoly_points(), this.modelRideInfo.getData().getPolydata().getPolyline_color(), this.modelRideInfo.getData().getPolydata().getPolyline_width());
        if (this.modelRideInfo.getData().isCancelable()) {
            this.cancelRide.setVisibility(View.VISIBLE);
        } else {
            this.cancelRide.setVisibility(View.GONE);
        }
        // Both sides of & are evaluated, and the result matches the tip rule in the other setters.
        if (this.modelRideInfo.getData().isTip_status() & (this.sessionManager.getIsTipDone() == null)) {
            this.btn_tip.setVisibility(View.VISIBLE);
        } else {
            this.btn_tip.setVisibility(View.GONE);
        }
    }

    /**
     * Draws the map state in three steps: replace the still marker when its type changed, create
     * or animate the driver marker, replace the route when one is given, then fit the camera. All
     * values arrive as strings; a parse failure in the still-marker step propagates to the caller,
     * while the later steps catch their own.
     */
    private void setMapDataAccordingly(String movable_marker_name, String marker_type, String pick_marker_lat, String pick_marker_long, String movable_latitude, String movable_longitude, String marker_bearing, String polyline, String polyline_color, String polyline_width) throws Exception {
        // Prefixing "" makes a null type compare as the text "null" instead of throwing here.
        if (!this.MARKER_TYPE.equals("" + marker_type)) {
            if (this.STILL_MARKER != null) {
                this.STILL_MARKER.remove();
            }
            // PICK draws an unanchored pin at the still coordinates; the type is matched ignoring
            // case.
            if (marker_type.equalsIgnoreCase("PICK")) {
                this.MARKER_TYPE = marker_type;
                MarkerOptions pickOptions = new MarkerOptions().position(new LatLng(Double.parseDouble("" + pick_marker_lat), Double.parseDouble("" + pick_marker_long))).flat(true).icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_locate));
                this.STILL_MARKER = this.googleMap.addMarker(pickOptions);
            }
            if (marker_type.equalsIgnoreCase("DROP")) {
                // A DROP marker is drawn only when the ride has location text. Otherwise
                // MARKER_TYPE keeps its old value, so the next update tries again, and the old
                // marker has already been removed.
                if (!this.modelRideInfo.getData().getLocation().getLocation_text().equals("")) {
                    this.MARKER_TYPE = marker_type;
                    MarkerOptions dropOptions = new MarkerOptions().position(new LatLng(Double.parseDouble("" + pick_marker_lat), Double.parseDouble("" + pick_marker_long))).anchor(0.5f, 0.5f).flat(true).icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_new__home));
                    this.STILL_MARKER = this.googleMap.addMarker(dropOptions);
                }
            }
        }
        try {
            // The driver marker is built once, centered and rotated to the bearing, with its icon
            // chosen from the marker name by Config.getMarkerIcon; later updates animate it
            // through MapUtils. A failure is logged and the route and camera steps still run.
            if (this.MOVABLE_MARKER == null) {
                MarkerOptions driverOptions = new MarkerOptions().position(new LatLng(Double.parseDouble("" + movable_latitude), Double.parseDouble("" + movable_longitude))).anchor(0.5f, 0.5f).anchor(0.5f, 0.5f).rotation(Float.parseFloat("" + marker_bearing)).flat(true).icon(BitmapDescriptorFactory.fromResource(Config.getMarkerIcon(movable_marker_name)));
                this.MOVABLE_MARKER = this.googleMap.addMarker(driverOptions);
                this.startMarkerLat = new LatLng(Double.parseDouble(movable_latitude), Double.parseDouble(movable_longitude));
            } else {
                MapUtils.animateMarker(new LatLng(Double.parseDouble("" + movable_latitude), Double.parseDouble("" + movable_longitude)), this.googleMap, this.MOVABLE_MARKER, Float.parseFloat("" + marker_bearing), movable_marker_name);
            }
        } catch (Exception e) {
            Log.e("Exception", "" + e);
        }
        // An empty polyline keeps both the drawn route and polydata from the last update.
        if (!polyline.equals("")) {
            PolylineOptions routeOptions = new PolylineOptions();
            routeOptions.color(Color.parseColor("#" + polyline_color));
            routeOptions.width(Float.parseFloat("" + polyline_width));
            this.polydata.clear();
            this.polydata = PolyUtil.decode(polyline);
            for (int pointIndex = 0; pointIndex < this.polydata.size(); pointIndex++) {
                routeOptions.add(this.polydata.get(pointIndex));
            }
            // The old route is removed before the new one is added, so only one route line is on
            // the map.
            if (this.polyline != null) {
                this.polyline.remove();
                this.polyline = this.googleMap.addPolyline(routeOptions);
            } else {
                this.polyline = this.googleMap.addPolyline(routeOptions);
            }
        }
        // The camera box holds the still point, every route point and the driver, fitted into
        // width-50 by height-900 pixels with no padding. Any failure here is swallowed, so the
        // markers stay drawn even if the camera does not move.
        try {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(new LatLng(Double.parseDouble("" + pick_marker_lat), Double.parseDouble("" + pick_marker_long)));
            for (int pointIndex = 0; pointIndex < this.polydata.size(); pointIndex++) {
                builder.include(this.polydata.get(pointIndex));
            }
            builder.include(new LatLng(Double.parseDouble("" + movable_latitude), Double.parseDouble("" + movable_longitude)));
            LatLngBounds bounds = builder.build();
            Point displaySize = new Point();
            getWindowManager().getDefaultDisplay().getSize(displaySize);
            this.googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, this.width - 50, this.height - 900, 0));
        } catch (Exception e2) {
        }
    }

    /**
     * Frames all given points, then moves a red car marker from the first point to the second over
     * 1000 ms. The list needs at least two points; the rest only affect the camera.
     */
    private void animateCarOnMap(final List<LatLng> latLngList) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng latLngPoint : latLngList) {
            builder.include(latLngPoint);
        }
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), 2);
        this.googleMap.animateCamera(cu);
        if (this.marker == null) {
            this.marker = this.googleMap.addMarker(new MarkerOptions().position(latLngList.get(0)).flat(true).icon(BitmapDescriptorFactory.fromResource(R.drawable.red_car)));
        }
        this.marker.setPosition(latLngList.get(0));
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        valueAnimator.setDuration(1000L);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                TrackingActivity.this.fraction = animation.getAnimatedFraction();
                float fraction = TrackingActivity.this.fraction;
                // Linear interpolation between the first two points: at fraction 0.25, going from
                // latitude 10 to 20 gives 12.5.
                double lng = (((double) fraction) * latLngList.get(1).longitude) + (((double) (1.0f - fraction)) * latLngList.get(0).longitude);
                LatLng newPos = new LatLng((((double) fraction) * latLngList.get(1).latitude) + (((double) (1.0f - fraction)) * latLngList.get(0).latitude), lng);
                TrackingActivity.this.marker.setPosition(newPos);
                TrackingActivity.this.marker.setAnchor(0.5f, 0.5f);
                // Rotation is the bearing from the fixed first point to the current position, not
                // from the previous frame.
                TrackingActivity.this.marker.setRotation(TrackingActivity.this.getBearing(latLngList.get(0), newPos));
                TrackingActivity.this.googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(newPos).zoom(15.5f).build()));
            }
        });
        valueAnimator.start();
    }

    /**
     * Requests a driving route from the driver's position to the destination from the Directions
     * web service. On success it draws the full route in grey, grows a black copy over it in 2000
     * ms, and starts a loop that animates a car marker every 3000 ms. Removing the previous lines
     * first may throw when they do not exist; that case is ignored.
     */
    private void setPolyLine(final String destinationLat, final String destinationLng, final String movableLat, final String movableLng) {
        try {
            this.greyPolyLine.remove();
            this.blackPolyline.remove();
        } catch (Exception e) {
        }
        try {
            String url = "https://maps.googleapis.com/maps/api/directions/json?mode=driving&transit_routing_preference=less_driving&origin=" + Double.parseDouble(movableLat) + "," + Double.parseDouble(movableLng) + "&destination=" + Double.parseDouble(destinationLat) + "," + Double.parseDouble(destinationLng);
            Log.d(this.TAG, url);
            url = url + "&key=YOUR_GOOGLE_MAPS_API_KEY";
            try {
                JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TrackingActivity.this.TAG, "" + response);
                        try {
                            JSONArray array = response.getJSONArray("routes");
                            // Each route overwrites polyLineList, so only the last route's points
                            // are kept.
                            for (int routeIndex = 0; routeIndex < array.length(); routeIndex++) {
                                TrackingActivity.this.polyLineList = TrackingActivity.this.decodePoly(array.getJSONObject(routeIndex).getJSONObject("overview_polyline").getString("points"));
                                Log.d(TrackingActivity.this.TAG, "" + TrackingActivity.this.polyLineList);
                            }
                            LatLngBounds.Builder builder = new LatLngBounds.Builder();
                            for (LatLng latLngPoint : TrackingActivity.this.polyLineList) {
                                builder.include(latLngPoint);
                            }
                            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), 2);
                            TrackingActivity.this.googleMap.animateCamera(cu);
                            TrackingActivity.this.polylineOptions = new PolylineOptions();
                            TrackingActivity.this.polylineOptions.color(Color.GRAY);
                            TrackingActivity.this.polylineOptions.width(5.0f);
                            TrackingActivity.this.polylineOptions.startCap(new SquareCap());
                            TrackingActivity.this.polylineOptions.endCap(new SquareCap());
                            TrackingActivity.this.polylineOptions.jointType(2);
                            TrackingActivity.this.polylineOptions.addAll(TrackingActivity.this.polyLineList);
                            TrackingActivity.this.greyPolyLine = TrackingActivity.this.googleMap.addPolyline(TrackingActivity.this.polylineOptions);
                            TrackingActivity.this.blackPolylineOptions = new PolylineOptions();
                            TrackingActivity.this.blackPolylineOptions.width(5.0f);
                            TrackingActivity.this.blackPolylineOptions.color(Color.BLACK);
                            TrackingActivity.this.blackPolylineOptions.startCap(new SquareCap());
                            TrackingActivity.this.blackPolylineOptions.endCap(new SquareCap());
                            TrackingActivity.this.blackPolylineOptions.jointType(2);
                            TrackingActivity.this.blackPolyline = TrackingActivity.this.googleMap.addPolyline(TrackingActivity.this.blackPolylineOptions);
                            // When no car marker exists yet, a default pin marks the last route
                            // point.
                            if (TrackingActivity.this.marker == null) {
                                TrackingActivity.this.googleMap.addMarker(new MarkerOptions().position(TrackingActivity.this.polyLineList.get(TrackingActivity.this.polyLineList.size() - 1)));
                            }
                            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 100);
                            valueAnimator.setDuration(2000L);
                            valueAnimator.setInterpolator(new LinearInterpolator());
                            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    // The black line shows the first percent of grey points: at
                                    // value 50 with 40 points, subList(0, 20) is drawn.
                                    TrackingActivity.this.blackPolyline.setPoints(TrackingActivity.this.greyPolyLine.getPoints().subList(0, (int) (((float) TrackingActivity.this.greyPolyLine.getPoints().size()) * (((Integer) animation.getAnimatedValue()).intValue() / 100.0f))));
                                }
                            });
                            valueAnimator.start();
                            if (TrackingActivity.this.marker == null) {
                                TrackingActivity.this.marker = TrackingActivity.this.googleMap.addMarker(new MarkerOptions().position(TrackingActivity.this.startMarkerLat).flat(true).icon(BitmapDescriptorFactory.fromResource(R.drawable.red_car)));
                            }
                            TrackingActivity.this.handler = new Handler();
                            TrackingActivity.this.index = -1;
                            TrackingActivity.this.next = 1;
                            // Each tick advances index and sets endPosition to that route point,
                            // while startPosition is always the driver coordinates passed in. With
                            // 4 points the ends are p0, p1, p2, then p2 again on every later tick,
                            // so the car keeps replaying the last leg every 3000 ms.
                            TrackingActivity.this.handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (TrackingActivity.this.index < TrackingActivity.this.polyLineList.size() - 1) {
                                        TrackingActivity.this.index++;
                                        TrackingActivity.this.next = TrackingActivity.this.index + 1;
                                    }
                                    if (TrackingActivity.this.index < TrackingActivity.this.polyLineList.size() - 1) {
                                        TrackingActivity.this.startPosition = new LatLng(Double.parseDouble(movableLat), Double.parseDouble(movableLng));
                                        TrackingActivity.this.endPosition = TrackingActivity.this.polyLineList.get(TrackingActivity.this.index);
                                    }
                                    ValueAnimator valueAnimator2 = ValueAnimator.ofFloat(0.0f, 1.0f);
                                    valueAnimator2.setDuration(3000L);
                                    valueAnimator2.setInterpolator(new LinearInterpolator());
                                    valueAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                        @Override
                                        public void onAnimationUpdate(ValueAnimator animator) {
                                            TrackingActivity.this.fraction = animator.getAnimatedFraction();
                                            TrackingActivity.this.lng = (((double) TrackingActivity.this.fraction) * TrackingActivity.this.endPosition.longitude) + (((double) (1.0f - TrackingActivity.this.fraction)) * TrackingActivity.this.startPosition.longitude);
                                            TrackingActivity.this.lat = (((double) TrackingActivity.this.fraction) * TrackingActivity.this.endPosition.latitude) + (((double) (1.0f - TrackingActivity.this.fraction)) * TrackingActivity.this.startPosition.latitude);
                                            LatLng newPos = new LatLng(TrackingActivity.this.lat, TrackingActivity.this.lng);
                                            TrackingActivity.this.marker.setPosition(newPos);
                                            TrackingActivity.this.marker.setAnchor(0.5f, 0.5f);
                                            TrackingActivity.this.marker.setRotation(TrackingActivity.this.getBearing(TrackingActivity.this.startPosition, newPos));
                                            TrackingActivity.this.googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(newPos).zoom(15.5f).build()));
                                        }
                                    });
                                    valueAnimator2.start();
                                    TrackingActivity.this.handler.postDelayed(this, 3000L);
                                }
                            }, 3000L);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d(TrackingActivity.this.TAG, "" + error);
                    }
                });
                // A new Volley queue is built for each call to send this one request.
                Volley.newRequestQueue(this).add(request);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    /**
     * State 0 shows the loading dialog; other states dismiss it for CANCEL_RIDE, CHANGE_ADDRESS
     * and CANCEL_REASION. Tags not listed, such as TRACK_RIDE and LOGOUT, never touch the dialog,
     * so polling does not flash it.
     */
    @Override
    public void onAPIRunningState(int state, String URL_TYPE) {
        if (URL_TYPE.equals("RIDE_INFO")) {
            if (state == 0) {
                this.progressDialog.show();
            } else {
                this.progressDialog.isShowing();
            }
        }
        if (URL_TYPE.equals("CANCEL_RIDE")) {
            if (state == 0) {
                this.progressDialog.show();
            } else {
                if (this.progressDialog.isShowing()) {
                    this.progressDialog.dismiss();
                }
            }
        }
        if (URL_TYPE.equals("CHANGE_ADDRESS")) {
            if (state == 0) {
                this.progressDialog.show();
            } else {
                if (this.progressDialog.isShowing()) {
                    this.progressDialog.dismiss();
                }
            }
        }
        if (URL_TYPE.equals("CANCEL_REASION")) {
            if (state == 0) {
                this.progressDialog.show();
            } else {
                if (this.progressDialog.isShowing()) {
                    this.progressDialog.dismiss();
                }
            }
        }
    }

    /**
     * Routes each finished request by its tag; output is parsed from its text form with the shared
     * Gson. Any exception not caught in a branch is logged by the outer catch.
     */
    @Override
    public void onFetchComplete(Object output, String whichURL) {
        try {
            switch (whichURL) {
                case "LOGOUT":
                    try {
                        this.logoutInfo = SingletonGson.getInstance().fromJson("" + output, LogOutResponse.class);
                        // Only a result of "1" shows the toast and logs out; other results do
                        // nothing here.
                        if (this.logoutInfo.getResult().equalsIgnoreCase("1")) {
                            Toast.makeText(this, getResources().getString(R.string.loged_out_succsessfully), Toast.LENGTH_SHORT).show();
                            this.apiManagerNew.logoutUnAuthorizedDriver(this.sessionManager);
                        }
                    } catch (Exception e) {
                    }
                    break;
                case "RIDE_INFO":
                    try {
                        this.modelRideInfo = SingletonGson.getInstance().fromJson("" + output, ModelRideInfo.class);
                        Log.d("****", "" + output);
                        // Resetting MARKER_TYPE makes setMapDataAccordingly redraw the still
                        // marker from this fresh data.
                        this.MARKER_TYPE = "";
                        try {
                            // The delivery OTP button follows delivery_drop_otp; if that value is
                            // null, unboxing throws and the button keeps its old visibility.
                            this.btnCheckOtp.setVisibility(this.modelRideInfo.getData().getDelivery_drop_otp().booleanValue() ? View.VISIBLE : View.GONE);
                        } catch (Exception e3) {
                        }
                        setViewAccordingToRideInfo(this.modelRideInfo);
                        // The loading dialog closes once the screen is filled, or when filling it
                        // fails. onAPIRunningState leaves RIDE_INFO's dialog open.
                        this.progressDialog.dismiss();
                    } catch (Exception e) {
                        this.progressDialog.dismiss();
                    }
                    break;
                case "TRACK_RIDE":
                    // Parsing happens outside the inner try, so malformed output skips the update
                    // and is only logged.
                    this.modelTackRide = SingletonGson.getInstance().fromJson("" + output, ModelTackRide.class);
                    try {
                        // Readings less accurate than 100 are ignored
                        if (Integer.parseInt(this.modelTackRide.getData().getMovable_marker_type().getDriver_marker_accuracy()) > 100) {
                            return;
                        }
                        setScreenDataAccordingToStatus(this.modelTackRide);
                    } catch (Exception e2) {
                        // When the accuracy field is missing or not an integer, parseInt throws
                        // and this catch updates the screen anyway; a failure here reaches the
                        // outer catch.
                        setScreenDataAccordingToStatus(this.modelTackRide);
                    }
                    break;
                case "CANCEL_RIDE":
                    // A successful cancel clears the stored tip flag and replaces this screen with
                    // the main screen.
                    this.sessionManager.SetIsTipDone(null);
                    startActivity(new Intent(this, NewMainScreenActivity.class));
                    finish();
                    break;
                case "CHANGE_ADDRESS":
                    // After an address change, booking details are fetched again so the card and
                    // markers match the server.
                    callRideInfoAPI();
                    break;
                case "CANCEL_REASION":
                    this.modelCancelReasion = SingletonGson.getInstance().fromJson("" + output, ModelCancelReasion.class);
                    showResonseDialog();
                    break;
                default:
                    break;
            }
        } catch (Exception e4) {
            ApporioLog.logE("TrackingActivity", "" + e4.getMessage());
        }
    }

    /**
     * Lists the cancel reasons and asks for confirmation before posting CANCEL_RIDE. With cancel
     * charges "0" the red title is null; otherwise it reads the first fee string, the code, the
     * charges and the second fee string, joined by spaces.
     */
    private void showResonseDialog() {
        String contain = getResources().getString(R.string.choose_cancelation_reson);
        String titleRed = this.modelCancelReasion.getCancel_charges().equals("0") ? null : getString(R.string.cancellation_fee_first) + " " + this.modelCancelReasion.getCode() + " " + this.modelCancelReasion.getCancel_charges() + " " + getString(R.string.will_be_applied_second);
        List<ItemChooseOne> chooseOnes = new ArrayList<>();
        for (ModelCancelReasion.DataBean bean : this.modelCancelReasion.getData()) {
            // Reasons are added in data order, so a clicked position indexes the same list when
            // the reason id is read.
            chooseOnes.add(new ItemChooseOne(0, null, bean.getReason(), null));
        }
        final MyCustomDialogs myCustomDialogs = new MyCustomDialogs(this);
        myCustomDialogs.chooseOneDialog(contain, titleRed, chooseOnes, new ChooseOneAdapter.onItemClick() {
            @Override
            public void onClick(ItemChooseOne chooseOne, final int position) {
                // The confirmation quotes the chosen reason: the cancel question, then the reason
                // inside quotes.
                String msg = TrackingActivity.this.getString(R.string.you_want_to_cancel) + " \" " + chooseOne.getMainTitle() + " \"";
                final Dialog dialog = new Dialog(TrackingActivity.this);
                StaticUtilities.showDialog(dialog, TrackingActivity.this.getResources().getString(R.string.are_you_sure), msg, R.drawable.ic_baseline_warning_24, TrackingActivity.this.getResources().getString(R.string.yes), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both the confirmation and the reason list close before the request is
                        // sent.
                        dialog.dismiss();
                        myCustomDialogs.chooseDialogDismiss();
                        try {
                            TrackingActivity.this.data.clear();
                            TrackingActivity.this.data.put("booking_id", "" + TrackingActivity.this.modelRideInfo.getData().getId());
                            TrackingActivity.this.data.put("cancel_reason_id", "" + TrackingActivity.this.modelCancelReasion.getData().get(position).getId());
                            // The cancel request sends the booking id from modelRideInfo, the
                            // chosen reason id and the charges shown in the title.
                            TrackingActivity.this.data.put("cancel_charges", "" + TrackingActivity.this.modelCancelReasion.getCancel_charges());
                            TrackingActivity.this.apiManagerNew._post("CANCEL_RIDE", "https://api.ridetrack.example/main-v2.1/public/api/user/booking/cancel", TrackingActivity.this.data, TrackingActivity.this.sessionManager);
                        } catch (Exception e) {
                            ApporioLog.logE("TrackingActivity", "Exception caught while calling API " + e.getMessage());
                        }
                    }
                }, TrackingActivity.this.getResources().getString(R.string.no), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        myCustomDialogs.chooseDialogDismiss();
                    }
                }, 1);
                dialog.show();
            }
        }).show();
    }

    @Override
    public void onFetchResultZero(String message, String URL_TYPE) {
        // Dismisses the loading dialog for every tag, including polls that never showed it;
        // nothing else is done with the message.
        this.progressDialog.dismiss();
    }

    /**
     * Runs on the main thread because it changes views. Type "5" adds one to the chat badge, type
     * "33" shows the notification message, and every event then requests fresh ride details.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventNotification event) {
        try {
            if (event.type.equalsIgnoreCase("5")) {
                // Adds one to the shown count, so "3" becomes "4"; an empty badge starts at "1",
                // and text that is not a number throws and ends the handler.
                if (!this.badge_chat_tv.getText().toString().isEmpty()) {
                    this.badge_chat_tv.setVisibility(View.VISIBLE);
                    this.badge_chat_tv.setText("" + (Integer.parseInt("" + this.badge_chat_tv.getText().toString()) + 1));
                } else {
                    this.badge_chat_tv.setVisibility(View.VISIBLE);
                    this.badge_chat_tv.setText("1");
                }
            }
            if (event.type.equalsIgnoreCase("33")) {
                openDialogForEnterChangeAmount(event.NotificationMessage);
            }
            callRideInfoAPI();
        } catch (Exception e) {
        }
    }

    /**
     * Handles the place picker and tip screen results; a tip result without extras returns without
     * hiding the button.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // Codes other than PLACE_PICKER_ACTIVITY and TIP_CODE are ignored.
        if (requestCode != PLACE_PICKER_ACTIVITY) {
            // Cancelling the tip screen leaves the tip button visible.
            if (requestCode == TIP_CODE && resultCode == RESULT_OK) {
                try {
                    this.tip_done = resultData.getExtras().getString("tip_done");
                    Log.d("**TIP_DONE==", this.tip_done);
                    // Storing "1" keeps the tip button hidden in every setter until a finished or
                    // cancelled ride clears the flag.
                    this.sessionManager.SetIsTipDone("1");
                    this.btn_tip.setVisibility(View.GONE);
                    return;
                } catch (Exception e) {
                    return;
                }
            }
            return;
        }
        try {
            // Only a non-empty address is applied; a missing extras bundle or address throws and
            // the result is ignored.
            if (!resultData.getExtras().getString("ADDRESS_NAME").equals("")) {
                // Without a service type the id is taken as 0, which always shows the destination
                // button.
                int id = this.modelRideInfo.getData().getService_type() == null ? 0 : this.modelRideInfo.getData().getService_type().getId();
                if (id == 2 || id == 3) {
                    if (resultData.getExtras().getString("ADDRESS_NAME").equals("")) {
                        this.destinationBtn.setVisibility(View.GONE);
                    } else {
                        this.destinationBtn.setVisibility(View.VISIBLE);
                        this.locationName.setText("" + resultData.getExtras().getString("ADDRESS_NAME"));
                    }
                } else {
                    this.destinationBtn.setVisibility(View.VISIBLE);
                    this.locationName.setText("" + resultData.getExtras().getString("ADDRESS_NAME"));
                }
                // A separate map keeps the address request apart from the shared data map that the
                // tracking poll clears and refills.
                HashMap<String, String> addressData = new HashMap<>();
                addressData.put("booking_id", "" + this.modelRideInfo.getData().getId());
                addressData.put("location", "" + resultData.getExtras().getString("ADDRESS_NAME"));
                addressData.put("latitude", "" + resultData.getExtras().getString("LATITUDE"));
                addressData.put("longitude", "" + resultData.getExtras().getString("LONGITUDE"));
                this.apiManagerNew._post("CHANGE_ADDRESS", "https://api.ridetrack.example/main-v2.1/public/api/user/booking/change_address", addressData, this.sessionManager);
            }
        } catch (Exception e2) {
        }
    }

    /**
     * EasyPermissions calls this again once the permission is granted.
     */
    @AfterPermissionGranted(TELEPHONE_PERM)
    public void callingTask() throws Exception {
        // Already holding CALL_PHONE, it dials the driver's number at once; otherwise it asks for
        // the permission with a rationale string.
        if (EasyPermissions.hasPermissions(this, "android.permission.CALL_PHONE")) {
            try {
                Intent intent = new Intent("android.intent.action.CALL");
                // Builds a tel: URI from the driver's phone number; a missing ride or driver
                // throws and the call is skipped.
                intent.setData(Uri.parse("tel:" + this.modelRideInfo.getData().getDriver().getPhoneNumber()));
                // This check repeats the one above before starting a direct call.
                if (ActivityCompat.checkSelfPermission(this, "android.permission.CALL_PHONE") != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(intent);
            } catch (Exception e) {
            }
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.this_app_need_telephony_permission), TELEPHONE_PERM, "android.permission.CALL_PHONE");
        }
    }

    /**
     * Retries the call once the call permission was granted; a refusal ends the request.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            if (requestCode == TELEPHONE_PERM && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                callingTask();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the tracking poll and drops its handler and runnable. When setPolyLine never
        // ran, handler is null and the catch skips the remaining steps.
        super.onDestroy();
        try {
            this.mHandeler.removeCallbacks(this.mRunnable);
            this.handler.removeCallbacks(this.runnable);
            this.mHandeler = null;
            this.mRunnable = null;
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        // With multiple rides disabled, back works only when shouldAllowBack is true; with
        // multiple rides enabled, back always works.
        if (!this.sessionManager.getAppConfig().getData().getRide_config().isMultiple_rides()) {
            if (this.shouldAllowBack) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Opens a socket connection through the shared connection manager when one exists; both
     * listener callbacks are empty, so connecting and disconnecting change nothing here.
     */
    private void initSocketConnection() {
        try {
            AtsConnectionManager atsConnectionManager = AtsConnectionManager.getConnectionInstance();
            if (atsConnectionManager != null) {
                atsConnectionManager.makeConnection(this, new AtsConnectionManager.AtsConnectionListener() {
                    @Override
                    public void onConnect(AtsEventManager atsEventManager) {
                    }

                    @Override
                    public void onDisconnect() {
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    private void userLogs(double latitude, double longitude, String currentDateTimeString) {
        // One file per day, named yyyy_MM_dd.txt and formatted with the US locale.
        String time_stamp = new SimpleDateFormat("yyyy_MM_dd", Locale.US).format(new Date()) + ".txt";
        try {
            // Files live under User_Logs/Report Files in external storage, and the folders are
            // created on first use.
            File folder = new File(Environment.getExternalStorageDirectory() + File.separator + "User_Logs", "Report Files");
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File file = new File(folder, time_stamp);
            // Append mode adds one line per call, with a leading newline, to the day's file.
            FileWriter writer = new FileWriter(file, true);
            writer.append("\nReceive " + latitude + " ," + longitude + " ,CurrentTime : " + currentDateTimeString);
            writer.flush();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Decodes an encoded polyline string into a list of points
    private List<LatLng> decodePoly(String encoded) {
        // Each value is a run of characters; a character minus 63 gives 5 payload bits plus a
        // continue bit worth 32. Values are deltas from the previous point, so lat and lng
        // accumulate across points. A string that ends in the middle of a value makes charAt
        // throw.
        List<LatLng> poly = new ArrayList<>();
        int index = 0;
        int len = encoded.length();
        int lat = 0;
        int lng = 0;
        while (index < len) {
            int b;
            int shift = 0;
            int result = 0;
            do {
                // Each chunk's low 5 bits go into result at the next 5-bit position; the loop
                // stops at the first chunk below 32.
                b = encoded.charAt(index++) - '?';
                result |= (b & 31) << shift;
                shift += 5;
            } while (b >= 32);
            // The low bit carries the sign: result 4 gives +2, and result 3 gives ~1, which is -2.
            lat += (result & 1) != 0 ? ~(result >> 1) : result >> 1;
            shift = 0;
            result = 0;
            do {
                b = encoded.charAt(index++) - '?';
                result |= (b & 31) << shift;
                shift += 5;
            } while (b >= 32);
            lng += (result & 1) != 0 ? ~(result >> 1) : result >> 1;
            // Totals are in units of 1e-5 degree: an accumulated 3850000 becomes 38.5.
            poly.add(new LatLng(((double) lat) / 100000.0d, ((double) lng) / 100000.0d));
        }
        return poly;
    }

    /**
     * Bearing in degrees from begin to end, chosen by quadrant: (0,0) to (1,1) gives 45, and (1,0)
     * to (0,1) gives 135. Equal points fall into the third branch with atan(0/0).
     */
    private float getBearing(LatLng begin, LatLng end) {
        double lat = Math.abs(begin.latitude - end.latitude);
        double lng = Math.abs(begin.longitude - end.longitude);
        if (begin.latitude < end.latitude && begin.longitude < end.longitude) {
            return (float) Math.toDegrees(Math.atan(lng / lat));
        }
        if (begin.latitude >= end.latitude && begin.longitude < end.longitude) {
            return (float) ((90.0d - Math.toDegrees(Math.atan(lng / lat))) + 90.0d);
        }
        if (begin.latitude >= end.latitude && begin.longitude >= end.longitude) {
            return (float) (Math.toDegrees(Math.atan(lng / lat)) + 180.0d);
        }
        if (begin.latitude < end.latitude && begin.longitude >= end.longitude) {
            return (float) ((90.0d - Math.toDegrees(Math.atan(lng / lat))) + 270.0d);
        }
        // The four branches cover every ordering of the coordinates, so -1 is reached only when a
        // comparison fails, as with NaN coordinates.
        return -1.0f;
    }

    /**
     * Shows the notification text in a dialog that can be cancelled by touching outside; OK only
     * closes it.
     */
    public void openDialogForEnterChangeAmount(String notificationMessage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(notificationMessage);
        builder.setCancelable(true);
        builder.setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }
}
