/*
 * Home screen activity that fills a navigation drawer and a list of service segments from the
 * stored app configuration, and shows the user's current address in its header. onCreate sets the
 * layout and binds views, then fills the drawer header from the session's user details. It then
 * adds one drawer row per configured navigation entry and one module row per configured segment,
 * and attaches the click listeners. A last-known-location lookup started during initialization
 * posts the coordinates to a reverse-geocode endpoint through ApiManagerNew. That reply and the
 * logout reply both come back through onFetchComplete, keyed by the tag string passed to _post,
 * while onNavigationMenuClick maps a drawer tag string to a dialog or the next activity.
 */
package com.garvetec.user.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.garvetec.user.Holder_Navigation;
import com.garvetec.user.Holder_Navigation_Drawer;
import com.garvetec.user.R;
import com.garvetec.user.baseClass.BaseClassFragmentActivity;
import com.garvetec.user.holders.HolderModule;
import com.garvetec.user.models.ModelReverseGeocode;
import com.garvetec.user.utils.ApiManagerNew;
import com.garvetec.user.utils.ApporioLog;
import com.garvetec.user.utils.SessionManager;
import com.garvetec.user.utils.SingletonGson;
import com.sam.placer.PlaceHolderView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ModuleSelectionScreen extends BaseClassFragmentActivity implements View.OnClickListener, ApiManagerNew.APIFETCHER {

    /**
     * Log tag, used when the logout request fails to start.
     */
    private final String TAG = "ModuleSelectionScreen";
    @BindView(R.id.llDrawerBtn)
    LinearLayout llDrawerBtn;
    @BindView(R.id.tvLocation)
    TextView tvLocation;
    @BindView(R.id.llProfile)
    LinearLayout llProfile;
    @BindView(R.id.cvUserImage)
    CircleImageView cvUserImage;
    @BindView(R.id.iv_profile_pic)
    CircleImageView ivProfilePic;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @BindView(R.id.modulePlaceholder)
    PlaceHolderView modulePlaceholder;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.nav_placeholder)
    PlaceHolderView nav_placeholder;
    @BindView(R.id.profile_menu_btn)
    LinearLayout profileMenuBtn;
    @BindView(R.id.banner_image)
    ImageView banner_image;
    private Holder_Navigation_Drawer holder_navigation_drawer;
    private ApiManagerNew mApiManager;
    private SessionManager mSessionManager;
    private List<String> dataList = new ArrayList<>();
    /*For location tracking*/
    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * Assigned only in the location success callback, just before callReverGeoCodeApi reads it, so
     * that method must not run before a fix has arrived.
     */
    private LatLng CURRENT_LOCATION;
    /**
     * Last known fix, or null when the provider reported none.
     */
    Location userLocation;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initialization, because ButterKnife.bind looks the
        // annotated views up in the content view.
        setContentView(R.layout.activity_module_selection_screen);
        // Must run before the three fill methods: it binds the views they write to and creates
        // mSessionManager, which they read.
        initialization();
        setContentToNavHeader();
        setContentToNavBody();
        setSegmentDataToScreen();
        initListeners();
    }

    private void initialization() {
        // Until this call every @BindView field is null.
        ButterKnife.bind(this);
        // The activity is passed both as context and as the APIFETCHER listener, so request
        // results arrive in onFetchComplete and the other callbacks below.
        mApiManager = new ApiManagerNew(this, this);
        mSessionManager = new SessionManager(this);
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        holder_navigation_drawer= new Holder_Navigation_Drawer(this,this);
        // Asynchronous: the callback runs after onCreate has returned, so tvLocation keeps its
        // layout text until the geocode reply arrives. The Activity-scoped listener is dropped
        // when the activity stops.
        mFusedLocationClient.getLastLocation().addOnSuccessListener(this, location -> {
            // The last known location can be null.
            if (location != null) {
                userLocation=location;
                CURRENT_LOCATION = new LatLng(location.getLatitude(), location.getLongitude());
                // Reached only with a non-null fix, so CURRENT_LOCATION is set whenever the
                // request is built.
                callReverGeoCodeApi();
            } else {
                // No request is made in this case, and tvLocation keeps its layout text.
                userLocation=null;
            }
        });
    }

    private void callReverGeoCodeApi() {
        // The coordinates are sent as decimal strings built by concatenation. For example, a
        // latitude of 28.6139 becomes "28.6139".
        HashMap<String,String> mHashMapLocation = new HashMap<>();
        mHashMapLocation.put("latitude",CURRENT_LOCATION.latitude+"");
        mHashMapLocation.put("longitude",CURRENT_LOCATION.longitude+"");
        try{
            // The tag "REVERSE_GEOCODE" must match the case in onFetchComplete. An exception while
            // starting the request is only printed, and the screen carries on without an address.
            mApiManager._post( "REVERSE_GEOCODE","https://backend.example/main-v2.1/public/api/user/location",mHashMapLocation,mSessionManager);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void showPackageSelectorDialog() {
    }

    private void setContentToNavHeader() {
        // The session holds the literal text "null" when the user has no image. Any other value is
        // loaded with Glide into both avatar views.
        if (!mSessionManager.getUserDetails().get("user_image").equals("null")) {
            Glide.with(this).load(mSessionManager.getUserDetails().get("user_image") + "").into(ivProfilePic);
            Glide.with(this).load(mSessionManager.getUserDetails().get("user_image") + "").into(cvUserImage);
        }
        // Concatenating with "" makes a missing value show as the text "null" instead of throwing.
        tvPhoneNumber.setText(mSessionManager.getUserDetails().get("user_phone_number") + "");
        // First and last names are joined with one space, so "A" and "B" display as "A B".
        tvName.setText(mSessionManager.getUserDetails().get("user_first_name") + " " + mSessionManager.getUserDetails().get("user_last_name"));
    }

    private void setContentToNavBody() {
        // Adds one Holder_Navigation per configured drawer entry, passing only its index i and the
        // session manager. An empty list leaves the drawer body empty.
        for (int i = 0; i < mSessionManager.getAppConfig().getData().getNavigation_drawer().size(); i++) {
            nav_placeholder.addView(new Holder_Navigation(this,mSessionManager,i,this));
        }
    }

    private void setSegmentDataToScreen() {
        // The layout manager is set before rows are added, so segments stack top to bottom in
        // configuration order.
        modulePlaceholder.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        for (int i = 0; i < mSessionManager.getAppConfig().getData().getSegments().size(); i++) {
            // Each HolderModule receives the segment object itself rather than an index.
            modulePlaceholder.addView(new HolderModule(this, mSessionManager.getAppConfig().getData().getSegments().get(i)));
        }
    }

    private void initListeners() {
        llDrawerBtn.setOnClickListener(this);
        profileMenuBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only llDrawerBtn and profileMenuBtn register this listener, in initListeners, so only
        // these two ids are handled.
        switch (v.getId()){
            case R.id.llDrawerBtn:
                // With language "ar" the drawer opens from the right, matching a right-to-left
                // layout. Every other language opens it from the left.
                if (mSessionManager.getLanguage().equals("ar")) {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                } else {
                    drawerLayout.openDrawer(Gravity.LEFT);
                }
                break;
            case R.id.profile_menu_btn:
                startActivity(new Intent(this, EditProfileActivity.class));
                // The drawer is closed after starting the profile screen, so it is shut when the
                // user returns.
                drawerLayout.closeDrawers();
                break;
        }
    }

    @Override
    public void onFetchComplete(Object response, String valueFor) {
        // valueFor is the tag given to _post. Tags with no case here are ignored.
        switch (valueFor){
            case "LOGOUT":
                // Clears the stored session and access token, then finishes this screen. The
                // splash screen is started with NEW_TASK and CLEAR_TASK, so Back cannot return to
                // signed-in screens.
                mSessionManager.logoutUser();
                mSessionManager.cleartAccessToken("");
                finish();
                startActivity(new Intent(this, SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                break;
            case "REVERSE_GEOCODE":
                // The response is parsed from its string form with the shared Gson instance, and
                // only the address field is shown.
                ModelReverseGeocode mModelReverseGeocode = SingletonGson.getInstance().fromJson(response+"",ModelReverseGeocode.class);
                tvLocation.setText(mModelReverseGeocode.getData().getAddress()+"");
                break;
        }
    }

    @Override
    public void onFetchResultZero(String errorResponse, String valueFor) {
    }

    @Override
    public void onAPIRunningState(int state, String tag) {
    }



    /**
     * Maps a drawer tag to its action, and tags with no case do nothing. Every tag except
     * "price-card" and "favourite-driver" closes the drawer.
     */
    public void onNavigationMenuClick(String tag) {
        switch (tag) {
            case "price-card":
                // A translucent, title-less theme with a transparent window background leaves only
                // the centred card from select_price_card visible. Because the dialog is
                // cancelable, Back also dismisses it.
                final Dialog dialogue = new Dialog(ModuleSelectionScreen.this, android.R.style.Theme_Translucent_NoTitleBar);
                dialogue.requestWindowFeature(Window.FEATURE_NO_TITLE);
                Window window = dialogue.getWindow();
                dialogue.setCancelable(true);
                window.setGravity(Gravity.CENTER);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogue.setContentView(R.layout.select_price_card);
                LinearLayout taxi_price_card = dialogue.findViewById(R.id.taxi_price_card);
                LinearLayout delivery_price_card = dialogue.findViewById(R.id.delivery_price_card);
                LinearLayout ll_cancel = dialogue.findViewById(R.id.ll_cancel);
                taxi_price_card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both options open PriceCardActivity with an empty area id; "type" is "1"
                        // here and "2" for the delivery option below.
                        startActivity(new Intent(ModuleSelectionScreen.this, PriceCardActivity.class).putExtra("SELECTED_AREA_ID", "").putExtra("type", "1"));

                    }
                });
                delivery_price_card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(ModuleSelectionScreen.this, PriceCardActivity.class).putExtra("SELECTED_AREA_ID", "").putExtra("type", "2"));
                    }
                });

                ll_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogue.cancel();
                    }
                });

                dialogue.show();
                break;
            case "favourite-driver":
                startActivity(new Intent(ModuleSelectionScreen.this, FavouriteDriverActivity.class));
                break;
            case "language":
                drawerLayout.closeDrawers();
                try {
                    {
                        AlertDialog.Builder adb = new AlertDialog.Builder(ModuleSelectionScreen.this);
                        adb.setTitle(R.string.select_language);
                        // Language names are added in configuration order, so the "which" index in
                        // the click handler points back to the same language entry.
                        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(ModuleSelectionScreen.this, android.R.layout.select_dialog_singlechoice);
                        for (int index = 0; index < mSessionManager.getAppConfig().getData().getLanguages().size(); index++) {
                            arrayAdapter.add(mSessionManager.getAppConfig().getData().getLanguages().get(index).getName() + "");
                        }

                        adb.setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
                        adb.setAdapter(arrayAdapter, (dialog, which) -> {
                            // Stores the chosen entry's locale, then finishes this screen and
                            // restarts from the splash screen, so the whole UI is rebuilt after
                            // the change.
                            mSessionManager.setLanguage(mSessionManager.getAppConfig().getData().getLanguages().get(which).getLocale() + "");
                            finish();
                            startActivity(new Intent(ModuleSelectionScreen.this, SplashActivity.class));
                            dialog.dismiss();

                        });

                        adb.show();
                    }
                } catch (Exception e) {
                    // Any exception while building the language list is shown as a toast with its
                    // message.
                    Toast.makeText(this, e.getMessage() + "", Toast.LENGTH_SHORT).show();
                }
                break;
            case "logout":
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ModuleSelectionScreen.this);
                // Not cancelable, so the user has to press OK or Cancel.
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setTitle(R.string.logout_small);
                alertDialogBuilder.setMessage(R.string.are_you_sure_to_log_out).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Sent with no parameters. The reply is handled in the "LOGOUT" case
                            // of onFetchComplete, which clears the session. If the request fails
                            // to start, a toast and a log line report it.
                            mApiManager._post( "LOGOUT", "https://backend.example/main-v2.1/public/api/user/logout",null, mSessionManager);
                        } catch (Exception e) {
                            Toast.makeText(ModuleSelectionScreen.this, e.getMessage()+"", Toast.LENGTH_SHORT).show();
                            ApporioLog.logE(TAG,"Exception caught while calling API "+e.getMessage());
                        }
                    }
                });
                // An empty handler: the button only closes the dialog.
                alertDialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                drawerLayout.closeDrawers();
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();

                break;
            case "trip-history":
                startActivity(new Intent(ModuleSelectionScreen.this, TripHistoryActivity.class));
                drawerLayout.closeDrawers();
                break;
            case "wallet-activity":
                startActivity(new Intent(ModuleSelectionScreen.this, WalletActivity.class));
                drawerLayout.closeDrawers();
                break;
            case "promotion-views":
                startActivity(new Intent(ModuleSelectionScreen.this, NotificationActivity.class));
                drawerLayout.closeDrawers();
                break;

            case "card-list":
                startActivity(new Intent(ModuleSelectionScreen.this, CardListActivity.class));
                drawerLayout.closeDrawers();
                break;
            case "customer-support":
                drawerLayout.closeDrawers();
                startActivity(new Intent(ModuleSelectionScreen.this, CustomerSupportActivity.class));
                break;
            case "privacy-policy":
                drawerLayout.closeDrawers();
                startActivity(new Intent(ModuleSelectionScreen.this, AboutActivity.class).putExtra("from", "2"));
                break;
            case "terms-and-condition":
                drawerLayout.closeDrawers();
                startActivity(new Intent(ModuleSelectionScreen.this, TermsAndConditionActivity.class).putExtra("from", "1"));
                break;

            case "contact-us":
                drawerLayout.closeDrawers();
                try {
                    // Builds a mailto address from the support mail in the app configuration. The
                    // chooser lets the user pick which mail app sends it.
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                            "mailto", mSessionManager.getAppConfig().getData().getCustomer_support().getMail() + "", null));
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT,
                            getResources().getString(R.string.report_issue) + "");
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                    startActivity(Intent.createChooser(emailIntent,
                            getResources().getString(R.string.send_email) + ""));

                    emailIntent.setType("text/plain");
                } catch (Exception e) {
                    Toast.makeText(ModuleSelectionScreen.this, e.getMessage() + "", Toast.LENGTH_SHORT).show();
                }
                break;

            case "about-us":
                drawerLayout.closeDrawers();
                // Passes on the "app_version" extra this activity was started with. If that extra
                // is absent, the concatenation sends the text "null". AboutActivity is also used
                // for the privacy policy, with "from" set to "2".
                startActivity(new Intent(ModuleSelectionScreen.this, AboutActivity.class).putExtra("from", "1").putExtra("app_version", getIntent().getStringExtra("app_version") + ""));

                break;
            case "refer-and-earn":
                startActivity(new Intent(ModuleSelectionScreen.this, ReferAndEarnActivity.class));
                drawerLayout.closeDrawers();
                break;
        }
    }

}
