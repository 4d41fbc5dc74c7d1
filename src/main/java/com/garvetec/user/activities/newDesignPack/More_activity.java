/*
 * Builds the "More" screen from the navigation drawer entries in the app configuration stored by
 * SessionManager. onCreate binds the views and reads the drawer list. It then sorts each entry's
 * position into one of five groups by its sequence number, fills the profile header, and adds one
 * Holder_Navigation row per position to the matching group container. onNavigationMenuClick is
 * public and maps a type string to the screen, email chooser or dialog to open. onResume wires the
 * bottom navigation bar unless the launching intent marks tracking, and its tabs switch screens
 * without transition animations.
 */
package com.garvetec.user.activities.newDesignPack;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.google.android.material.navigation.NavigationBarView;
import com.garvetec.user.Holder_Navigation;
import com.garvetec.user.R;
import com.garvetec.user.activities.AboutActivity;
import com.garvetec.user.activities.CardListActivity;
import com.garvetec.user.activities.CustomerSupportActivity;
import com.garvetec.user.activities.EditProfileActivity;
import com.garvetec.user.activities.FavouriteDriverActivity;
import com.garvetec.user.activities.NotificationActivity;
import com.garvetec.user.activities.PriceCardActivity;
import com.garvetec.user.activities.ReferAndEarnActivity;
import com.garvetec.user.activities.SplashActivity;
import com.garvetec.user.activities.TermsAndConditionActivity;
import com.garvetec.user.activities.TripHistoryActivity;
import com.garvetec.user.activities.WalletActivity;
import com.garvetec.user.activities.newDesignPack.home_screen_fragments.baseClasses.TripData;
import com.garvetec.user.baseClass.BaseClassFragmentActivity;
import com.garvetec.user.models.ModelAppConfiguration;
import com.garvetec.user.utils.ApporioLog;
import com.garvetec.user.utils.SessionManager;
import com.sam.placer.PlaceHolderView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class More_activity extends BaseClassFragmentActivity {
    private NavigationBarView bottomNavigationView;
    private CardView mHeader;
    private CircleImageView mProfileImage;
    private TextView mName;
    private TextView mRating;
    private TextView mGroup1;
    private PlaceHolderView mPlaceholderGroup1;
    private TextView mGroup2;
    private PlaceHolderView mPlaceholderGroup2;
    private TextView mGroup3;
    private PlaceHolderView mPlaceholderGroup3;
    private TextView mGroup4;
    private PlaceHolderView mPlaceholderGroup4;
    private TextView mGroup5;
    private PlaceHolderView mPlaceholderGroup5;
    SessionManager sessionManager;
    newMainScreenViewModel mViewModel;
    /**
     * Every drawer entry from the app configuration; the five group lists below refer into it by
     * position, not by holding the entries.
     */
    List<ModelAppConfiguration.DataBean.NavigationDrawerBean> drawerBean;
    /**
     * Positions whose sequence is 10–19; G2, G3 and G4 take 20–29, 30–39 and 40–49, and G5 takes
     * every other sequence.
     */
    List<Integer> drawerBeanG1;
    List<Integer> drawerBeanG2;
    List<Integer> drawerBeanG3;
    List<Integer> drawerBeanG4;
    List<Integer> drawerBeanG5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        // Views must be bound first, because setGroupsData adds rows into the placeholder
        // containers found here.
        initView();
        sessionManager = new SessionManager(this);
        // The group lists are created right after this and before seperateData, which only appends
        // to them.
        drawerBean = sessionManager.getAppConfig().getData().getNavigation_drawer();
        drawerBeanG1 = new ArrayList<>();
        drawerBeanG2 = new ArrayList<>();
        drawerBeanG3 = new ArrayList<>();
        drawerBeanG4 = new ArrayList<>();
        drawerBeanG5 = new ArrayList<>();
        // This view model supplies the loading flag and the API manager used by the logout
        // confirmation.
        mViewModel = new ViewModelProvider(this).get(newMainScreenViewModel.class);
        // Grouping must finish before setGroupsData, which only reads the filled lists.
        seperateData();
        setHeader();
        setGroupsData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When isTracking equals "1", ignoring case, the bottom bar is left as the layout defines
        // it; otherwise it is shown and wired again on every resume.
        if (getIntent().getStringExtra("isTracking") != null && getIntent().getStringExtra("isTracking").equalsIgnoreCase("1")) {
        } else {
            initBottomNavigationView();
        }
    }

    private void setHeader() {
        // The stored image value is compared with the text "null", so Glide runs only for a real
        // value, with ico_person shown while it loads.
        if (!sessionManager.getUserDetails().get("user_image").equals("null")) {
            Glide.with(this)
                    .load("" + (sessionManager.getUserDetails().get("user_image")))
                    .placeholder(getResources().getDrawable(R.drawable.ico_person))
                    .into(mProfileImage);
        }
        // Shows first and last name joined by one space, and a tap anywhere on the header card
        // opens the profile editor.
        mName.setText(sessionManager.getUserDetails().get("user_first_name") + " " + sessionManager.getUserDetails().get("user_last_name"));
        mHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(More_activity.this, EditProfileActivity.class));
            }
        });
    }

    private void setGroupsData() {
        // Each group adds one Holder_Navigation per stored position, in drawerBean order, passing
        // this activity along with the position.
        if (drawerBeanG1 != null) {
            for (int i = 0; i < drawerBeanG1.size(); i++) {
                mPlaceholderGroup1.addView(new Holder_Navigation(this, sessionManager, drawerBeanG1.get(i), this));
            }
        }
        if (drawerBeanG2 != null) {
            for (int i = 0; i < drawerBeanG2.size(); i++) {
                mPlaceholderGroup2.addView(new Holder_Navigation(this, sessionManager, drawerBeanG2.get(i), this));
            }
        }
        if (drawerBeanG3 != null) {
            for (int i = 0; i < drawerBeanG3.size(); i++) {
                mPlaceholderGroup3.addView(new Holder_Navigation(this, sessionManager, drawerBeanG3.get(i), this));
            }
        }
        if (drawerBeanG4 != null) {
            for (int i = 0; i < drawerBeanG4.size(); i++) {
                mPlaceholderGroup4.addView(new Holder_Navigation(this, sessionManager, drawerBeanG4.get(i), this));
            }
        }
        if (drawerBeanG5 != null) {
            for (int i = 0; i < drawerBeanG5.size(); i++) {
                mPlaceholderGroup5.addView(new Holder_Navigation(this, sessionManager, drawerBeanG5.get(i), this));
            }
        }
    }

    private void seperateData() {
        // Buckets by the tens of the sequence. For example, 25 goes to group 2 and 45 to group 4.
        // Both 5 and 55 reach group 5, because values under 10 and from 50 up share the else
        // branch.
        for (int i = 0; i < drawerBean.size(); i++) {
            if (drawerBean.get(i).getSequence() >= 10 && drawerBean.get(i).getSequence() < 20) {
                // The index i is stored, not the entry, so the rows depend on drawerBean keeping
                // this order.
                drawerBeanG1.add(i);
            } else if (drawerBean.get(i).getSequence() >= 20 && drawerBean.get(i).getSequence() < 30) {
                drawerBeanG2.add(i);
            } else if (drawerBean.get(i).getSequence() >= 30 && drawerBean.get(i).getSequence() < 40) {
                drawerBeanG3.add(i);
            } else if (drawerBean.get(i).getSequence() >= 40 && drawerBean.get(i).getSequence() < 50) {
                drawerBeanG4.add(i);
            } else {
                drawerBeanG5.add(i);
            }
        }
    }


    private void initBottomNavigationView() {
        bottomNavigationView.setVisibility(View.VISIBLE);
        // Marks More as current; because the more case below only returns true, reselecting it on
        // a later resume starts nothing.
        bottomNavigationView.setSelectedItemId(R.id.more);
        bottomNavigationView.setOnItemSelectedListener(
                new NavigationBarView.OnItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.home:
                                // When the intent carries home set to "home", going back leaves
                                // this screen instead of starting another NewMainScreenActivity on
                                // top.
                                if (getIntent() != null && getIntent().getExtras() != null && "home".equalsIgnoreCase(getIntent().getStringExtra("home"))) {
                                    onBackPressed();
                                    // Passing 0, 0 turns off the transition animation, so tab
                                    // switches appear instant.
                                    overridePendingTransition(0, 0);
                                } else {
                                    startActivity(new Intent(More_activity.this, NewMainScreenActivity.class));
                                    overridePendingTransition(0, 0);
                                }
                                return true;
                            case R.id.my_trips:
                                startActivity(new Intent(More_activity.this, TripHistoryActivity.class));
                                overridePendingTransition(0, 0);
                                return true;
                            case R.id.notifications:
                                startActivity(new Intent(More_activity.this, NotificationActivity.class));
                                overridePendingTransition(0, 0);
                                return true;
                            // Already on this screen; returning true keeps the tab selected with
                            // no further action.
                            case R.id.more:

                                return true;
                        }
                        // Unknown item ids return false, so the bar does not move its selection to
                        // them.
                        return false;
                    }
                });
    }

    private void initView() {
        bottomNavigationView = findViewById(R.id.bottomNav_view);
        mHeader = findViewById(R.id.header);
        mName = findViewById(R.id.name);
        mRating = findViewById(R.id.rating);
        mGroup1 = findViewById(R.id.group_1);
        mPlaceholderGroup1 = findViewById(R.id.placeholder_group_1);
        mGroup2 = findViewById(R.id.group_2);
        mPlaceholderGroup2 = findViewById(R.id.placeholder_group_2);
        mGroup3 = findViewById(R.id.group_3);
        mPlaceholderGroup3 = findViewById(R.id.placeholder_group_3);
        mGroup4 = findViewById(R.id.group_4);
        mPlaceholderGroup4 = findViewById(R.id.placeholder_group_4);
        mProfileImage = findViewById(R.id.profile_image);
        mGroup5 = findViewById(R.id.group_5);
        mPlaceholderGroup5 = findViewById(R.id.placeholder_group_5);
    }

    /**
     * Opens the target for a drawer entry type; types not listed reach default and do nothing.
     */
    public void onNavigationMenuClick(String type) {
        Intent intent;
        switch (type) {
            case "about-us":
                intent = new Intent(More_activity.this, AboutActivity.class);
                intent.putExtra("from", "1");
                // Forwards this screen's own app_version extra; when it is missing, the
                // concatenation yields the text "null".
                intent.putExtra("app_version", "" + getIntent().getStringExtra("app_version"));
                startActivity(intent);
                break;
            case "privacy-policy":
                intent = new Intent(More_activity.this, AboutActivity.class);
                // Privacy policy reuses AboutActivity and differs from about-us only by from being
                // "2" and by sending no version.
                intent.putExtra("from", "2");
                startActivity(intent);
                break;
            case "contact-us":
                try {
                    // Builds a mailto to the support address from the configuration, with a preset
                    // subject and an empty body, and opens it through a chooser. Any exception,
                    // such as a null in the configuration chain, is shown as a toast.
                    Intent intent1 = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                            "mailto", "" + sessionManager.getAppConfig().getData().getCustomer_support().getMail(), null));
                    intent1.putExtra(Intent.EXTRA_SUBJECT, "" + getResources().getString(R.string.report_issue));
                    intent1.putExtra(Intent.EXTRA_TEXT, "");
                    startActivity(Intent.createChooser(intent1, "" + getResources().getString(R.string.send_email)));
                    intent1.setType("text/plain");
                } catch (Exception e) {
                    Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            case "promotion-views":
                intent = new Intent(More_activity.this, NotificationActivity.class);
                startActivity(intent);
                break;
            case "customer-support":
                intent = new Intent(More_activity.this, CustomerSupportActivity.class);
                startActivity(intent);
                break;
            case "trip-history":
                intent = new Intent(More_activity.this, TripHistoryActivity.class);
                startActivity(intent);
                break;
            case "wallet-activity":
                startActivity(new Intent(More_activity.this, WalletActivity.class));
                break;
            case "favourite-driver":
                startActivity(new Intent(More_activity.this, FavouriteDriverActivity.class));
                break;
            case "price-card":
                // Price card opens with an empty SELECTED_AREA_ID.
                startActivity(new Intent(More_activity.this, PriceCardActivity.class).putExtra("SELECTED_AREA_ID", ""));
                break;
            case "terms-and-condition":
                startActivity(new Intent(More_activity.this, TermsAndConditionActivity.class).putExtra("from", "1"));
                break;
            case "logout":
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                // Back presses and outside taps cannot dismiss this dialog, so the user must
                // choose confirm or cancel.
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setTitle(R.string.logout_small);
                alertDialogBuilder
                        .setMessage(R.string.are_you_sure_to_log_out)
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                try {
                                    // Raises the loading flag, then issues the LOGOUT post with a
                                    // null body and the session. An exception while starting it is
                                    // shown as a toast and logged.
                                    mViewModel.showLoading.postValue(true);
                                    mViewModel.apiManagerNew._post("LOGOUT", "https://backend.example/main-v2.1/public/api/user/logout", null, sessionManager);
                                } catch (Exception e) {
                                    Toast.makeText(More_activity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                    ApporioLog.logE("More_actitivy", "Exception caught while calling API " + e.getMessage());
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
                break;
            case "language":
                try {
                    AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
                    mBuilder.setTitle(R.string.select_language);
                    // Names are added in configuration order, so the clicked position i points to
                    // the same index in getLanguages() used below.
                    final ArrayAdapter<String> list_of_items = new ArrayAdapter<String>(this, android.R.layout.select_dialog_singlechoice);
                    for (int i = 0; i < sessionManager.getAppConfig().getData().getLanguages().size(); i++) {
                        list_of_items.add("" + sessionManager.getAppConfig().getData().getLanguages().get(i).getName());
                    }
                    mBuilder.setNegativeButton(getResources().getString(R.string.cancel), (dialog1, which) -> {
                        dialog1.dismiss();
                    });
                    mBuilder.setAdapter(list_of_items, (dialogInterface, i) -> {
                                {
                                    // Saves the chosen locale and calls TripData.DestroyInstance.
                                    // It then starts SplashActivity while finishAffinity closes
                                    // this task's activities, so the app rebuilds under the new
                                    // language.
                                    sessionManager.setLanguage("" + sessionManager.getAppConfig().getData().getLanguages().get(i).getLocale());
                                    TripData.DestroyInstance();
                                    startActivity(new Intent(this, SplashActivity.class));
                                    finishAffinity();
                                }
                                dialogInterface.dismiss();
                            }
                    );
                    mBuilder.show();
                } catch (Exception e) {
                    Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            case "refer-and-earn":
                startActivity(new Intent(More_activity.this, ReferAndEarnActivity.class));
                break;
            case "card-list":
                startActivity(new Intent(More_activity.this, CardListActivity.class));
                break;
            default:
                break;
        }
    }

}
