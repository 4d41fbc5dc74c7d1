/*
 * Runs a map-based delivery booking flow, one step at a time. The pickup starts at the device's
 * last location, and the drop (and pickup, if changed) comes back from a picker screen. Stops,
 * then packages from the goods screen, then a carrier from the carrier list, then instant or later
 * timing lead to a checkout request that opens CheckOutActivity. Every server call goes through
 * apiManagerNew with a tag string, and the reply comes back in onFetchComplete or
 * onFetchResultZero, which switch on that tag. State passes between steps only through fields:
 * PICK_LOCATION, DROP_LOCATION, dropLocations, modelResponsePackageList, package_array and
 * selectedCarrerBean. Later steps read values that earlier replies must already have filled. Map
 * markers and the route line are rebuilt from the same fields by getAllMarkers, drawpathMethod and
 * ParserTask, and the side drawer's entries are dispatched by onNavigationMenuClick.
 */
package com.garvetec.user.delivery;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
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
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.snackbar.Snackbar;
import com.garvetec.user.Holder_Navigation;
import com.garvetec.user.activities.newDesignPack.home_screen_fragments.baseClasses.TripData;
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
import com.garvetec.user.activities.addStops.AddStopsActivity;
import com.garvetec.user.activities.orderDelivery.ContainerOrderDelivery;
import com.garvetec.user.baseClass.BaseClassFragmentActivity;
import com.garvetec.user.customviews.pulse.PulsatorLayout;
import com.garvetec.user.holders.delivery.HolderCarrier;
import com.garvetec.user.holders.delivery.HolderPackage;
import com.garvetec.user.models.DirectionsJSONParser;
import com.garvetec.user.models.ModelActiveRide;
import com.garvetec.user.models.ModelAutoCancel;
import com.garvetec.user.models.ModelConfirm;
import com.garvetec.user.models.ModelReverseGeocode;
import com.garvetec.user.models.delivery.ModelSelectedPackage;
import com.garvetec.user.models.delivery.response.ModelResponseCarrier;
import com.garvetec.user.models.delivery.response.ModelResponseCheckOut;
import com.garvetec.user.models.delivery.response.ModelResponsePackageList;
import com.garvetec.user.utils.ApiManagerNew;
import com.garvetec.user.utils.AppUtils;
import com.garvetec.user.utils.ApporioLog;
import com.garvetec.user.utils.Constants;
import com.garvetec.user.utils.ImageCompressMode;
import com.garvetec.user.utils.SessionManager;
import com.garvetec.user.utils.SingletonGson;
import com.sam.placer.PlaceHolderView;
import com.squareup.picasso.Picasso;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainScreenActivity extends BaseClassFragmentActivity implements OnMapReadyCallback, TimePickerDialog.OnTimeSetListener, DatePickerDialog.OnDateSetListener, ApiManagerNew.APIFETCHER, HolderCarrier.HolderCarrierListeners {

  @BindView(R.id.drop_fav_image)
  ImageView dropFav;
  @BindView(R.id.pick_fav_image)
  ImageView pickFav;

  /**
   * These dialog fields are filled by findViewById each time openDetailsDialog runs, so they stay
   * null until that dialog has been shown at least once.
   */
  EditText edtReceiverContact;
  EditText edtReceiverName;
  TextView countryCode;
  EditText edtTotalWeight;
  EditText edtParcel;
  EditText edtPickup;
  EditText edtDrop;

  @BindView(R.id.ll_instant)
  LinearLayout ll_instant;
  @BindView(R.id.ll_latter_delivery)
  LinearLayout ll_latter_delivery;
  @BindView(R.id.iv_latter_booking)
  ImageView iv_latter_booking;
  @BindView(R.id.iv_instant)
  ImageView iv_instant;
  @BindView(R.id.tv_latterdate_delivery)
  TextView tv_latterdate_delivery;
  @BindView(R.id.tv_instant)
  TextView tv_instant;
  @BindView(R.id.tv_latter_delivery)
  TextView tv_latter_delivery;
  @BindView(R.id.tv_bookingtype)
  TextView tv_bookingtype;
  @BindView(R.id.ll_bookingtype)
  LinearLayout ll_bookingtype;
  @BindView(R.id.ll_bootom_layout)
  LinearLayout ll_bootom_layout;
  @BindView(R.id.iv_bookingtype)
  ImageView iv_bookingtype;
  @BindView(R.id.vv_ridetype_complet)
  View vv_ridetype_complet;

  @BindView(R.id.loading_layout)
  FrameLayout loadingLayout;
  @BindView(R.id.loading_ride_type_text)
  TextView loadingRideTypeText;
  @BindView(R.id.pulsator)
  PulsatorLayout pulsator;
  @BindView(R.id.linearr)
  LinearLayout linearPackage;
  @BindView(R.id.tvStops)
  TextView tvStops;
  @BindView(R.id.llStops)
  LinearLayout llStops;
  @BindView(R.id.tv_package_delivery)
  TextView tv_package_delivery;
  @BindView(R.id.ph_carrier)
  PlaceHolderView ph_carrier;
  @BindView(R.id.bottom_sheet)
  LinearLayout bottom_sheet;

  @BindView(R.id.ph_package)
  PlaceHolderView packagePlaceholder;
  @BindView(R.id.cancel)
  CardView cancel;
  @BindView(R.id.tv_cancel)
  TextView tvCancel;
  @BindView(R.id.backBtn)
  RelativeLayout backBtn;
  @BindView(R.id.green_icon)
  ImageView green_icon;
  @BindView(R.id.iv_package_selected)
  ImageView iv_package_selected;
  @BindView(R.id.vv_package_selected)
  View vv_package_selected;
  @BindView(R.id.view_msg)
  LinearLayout linearMsg;
  /**
   * Like the receiver fields above, these two buttons belong to the details dialog and are rebound
   * every time it opens.
   */
  Button btnOk;
  Button btnCancel;
  @BindView(R.id.btn_okk)
  Button btnOkk;
  @BindView(R.id.txt_msg)
  TextView tvMsg;

  @BindView(R.id.tv_name)
  TextView tvName;

  @BindView(R.id.tv_phone_number)
  TextView tvPhoneNumber;

  @BindView(R.id.iv_profile_pic)
  CircleImageView ivProfilePic;

  @BindView(R.id.nav_placeholder)
  PlaceHolderView nav_placeholder;
  String TAG = "MainScreenActivity";
  @BindView(R.id.drawer_layout)
  DrawerLayout drawerLayout;
  /**
   * Overwritten with the chosen country's maximum phone digits from the app config in
   * setCountryCodeWithValidation.
   */
  private int MAX_PHONE_LENGTH = 10;
  @BindView(R.id.pick_address_txt)
  TextView pick_address_txt;
  @BindView(R.id.dropoff_delivery)
  TextView dropoff_delivery;

  @BindView(R.id.tv_packagecontent)
  TextView tvPackage;
  @BindView(R.id.tv_packagename)
  TextView tvPackageName;
  @BindView(R.id.tv_checkout_delivery)
  TextView tv_checkout_delivery;

  @BindView(R.id.iv_step_drop_done)
  ImageView iv_step_drop_done;
  @BindView(R.id.iv_selectcarrier)
  ImageView iv_selectcarrier;
  @BindView(R.id.vv_carrier_selected)
  View vv_carrier_selected;

  @BindView(R.id.vv_no_carrier)
  View vv_no_carrier;
  @BindView(R.id.vv_no_pckage_selected)
  View vv_no_pckage_selected;
  @BindView(R.id.vv_pickup_done)
  View vv_pickup_done;
  @BindView(R.id.linearProgress_bar)
  ProgressBar linearProgress_bar;
  @BindView(R.id.ll_pickup_delivery)
  LinearLayout ll_pickup_delivery;

  @BindView(R.id.tv_drop_point)
  TextView tv_drop_point;

  @BindView(R.id.progress)
  ProgressBar progressBar;
  ProgressBar progressBarDialog;
  /**
   * Becomes 1 once the user picks a pickup explicitly (request 111, or request 112 with a
   * "pick_point" extra). From then on, camera idle events stop asking the server to reverse
   * geocode, so the chosen address is not overwritten.
   */
  int setPickUpPoint = 0;
  /**
   * favPickup and favDrop are toggled by the heart icons. Only after a successful checkout does
   * each true flag send that point to the favourite-location endpoint.
   */
  boolean favPickup = false;
  boolean favDrop = false;

  @BindView(R.id.tv_select_carrier)
  TextView tv_select_carrier;
  /**
   * Receiver phone in full: the country code text followed by the typed digits. It stays empty
   * until the details dialog is confirmed with a non-empty contact.
   */
  String number = "";
  private Uri imageUri1, imageUri2;
  /**
   * Request codes that onActivityResult tells apart. The code also uses the bare numbers 1101 and
   * 1201 (gallery), 111 and 112 (location pickers), 103 (goods) and 199 (stops).
   */
  static final int REQUEST_TAKE_PHOTO = 1;
  private static final int PERMISSION_REQUEST_1 = 200;
  private static final int PERMISSION_REQUEST_2 = 201;
  private static final int PRODUCT_IMAGE_1 = 100;
  private static final int PRODUCT_IMAGE_2 = 101;
  ApiManagerNew apiManagerNew;
  /**
   * Drop points as returned by AddStopsActivity. Entry 0 is the main drop and later entries are
   * stops. While it is empty, requests build a one-entry array from DROP_LOCATION instead.
   */
  public JSONArray dropLocations;
  /**
   * Shared parameter map reused by camera idle, favourite saving and onResume. Each user clears it
   * before filling it, so values from one request do not leak into the next.
   */
  private HashMap<String, String> data = new HashMap<>();
  Uri mCapturedImageURI;
  GoogleMap mGoogleMap;
  /**
   * DROP_LOCATION is set only from the picker result. PICK_LOCATION starts as the map's first
   * camera target, becomes the last known location, and is later replaced by a picked pickup.
   * CURRENT_LOCATION holds the last known device position.
   */
  private LatLng CURRENT_LOCATION, DROP_LOCATION, PICK_LOCATION;
  String imagePath = "";
  String imagePath2 = "";
  // set to 1 once the package list request came back without data
  int packageListFailed = 0;
  String imagePathCompressed = "";
  SessionManager sessionManager;
  Handler mHandler;
  Runnable mRunnable;
  String SELECTED_CITY = "";
  Bitmap bitmap1;
  boolean laterRide = false;
  /**
   * Set true just before the package-list and checkout posts, and cleared by every reply or
   * failure callback. The checkout button posts only while it is false, so a second tap during a
   * request does nothing.
   */
  private boolean isAPiCalling = false;
  /**
   * latter_date holds the later-booking day as yyyy/MM/dd, set in onDateSet. name is the receiver
   * name from the details dialog. package_array is the goods screen's JSON, forwarded unchanged to
   * checkout.
   */
  String name = "", latter_date, package_array, latter_time;
  private ArrayList<ModelSelectedPackage> modelSelectedPackageList;
  /**
   * Reply of the package-list request. Its data id is sent as the area for both the carrier and
   * the checkout requests. Until it arrives, the package button only shows a waiting message.
   */
  private ModelResponsePackageList modelResponsePackageList;
  private ModelConfirm modelConfirm;
  Handler mHandeler = new Handler();
  String imagePro1 = "", imagePro2 = "";
  private TextView mOrderDeliveryBtn, mReport;
  private TextView mAllDrivers;
  private LinearLayout mIsCorprate;
  /**
   * selectedCarrer is 1 after a carrier is tapped and goes back to 0 when a carrier list arrives
   * or the package or carrier list fails. dynamic_time holds the configured ride-later lead time,
   * which onDateSet treats as seconds.
   */
  int selectedCarrer = 0, dynamic_time;
  String drop_address, pick_address, weight, parcel, description, helper;
  /**
   * "1" for an instant booking and "2" for a later one. Sent as booking_type in both checkout
   * requests.
   */
  private String mBookingType = "1";
  SupportMapFragment mapFragment;
  /**
   * Taken from the last known location and passed as a string extra to the picker and stops
   * screens.
   */
  float bearing;
  /**
   * Ordered as pickup, then drop, then stops. drawpathMethod reads index 0 as origin, index 1 as
   * destination and index 2 as the first waypoint.
   */
  ArrayList<LatLng> markerPoints;
  Marker marker11;

  @BindView(R.id.menu_btn)
  LinearLayout menuBtn;


  Location userLocation;
  String currentPhotoPath;


  @BindView(R.id.profile_menu_btn)
  RelativeLayout profile_menu_btn;


  private ModelResponseCarrier.DataBean selectedCarrerBean;
  /**
   * Becomes true on the first carrier choice and false again when a new location comes back from
   * the picker. While true, pickup results redraw the markers and the reverse-geocoded text no
   * longer replaces the pickup label.
   */
  boolean car_selected = false;

  /**
   * setAddressTet writes an address into the pickup label only while this is 1.
   */
  private int SELECTED_LAYOUT = 1;
  /**
   * Free-text address details returned as "extra_location" by the picker. A null value is turned
   * into an empty string before either checkout request.
   */
  String additionalPick = "", additionalDrop = ""; 

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main_screen);
    // Views must be bound before initialisation runs, because it uses bound views such as tvStops,
    // ph_carrier and backBtn at once.
    ButterKnife.bind(this);
    mHandler = new Handler();
    initialisation();
    initView();
    setContentToNavHeader();
    setContentToNavBody();
    // Resets the carrier value kept in the session to -1. The same reset runs again whenever the
    // goods screen returns a selection.
    sessionManager.setCarriers(-1);

     mOrderDeliveryBtn.setOnClickListener(new View.OnClickListener() {
       @Override
       public void onClick(View view) {

         // Opens the delivery container screen with no extra. The report button below opens the
         // same screen with "t" set to "1".
         startActivity(new Intent(MainScreenActivity.this,ContainerOrderDelivery.class));
       }
     });

     mReport.setOnClickListener(new View.OnClickListener() {
       @Override
       public void onClick(View view) {
         startActivity(new Intent(MainScreenActivity.this,ContainerOrderDelivery.class)
           .putExtra("t","1"));
       }
     });

    profile_menu_btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        startActivity(new Intent(MainScreenActivity.this, EditProfileActivity.class));
      }
    });


    menuBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // For Arabic the drawer opens from the right edge, to suit right-to-left layout. For every
        // other language it opens from the left.
        if (sessionManager.getLanguage().equals("ar")) {
          drawerLayout.openDrawer(Gravity.RIGHT);
        } else {
          drawerLayout.openDrawer(Gravity.LEFT);
        }
      }
    });

    // cancel the pending ride request
    cancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        try {
          HashMap<String, String> data = new HashMap<>();
          // The booking id is read back from the loader label by removing the prefix that
          // showLoadingView added. For example, "RIDE ID: #845" becomes "845".
          data.put("booking_id", "" + loadingRideTypeText.getText().toString().replace("RIDE ID: #", ""));
          apiManagerNew._post("AUTO_CANCEL", "https://api.example/main-v2.1/public/api/user/booking/autocancel", data, sessionManager);
        } catch (Exception e) {
          Snackbar.make(drawerLayout, "" + e.getMessage(), Snackbar.LENGTH_SHORT).show();
          ApporioLog.logE("" + TAG, "Exception caught while calling API " + e.getMessage());
        }
      }
    });

    // retry after cancel
    tvCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Starts a fresh copy of this screen and finishes the current one. Everything kept in
        // fields (points, packages, carrier) is lost.
        Intent intent = new Intent(MainScreenActivity.this, MainScreenActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
      }
    });
    ll_pickup_delivery.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Log.v("ttttll_pickup_delivery","++++++ Start");
        // The picker screen searches around the pickup kept in TripData, as the new home keeps it.
        TripData.getInstance().setPickupLatLng(PICK_LOCATION);
        Intent intent = new Intent(MainScreenActivity.this, DropLoacationActivity.class)
            .putExtra("from", "pickup").putExtra("user_bearing", bearing + "");
        // Pickup and drop both use request code 112. onActivityResult tells them apart by whether
        // a "pick_point" extra is present.
        startActivityForResult(intent, 112);
      }
    });
    tv_drop_point.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Log.v("tttttv_drop_point","++++++ Start");
        TripData.getInstance().setPickupLatLng(PICK_LOCATION);
        Intent intent = new Intent(MainScreenActivity.this, DropLoacationActivity.class)
            .putExtra("from", "dropoff").putExtra("user_bearing", bearing + "");
        startActivityForResult(intent, 112);
      }
    });
    btnOkk.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        linearMsg.setVisibility(View.GONE);
      }
    });
    pickFav.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (favPickup) {
          favPickup = false;
          pickFav.setImageResource(R.drawable.ic_favorite_border_grey_24dp);

        } else {
          favPickup = true;
          pickFav.setImageResource(R.drawable.ic_favorite_black_24dp);

        }
      }
    });
    dropFav.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (favDrop) {
          favDrop = false;
          dropFav.setImageResource(R.drawable.ic_favorite_border_grey_24dp);

        } else {
          favDrop = true;
          dropFav.setImageResource(R.drawable.ic_favorite_black_24dp);
        }

      }
    });
    llStops.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (dropLocations == null)
          dropLocations = new JSONArray();
        // Stops can only be added once a drop exists. The pickup and drop coordinates, both labels
        // and the current stop array are passed in, and the edited array comes back under request
        // 199.
        if (DROP_LOCATION != null) {
          startActivityForResult(
              new Intent(MainScreenActivity.this, AddStopsActivity.class)
                  .putExtra("PICK_LATITUDE", String.valueOf(PICK_LOCATION.latitude))
                  .putExtra("PICK_LONGITUDE", String.valueOf(PICK_LOCATION.longitude))
                  .putExtra("PICK_LOCATION", pick_address_txt.getText().toString())
                  .putExtra("DROP_LATITUDE", String.valueOf(DROP_LOCATION.latitude))
                  .putExtra("DROP_LONGITUDE", String.valueOf(DROP_LOCATION.longitude))
                  .putExtra("jsonArray", dropLocations.toString())
                  .putExtra("user_bearing", bearing + "")
                  .putExtra("DROP_LOCATION", tv_drop_point.getText().toString())
                  .putExtra("total_destionation", "3"), 199);
        } else {
          Toast.makeText(MainScreenActivity.this, "PLease Enter Drop Location", Toast.LENGTH_SHORT).show();
        }
      }
    });
    ll_instant.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Brings the step back to instant booking: the tick and colours swap, mBookingType goes
        // back to "1" and the later-date label is hidden.
        laterRide = false;
        iv_instant.setBackground(getResources().getDrawable(R.drawable.orange_tick));
        tv_instant.setTextColor(getResources().getColor(R.color.colorPrimary));
        iv_latter_booking.setBackground(getResources().getDrawable(R.drawable.orange_without_tick));
        tv_latter_delivery.setTextColor(getResources().getColor(R.color.mdtp_light_gray));
        mBookingType = "1";
        tv_latterdate_delivery.setVisibility(View.GONE);
      }
    });
    ll_latter_delivery.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        mBookingType = "2";
        iv_instant.setBackground(getResources().getDrawable(R.drawable.orange_without_tick));
        tv_instant.setTextColor(getResources().getColor(R.color.mdtp_light_gray));
        iv_latter_booking.setBackground(getResources().getDrawable(R.drawable.orange_tick));
        tv_latter_delivery.setTextColor(getResources().getColor(R.color.colorPrimary));
        Calendar now = Calendar.getInstance();
        // The date picker opens on today, and setMinDate(now) blocks past days. A chosen date
        // continues in onDateSet. Cancelling puts the instant-booking state back exactly as the
        // instant button does.
        DatePickerDialog dpd = DatePickerDialog.newInstance(MainScreenActivity.this, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        dpd.setMinDate(now);
        dpd.setCancelText("" + getResources().getString(R.string.cancel));
        dpd.setOkText("" + getResources().getString(R.string.ok));
        dpd.setAccentColor(getResources().getColor(R.color.colorPrimary));
        dpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
          @Override
          public void onCancel(DialogInterface dialog) {
            laterRide = false;
            iv_instant.setBackground(getResources().getDrawable(R.drawable.orange_tick));
            tv_instant.setTextColor(getResources().getColor(R.color.colorPrimary));
            iv_latter_booking.setBackground(getResources().getDrawable(R.drawable.orange_without_tick));
            tv_latter_delivery.setTextColor(getResources().getColor(R.color.mdtp_light_gray));
            mBookingType = "1";
            tv_latterdate_delivery.setVisibility(View.GONE);
          }
        });
        dpd.show(getFragmentManager(), "Date Picker Dialog");
      }
    });
    tv_package_delivery.setOnClickListener(v -> {
      green_icon.setVisibility(View.GONE);
      // Packages can only be chosen once both pickup and drop are set. Each missing point gives
      // its own message.
      if (PICK_LOCATION == null || String.valueOf(PICK_LOCATION.latitude).equals("")) {
        Toast.makeText(this, getString(R.string.select_pick_location), Toast.LENGTH_SHORT).show();
      } else if (DROP_LOCATION == null || String.valueOf(DROP_LOCATION.latitude).equals("")) {
        Toast.makeText(this, getString(R.string.select_drop_location), Toast.LENGTH_SHORT).show();
      } else {
        if (modelResponsePackageList != null) {
          // GoodsActivity reads the list from TripData and the category by position.
          TripData.getInstance().setModelResponsePackageList(modelResponsePackageList);
          // The goods screen opens on the first category: position "0" and that category's id. Its
          // result comes back under request 103.
          startActivityForResult(new Intent(MainScreenActivity.this, GoodsActivity.class).putExtra("position", "0")
              .putExtra("category_id", "" + modelResponsePackageList.getData().getCategories().get(0).getId()), 103);
        } else {
          // If the package-list request has already failed, the tap does nothing. Otherwise the
          // list is taken to be still loading and a message says so.
          if (packageListFailed == 1) {
          } else {
            Toast.makeText(this, "Fetching Packages Country...", Toast.LENGTH_SHORT).show();
          }
        }
      }
    });
    tv_checkout_delivery.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Checks run in a fixed order: drop text, then carrier object, then carrier id, then the
        // selection flag. The id test compares the text of the id with "null", which catches an id
        // that was never filled.
        if (tv_drop_point.getText().toString().equals("")) {
          Toast.makeText(MainScreenActivity.this, "" + getResources().getString(R.string.please_enter_drop_location), Toast.LENGTH_SHORT).show();
        } else if (selectedCarrerBean == null) {
          Toast.makeText(MainScreenActivity.this, "" + getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
        } else if (String.valueOf(selectedCarrerBean.getId()).equals("null")) {
          Toast.makeText(MainScreenActivity.this, "" + getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
        } else if (selectedCarrer == 0) {
          Toast.makeText(MainScreenActivity.this, "" + getResources().getString(R.string.select_your_carrier), Toast.LENGTH_SHORT).show();
        } else {
          green_icon.setVisibility(View.GONE);
          // Checkout is posted only when no request tracked by isAPiCalling is in flight. The
          // progress bar is hidden again by the reply callbacks.
          if (!isAPiCalling) {
            linearProgress_bar.setVisibility(View.VISIBLE);
            callCheckoutApi();
          }


        }
      }
    });
  }


  /**
   * Launches the camera with request code REQUEST_TAKE_PHOTO, writing into a file made by
   * createImageFil. If no camera app resolves or the file cannot be created, nothing is launched.
   */
  private void dispatchTakePictureIntent() {
    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
      File photoFile = null;
      try {
        photoFile = createImageFil();
      } catch (IOException ex) {
      }
      if (photoFile != null) {
        Uri photoURI = FileProvider.getUriForFile(this,
            "com.example.android.fileprovider",
            photoFile);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
      }
    }
  }

  /**
   * Makes a uniquely named temporary JPEG in the app's own external Pictures directory, and keeps
   * its absolute path in currentPhotoPath for later reads.
   */
  private File createImageFil() throws IOException {
    // Create an image file name
    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
    String imageFileName = "JPEG_" + timeStamp + "_";
    File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    File image = File.createTempFile(
        imageFileName,  /* prefix */
        ".jpg",         /* suffix */
        storageDir      /* directory */
    );
    currentPhotoPath = image.getAbsolutePath();
    return image;
  }

  /**
   * position indexes the countries list in the app config, in the same order the country dialog
   * lists them. The contact field is cleared so digits typed for the old country do not stay.
   */
  private void setCountryCodeWithValidation(int position) {
    if (sessionManager.getAppConfig().getData().getCountries().size() > 0) {
      countryCode.setText("" + sessionManager.getAppConfig().getData().getCountries().get(position).getPhonecode());
      MAX_PHONE_LENGTH = Integer.parseInt("" + sessionManager.getAppConfig().getData().getCountries().get(position).getMaxNumPhone());
      edtReceiverContact.setText("");
    }
  }

  /**
   * Builds the receiver and parcel details dialog shown after a drop is picked. The receiver name
   * and number are committed to fields only when OK is pressed. The product photos are kept
   * through onActivityResult under request codes 100/1101 (first) and 101/1201 (second).
   */
  void openDetailsDialog() {

    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    View view = getLayoutInflater().inflate(R.layout.dialog_details, null);
    builder.setView(view);
    edtTotalWeight = view.findViewById(R.id.edt_total_weight);
    edtParcel = view.findViewById(R.id.edt_parcels);
    imgProduct1 = view.findViewById(R.id.iv_product1);
    progressBarDialog = view.findViewById(R.id.progress);
    imgProduct2 = (ImageView) view.findViewById(R.id.iv_product2);
    countryCode = view.findViewById(R.id.country_code);
    edtReceiverName = view.findViewById(R.id.et_receiver_name);
    edtReceiverContact = view.findViewById(R.id.et_receiver_contact);
    edtPickup = view.findViewById(R.id.edt_pickup);
    edtDrop = view.findViewById(R.id.edt_drop);
    btnOk = view.findViewById(R.id.ok);
    btnCancel = view.findViewById(R.id.cancel);
    final Dialog dialog = builder.show();
    // The country code starts as the user's own phone code, but only when the config lists at
    // least one country.
    if (sessionManager.getAppConfig().getData().getCountries().size() != 0) {
      countryCode.setText(sessionManager.getUserPhoneCode());
    }
    countryCode.setOnClickListener(view1 -> {
      AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
      builder1.setTitle(R.string.select_country);
      final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_singlechoice);
      for (int i = 0; i < sessionManager.getAppConfig().getData().getCountries().size(); i++) {
        arrayAdapter.add(sessionManager.getAppConfig().getData().getCountries().get(i).getPhonecode() + " " + sessionManager.getAppConfig().getData().getCountries().get(i).getName());
      }
      builder1.setNegativeButton(getResources().getString(R.string.cancel), (dialog1, which) -> {
        dialog1.dismiss();
      });
      builder1.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          setCountryCodeWithValidation(which);
          dialog.dismiss();
        }
      });
      builder1.show();
    });
    // Camera and storage permissions are needed for both photo slots. While any is missing, a tap
    // only asks for them, and the chooser opens on a later tap.
    final String[] PERMISSIONS = {android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE};

    imgProduct1.setOnClickListener(view1 -> {

      if (!AppUtils.hasPermissions(MainScreenActivity.this, PERMISSIONS)) {
        ApporioLog.logI(TAG, "Checking Permission On MainScreen");
        ActivityCompat.requestPermissions(MainScreenActivity.this, PERMISSIONS, 1);
      } else {
        AlertDialog.Builder builder2 = new AlertDialog.Builder(MainScreenActivity.this);
        builder2.setTitle(R.string.upload_photo);
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(MainScreenActivity.this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.add("Camera");
        arrayAdapter.add("Gallery");
        builder2.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(final DialogInterface dialog2, int which) {
            dialog2.dismiss();
          }
        });
        builder2.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(final DialogInterface dialog2, int which) {
            // Index 0 is "Camera" and 1 is "Gallery", in the order they were added to the adapter.
            // The camera writes to a new file from createImageFile, shared through the file
            // provider so the camera app can write to it.
            if (which == 0) {
              try {
                Intent intent_camera = new Intent();
                intent_camera.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                try {
                  photoFile = createImageFile();
                } catch (IOException ex) {
                  Logger.getAnonymousLogger().info("Exception error in generating the file");
                  ex.printStackTrace();
                }
                // photoFile and mCapturedImageURI are fields. onActivityResult rereads them to
                // decode and rewrite the captured picture.
                mCapturedImageURI = FileProvider.getUriForFile(MainScreenActivity.this, "com.garvetec.user" + ".provider", photoFile);
                intent_camera.putExtra("output", mCapturedImageURI);
                startActivityForResult(intent_camera, PRODUCT_IMAGE_1);
              } catch (Exception e) {
              }

            } else if (which == 1) {
              Intent intent_upload = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
              intent_upload.setType("image/*");
              startActivityForResult(intent_upload, 1101);
            }
            dialog2.dismiss();
          }
        });
        builder2.show();
      }

    });
    // Same chooser as the first slot. It differs only in request codes (101 and 1201), and in that
    // the camera result for this slot is rotated 90 degrees.
    imgProduct2.setOnClickListener(view1 -> {

      if (!AppUtils.hasPermissions(MainScreenActivity.this, PERMISSIONS)) {
        ApporioLog.logI(TAG, "Checking Permission On MainScreen");
        ActivityCompat.requestPermissions(MainScreenActivity.this, PERMISSIONS, 1);
      } else {
        AlertDialog.Builder builder2 = new AlertDialog.Builder(MainScreenActivity.this);
        builder2.setTitle(R.string.upload_photo);
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(MainScreenActivity.this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.add("Camera");
        arrayAdapter.add("Gallery");
        builder2.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(final DialogInterface dialog2, int which) {
            dialog2.dismiss();
          }
        });
        builder2.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(final DialogInterface dialog2, int which) {
            if (which == 0) {
              try {
                Intent intent_camera = new Intent();
                intent_camera.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                try {
                  photoFile = createImageFile();
                } catch (IOException ex) {
                  Logger.getAnonymousLogger().info("Exception error in generating the file");
                  ex.printStackTrace();
                }
                mCapturedImageURI = FileProvider.getUriForFile(MainScreenActivity.this, "com.garvetec.user" + ".provider", photoFile);
                intent_camera.putExtra("output", mCapturedImageURI);
                startActivityForResult(intent_camera, PRODUCT_IMAGE_2);
              } catch (Exception e) {
              }
            } else if (which == 1) {
              Intent intent_upload = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
              intent_upload.setType("image/*");
              startActivityForResult(intent_upload, 1201);
            }
            dialog2.dismiss();
          }
        });
        builder2.show();
      }


    });
    btnOk.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        name = edtReceiverName.getText().toString();
        // The number is replaced only when digits were typed. For example, code "+1" and "5550100"
        // give "+15550100". An empty field keeps the previous number.
        if (!edtReceiverContact.getText().toString().isEmpty())
          number = countryCode.getText().toString() + edtReceiverContact.getText().toString();
        dialog.dismiss();
      }
    });
    btnCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dialog.dismiss();
      }
    });
  }


  File photoFile;

  /**
   * Creates a temporary JPEG in a "photo_saving_app" folder under the public Pictures directory.
   * "SS" in the pattern is SimpleDateFormat's millisecond field. mkdir creates only that last
   * folder level.
   */
  File createImageFile() throws IOException {

    Logger.getAnonymousLogger().info("Generating the image - method started");

    // Create an image file name
    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmSS").format(new Date());
    String imageFileName = "IMAGE_" + timeStamp + "_";

    File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/photo_saving_app");
    Logger.getAnonymousLogger().info("Storage directory set");

  if (!storageDir.exists()) {
            storageDir.mkdir();
        }

    File image = File.createTempFile(
        imageFileName,  /* prefix */
        ".jpg",         /* suffix */
        storageDir      /* directory */
    );
    Logger.getAnonymousLogger().info("File name and path set");

    image.getAbsolutePath();

    return image;
  }

  /**
   * Runs before any click can fire. dropLocations starts empty, so requests build a single drop entry
   * until stops are added.
   */
  private void initialisation() {
    dropLocations = new JSONArray();
    apiManagerNew = new ApiManagerNew(this, this);
    sessionManager = new SessionManager(this);
    markerPoints = new ArrayList<LatLng>();
    tvStops.setText(R.string.add_dtops);
    mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
    // Carrier cards scroll horizontally. Each one is a HolderCarrier added in setCarrierData.
    ph_carrier.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_frag_main_screen);
    // The map loads asynchronously. Location and camera setup wait for onMapReady.
    mapFragment.getMapAsync(this);
    // With more than one configured segment this screen is one of several, so a back button that
    // finishes it is shown and the drawer is unlocked. With a single segment the back button is
    // hidden and the menu button is shown.
    if (sessionManager.getAppConfig().getData().getSegments().size() > 1) {
      backBtn.setVisibility(View.VISIBLE);
      backBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          finish();
        }
      });
      drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    } else {
      backBtn.setVisibility(View.GONE);
      backBtn.setOnClickListener(null);
      menuBtn.setVisibility(View.VISIBLE);
    }
  }

  private void setContentToNavHeader() {
    // The stored image value is compared with the text "null", so a user without a picture keeps
    // the default avatar instead of making Glide load that string.
    if (!sessionManager.getUserDetails().get("user_image").equals("null")) {
      Glide.with(this).load("" + sessionManager.getUserDetails().get("user_image")).into(ivProfilePic);
    }

    tvPhoneNumber.setText("" + sessionManager.getUserDetails().get("user_phone_number"));
    tvName.setText(sessionManager.getUserDetails().get("user_first_name") + " " + sessionManager.getUserDetails().get("user_last_name"));
  }


  /**
   * Adds one Holder_Navigation per drawer entry in the app config, passing its index so each
   * holder reads its own entry.
   */
  private void setContentToNavBody() {
    for (int i = 0; i < sessionManager.getAppConfig().getData().getNavigation_drawer().size(); i++) {
      nav_placeholder.addView(new Holder_Navigation(this, sessionManager, i, this));
    }
  }

  /**
   * Asks the server for the package categories at the pickup, given the drops. Without stops, a
   * one-entry array is sent, for example
   * [{"stop":"0","drop_latitude":"12.9","drop_longitude":"77.6","drop_location":"…","status":"1"}].
   * The reply sets modelResponsePackageList, or a failure sets packageListFailed.
   */
  private void callPackageListApi() {
    green_icon.setVisibility(View.GONE);
    try {


      linearProgress_bar.setVisibility(View.VISIBLE);
      HashMap<String, String> data = new HashMap<>();
      data.put("latitude", "" + PICK_LOCATION.latitude);
      data.put("longitude", "" + PICK_LOCATION.longitude);
      JSONArray singleDrop = null;
      if (dropLocations.length() == 0) {
        try {
          singleDrop = new JSONArray();
          JSONObject mainDrop = new JSONObject();
          mainDrop.put("stop", ("0"));
          mainDrop.put("drop_latitude", DROP_LOCATION.latitude + "");
          mainDrop.put("drop_longitude", DROP_LOCATION.longitude + "");
          mainDrop.put("drop_location", tv_drop_point.getText().toString());
          mainDrop.put("status", "1");
          singleDrop.put(mainDrop);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      // The single-drop array is used only when dropLocations is empty. Otherwise the stop array
      // from AddStopsActivity is sent as it is.
      data.put("dropLocation", singleDrop == null ? dropLocations.toString() : singleDrop.toString());
      isAPiCalling = true;
      apiManagerNew._post("PACKAGE_LIST_API", "https://api.example/main-v2.1/public/api/user/delivery/homescreen", data, sessionManager);
    } catch (Exception e) {
      linearProgress_bar.setVisibility(View.GONE);
      Toast.makeText(MainScreenActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
      e.printStackTrace();
    }

  }

  /**
   * Posts the booking for price checkout. The area comes from the package-list reply,
   * package_array from the goods screen and the vehicle from the chosen carrier. The reply, tagged
   * DELIVERY_CHECK_OUT_API, opens CheckOutActivity on success.
   */
  private void callCheckoutApi() {
    try {
      isAPiCalling = true;
      HashMap<String, String> data = new HashMap<>();
      data.put("area", "" + modelResponsePackageList.getData().getId());
      data.put("pickup_latitude", "" + PICK_LOCATION.latitude);
      data.put("pickup_longitude", "" + PICK_LOCATION.longitude);
      data.put("pick_up_locaion", "" + pick_address_txt.getText().toString());
      JSONArray singleDrop = null;
      if (dropLocations != null && dropLocations.length() == 0) {
        try {
          singleDrop = new JSONArray();
          JSONObject mainDrop = new JSONObject();
          mainDrop.put("stop", ("0"));
          // Unlike the package-list request, the coordinates go into the JSON as numbers, not
          // strings.
          mainDrop.put("drop_latitude", DROP_LOCATION.latitude);
          mainDrop.put("drop_longitude", DROP_LOCATION.longitude);
          mainDrop.put("drop_location", tv_drop_point.getText().toString());
          mainDrop.put("status", "1");
          singleDrop.put(mainDrop);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      data.put("drop_location", singleDrop == null ? dropLocations.toString() : singleDrop.toString());
      data.put("booking_type", mBookingType);
      // Counts the drops actually sent: "1" for the built single drop, otherwise the stop array's
      // length. For example, a main drop plus two stops gives "3".
      data.put("total_drop_location", singleDrop == null ? "" + dropLocations.length() : "1");
      data.put("package_array", package_array);
      data.put("vehicle_type", "" + selectedCarrerBean.getId());
      data.put("delivery_type_id", "" + selectedCarrerBean.getDelivery_type_id());

        if (additionalPick ==null)
            additionalPick="";
        if (additionalDrop ==null)
            additionalDrop="";

        data.put("additional_pickup_address",additionalPick);
        data.put("additional_drop_address",additionalDrop);

      Log.d("****CHECK_OUT_PARAMS", data.toString());
      apiManagerNew._post("DELIVERY_CHECK_OUT_API", "https://api.example/main-v2.1/public/api/user/delivery/checkout", data, sessionManager);
    } catch (Exception e) {
      // An exception before the post clears the in-flight flag, so the checkout button can post
      // again.
      isAPiCalling = false;
      e.printStackTrace();
    }
  }

  Uri selectedImage;
  Uri selectedImage2;
  ImageView imgProduct1, imgProduct2;

  /**
   * Writes the bitmap as a JPEG at quality 10 under a "DirName" folder, replacing any file of the
   * same name. "image1.png" stores the path in imagePro1, and any other name stores it in
   * imagePro2.
   */
  private void createDirectoryAndSaveFile(Bitmap imageToSave, String fileName) {

    File direct = new File(Environment.getExternalStorageDirectory() + "/DirName");

    if (!direct.exists()) {
      File wallpaperDirectory = new File("/sdcard/DirName/");
      wallpaperDirectory.mkdirs();
    }

    File file = new File(new File("/sdcard/DirName/"), fileName);
    if (file.exists()) {
      file.delete();
    }
    if (fileName.equals("image1.png")) {
      imagePro1 = file.toString();
    } else {
      imagePro2 = file.toString();
    }
    try {
      FileOutputStream out = new FileOutputStream(file);
      imageToSave.compress(Bitmap.CompressFormat.JPEG, 10, out);
      out.flush();
      out.close();

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Turns a gallery content Uri into a file path by querying the MediaStore DATA column and
   * reading the first row.
   */
  public String getPath(Uri uri) {
    String[] projection = {MediaStore.Images.Media.DATA};
    Cursor cursor = managedQuery(uri, projection, null, null, null);
    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
    cursor.moveToFirst();
    return cursor.getString(column_index);
  }


  /**
   * Returns a new bitmap of the same size, rotated by angle degrees, with filtering.
   */
  public static Bitmap rotateImage(Bitmap source, float angle) {
    Matrix matrix = new Matrix();
    matrix.postRotate(angle);
    return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
        matrix, true);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    // Camera result for the first photo: the full picture is decoded, shown, and written back into
    // the same file as a JPEG at quality 10 to shrink it. imagePro1 then points at that file.
    if (requestCode == PRODUCT_IMAGE_1) {
      if (resultCode == RESULT_OK) {
        if (mCapturedImageURI != null) {
          try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), mCapturedImageURI);
            Picasso.with(this).load(photoFile).noFade().into(imgProduct1);
            imgProduct1.setImageURI(mCapturedImageURI);
            FileOutputStream fileOutputStream = new FileOutputStream(photoFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 10, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            imagePro1 = photoFile.getAbsolutePath();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    }

    // Same as the first photo, except the bitmap is rotated 90 degrees before it is written back.
    if (requestCode == PRODUCT_IMAGE_2) {
      if (resultCode == RESULT_OK) {
        if (mCapturedImageURI != null) {
          try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), mCapturedImageURI);
            Matrix matrix = new Matrix();
            matrix.postRotate(90);
            Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            Picasso.with(this).load(photoFile).noFade().into(imgProduct2);
            imgProduct2.setImageURI(mCapturedImageURI);
            FileOutputStream fileOutputStream = new FileOutputStream(photoFile);
            rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 10, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            imagePro2 = photoFile.getAbsolutePath();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    }

    // Gallery result for the first photo: the file path is looked up, the picture is shown, and
    // imagePro1 takes the path of the compressed copy returned by ImageCompressMode.
    if (requestCode == 1101) {
      if (resultCode == RESULT_OK) {
        try {
          selectedImage = data.getData();
          MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
          imagePath = getPath(selectedImage);
          Picasso.with(this).load(new File(imagePath)).noFade().into(imgProduct1);
          ImageCompressMode compressMode = new ImageCompressMode(this);
          imagePro1 = compressMode.compressImage(imagePath);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }

    if (requestCode == 1201) {
      if (resultCode == RESULT_OK) {
        try {
          selectedImage2 = data.getData();
          MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage2);
          imagePath2 = getPath(selectedImage2);
          Picasso.with(this).load(new File(imagePath2)).noFade().into(imgProduct2);
          ImageCompressMode compressMode = new ImageCompressMode(this);
          imagePro2 = compressMode.compressImage(imagePath2);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    // Pickup result with ADDRESS_NAME, LATITUDE and LONGITUDE extras as strings. setPickUpPoint is
    // set to 1 so camera movement no longer replaces the chosen address.
    if (requestCode == 111) {
      if (resultCode == RESULT_OK) {
        setPickUpPoint = 1;
        pick_address_txt.setText(data.getExtras().getString("ADDRESS_NAME"));
        PICK_LOCATION = new LatLng(Double.parseDouble("" + data.getExtras().getString("LATITUDE")), Double.parseDouble("" + data.getExtras().getString("LONGITUDE")));
        Log.d("**fgfg", "" + PICK_LOCATION.latitude);
        if (car_selected) {
          getAllMarkers();
        }
      }
    }
    if (requestCode == 112) {
      if (resultCode == RESULT_OK) {
        // A new location makes every later step stale: carriers and packages are cleared, the
        // booking type and bottom layouts are hidden, and car_selected is reset. The user must
        // choose packages and a carrier again.
        ph_carrier.removeAllViews();
        packagePlaceholder.removeAllViews();
        vv_no_pckage_selected.setVisibility(View.VISIBLE);
        packagePlaceholder.setVisibility(View.GONE);
        green_icon.setVisibility(View.VISIBLE);
        ph_carrier.setVisibility(View.GONE);
        Log.d(TAG, "onActivityResult: isMultible :  " + sessionManager.getAppConfig().getData().getRide_config().isMulti_destination());
          llStops.setVisibility(View.VISIBLE);
        ll_bookingtype.setVisibility(View.GONE);
        ll_bootom_layout.setVisibility(View.GONE);

        car_selected = false;
        // Marks the location step as done: the connector line turns to the primary colour and its
        // icon becomes a tick.
        vv_pickup_done.setLayoutParams(new LinearLayout.LayoutParams(4, LinearLayout.LayoutParams.MATCH_PARENT));
        vv_pickup_done.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        iv_step_drop_done.setImageResource(R.drawable.orange_tick);
        if (car_selected) {
          getAllMarkers();
        }
      }

        // This block runs whatever the result code. When the picker returns no data, the exception
        // is swallowed and nothing changes.
        try {
            // A "pick_point" extra means the pickup was edited. Otherwise the result is the drop,
            // which also opens the receiver details dialog. Both read "lat" and "lng" as strings
            // and redraw the markers.
            if (data.getStringExtra("pick_point")!=null){
                Log.e("ttttEnds","ends pickup ----------");
                setPickUpPoint = 1;
                pick_address_txt.setText(data.getStringExtra("pick_point"));
                this.additionalPick = data.getExtras().getString("extra_location");
                PICK_LOCATION = new LatLng(Double.parseDouble("" + data.getExtras().getString("lat")), Double.parseDouble("" + data.getExtras().getString("lng")));
                getAllMarkers();
            }else {
                Log.e("ttttEnds","ends drop ----------");
                tv_drop_point.setText(data.getStringExtra("drop_point"));
                this.additionalDrop = data.getExtras().getString("extra_location");

                DROP_LOCATION = new LatLng(Double.parseDouble("" + data.getExtras().getString("lat")), Double.parseDouble("" + data.getExtras().getString("lng")));
                getAllMarkers();
                openDetailsDialog();
            }
            // The package list is asked for the points just stored.
            if (resultCode == RESULT_OK) callPackageListApi();
        }catch (Exception e){}
        Log.e("ttttEnds","ends");


    }
    // The "no package" marker is hidden even when the goods screen is cancelled. On OK, the
    // package JSON, photo paths, parcel, weight and description from that screen replace the
    // current ones before the carrier list is requested.
    if (requestCode == 103) {
      vv_no_pckage_selected.setVisibility(View.GONE);
      if (resultCode == RESULT_OK) {
        sessionManager.setCarriers(-1);

        package_array = data.getExtras().getString("PACKAGE_LIST");
          this.imagePro1= data.getExtras().getString("image1");
          this.imagePro2 = data.getExtras().getString("image2");
          this.parcel = data.getExtras().getString("parcel");
          this.weight = data.getExtras().getString("weight");
          this.description = data.getExtras().getString("description");
        setDataToPackage(data.getExtras().getString("PACKAGE_LIST"), data.getExtras().getString("name"), data.getExtras().getString("type"));
      }
    }
    // Stop result from AddStopsActivity. Entry 0 is the main drop, so a returned array of 3
    // entries shows "2 stops". The package list is then requested again for the new drops.
    if (requestCode == 199) {
      String stops = data.getExtras().getString("jsonArray");
      try {
        dropLocations = new JSONArray(stops);
        Log.e("JsonArray", String.valueOf(dropLocations));
        if (dropLocations != null) {
          if (dropLocations.length() > 1) {
            llStops.setVisibility(View.VISIBLE);
            int stopCount = dropLocations.length() - 1;
            tvStops.setText(stopCount + " " + getString(R.string.stops));
          } else {
            llStops.setVisibility(View.VISIBLE);
            tvStops.setText(R.string.add_dtops);
          }
          if (car_selected) {
            getAllMarkers();
          }
          callPackageListApi();
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

    /**
     * Shows the chosen package name and content and marks the package step done. Carriers are
     * requested only when both texts are non-empty. A null value ends in the catch and no request
     * is sent.
     */
    private void setDataToPackage(String PACKAGE_LIST, String packageName, String packageContent) {
        linearPackage.setVisibility(View.VISIBLE);
        try {
            tvPackage.setText(packageName);
            tvPackageName.setText(packageContent);
            vv_package_selected.setLayoutParams(new LinearLayout.LayoutParams(4, LinearLayout.LayoutParams.MATCH_PARENT));
            vv_package_selected.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            iv_package_selected.setImageResource(R.drawable.orange_tick);
            if ((!packageName.equals("")) && (!packageContent.equals(""))) {
                callCarrierListApi(PACKAGE_LIST);
            }

        }catch (Exception e){e.printStackTrace();}
    }

  private FusedLocationProviderClient mFusedLocationClient;

  /**
   * Shows the searching overlay with the booking id. After 60000 ms (one minute) it posts an
   * auto-cancel, but only if Constants.rideLoaderActivity is still 1. hideLoadigView removes this
   * runnable.
   */
  private void showLoadingView(String rideTypeName) {
    pulsator.start();
    loadingLayout.setVisibility(View.VISIBLE);
    loadingRideTypeText.setText("RIDE ID: #" + rideTypeName);
    mRunnable = new Runnable() {
      @Override
      public void run() {
        if (Constants.rideLoaderActivity == 1) {
          try {
            HashMap<String, String> data = new HashMap<>();
            data.put("booking_id", "" + loadingRideTypeText.getText().toString().replace("RIDE ID: #", ""));
            apiManagerNew._post("AUTO_CANCEL", "https://api.example/main-v2.1/public/api/user/booking/autocancel", data, sessionManager);
          } catch (Exception e) {
            Snackbar.make(drawerLayout, "" + e.getMessage(), Snackbar.LENGTH_SHORT).show();
            ApporioLog.logE("" + TAG, "Exception caught while calling API " + e.getMessage());
          }
        }
      }
    };
    mHandler.postDelayed(mRunnable, 60000);
  }


  /**
   * Fills the package grid, three per row, with one HolderPackage per selected package, after
   * removing any earlier entries. It then marks the package step done.
   */
  private void setDataToPackagePlaceholder(Serializable modelSelectedPackageList) {
    packagePlaceholder.setVisibility(View.VISIBLE);
    this.modelSelectedPackageList = (ArrayList<ModelSelectedPackage>) modelSelectedPackageList;
    ApporioLog.logD("******", SingletonGson.getInstance().toJson(this.modelSelectedPackageList));
    if (this.modelSelectedPackageList != null) {
      if (packagePlaceholder.getViewAdapter().getItemCount() > 0) {
        packagePlaceholder.removeAllViews();
        packagePlaceholder.getViewAdapter().notifyDataSetChanged();
      }
    }

    packagePlaceholder.setLayoutManager(new GridLayoutManager(this, 3));

    for (int i = 0; i < this.modelSelectedPackageList.size(); i++) {
      packagePlaceholder.addView(new HolderPackage(this, this.modelSelectedPackageList.get(i)));
      packagePlaceholder.getViewAdapter().notifyDataSetChanged();
    }

    vv_package_selected.setLayoutParams(new LinearLayout.LayoutParams(4, LinearLayout.LayoutParams.MATCH_PARENT));
    vv_package_selected.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
    iv_package_selected.setImageResource(R.drawable.orange_tick);
    if (this.modelSelectedPackageList == null) {
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 700);
      bottom_sheet.setLayoutParams(params);
    }
    if (this.modelSelectedPackageList != null) {
      if (this.modelSelectedPackageList.size() > 0) {

      }
    }
  }

  /**
   * Turns the goods JSON into the carrier request's package list, renaming keys. For example,
   * {"id":"4","category_id":"2","type":"box","quantity":"3","unitId":"1"} becomes
   * {"id":"4","category_id":"2","type":"box","qty":"3","unit_id":"1"}.
   */
  private void callCarrierListApi(String package_array) {
    green_icon.setVisibility(View.GONE);
    try {
      linearProgress_bar.setVisibility(View.VISIBLE);
      JSONArray entries = new JSONArray(package_array);
      JSONArray sub_array = new JSONArray();
      for (int i = 0; i < entries.length(); i++) {
        JSONObject entry = entries.getJSONObject(i);
        JSONObject packageEntry = new JSONObject();
        packageEntry.put("id", "" + entry.getString("id"));
        packageEntry.put("category_id", "" + entry.getString("category_id"));
        packageEntry.put("type", entry.getString("type"));
        packageEntry.put("qty", "" + entry.getString("quantity"));
        packageEntry.put("unit_id", "" + entry.getString("unitId"));
        sub_array.put(packageEntry);
      }
      // Drop point sent with the carrier request.
      JSONArray singleDrop = new JSONArray();
      JSONObject mainDrop = new JSONObject();
      mainDrop.put("stop", ("0"));
      mainDrop.put("drop_latitude", DROP_LOCATION.latitude + "");
      mainDrop.put("drop_longitude", DROP_LOCATION.longitude + "");
      mainDrop.put("drop_location", tv_drop_point.getText().toString()+ "");
      mainDrop.put("status", "1");
      singleDrop.put(mainDrop);


      HashMap<String, String> data = new HashMap<>();
      data.put("area_id", "" + modelResponsePackageList.getData().getId());
      data.put("packages", "" + sub_array.toString());
      data.put("latitude", "" + PICK_LOCATION.latitude);
      data.put("longitude", "" + PICK_LOCATION.longitude);
      data.put("drop_location", ""+ singleDrop);
      // Old carrier cards are removed before the request, so a slow reply never shows next to
      // cards from an earlier package choice.
      ph_carrier.removeAllViews();
      apiManagerNew._post("CARIER_LIST_API", "https://api.example/main-v2.1/public/api/user/delivery/vehicleType", data, sessionManager);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Rebuilds the carrier row from the reply. Each HolderCarrier gets this activity as its
   * listener, so a tap arrives in selectedCarrier.
   */
  private void setCarrierData(ModelResponseCarrier modelResponseCarrier) {
    try {
      if (ph_carrier.getViewAdapter().getItemCount() > 0) {
        ph_carrier.removeAllViews();
        ph_carrier.getViewAdapter().notifyDataSetChanged();
      }
      for (int i = 0; i < modelResponseCarrier.getData().size(); i++) {
        ph_carrier.addView(new HolderCarrier(this, modelResponseCarrier.getData().get(i), this, ph_carrier, getSupportFragmentManager()));
      }

    } catch (Exception e) {
      Log.d("***", e.getMessage());
      Toast.makeText(MainScreenActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
    }
  }


  @Override
  public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
    // monthOfYear is zero-based, so 0 is January. The date is formatted with US digits so the
    // server always receives yyyy/MM/dd.
    DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
    Calendar pickedDate = Calendar.getInstance(Locale.ENGLISH);
    pickedDate.set(year, monthOfYear, dayOfMonth);
    latter_date = dateFormat.format(pickedDate.getTime());
    Calendar now = Calendar.getInstance();
    // The configured ride-later value is divided by 3600 below, so it is handled as seconds. For
    // example, 7200 moves the earliest allowed hour two hours ahead.
    dynamic_time = Integer.parseInt("" + sessionManager.getAppConfig().getData().getRide_later().getRide_later_hours());
    TimePickerDialog tpd = TimePickerDialog.newInstance(this, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true);
    int activeDate = Calendar.getInstance().getTime().getDate();
    int SelectedDate = dayOfMonth;
    // The minimum time applies only when the picked date is today.
    if (activeDate == SelectedDate && now.get(Calendar.MONTH) == monthOfYear && now.get(Calendar.YEAR) == year) {
      final Calendar calendar = Calendar.getInstance();
      Date currentDate = calendar.getTime();
      try {
        // Today's earliest time is the current time plus that lead time. If setting it throws, the
        // exception is dropped and the picker has no minimum.
        tpd.setMinTime(new Timepoint(currentDate.getHours() + (dynamic_time / 3600), currentDate.getMinutes(), currentDate.getSeconds()));
      } catch (Exception e) {
 
      }
    }
    tpd.setOkText("" + getResources().getString(R.string.ok));
    tpd.setCancelText("" + getResources().getString(R.string.cancel));
    tpd.setAccentColor(getResources().getColor(R.color.colorPrimary));
    tpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
      @Override
      public void onCancel(DialogInterface dialogInterface) {
        // No time was picked: back to instant booking, as when the date picker is cancelled.
        ll_instant.performClick();
      }
    });
    tpd.show(getFragmentManager(), "Time Picker Dialog");
  }


  /**
   * Picking a time makes this a later booking and posts checkout right away, using the same fields
   * as callCheckoutApi plus later_date and later_time.
   */
  @Override
  public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
    laterRide = true;
    tv_latterdate_delivery.setVisibility(View.VISIBLE);
    // The label pads single digits: 9 and 5 display as "09:05". later_time below is sent without
    // padding, as "9:5".
    String hours = (hourOfDay < 10) ? "0" + hourOfDay : "" + hourOfDay;
    String minutes = (minute < 10) ? "0" + minute : "" + minute;
    tv_latterdate_delivery.setText(latter_date + " | " + hours + ":" + minutes);
    // laterRide was just set true, so every picked time except 00:00 sends the request.
    if ((laterRide && hourOfDay != 0) || minute != 0) {
      try {
        linearProgress_bar.setVisibility(View.VISIBLE);
        isAPiCalling = true;
        HashMap<String, String> data = new HashMap<>();
        data.put("area", "" + modelResponsePackageList.getData().getId());
        data.put("pickup_latitude", "" + PICK_LOCATION.latitude);
        data.put("pickup_longitude", "" + PICK_LOCATION.longitude);
        data.put("pick_up_locaion", "" + pick_address_txt.getText().toString());
        JSONArray singleDrop = null;
        if (dropLocations != null && dropLocations.length() == 0) {
          try {
            singleDrop = new JSONArray();
            JSONObject mainDrop = new JSONObject();
            mainDrop.put("stop", ("0"));
            mainDrop.put("drop_latitude", DROP_LOCATION.latitude);
            mainDrop.put("drop_longitude", DROP_LOCATION.longitude);
            mainDrop.put("drop_location", tv_drop_point.getText().toString());
            mainDrop.put("status", "1");
            singleDrop.put(mainDrop);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        data.put("drop_location", singleDrop == null ? dropLocations.toString() : singleDrop.toString());
        data.put("booking_type", mBookingType);
        data.put("total_drop_location", singleDrop == null ? "" + dropLocations.length() : "1");
        data.put("package_array", package_array);
        // A missing carrier or package list throws here. The catch then clears the in-flight flag
        // and no request is sent.
        data.put("vehicle_type", "" + selectedCarrerBean.getId());
        data.put("delivery_type_id", "" + selectedCarrerBean.getDelivery_type_id());
        data.put("later_date", "" + latter_date);
        data.put("later_time", "" + hourOfDay + ":" + minute);
            if (additionalPick ==null)
                additionalPick="";
            if (additionalDrop ==null)
                additionalDrop="";

        data.put("additional_pickup_address",additionalPick);
        data.put("additional_drop_address",additionalDrop);
        Log.d("****CHECK_OUT_PARAMS", data.toString());
        apiManagerNew._post("DELIVERY_CHECK_OUT_API", "https://api.example/main-v2.1/public/api/user/delivery/checkout", data, sessionManager);
      } catch (Exception e) {
        isAPiCalling = false;
        e.printStackTrace();
      }
    }
  }


  @Override
  public void onMapReady(GoogleMap googleMap) {
    mGoogleMap = googleMap;
    // Max zoom is capped at 16. Without location permission the method returns early: there is no
    // my-location layer, no last location and no idle listener.
    mGoogleMap.clear();
    mGoogleMap.setMaxZoomPreference(16.0f);
    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

      return;
    }
    mGoogleMap.setMyLocationEnabled(true);
    // Until the last known location arrives, the pickup is wherever the camera starts.
    PICK_LOCATION = googleMap.getCameraPosition().target;
    setMapMarker();
    googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
      @Override
      public void onCameraIdle() {
        try {
          // Each time the camera stops moving, its centre is sent for reverse geocoding, but only
          // once a current location exists and no pickup was picked by hand. The reply updates the
          // pickup label only, not PICK_LOCATION.
          if (CURRENT_LOCATION != null && setPickUpPoint != 1) {
            data.clear();
            data.put("latitude", "" + mGoogleMap.getCameraPosition().target.latitude);
            data.put("longitude", "" + mGoogleMap.getCameraPosition().target.longitude);
            apiManagerNew._post("REVERSE_GEOCODE", "https://api.example/main-v2.1/public/api/user/location", data, sessionManager);

          }
        } catch (Exception e) {
          ApporioLog.logE("" + TAG, "Exception caught while calling API " + e.getMessage());
        }
      }
    });
  }

  /**
   * These three views are looked up by hand rather than bound, and must exist before onCreate sets
   * their click listeners.
   */
  private void initView() {
    mOrderDeliveryBtn = findViewById(R.id.order_delivery_btn);
    mReport = findViewById(R.id.report);
    mIsCorprate = findViewById(R.id.is_corprate);
  }

  private void setAddressTet(String addressText) {

    Log.e("**SELECTED_LAYOUT", "" + SELECTED_LAYOUT);
    if (SELECTED_LAYOUT == 1) {
      pick_address_txt.setText("" + addressText);
    }

  }

  /**
   * Asks the fused location client for the last known position. On success it moves the camera
   * there and uses it as both current location and pickup. A null location leaves the points as
   * they were.
   */
  private void setMapMarker() {
    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
      return;
    }
    mFusedLocationClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
      @Override
      public void onSuccess(Location location) {
        if (location != null) {
          userLocation = location;
          bearing = userLocation.getBearing();
          CameraPosition cameraPosition = new CameraPosition.Builder()
              .target(new LatLng(userLocation.getLatitude(),
                  userLocation.getLongitude()))
              .zoom(17)
              .build();
          CURRENT_LOCATION = new LatLng(location.getLatitude(), location.getLongitude());
          PICK_LOCATION = CURRENT_LOCATION;
          mGoogleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        } else {
          userLocation = null;
        }
      }
    });
  }

  @Override
  public void onFetchComplete(Object response, String tag) {
    try {
      // The flag is cleared for every tag, including replies that were not tracked by it.
      isAPiCalling = false;
      switch (tag) {
        case "GOOGLE_MATRIX":
          try {
            // The route reply is parsed off the main thread by ParserTask, which then draws the
            // line.
            new MainScreenActivity.ParserTask().execute(response.toString());
          } catch (Exception e) {
          }
          break;
        case "AUTO_CANCEL":
          ModelAutoCancel modelAutoCancel = SingletonGson.getInstance().fromJson("" + response, ModelAutoCancel.class);
          // Booking status 1002 opens tracking for that booking, and 1016 only shows the server's
          // message. The searching overlay is hidden in every case.
          if (Integer.parseInt(modelAutoCancel.getData().getBooking_status()) == 1002) {
            startActivity(new Intent(MainScreenActivity.this, TrackingActivity.class).putExtra("BOOKING_ID", "" + modelAutoCancel.getData().getBooking_id()));
          }
          if (Integer.parseInt(modelAutoCancel.getData().getBooking_status()) == 1016) {
            Snackbar.make(drawerLayout, "" + modelAutoCancel.getMessage(), Snackbar.LENGTH_SHORT).show();
          }
          hideLoadigView();
          break;
        case "ACTIVE_RIDE":
          ModelActiveRide modelActiveRide = SingletonGson.getInstance().fromJson("" + response, ModelActiveRide.class);
          // Only the first booking in the reply is checked. Status 1001 arms the one-minute
          // auto-cancel. 1002 to 1004 open tracking and 1005 opens the fare screen, each only when
          // multiple rides are disabled. An empty list throws and ends in the outer catch.
          if (modelActiveRide.getData().get(0).getBooking_status().equals("1001")) {
            Constants.rideLoaderActivity = 1;
          }
          if (modelActiveRide.getData().get(0).getBooking_status().equals("1002") || modelActiveRide.getData().get(0).getBooking_status().equals("1003") || modelActiveRide.getData().get(0).getBooking_status().equals("1004")) {
            hideLoadigView();
            if (!sessionManager.getAppConfig().getData().getRide_config().isMultiple_rides()) {
              startActivity(new Intent(MainScreenActivity.this, TrackingActivity.class).putExtra("BOOKING_ID", "" + modelActiveRide.getData().get(0).getId()));
            } else {

              hideLoadigView();
            }
          } else if (modelActiveRide.getData().get(0).getBooking_status().equals("1005")) {
            if (!sessionManager.getAppConfig().getData().getRide_config().isMultiple_rides()) {
              startActivity(new Intent(MainScreenActivity.this, FareActivity.class).putExtra("BOOKING_ID", "" + modelActiveRide.getData().get(0).getId()));
            }
          }
          break;
        case "REVERSE_GEOCODE":
          ModelReverseGeocode modelReverseGeocode = SingletonGson.getInstance().fromJson("" + response, ModelReverseGeocode.class);
          // The reverse-geocoded address replaces the pickup label only before a carrier is
          // chosen, and only while the label is empty or still shows the "fetching" text.
          if (!car_selected) {
            if (pick_address_txt.getText().toString().equals("" + getResources().getString(R.string.fetching_your_location))|| pick_address_txt.getText().toString().equals("")){
              pick_address_txt.setText("" + modelReverseGeocode.getData().getAddress());
            }
          }
          break;
            case "PACKAGE_LIST_API":
                linearProgress_bar.setVisibility(View.GONE);
                try {
                    // Storing this reply enables the package button. A parse error shows a message
                    // and keeps the previous list.
                    this.modelResponsePackageList = SingletonGson.getInstance().fromJson("" + response, ModelResponsePackageList.class);
                } catch (Exception e) {
                    Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            case "CARIER_LIST_API":
                // A new carrier list undoes the earlier carrier choice. Cards are shown only for
                // result "1" with at least one carrier.
                selectedCarrer = 0;
                linearProgress_bar.setVisibility(View.GONE);
                ModelResponseCarrier modelResponseCarrier = SingletonGson.getInstance().fromJson("" + response, ModelResponseCarrier.class);
                if (modelResponseCarrier.getResult().equalsIgnoreCase("1")) {
                    if (modelResponseCarrier.getData().size() > 0) {
                        ph_carrier.setVisibility(View.VISIBLE);
                        setCarrierData(modelResponseCarrier);
                    }
                }
                break;
            case "DELIVERY_CHECK_OUT_API":
                linearProgress_bar.setVisibility(View.GONE);
                try {
                    ModelResponseCheckOut modelResponseCheckOut = SingletonGson.getInstance().fromJson("" + response, ModelResponseCheckOut.class);
                    // A reply that parses to null is shown as raw text.
                    if (modelResponseCheckOut == null) {
                        Toast.makeText(this, "" + response, Toast.LENGTH_SHORT).show();
                    } else {
                        if (modelResponseCheckOut.getResult().equalsIgnoreCase("1")) {
                            // After a successful checkout, each point marked as favourite is saved
                            // with category "3" and an empty other name. It is skipped with a
                            // message if its label is empty.
                            if (favPickup) {
                                if (pick_address_txt.getText().toString().equals("")) {
                                    Toast.makeText(MainScreenActivity.this, R.string.please_enter_address_name, Toast.LENGTH_SHORT).show();
                                } else {
                                    data.clear();
                                    data.put("latitude", "" + PICK_LOCATION.latitude);
                                    data.put("longitude", "" + PICK_LOCATION.longitude);
                                    data.put("location", "" + pick_address_txt.getText().toString());
                                    data.put("category", "3");
                                    data.put("other_name", "");
                                    Log.d("" + TAG, "" + data);
                                    try {
                                        apiManagerNew._post("ADD_FAVOURITE_LOCATION", "https://api.example/main-v2.1/public/api/user/favourite/location", data, sessionManager);
                                    } catch (Exception e) {
                                        ApporioLog.logE("" + TAG, "Exception caught while calling API " + e.getMessage());
                                    }
                                }
                            }
                            if (favDrop) {
                                if (tv_drop_point.getText().toString().equals("")) {
                                    Toast.makeText(MainScreenActivity.this, R.string.please_enter_address_name, Toast.LENGTH_SHORT).show();
                                } else {
                                    data.clear();
                                    data.put("latitude", "" + DROP_LOCATION.latitude);
                                    data.put("longitude", "" + DROP_LOCATION.longitude);
                                    data.put("location", "" + tv_drop_point.getText().toString());
                                    data.put("category", "3");
                                    data.put("other_name", "");
                                    Log.d("" + TAG, "" + data);
                                    try {
                                        apiManagerNew._post("ADD_FAVOURITE_LOCATION", "https://api.example/main-v2.1/public/api/user/favourite/location", data, sessionManager);
                                    } catch (Exception e) {
                                        ApporioLog.logE("" + TAG, "Exception caught while calling API " + e.getMessage());
                                    }
                                }
                            }
                            // Passes the checkout reply together with the photo paths, receiver
                            // details and parcel data to the checkout screen. The booking id is
                            // taken from the reply.
                            startActivity(new Intent(MainScreenActivity.this, CheckOutActivity.class)
                                    .putExtra("CHECK_OUT_RESPONSE", modelResponseCheckOut)
                                    .putExtra("image1", imagePro1)
                                    .putExtra("image2", imagePro2)
                                    .putExtra("name", name)
                                    .putExtra("contact", number)
                                    .putExtra("parcel", parcel)
                                    .putExtra("total_weight", weight)
                                    .putExtra("description", description)
                                    .putExtra("booking_id", "" + modelResponseCheckOut.getData().getId())

                            );
                        } else if (modelResponseCheckOut.getResult().equalsIgnoreCase("0")) {
                            Log.d("***", "Else part");
                            Toast.makeText(MainScreenActivity.this, "" + modelResponseCheckOut.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    Log.d("**EXCEPTION", e.toString());
                }

                break;

            default:
                break;
        }
    } catch (Exception e) {
            // Any exception while handling a reply hides the progress bar and clears the in-flight
            // flag, so the screen stays usable.
            linearProgress_bar.setVisibility(View.GONE);
            isAPiCalling = false;
        }
    }

  @Override
  public void onFetchResultZero(String message, String tag) {
    isAPiCalling = false;
    linearProgress_bar.setVisibility(View.GONE);
    // Only a failed package or carrier list for the points undoes the carrier choice.
    if (tag.equals("PACKAGE_LIST_API") || tag.equals("CARIER_LIST_API")) selectedCarrer = 0;
    // A failed checkout shows its message in the in-page panel, which btnOkk hides. A failed
    // package list also sets packageListFailed, so the package button stays silent afterwards.
    if (tag.equals("DELIVERY_CHECK_OUT_API")) {
      linearMsg.setVisibility(View.VISIBLE);
      tvMsg.setText("" + message);
    } else if (tag.equals("PACKAGE_LIST_API")) {

      packageListFailed = 1;
      Snackbar.make(drawerLayout, "" + message, Snackbar.LENGTH_SHORT).show();
    } else if (tag.equals("CARIER_LIST_API")) {

      Snackbar.make(drawerLayout, "" + message, Snackbar.LENGTH_SHORT).show();
    }
  }

  @Override
  public void onAPIRunningState(int active, String tag) {

  }

  /**
   * Clears the auto-cancel flag, cancels the pending auto-cancel runnable and removes the
   * searching overlay.
   */
  private void hideLoadigView() {
    Constants.rideLoaderActivity = 0;
    mHandler.removeCallbacks(mRunnable);
    pulsator.stop();
    loadingLayout.setVisibility(View.GONE);
  }

  /**
   * Called by a HolderCarrier when its card is tapped. It marks the carrier and booking-type steps
   * done and shows the timing and checkout layouts.
   */
  @Override
  public void selectedCarrier(ModelResponseCarrier.DataBean dataBean) {
    selectedCarrerBean = dataBean;
    // The checkout screen shows the carrier kept in TripData.
    TripData.getInstance().setSelectedCarrerBean(dataBean);
    selectedCarrer = 1;
    iv_selectcarrier.setImageResource(R.drawable.orange_tick);
    vv_carrier_selected.setLayoutParams(new LinearLayout.LayoutParams(4, LinearLayout.LayoutParams.MATCH_PARENT));
    vv_carrier_selected.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
    iv_bookingtype.setImageResource(R.drawable.orange_tick);
    vv_ridetype_complet.setLayoutParams(new LinearLayout.LayoutParams(4, LinearLayout.LayoutParams.MATCH_PARENT));
    vv_ridetype_complet.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
    ll_bookingtype.setVisibility(View.VISIBLE);
    ll_bootom_layout.setVisibility(View.VISIBLE);
    // Markers and route are drawn only on the first choice since the last location change.
    // Switching between carriers leaves the map as it is.
    if(!car_selected ) {
      getAllMarkers();
    }
    car_selected = true;
  }
  /**
   * Clears the map, then adds a pickup marker, a drop marker when the drop label has text, and a
   * custom marker for each stop. markerPoints keeps the same order for drawpathMethod.
   */
  private void getAllMarkers() {
    mGoogleMap.clear();
     markerPoints.clear();
      if (markerPoints.size() >= 10) {
          return;
      }
      LatLng point = PICK_LOCATION;
      markerPoints.add(point);
      MarkerOptions options = new MarkerOptions();
      options.position(point);
      options.title("Pick up");
      options.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_locate));
      mGoogleMap.addMarker(options);

      if (!tv_drop_point.getText().toString().equals("")) {
          LatLng dropPoint = DROP_LOCATION;
          markerPoints.add(dropPoint);
          MarkerOptions destinationMarker = new MarkerOptions().position(dropPoint);
          destinationMarker.title("Drop point");
          destinationMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_new__home));
          mGoogleMap.addMarker(destinationMarker);
      }

    // Stop coordinates are read as strings from every dropLocations entry. Entry 0 is skipped
    // below.
    ArrayList<String> lati = new ArrayList<String>();
    ArrayList<String> longi = new ArrayList<String>();
    ArrayList<String> address_str = new ArrayList<String>();
    try {
      for (int i = 0; i < dropLocations.length(); i++) {
        lati.add(dropLocations.getJSONObject(i).getString("drop_latitude"));
        longi.add(dropLocations.getJSONObject(i).getString("drop_longitude"));
        address_str.add(dropLocations.getJSONObject(i).getString("drop_location"));
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }


      // Starts at 1 because entry 0 of dropLocations is the main drop, already placed above.
      for (int i = 1; i < lati.size(); i++) {
          Log.i("**dd", "" + lati.get(i));
          createMarker(Double.parseDouble(lati.get(i)), Double.parseDouble(longi.get(i)), address_str.get(i));
          LatLng stopPoint = new LatLng(Double.parseDouble(lati.get(i)), Double.parseDouble(longi.get(i)));
          markerPoints.add(stopPoint);
      }
      Log.d("**** MarksSize==>", "" + markerPoints.size());
      drawpathMethod();
  }

  /**
   * Needs at least pickup and drop. Only the first stop (index 2) becomes a waypoint, formatted
   * "lat,lng|". With pickup, drop and two stops, the second stop is left out. The reply returns
   * under GOOGLE_MATRIX.
   */
  private void drawpathMethod() {
    if (markerPoints.size() >= 2) {
      LatLng origin = markerPoints.get(0);
      LatLng dest = markerPoints.get(1);
      String str_origin = origin.latitude + "," + origin.longitude;
      String str_dest = dest.latitude + "," + dest.longitude;
      String str_waypoint = "";
      for (int i = 2; i < markerPoints.size(); i++) {
        LatLng stop = markerPoints.get(i);
        if (i == 2) {
          str_waypoint = str_waypoint + stop.latitude + "," + stop.longitude + "|";
        }
      }
      HashMap<String, String> data = new HashMap<>();
      data.put("start_point", str_origin);
      data.put("final_point", str_dest);
      data.put("way_point", str_waypoint);
      try {
        apiManagerNew._postMatrix("GOOGLE_MATRIX", "https://api.example/main-v2.1/public/api/map-load", data, sessionManager);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Builds a Directions API query from markerPoints. Origin is index 0, destination index 1, and
   * every further point is appended to waypoints as "lat,lng|".
   */
  private String getDirectionsUrl(LatLng origin, LatLng dest) {
    String str_origin = "origin=" + origin.latitude + "," + origin.longitude;
    String str_dest = "destination=" + dest.latitude + "," + dest.longitude;
    String sensor = "sensor=false";
    String str_waypoint = "";
    for (int i = 2; i < markerPoints.size(); i++) {
      LatLng stop = markerPoints.get(i);
      if (i == 2) {
        str_waypoint = "waypoints=";
      }
      str_waypoint = str_waypoint + stop.latitude + "," + stop.longitude + "|";
    }
    String parameters = str_origin + "&" + str_dest + "&" + sensor + "&" + str_waypoint;
    String output = "json";
    String url = "https://maps.googleapis.com/maps/api/directions/" + output + "?" + parameters + "&key=" + "YOUR_GOOGLE_API_KEY";
    return url;
  }

  /**
   * Reads the whole response body into one string, joining lines without separators. Any failure
   * is logged and an empty string is returned.
   */
  private String downloadUrl(String strUrl) throws IOException {
    String data = "";
    InputStream iStream = null;
    HttpURLConnection urlConnection = null;
    try {
      URL url = new URL(strUrl);

      urlConnection = (HttpURLConnection) url.openConnection();

      urlConnection.connect();

      iStream = urlConnection.getInputStream();

      BufferedReader br = new BufferedReader(new InputStreamReader(iStream));

      StringBuffer sb = new StringBuffer();

      String line = "";
      while ((line = br.readLine()) != null) {
        sb.append(line);
      }
      data = sb.toString();
      br.close();

    } catch (Exception e) {
      Log.d("Exception", e.toString());
    } finally {
      iStream.close();
      urlConnection.disconnect();
    }
    return data;
  }

  /**
   * Downloads on a background thread, then hides the progress bar and parses the result with
   * ParserTask on the main thread.
   */
  private class DownloadTask extends AsyncTask<String, Void, String> {

    @Override
    protected String doInBackground(String... url) {
      String data = "";
      try {
        data = downloadUrl(url[0]);
      } catch (Exception e) {
        Log.d("Background Task", e.toString());
      }
      return data;
    }

    @Override
    protected void onPostExecute(String result) {
      super.onPostExecute(result);
      linearProgress_bar.setVisibility(View.GONE);
      ParserTask parserTask = new ParserTask();
      parserTask.execute(result);
    }
  }

  private class ParserTask extends AsyncTask<String, Integer, List<List<HashMap<String, String>>>> {

    /**
     * DirectionsJSONParser turns the reply into routes, each a list of points with "lat" and "lng"
     * string entries. A parse failure returns null, and onPostExecute then ends in its catch.
     */
    @Override
    protected List<List<HashMap<String, String>>> doInBackground(String... jsonData) {

      JSONObject jObject;
      List<List<HashMap<String, String>>> routes = null;
      try {
        jObject = new JSONObject(jsonData[0]);
        DirectionsJSONParser parser = new DirectionsJSONParser();
        routes = parser.parse(jObject);

      } catch (Exception e) {
        e.printStackTrace();
      }
      return routes;
    }

    @Override
    protected void onPostExecute(List<List<HashMap<String, String>>> result) {
      ArrayList<LatLng> points = null;
      PolylineOptions lineOptions = null;
      try {
        // points and lineOptions are rebuilt for each route, so only the last route's points are
        // drawn and fitted.
        for (int i = 0; i < result.size(); i++) {
          points = new ArrayList<LatLng>();
          lineOptions = new PolylineOptions();

          List<HashMap<String, String>> path = result.get(i);

          for (int j = 0; j < path.size(); j++) {
            HashMap<String, String> point = path.get(j);
            double lat = Double.parseDouble(point.get("lat"));
            double lng = Double.parseDouble(point.get("lng"));
            LatLng position = new LatLng(lat, lng);
            points.add(position);
          }
          lineOptions.addAll(points);
          lineOptions.width(6);
          lineOptions.color(Color.BLACK);
        }
        mGoogleMap.addPolyline(lineOptions);

        if (points.size() != 0) {
          mGoogleMap.addPolyline(lineOptions);
        }
        try {
          LatLngBounds.Builder builder = new LatLngBounds.Builder();
          for (int i = 0; i < points.size(); i++) {
            builder.include(points.get(i));
          }
          LatLngBounds bounds = builder.build();
          final Point screenSize = new Point();
          MainScreenActivity.this.getWindowManager().getDefaultDisplay().getSize(screenSize);
          // Fits the camera to the route within the screen width and a height of 670 px, with 100
          // px of padding, then raises the zoom cap to 17.
          mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, screenSize.x, 670, 100));
          mGoogleMap.setMaxZoomPreference(17);
        } catch (Exception e) {
          Toast.makeText(MainScreenActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
      } catch (Exception e) {
        Toast.makeText(MainScreenActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
      }
    }
  }

  /**
   * type is the drawer entry's key. Most entries open a screen and close the drawer. Unknown keys
   * fall through and do nothing.
   */
  public void onNavigationMenuClick(String type) {
    switch (type) {
      case "price-card":
        startActivity(new Intent(this, PriceCardActivity.class).putExtra("SELECTED_AREA_ID", ""));
        break;
      case "favourite-driver":
        startActivity(new Intent(this, FavouriteDriverActivity.class));
        break;
      case "logout":
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
            this);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setTitle(R.string.logout_small);
        alertDialogBuilder
            .setMessage(R.string.are_you_sure_to_log_out)
            .setPositiveButton(R.string.ok,
                new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int id) {
                    try {
                      // Logout is posted with no parameters, and only after the user confirms. The
                      // dialog cannot be dismissed by tapping outside it.
                      apiManagerNew._post("LOGOUT", "https://api.example/main-v2.1/public/api/user/logout", null, sessionManager);
                    } catch (Exception e) {
                      Toast.makeText(MainScreenActivity.this, ""+e.getMessage(), Toast.LENGTH_SHORT).show();
                      ApporioLog.logE("" + TAG, "Exception caught while calling API " + e.getMessage());
                    }
                  }
                })
            .setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                  public void onClick(
                      DialogInterface dialog, int id) {
                    // if this button is clicked, just close
                    // the dialog box and do nothing
                  }
                });
        drawerLayout.closeDrawers();
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        break;
      case "contact-us":
        drawerLayout.closeDrawers();
        try {
          // Opens a mail chooser addressed to the support mail from the app config, with the
          // report subject and an empty body.
          Intent intent = new Intent(Intent.ACTION_SENDTO,
              Uri.fromParts(
                  "mailto",
                  "" + sessionManager.getAppConfig().getData().getCustomer_support().getMail(),
                  null));
          intent.putExtra(Intent.EXTRA_SUBJECT, "" + getResources().getString(R.string.report_issue));
          intent.putExtra(Intent.EXTRA_TEXT, "");
          startActivity(Intent.createChooser(intent, "" + getResources().getString(R.string.send_email)));
          intent.setType("text/plain");

        } catch (Exception e) {
          Toast.makeText(this, ""+e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        break;
      case "customer-support":
        drawerLayout.closeDrawers();
        startActivity(new Intent(this, CustomerSupportActivity.class));
        break;
      case "about-us":
        drawerLayout.closeDrawers();
        startActivity(new Intent(this, AboutActivity.class).putExtra("from", "1").putExtra("app_version", "" + getIntent().getStringExtra("app_version")));
        break;
      case "privacy-policy":
        drawerLayout.closeDrawers();
        startActivity(new Intent(this, AboutActivity.class).putExtra("from", "2"));
        break;
      case "terms-and-condition":
        drawerLayout.closeDrawers();
        startActivity(new Intent(this, TermsAndConditionActivity.class).putExtra("from", "1"));
        break;
      case "trip-history":
        startActivity(new Intent(this, TripHistoryActivity.class));
        drawerLayout.closeDrawers();
        break;
      case "promotion-views":
        startActivity(new Intent(this, NotificationActivity.class));
        drawerLayout.closeDrawers();
        break;
      case "card-list":
        startActivity(new Intent(this, CardListActivity.class));
        drawerLayout.closeDrawers();
        break;
      case "refer-and-earn":
        startActivity(new Intent(this, ReferAndEarnActivity.class));
        drawerLayout.closeDrawers();
        break;
      case "wallet-activity":
        startActivity(new Intent(this, WalletActivity.class));
        drawerLayout.closeDrawers();
        break;
      case "language":
        drawerLayout.closeDrawers();
        try {
          final AlertDialog.Builder builder = new AlertDialog.Builder(this);
          builder.setTitle(R.string.select_language);
          final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_singlechoice);
          for (int i = 0; i < sessionManager.getAppConfig().getData().getLanguages().size(); i++) {
            arrayAdapter.add("" + sessionManager.getAppConfig().getData().getLanguages().get(i).getName());
          }
          builder.setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
          builder.setAdapter(arrayAdapter, (dialog, which) -> {
            // Stores the chosen locale, then closes this screen and restarts from the splash
            // screen so the new language takes effect.
            sessionManager.setLanguage("" + sessionManager.getAppConfig().getData().getLanguages().get(which).getLocale());
            MainScreenActivity.this.finish();
            startActivity(new Intent(MainScreenActivity.this, SplashActivity.class));
            dialog.dismiss();
          });
          builder.show();
        } catch (Exception e) {
          Toast.makeText(this, ""+e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        break;
    }
  }

  /**
   * Draws the inflated marker layout into a bitmap used as the icon, centred on the point.
   * marker11 keeps the most recently created marker.
   */
  protected Marker createMarker(double latitude, double longitude, String name) {
    LayoutInflater inflater = (LayoutInflater) getSystemService(this.LAYOUT_INFLATER_SERVICE);
    View marker = inflater.inflate(R.layout.mian_activity_marker, null);
    return marker11 = mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude)).title(name).anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromBitmap(createDrawableFromView(this, marker))));
  }

  /**
   * The context must be an Activity, because of the cast. The view is measured and laid out at
   * screen size, then drawn into a bitmap of its measured size.
   */
  public static Bitmap createDrawableFromView(Context context, View view) {
    DisplayMetrics displayMetrics = new DisplayMetrics();
    ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
    view.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
    view.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
    view.buildDrawingCache();
    Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    view.draw(canvas);
    return bitmap;
  }

  @Override
  protected void onResume() {
    try {
      data.clear();
      // Every time the screen resumes, active bookings of segment type "2" are checked. The
      // ACTIVE_RIDE reply may move to tracking or fare.
      data.put("segment_type", "2");
      apiManagerNew._post("ACTIVE_RIDE", "https://api.example/main-v2.1/public/api/user/booking/active", data, sessionManager);
    } catch (Exception e) {
      ApporioLog.logE("" + TAG, "Exception caught while calling API " + e.getMessage());
    }
    super.onResume();
  }

  /**
   * Reverse geocodes a location with the platform Geocoder in the background, and hands the text
   * to setAddressTet on the main thread.
   */
  private class GetAddressTask extends AsyncTask<Location, Void, String> {
    Context mContext;

    public GetAddressTask(Context context) {
      super();
      mContext = context;
    }

    @Override
    protected String doInBackground(Location... params) {
      String addrss = "";
      Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
      Location loc = params[0];
      List<Address> addresses = null;
      try {
        // An I/O failure falls back to the Google geocoding web service for the camera centre,
        // tagged GOOGLE_PLACE_PICKER, and returns an empty address.
        addresses = geocoder.getFromLocation(loc.getLatitude(), loc.getLongitude(), 1);
      } catch (IOException e1) {
        Log.e("LocationSampleActivity", "IO Exception in getFromLocation()");
        e1.printStackTrace();

        try {
          apiManagerNew._getgoogleAPI("GOOGLE_PLACE_PICKER",
              "https://maps.googleapis.com/maps/api/geocode/json?latlng=" + mGoogleMap.getCameraPosition().target.latitude + "," + mGoogleMap.getCameraPosition().target.longitude + "&key=QUl6YVN5QjNjMXo4UWlvclQwX1VrV2tEQk9NaEdINmFNZVVPcTRR&sensor=true");
        } catch (Exception e) {
          ApporioLog.logE("" + TAG, "Exception caught while calling API " + e.getMessage());

        }
        return "";
      } catch (IllegalArgumentException e2) {
        String errorString = "Illegal arguments " + Double.toString(loc.getLatitude()) + " , " + Double.toString(loc.getLongitude()) + " passed to address service";
        Log.e("LocationSampleActivity", errorString);
        e2.printStackTrace();
        // For invalid coordinates, the error text itself is returned and ends up in the pickup
        // label.
        return errorString;
      }
      if (addresses != null && addresses.size() > 0) {
        Address address = addresses.get(0);
        Log.i("***Address","" + address);

        String addressText = String.format("%s", address.getMaxAddressLineIndex() <= 0 ? address.getAddressLine(0) : addrss);

        SELECTED_CITY = address.getLocality();
        return addressText.toString();
      } else {
        try {
          apiManagerNew._getgoogleAPI("GOOGLE_PLACE_PICKER", "https://maps.googleapis.com/maps/api/geocode/json?latlng=" + mGoogleMap.getCameraPosition().target.latitude + "," + mGoogleMap.getCameraPosition().target.longitude + "&key=QUl6YVN5QjNjMXo4UWlvclQwX1VrV2tEQk9NaEdINmFNZVVPcTRR&sensor=true");
        } catch (Exception e) {
          ApporioLog.logE("" + TAG, "Exception caught while calling API " + e.getMessage());

        }
      }
      return "";
    }

    @Override
    protected void onPostExecute(String address) {
      try {
        setAddressTet("" + address);
      } catch (Exception e) {

      }
    }
  }
}
