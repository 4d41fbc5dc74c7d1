/*
 * Runs a three-step delivery booking screen: locations, then vehicle, then extra details. Each
 * step is an included panel, and tabs and continue buttons swap between them after short delays.
 * Every step reads and writes the shared TripData object. Pickup and drop-off text comes either
 * from picker activities started on the host activity, copied into the fields in onResume, or from
 * a favorites dialog fed by the view model. Leaving the location step posts a carrier request; the
 * returned cars fill a list where instant or later booking is chosen, and later booking runs a
 * date picker then a time picker. The next button checks TripData for completeness and posts a
 * checkout form, and the checkout response opens the checkout screen; results, loading state and
 * errors all return through LiveData observers.
 */
package com.garvetec.user.activities.newDesignPack.home_screen_fragments.completeTripData;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.textfield.TextInputLayout;
import com.garvetec.user.R;
import com.garvetec.user.activities.newDesignPack.NewMainScreenActivity;
import com.garvetec.user.activities.newDesignPack.home_screen_fragments.baseClasses.BaseFragment;
import com.garvetec.user.activities.newDesignPack.home_screen_fragments.baseClasses.StaticUtilities;
import com.garvetec.user.activities.newDesignPack.home_screen_fragments.baseClasses.TripData;
import com.garvetec.user.customviews.typefaces.TypeFaceGoogleBold;
import com.garvetec.user.databinding.FragmentCompleteTripBinding;
import com.garvetec.user.delivery.CheckOutActivity;
import com.garvetec.user.delivery.DropLoacationActivity;
import com.garvetec.user.delivery.GoodsActivity;
import com.garvetec.user.models.ModelFavourite;
import com.garvetec.user.models.delivery.response.ModelResponseCarrier;
import com.garvetec.user.models.delivery.response.ModelResponseCheckOut;
import com.garvetec.user.utils.AppUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements both picker listener interfaces, so the date picker opened in showTimePicker reports
 * to onDateSet here, and the time picker that onDateSet opens reports to onTimeSet. The tripData
 * reference used everywhere is assigned in initView from TripData.getInstance(), before any
 * handler can run.
 */
public class CompleteTripFragment extends BaseFragment implements TimePickerDialog.OnTimeSetListener, DatePickerDialog.OnDateSetListener {
    private static final String TAG = "CompleteTripFragment";
    ImageView Iicon, Iicon_reciver;
    private TextView continePickUp;
    View view;
    TextView locationTab, vehicleTab, moreTab;
    Dialog dateAndTimeDialog, favDialog;
    favoritesAdapter mFavoritesAdapter;
    /**
     * The last form handed to the checkout call, kept so goToCheckoutScreen can pass it on to the
     * checkout screen; it stays null until callCheckoutApi or callAPIfromLaterBooking builds a
     * request.
     */
    HashMap<String, String> checkoutHashMap;
    TextView date_time_dialog_btn, dateText, timeText;
    FragmentCompleteTripBinding binding;
    private CompleteTripViewModel mViewModel;
    private ConstraintLayout mDetails;
    private RecyclerView mAllFavorietsRv;
    private ImageView mEmpty;
    private RecyclerView mRvCars;
    CarsAdapter carsAdapter;
    // more fragment items
    TextView packageData, reciverData;
    private TextView mNextbtn;
    private TextView mEnterPickupText, mEnterDestinationText, etHelper;
    // first fragment items
    private ConstraintLayout mMainLayout;
    private ImageView mIcBack;
    private ConstraintLayout mIncEnterPickup;
    private ImageView mPotinPickup;
    private ImageView mPointDropof;
    private ImageView mPickFavImage;
    private ImageView mDropFavImage;
    private ConstraintLayout mIncChooseCar;
    private LinearLayout mTitleSelectDate;
    private ImageView mIcEnterDate;
    private RadioGroup mBookingTypeRadio;
    private RadioButton mInstantBookingCheck;
    private RadioButton mLaterBookingCheck;
    private LinearLayout mDateLayout;
    private TextView mDateText;
    private LinearLayout mTimeLayout;
    private TextView mTimeText;
    // second fragment items
    private Guideline mGuideline1;
    private Guideline mGuideline2;
    private Guideline mGuideline3;
    private Guideline mGuideline4;
    private LinearLayout mTitlePackage;
    private LinearLayout mTitleReciver;
    private LinearLayout mTitleHelpers;
    private LinearLayout mTitleCar;
    private ImageView mIcEnterCar;

    // more fragment items
    private TextView mAddPackageDetails;
    // booking type
    private String mBookingType, latter_date;
    // ride later data
    private int dynamic_time;
    /**
     * Set true once onTimeSet stores a later time, and set false when instant booking is chosen or
     * the date picker is cancelled.
     */
    private boolean laterRide; // isLater ride
    private TypeFaceGoogleBold mCountryCode;
    private LinearLayout mLoadingDialog;
    private ImageView ivIncrease, ivDecrease;
    private ImageView mIcUser;
    /**
     * Starts at 11 digits and is replaced in initClicks by the maximum phone length configured for
     * the user's country; showReciverDialog uses it both for the counter and for a length filter
     * on the phone field.
     */
    private int MAX_PHONE_LENGTH = 11;

    /**
     * method_name : newInstance
     * description : this is method use to get complete trip instance
     **/
    public static CompleteTripFragment newInstance() {
        return new CompleteTripFragment();
    }

    public static boolean DEF_show_vehicle = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Data binding inflates the layout, but initView still looks views up by id from this root
        // rather than through binding fields.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_complete_trip, container, false);
        view = binding.getRoot();
        // Passing the fragment ties the view model to this fragment's scope, so its LiveData and
        // cached carrier lists stay with this fragment and are not shared with the activity.
        mViewModel = new ViewModelProvider(this).get(CompleteTripViewModel.class);
        // Order matters here: initView must run first because every later step reads the views and
        // the tripData it assigns. initClicks also reads app config through the view model's
        // session manager to set MAX_PHONE_LENGTH, so the view model must exist before it.
        initView();
        initClicks();
        // Observers are bound to the view lifecycle owner, so they stop delivering once the view
        // is destroyed, even if the fragment itself lives on.
        vmObservers();

        initBookingTime();
        initHealpersClick();
        initTabsClick();
        // Favorites are requested up front so showFavoriteDialogHelper already has a list when an
        // icon is tapped; the result arrives in the modelFavouriteMutableLiveData observer.
        mViewModel.callMyFavoriteApi();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: Start");

        // Favorites cached in tripData outlive this view, so a recreated fragment can use them
        // before its own request returns.
        if (tripData.getModelFavourite() != null)
            localModelFavorites = tripData.getModelFavourite();

        // The continue listener is attached again on every resume; this listener is the only
        // caller of SelectCarPhase.
        continePickUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectCarPhase();
            }
        });
        Log.e(TAG, "onResume: check1");
        // Locations stored in tripData while a picker activity was open are copied into the fields
        // here. Continue is enabled only when either stored text differs from the text currently
        // shown, that is, when a location changed, but it is made clickable whenever a drop-off
        // text exists.
        if (tripData.getDropOffLocationText() != null) {
            if (!tripData.getDropOffLocationText().equalsIgnoreCase(mEnterDestinationText.getText().toString()) ||
                    !tripData.getPickupLocationText().equalsIgnoreCase(mEnterPickupText.getText().toString())) {
                continePickUp.setEnabled(true);
            }
            continePickUp.setClickable(true);
            mEnterDestinationText.setText(tripData.getDropOffLocationText());
        }
        Log.e(TAG, "onResume: check2");

        if (tripData.getPickupLocationText() != null)
            mEnterPickupText.setText(tripData.getPickupLocationText());

        Log.e(TAG, "onResume: check3");
        // Refreshes the package summary in case parcel data was stored in tripData while another
        // screen was open.
        showPackageDetails();
        Log.e(TAG, "onResume: Done");

    }

    /**
     * The decrease button starts disabled. Each press decides enabling from the value before the
     * change, and the new count is parsed from the shown text, stored in tripData and displayed.
     * Trace: at "2" decrease gives 1 and stays enabled; at "1" it disables itself and still lowers
     * the count to 0. At "4" increase disables itself and still raises the count to 5; at "5" it
     * changes nothing. The count therefore moves within 0 to 5.
     */
    private void initHealpersClick() {

        ivDecrease.setEnabled(false);
        ivDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etHelper.getText().toString().equals("1")) {
                    ivDecrease.setEnabled(false);
                    ivIncrease.setEnabled(true);
                } else {
                    ivDecrease.setEnabled(true);
                    ivIncrease.setEnabled(true);
                }
                // The stored value and the shown value are both computed from the text before
                // setText runs, so they always match.
                int countHealper = Integer.parseInt(etHelper.getText().toString()) - 1;
                tripData.setHelpersCount(countHealper);
                etHelper.setText(String.valueOf(Integer.parseInt(etHelper.getText().toString()) - 1));

            }
        });

        ivIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etHelper.getText().toString().equals("4") || etHelper.getText().toString().equals("5")) {
                    ivIncrease.setEnabled(false);
                    ivDecrease.setEnabled(true);
                } else {
                    ivIncrease.setEnabled(true);
                    ivDecrease.setEnabled(true);
                }

                // At "5" the buttons are re-enabled but the count is left alone, which caps the
                // value at 5.
                if (!etHelper.getText().toString().equals("5")) {
                    int countHealper = Integer.parseInt(etHelper.getText().toString()) + 1;
                    tripData.setHelpersCount(countHealper);
                    etHelper.setText(String.valueOf(countHealper));
                }
            }
        });
        Log.e(TAG, "initHealpersClick: Done");

    }

    // vm observers

    private void vmObservers() {

        // Cars are shown only when the result flag is "1" and the list is non-empty. Otherwise
        // initCarRv does not run, so the list keeps its previous content and no booking radio is
        // clicked automatically.
        mViewModel.modelResponseCarrierMutableLiveData.observe(getViewLifecycleOwner(), modelResponseCarrier -> {

            if (modelResponseCarrier.getResult().
                    equalsIgnoreCase("1")) {
                if (modelResponseCarrier.getData().size() > 0) {
                    initCarRv(modelResponseCarrier.getData());
                }
            }
        });

        // Closes the loading dialog opened by the next button and stores the response in tripData
        // before opening checkout, because goToCheckoutScreen reads CHECK_OUT_RESPONSE back from
        // tripData.
        mViewModel.modelResponseCheckOut.observe(getViewLifecycleOwner(), checkoutModel -> {
            StaticUtilities.dismiss();
            tripData.setModelResponseCheckOut(checkoutModel);
            goToCheckoutScreen(checkoutModel);
        });
        // After a delete the favorites are fetched again. That result, handled in the next
        // observer, also closes the favorites dialog if it is open.
        mViewModel.modelDeleteFavoriteMutableLiveData.observe(getViewLifecycleOwner(), deleteResponse -> mViewModel.callMyFavoriteApi());
        // Keeps the favorites both locally and in tripData, so onResume can restore them after the
        // view is recreated.
        mViewModel.modelFavouriteMutableLiveData.observe(getViewLifecycleOwner(), modelFavourite -> {
            this.localModelFavorites = modelFavourite;
            tripData.setModelFavourite(localModelFavorites);
            if (favDialog != null && favDialog.isShowing())
                favDialog.dismiss();
        });
        // Drives the host activity's loading overlay; hiding it also closes the StaticUtilities
        // loading dialog. The cast assumes the host is NewMainScreenActivity.
        mViewModel.showLoading.observe(getViewLifecycleOwner(), aBoolean -> {

            NewMainScreenActivity mainScreenActivity = (NewMainScreenActivity) getActivity();
            if (mainScreenActivity != null) {
                if (aBoolean) {
                    mainScreenActivity.mLoadingDialog.setVisibility(View.VISIBLE);
                } else {
                    mainScreenActivity.mLoadingDialog.setVisibility(View.GONE);
                    StaticUtilities.dismiss();
                }

            }
        });

        // Serves both view model errors and the completeness message that the next button posts
        // when trip data is missing.
        mViewModel.errorMsg.observe(getViewLifecycleOwner(), s -> {
            StaticUtilities.dismiss();
            StaticUtilities.showSimpleDialog(getContext(), s).show();
        });
        Log.e(TAG, "vmObservers: Done");

    }

    //  favorites helper
    public void showFavoriteDialogHelper(final int DropOrPick) {
        // DropOrPick is 1 for pickup and 2 for drop-off. When no favorites have loaded, or the
        // list is empty, the empty dialog is shown with the mode forced to 1; no list is attached
        // in that dialog, so there is no item to pick.
        if (localModelFavorites != null) {
            if (localModelFavorites.getData() != null && localModelFavorites.getData().size() != 0) {
                showFavoriteLocationsDialog(false, DropOrPick);
            } else {
                showFavoriteLocationsDialog(true, 1);
            }
        } else {
            showFavoriteLocationsDialog(true, 1);
        }
    }

    private void showPackageDetails() {
        // Runs only when a parcel value is set. For a parcel value of "3" the text becomes "3",
        // two spaces and the parcel label, then a new line with the packed type and the weight
        // separated by tab, dash, tab, plus a trailing space. With an empty parcel the view keeps
        // whatever it showed before.
        if (tripData.getParcel() != null && !tripData.getParcel().equalsIgnoreCase("")) {
            StringBuilder parcelDetails = new StringBuilder(tripData.getParcel());
            parcelDetails.append("  ").append(getResources().getString(R.string.parcel));
            parcelDetails.append("\n").append(tripData.getPackedType()).append("\t-\t")
                    .append(tripData.getWeight());

            packageData.setText(parcelDetails.toString() + " ");
            Log.e(TAG, "showPackageDetails: Done");
        }

    }

    public void showReciverNameAndPhone() {
        // Shows the name and phone on separate lines, or whichever one is non-empty; with neither,
        // the view is left as it is. A name saved in the receiver dialog always carries a trailing
        // space, so even a blank name counts as non-empty here.
        StringBuilder stringBuilder = null;
        if (tripData.getReciverName() != null && !tripData.getReciverName().equalsIgnoreCase("")) {
            stringBuilder = new StringBuilder(tripData.getReciverName());
        }
        if (tripData.getReciverPhone() != null && !tripData.getReciverPhone().equalsIgnoreCase("")) {
            if (stringBuilder != null) {
                stringBuilder.append("\n").append(tripData.getReciverPhone());
            } else {
                stringBuilder = new StringBuilder(tripData.getReciverPhone());
            }
        }
        if (stringBuilder != null)
            reciverData.setText(stringBuilder.toString() + " ");
        // Posted on every call; the showLoading observer then hides the activity overlay and the
        // StaticUtilities loading dialog.
        mViewModel.showLoading.postValue(false);
    }

    /**
     * Leaves the location step: it hides that panel at once, shows the vehicle panel 500 ms later,
     * unlocks the vehicle tab, and then requests carriers.
     */
    private void SelectCarPhase() {
        // switch to the car selection step
        final View include = view.findViewById(R.id.inc_main_enter_pickup_dropof);
        include.setVisibility(View.GONE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.findViewById(R.id.inc_main_choose_car).setVisibility(View.VISIBLE);
                vehicleTab.setEnabled(true);
                vehicleTab.setClickable(true);
                vehicleTab.setAlpha(1f);
            }
        }, 500);
        // A single package entry built from the selected service and the good id, with quantity
        // "0" and unit id "-1". If building the entry throws, pkg stays empty and the carrier
        // request goes out with no packages.
        JSONArray pkg = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("category_id", "" + tripData.getSelectedService().getId());
            jsonObject.put("id", "" + tripData.getGood_id());
            jsonObject.put("name", "" + tripData.getSelectedService().getName());
            jsonObject.put("quantity", "0");
            jsonObject.put("quantityUnit", "");
            jsonObject.put("quantityUnitIndex", "");
            jsonObject.put("type", "");
            jsonObject.put("unitId", "-1");
            pkg.put(jsonObject);
        } catch (Exception e) {
            System.out.println(e.getLocalizedMessage());
        }
        // callCarrierListApi renames these keys to the API's own names before sending.
        callCarrierListApi(pkg);

    }

    private void initClicks() {
        Iicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both info icons open a one-button dialog whose OK only dismisses it; they differ
                // only in text and image.
                final Dialog infoDialog = new Dialog(getContext());

                StaticUtilities.showDialog(infoDialog, getResources().getString(R.string.what_helpers),
                           getResources().getString(R.string.helpers_is_), R.drawable.ico_big_worker,
                           getResources().getString(R.string.ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                infoDialog.dismiss();
                            }
                        }, null, null, 1);

                infoDialog.show();
            }
        });
        Iicon_reciver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog infoDialog = new Dialog(getContext());

                StaticUtilities.showDialog(infoDialog, getResources().getString(R.string.why_reciver),
                           getResources().getString(R.string.reciver_helps_you), R.drawable.ico_person,
                           getResources().getString(R.string.ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                infoDialog.dismiss();
                            }
                        }, null, null, 1);

                infoDialog.show();
            }
        });

        mEnterPickupText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.v("ttttll_pickup_delivery", "++++++ Start");
                // Both location fields open DropLoacationActivity with PICKUP_AND_DROPOF_CODE through
                // the host activity, so the result arrives at the activity, not at this fragment.
                // The "from" extra tells which end is being set.
                Intent intent = new Intent(getActivity(), DropLoacationActivity.class)
                        .putExtra("from", "pickup")
                        .putExtra("user_bearing", "" + tripData.getBearing());
                getActivity().startActivityForResult(intent,
                        NewMainScreenActivity.PICKUP_AND_DROPOF_CODE);
            }
        });

        mEnterDestinationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.v("tttttv_drop_point", "++++++ Start");
                Intent intent = new Intent(getActivity(),
                        DropLoacationActivity.class)
                        .putExtra("from", "dropoff")
                        .putExtra("user_bearing", "" + tripData.getBearing());
                getActivity().startActivityForResult(intent,
                        NewMainScreenActivity.PICKUP_AND_DROPOF_CODE);
            }
        });
        // 1 marks pickup and 2 marks drop-off for the favorites dialog.
        mPickFavImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFavoriteDialogHelper(1);
            }
        });
        mDropFavImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFavoriteDialogHelper(2);
            }
        });

        // Finds the user's country in the configured country list and reads its maximum phone
        // length. parseInt needs that value to be a plain integer.
        String maxNumPhone = "" + mViewModel.sessionManager.getAppConfig().getData().getCountries()
                .get(mViewModel.sessionManager.getAppConfig().getData().getCountryPositionByCountry_codeCode(StaticUtilities.getUserCountry(getContext()))).getMaxNumPhone();
        MAX_PHONE_LENGTH = Integer.parseInt(maxNumPhone);
        System.out.println("max_phone_number" + MAX_PHONE_LENGTH);
        // Package details are entered in GoodsActivity under PACKAGE_CONTENT_CODE, again through the
        // host activity.
        mTitlePackage.setOnClickListener(v -> getActivity().startActivityForResult(new Intent(getActivity(), GoodsActivity.class)
                .putExtra("position", "" + tripData.getSelectedService().getPosition())
                .putExtra("category_id", "" + tripData.getSelectedService().getId()), NewMainScreenActivity.PACKAGE_CONTENT_CODE));

        // The receiver dialog writes name and phone into tripData and refreshes the receiver
        // summary on this screen.
        mTitleReciver.setOnClickListener(v -> showReciverDialog());
        mNextbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isAllDataCompleted returns either the marker "allIsGood" or a message to show.
                // The loading dialog opened here is closed by the checkout observer, by
                // showLoading false, by errorMsg, or by the early exits in callCheckoutApi and
                // callAPIfromLaterBooking.
                String completedMsg = tripData.isAllDataCompleted();
                if (completedMsg.equalsIgnoreCase("allIsGood")) {
                    StaticUtilities.loading(getContext());
                    callCheckoutApi();
                } else {
                    mViewModel.errorMsg.postValue(completedMsg);
                }
            }
        });

        Log.e(TAG, "initClicks: Done");

    }

    // show recever dialog

    public void showReciverDialog() {
        // A bottom dialog that cannot be cancelled by back press or an outside touch, so only OK
        // with acceptable input, or Cancel, closes it.
        final Dialog reciverDialog = new Dialog(getContext());
        reciverDialog.setContentView(R.layout.dialog_reciver_data);
        reciverDialog.getWindow().setBackgroundDrawable(AppCompatResources.getDrawable(reciverDialog.getContext(), R.drawable.dialog_custom_new_bg));
        reciverDialog.getWindow().setLayout(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        reciverDialog.setCancelable(false);
        reciverDialog.getWindow().setGravity(Gravity.BOTTOM);
        reciverDialog.getWindow().getAttributes().windowAnimations = R.style.animation;
        TextInputLayout et_name = reciverDialog.findViewById(R.id.et_receiver_name);

        TextInputLayout et_phone = reciverDialog.findViewById(R.id.et_receiver_contact);
        // The counter and the length filter both use MAX_PHONE_LENGTH, and AppUtils.filter runs
        // ahead of the length filter.
        et_phone.setCounterMaxLength(MAX_PHONE_LENGTH);
        et_phone.setCounterEnabled(true);
        et_phone.getEditText().setFilters(new InputFilter[]{AppUtils.filter, new InputFilter.LengthFilter(MAX_PHONE_LENGTH)});
        mCountryCode = reciverDialog.findViewById(R.id.country_code);

        // Pre-fills the country code from the logged-in user's phone code when one exists; the
        // saved number is prefixed with whatever this view shows.
        if (mViewModel.sessionManager.getUserDetails() != null && mViewModel.sessionManager.getUserDetails().get("user_phone_code") != null) {
            mCountryCode.setText(mViewModel.sessionManager.getUserDetails().get("user_phone_code"));
        }


        Button ok = reciverDialog.findViewById(R.id.ok);
        TextView cancel = reciverDialog.findViewById(R.id.cancel);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_name.getEditText() != null && et_phone.getEditText() != null) {
                    // Only the case where both fields are empty is refused; a name alone or a
                    // phone alone goes on.
                    if (et_name.getEditText().getText().toString().equalsIgnoreCase("") &&
                            et_phone.getEditText().getText().toString().equalsIgnoreCase("")) {
                        Toast.makeText(getContext(), getResources().getString(R.string.enter_name_and_phone), Toast.LENGTH_SHORT).show();
                    } else {
                        // The name is saved with a trailing space, so it is never empty
                        // afterwards, even when left blank.
                        tripData.setReciverName(et_name.getEditText().getText().toString() + " ");

                        // strip a leading zero from the receiver number
                        String number = et_phone.getEditText().getText().toString();
                        // Drops one leading zero before the length check; any further zeros are
                        // kept.
                        if (!number.equalsIgnoreCase("")) {
                            if (number.charAt(0) == '0') {
                                number = number.substring(1);
                            }
                        }
                        // Accepted when the stripped number has more than 9 digits or the field is
                        // empty. For example, a 10-character entry starting with 0 becomes 9
                        // digits and is refused with the error text, while an 11-character one
                        // keeps 10 digits and is saved as country code plus those digits.
                        if (number.length() > 9 || et_phone.getEditText().getText().toString().equalsIgnoreCase("")) {
                            if (!et_phone.getEditText().getText().toString().equalsIgnoreCase("")) {
                                tripData.setReciverPhone(mCountryCode.getText().toString() + number);
                            } else {
                                // An empty phone field clears any receiver phone saved earlier.
                                tripData.setReciverPhone("");

                            }
                            showReciverNameAndPhone();
                            reciverDialog.dismiss();
                        } else {
                            et_phone.setErrorEnabled(true);
                            et_phone.setError(getResources().getString(R.string.more_than_9));
                        }

                    }


                }


            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reciverDialog.dismiss();

            }
        });
        reciverDialog.show();
    }


    // favorites dialog first phase
    ModelFavourite localModelFavorites;

    public void showFavoriteLocationsDialog(boolean isEmpty, final int DropOrPick) {
        // Builds a new bottom dialog on each call and stores it in favDialog so the favorites
        // observer can close it. An exception while building ends the method without showing
        // anything. This try does not cover exceptions thrown later from the click handlers,
        // because they run after the method returns.
        try {

            favDialog = new Dialog(getContext());
            favDialog.setContentView(R.layout.favorites_dialog);
            favDialog.getWindow().setBackgroundDrawable(AppCompatResources.getDrawable(favDialog.getContext(), R.drawable.dialog_custom_new_bg));
            favDialog.getWindow().setLayout(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            favDialog.setCancelable(true);
            favDialog.getWindow().setGravity(Gravity.BOTTOM);
            favDialog.getWindow().getAttributes().windowAnimations = R.style.animation;
            mAllFavorietsRv = favDialog.findViewById(R.id.all_favoriets_rv);
            mEmpty = favDialog.findViewById(R.id.empty);

            // The adapter is created even for the empty case so that both click handlers can
            // attach. It is set on the list only when isEmpty is false; otherwise the empty image
            // shows.
            mFavoritesAdapter = new favoritesAdapter(localModelFavorites == null ? null : localModelFavorites.getData(), getContext());
            if (isEmpty) {
                mEmpty.setVisibility(View.VISIBLE);
            } else {
                mAllFavorietsRv.setAdapter(mFavoritesAdapter);
                mAllFavorietsRv.setLayoutManager(new LinearLayoutManager(getContext()));
            }
            mFavoritesAdapter.setFavIconClick(new favoritesAdapter.FavIconClick() {
                @Override
                public void onFavIconClick(ModelFavourite.DataBean dataBean) {

                    // Refused only when both coordinates are null; otherwise both values go
                    // straight into parseDouble.
                    if (dataBean.getLatitude() == null && dataBean.getLongitude() == null) {
                        Toast.makeText(getContext(), R.string.error_in_fav, Toast.LENGTH_LONG).show();
                    } else {
                        LatLng latLng = new LatLng(Double.parseDouble(dataBean.getLatitude()), Double.parseDouble(dataBean.getLongitude()));
                        // For pickup, continue is enabled when the stored drop-off or the new
                        // pickup differs from the shown text. The map is then cleared and its
                        // markers redrawn for the new pickup.
                        if (DropOrPick == 1) {
                            tripData.setPickupLatLng(latLng);
                            tripData.setPickupLocationText(dataBean.getLocation());
                            if (tripData.getDropOffLocationText() != null && mEnterDestinationText.getText() != null &&
                                    !tripData.getDropOffLocationText().equalsIgnoreCase(mEnterDestinationText.getText().toString())) {
                                continePickUp.setEnabled(true);
                                continePickUp.setClickable(true);
                            }
                            if (tripData.getPickupLocationText() != null && mEnterPickupText.getText() != null &&
                                    !tripData.getPickupLocationText().equalsIgnoreCase(mEnterPickupText.getText().toString())) {
                                continePickUp.setEnabled(true);
                                continePickUp.setClickable(true);
                            }
                            mEnterPickupText.setText(dataBean.getLocation());
                            if (getActivity() != null) {
                                ((NewMainScreenActivity) getActivity()).mGoogleMap.clear();
                                ((NewMainScreenActivity) getActivity()).getAllMarkers();
                            }
                        } else {
                            // For drop-off the comparison runs before the field is updated, so
                            // continue is enabled only on a real change. Markers are redrawn
                            // without clearing the map, and the package list is reset to its
                            // defaults.
                            tripData.setDropOffLatLng(latLng);
                            tripData.setDropOffLocationText(dataBean.getLocation());
                            if (!tripData.getDropOffLocationText().equalsIgnoreCase(mEnterDestinationText.getText().toString()) ||
                                    !tripData.getPickupLocationText().equalsIgnoreCase(mEnterPickupText.getText().toString())) {
                                continePickUp.setEnabled(true);
                                continePickUp.setClickable(true);
                            }
                            mEnterDestinationText.setText(dataBean.getLocation());
                            if (getActivity() != null) {
                                ((NewMainScreenActivity) getActivity()).getAllMarkers();
                            }
                            setDefultPackageList();
                        }
                    }
                    // Runs after both outcomes, so an entry with no coordinates also closes the
                    // dialog.
                    favDialog.dismiss();
                }
            });
            mFavoritesAdapter.setDeleteFavIconClick(new favoritesAdapter.deleteFavIconClick() {
                @Override
                public void onDeleteFavIconClick(ModelFavourite.DataBean dataBean) {
                    // Opens a yes/no confirmation first; only Yes sends the delete request.
                    deleteFavorite(dataBean.getId());
                }

            });
            favDialog.show();

        } catch (Exception e) {
        }
    }


    // date and time dialog for later booking
    private void DateAndTimeDialog() {

        // Tapping either the date row or the time row starts the same flow: showTimePicker opens
        // the date picker, and onDateSet then opens the time picker. dateText, timeText and the
        // continue button are reassigned each time this dialog is built; onTimeSet fills those
        // texts and enables the button.
        dateAndTimeDialog = new Dialog(getActivity());
        dateAndTimeDialog.setContentView(R.layout.inc_date_picker);
        dateAndTimeDialog.getWindow().setBackgroundDrawable(AppCompatResources.getDrawable(dateAndTimeDialog.getContext(), R.drawable.dialog_custom_new_bg));
        dateAndTimeDialog.getWindow().setLayout(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        dateAndTimeDialog.getWindow().getAttributes().windowAnimations = R.style.animation;
        LinearLayout titleDate = dateAndTimeDialog.findViewById(R.id.title_date);
        LinearLayout titleTime = dateAndTimeDialog.findViewById(R.id.title_time);
        dateText = dateAndTimeDialog.findViewById(R.id.text_date);
        timeText = dateAndTimeDialog.findViewById(R.id.text_time);
        date_time_dialog_btn = dateAndTimeDialog.findViewById(R.id.contennuuu);
        dateAndTimeDialog.getWindow().setGravity(Gravity.BOTTOM);
        titleDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker();
            }
        });
        titleTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker();
            }
        });
        // Continue moves to the package step and unlocks the more tab, the same way the car
        // continue button does for instant booking.
        date_time_dialog_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //go to next step to input package data
                enterPackageDetailsPhase();
                moreTab.setEnabled(true);
                moreTab.setClickable(true);
                moreTab.setAlpha(1f);
                dateAndTimeDialog.dismiss();

            }
        });
        dateAndTimeDialog.show();

    }

    // SET DEFULT PACKAGE DATA
    private void setDefultPackageList() {

        // Writes a one-entry package_array for checkout with quantity "0", unit "kg" and unit id
        // "-1". The entry is named after the service's first good, which also becomes the shipment
        // type, or left blank when the service has no goods. It then clears images, parcel, weight
        // and description. If anything throws, the remaining steps are skipped without notice, so
        // package_array may keep its earlier value.
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("categoryId", "0");
            jsonObject.put("category_id", "" + tripData.getSelectedService().getId());
            jsonObject.put("id", "" + tripData.getGood_id());
            if (tripData.getSelectedService().getGoods() != null &&
                    tripData.getSelectedService().getGoods().size() > 0) {
                jsonObject.put("name", "" + tripData.getSelectedService().
                        getGoods().get(0).getName());
                tripData.setShipmentType("" + tripData.getSelectedService().
                        getGoods().get(0).getName());
            } else {
                jsonObject.put("name", "");
                tripData.setShipmentType("");
            }
            jsonObject.put("quantity", "0");
            jsonObject.put("quantityUnit", "kg");
            jsonObject.put("quantityUnitIndex", "");
            jsonObject.put("type", "" + tripData.getPackedType());
            jsonObject.put("unitId", "-1");
            jsonArray.put(jsonObject);
            tripData.setPackage_array("" + jsonArray);

            tripData.setImagePro1("");
            tripData.setImagePro2("");
            tripData.setParcel("");
            tripData.setWeight("");
            tripData.setDescription("");

        }

        catch (Exception e) {
        }

        // Because the parcel was just cleared, showPackageDetails leaves the package summary text
        // unchanged.
        showPackageDetails();

    }

    //    delete favorite data
    private void deleteFavorite(final int id) {
        // Yes dismisses the dialog and sends the delete; the delete response then makes
        // vmObservers fetch favorites again.
        final Dialog dialog = new Dialog(getContext());
        showDialog(dialog, getResources().getString(R.string.are_you_sure),

                getResources().getString(R.string.delete_fav), R.drawable.ic_baseline_delete_forever_24, getResources().getString(R.string.yes),
                view -> {
                    dialog.dismiss();
                    callDeleteApi(id);
                },
                getResources().getString(R.string.no), view -> dialog.dismiss(), 1);
        dialog.show();

    }

    private void callDeleteApi(int id) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("id", "" + id);
        mViewModel.deleteFavorite(hashMap);
    }

    private void initView() {
        // Shared trip state that the rest of the fragment reads and writes; it must be assigned
        // before any listener is set up.
        tripData = TripData.getInstance();

        StaticUtilities.makeLogv("tripData From CompleteTrip", tripData.toString());
        mEnterPickupText = view.findViewById(R.id.enter_pickup_text);
        mEnterDestinationText = view.findViewById(R.id.enter_destination_text);
        mDetails = view.findViewById(R.id.details);
        Iicon = view.findViewById(R.id.i_icon);
        Iicon_reciver = view.findViewById(R.id.i_icon_for_reciver);
        continePickUp = view.findViewById(R.id.continue_pickupDrop);
        reciverData = view.findViewById(R.id.reciver_data);
        packageData = view.findViewById(R.id.package_data);
        ivIncrease = view.findViewById(R.id.iv_increase);
        etHelper = view.findViewById(R.id.et_helper);
        ivDecrease = view.findViewById(R.id.iv_decrease);

        locationTab = view.findViewById(R.id.loaction_tab);
        vehicleTab = view.findViewById(R.id.vehicle_tab);
        moreTab = view.findViewById(R.id.more_tab);
        mIcBack = view.findViewById(R.id.ic_back);
        mMainLayout = view.findViewById(R.id.main_layout);
        mGuideline1 = view.findViewById(R.id.guideline1);
        mGuideline3 = view.findViewById(R.id.guideline3);
        mIncEnterPickup = view.findViewById(R.id.inc_enter_pickup);
        mPickFavImage = view.findViewById(R.id.pick_fav_image);
        mDropFavImage = view.findViewById(R.id.drop_fav_image);
        mTitleCar = view.findViewById(R.id.title_car);
        mIcEnterCar = view.findViewById(R.id.ic_enter_car);
        mRvCars = view.findViewById(R.id.rv_cars);
        mGuideline2 = view.findViewById(R.id.guideline2);
        mTitlePackage = view.findViewById(R.id.title_package);
        mTitleReciver = view.findViewById(R.id.title_reciver);
        mGuideline4 = view.findViewById(R.id.guideline4);
        mTitleSelectDate = view.findViewById(R.id.title_select_date);
        mIcEnterDate = view.findViewById(R.id.ic_enter_date);
        mBookingTypeRadio = view.findViewById(R.id.booking_type_radio);
        mInstantBookingCheck = view.findViewById(R.id.instant_booking_check);
        mLaterBookingCheck = view.findViewById(R.id.later_booking_check);
        mDateLayout = view.findViewById(R.id.date_layout);
        mDateText = view.findViewById(R.id.date_text);
        mTimeLayout = view.findViewById(R.id.time_layout);
        mTimeText = view.findViewById(R.id.time_text);

        // booking
        mNextbtn = view.findViewById(R.id.nextbtn);
        mTitleHelpers = view.findViewById(R.id.title_helpers);

        Log.e(TAG, "initView: Done");


    }

    /**
     * Copies each package entry under the API's key names: quantity becomes qty and unitId becomes
     * unit_id. It adds one drop location with stop "0" and status "1", built from tripData
     * coordinates and the drop-off field. The area id comes from the package list response stored
     * in tripData. Any exception, such as a missing JSON key or an unset location, is printed and
     * no request is sent.
     */
    private void callCarrierListApi(JSONArray packageArray) {
        try {
            JSONArray modifiedJsonArray = new JSONArray();
            for (int index = 0;
                 index < packageArray.length();
                 index++) {
                JSONObject jsonObject = packageArray.getJSONObject(index);
                JSONObject newJsonObject = new JSONObject();
                newJsonObject.put("id", "" + jsonObject.getString("id"));
                newJsonObject.put("category_id", "" + jsonObject.getString("category_id"));
                newJsonObject.put("type", jsonObject.getString("type"));
                newJsonObject.put("qty", "" + jsonObject.getString("quantity"));
                newJsonObject.put("unit_id", "" + jsonObject.getString("unitId"));
                modifiedJsonArray.put(newJsonObject);
            }

            // Coordinates are written here as strings, while the checkout requests write them as
            // JSON numbers.
            JSONArray dropLocations = new JSONArray();
            JSONObject jsonObjDrops = new JSONObject();
            jsonObjDrops.put("stop", "0");
            jsonObjDrops.put("drop_latitude", "" + tripData.getDropOffLatLng().latitude);
            jsonObjDrops.put("drop_longitude", "" + tripData.getDropOffLatLng().longitude);
            jsonObjDrops.put("drop_location", "" + mEnterDestinationText.getText().toString());
            jsonObjDrops.put("status", "1");
            dropLocations.put(jsonObjDrops);

            HashMap<String, String> formData = new HashMap<>();
            formData.put("area_id", "" + tripData.getModelResponsePackageList().getData().getId());
            formData.put("packages", modifiedJsonArray.toString());
            formData.put("latitude", "" + tripData.getPickupLatLng().latitude);
            formData.put("longitude", "" + tripData.getPickupLatLng().longitude);
            formData.put("drop_location", "" + dropLocations);
            // The response reaches the carrier observer, which builds the car list through
            // initCarRv.
            mViewModel.CarListApi(formData);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    //  initilization tabs
    public void initTabsClick() {
        // Each tab acts only when its own panel is not already visible: the other two panels hide
        // at once and its panel appears 500 ms later. The active tab gets full alpha and the
        // others 0.8, but the vehicle and more tabs change alpha only when isClickable reports
        // true.
        locationTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (view.findViewById(R.id.inc_main_enter_pickup_dropof).getVisibility() != View.VISIBLE) {
                    locationTab.setAlpha(1f);
                    if (vehicleTab.isClickable()) {
                        vehicleTab.setAlpha(.8f);
                    }
                    if (moreTab.isClickable()) {
                        moreTab.setAlpha(.8f);
                    }
                    view.findViewById(R.id.inc_main_choose_car).setVisibility(View.GONE);
                    view.findViewById(R.id.inc_more_data).setVisibility(View.GONE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            view.findViewById(R.id.inc_main_enter_pickup_dropof).setVisibility(View.VISIBLE);
                        }
                    }, 500);

                }

            }

        });
        vehicleTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (view.findViewById(R.id.inc_main_choose_car).getVisibility() != View.VISIBLE) {
                    locationTab.setAlpha(.8f);
                    if (vehicleTab.isClickable()) {
                        vehicleTab.setAlpha(1f);
                    }
                    if (moreTab.isClickable()) {
                        moreTab.setAlpha(.8f);
                    }
                    view.findViewById(R.id.inc_more_data).setVisibility(View.GONE);
                    view.findViewById(R.id.inc_main_enter_pickup_dropof).setVisibility(View.GONE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            view.findViewById(R.id.inc_main_choose_car).setVisibility(View.VISIBLE);
                        }
                    }, 500);

                }
            }
        });
        moreTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (view.findViewById(R.id.inc_more_data).getVisibility() != View.VISIBLE) {
                    view.findViewById(R.id.inc_main_choose_car).setVisibility(View.GONE);
                    locationTab.setAlpha(.8f);
                    if (vehicleTab.isClickable()) {
                        vehicleTab.setAlpha(.8f);
                    }
                    if (moreTab.isClickable()) {
                        moreTab.setAlpha(1f);
                    }
                    view.findViewById(R.id.inc_main_enter_pickup_dropof).setVisibility(View.GONE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            view.findViewById(R.id.inc_more_data).setVisibility(View.VISIBLE);
                        }
                    }, 500);

                }

            }
        });
        Log.e(TAG, "initTabsClick: Done");

    }

    //    Cars adapter init
    private void initCarRv(List<ModelResponseCarrier.DataBean> carrersList) {

        // The adapter is rebuilt each time carriers arrive. A car tap stores the car as the
        // selected carrier and arms the car continue button. That button opens the date and time
        // dialog when the booking type is "2"; otherwise it goes straight to the package step and
        // unlocks the more tab.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRvCars.setLayoutManager(layoutManager);
        carsAdapter = new CarsAdapter(carrersList, getContext());
        mRvCars.setAdapter(carsAdapter);
        carsAdapter.setCarIconClick(new CarsAdapter.CarIconClick() {
            @Override
            public void onCarIconClick(ModelResponseCarrier.DataBean carrerBean, boolean isInstant) {

                // These refusals apply only when the adapter reports isInstant as
                // true: no car is available at all, or this car is not shown as a vehicle.
                if (mViewModel.availableCars.size() == 0 && isInstant) {
                    showNoCarsDialog();
                    return;
                }

                if (!carrerBean.isShow_vehicle() && isInstant) {
                    showThisCarNotAvilableDialog();
                    return;
                }

                // The continue listener is replaced on every tap, so it always acts on the current
                // booking type at the moment it is pressed.
                tripData.setSelectedCarrerBean(carrerBean);
                view.findViewById(R.id.contenue_car).setEnabled(true);
                view.findViewById(R.id.contenue_car).setClickable(true);
                view.findViewById(R.id.contenue_car).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mBookingType.equalsIgnoreCase("2")) {
                            DateAndTimeDialog();
                        } else {
                            enterPackageDetailsPhase();
                            moreTab.setEnabled(true);
                            moreTab.setClickable(true);
                            moreTab.setAlpha(1f);
                        }
                    }
                });
            }
        });
        // Selects instant booking by default. With available cars this lists available cars before
        // unavailable ones and clears any selection; with none it shows the no-cars dialog, whose
        // OK switches to later booking.
        mInstantBookingCheck.performClick();

    }

    private void showThisCarNotAvilableDialog() {
        // Both the OK listener and the last listener only dismiss the dialog; the tapped car is
        // not stored.
        final Dialog dialog = new Dialog(getContext());
        StaticUtilities.showDialog(dialog,
                getResources().getString(R.string.sorry),
                getResources().getString(R.string.this_viecle_not_avilable_now),
                R.drawable.ic_baseline_warning_24_primary,
                getResources().getString(R.string.ok),
                v -> dialog.dismiss(),
                null, v -> dialog.dismiss(), 1).show();

    }


    // go to checkout screen
    public void goToCheckoutScreen(ModelResponseCheckOut modelResponseCheckOut) {
        // checkoutHashMap is the form sent by the last checkout call, and CHECK_OUT_RESPONSE is
        // read back from tripData, where the observer stored it just before calling this;
        // booking_id comes from the response passed in.
        Intent intent = new Intent(getActivity(), CheckOutActivity.class)
                .putExtra("checkoutHashMap", checkoutHashMap)
                .putExtra("CHECK_OUT_RESPONSE", tripData.getModelResponseCheckOut())
                .putExtra("image1", tripData.getImagePro1())
                .putExtra("image2", tripData.getImagePro2())
                .putExtra("name",  tripData.getSelectedService().getName())
                .putExtra("contact", tripData.getReciverPhone())
                .putExtra("parcel", tripData.getParcel())
                .putExtra("total_weight", tripData.getWeight())
                .putExtra("description", tripData.getDescription())
                .putExtra("booking_type", "" + mBookingType)
                .putExtra("booking_id",
                        "" + modelResponseCheckOut.getData().getId());

        startActivity(intent);


    }


    private void enterPackageDetailsPhase() {
        // Hides the car panel and shows the extra-details panel 300 ms later. Both callers unlock
        // the more tab themselves.
        view.findViewById(R.id.inc_main_choose_car).setVisibility(View.GONE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.findViewById(R.id.inc_more_data).setVisibility(View.VISIBLE);
            }
        }, 300);
        System.out.println("IsVisible :  " + view.findViewById(R.id.instant_booking_check).getVisibility());

    }

    //    send data to checkout api
    private void callCheckoutApi() {

        // Booking type "2" takes the later-booking request. An instant booking with a car that is
        // not shown as a vehicle stops at a toast, sends nothing and closes the loading dialog.
        if (mBookingType.equalsIgnoreCase("2")) {
            callAPIfromLaterBooking();
        } else if (tripData.getSelectedCarrerBean().isShow_vehicle() == false && mBookingType.equalsIgnoreCase("1")) {
            StaticUtilities.dismiss();
            Toast.makeText(getActivity(), getResources().getString(R.string.please_enter_car), Toast.LENGTH_LONG).show();
        } else {

            System.out.println("Package_array -->  " + tripData.getPackage_array());
            try {
                HashMap<String, String> formDataa = new HashMap<>();
                // Area id, pickup coordinates and pickup text mirror the carrier request.
                formDataa.put("area", "" + tripData.getModelResponsePackageList().getData().getId());
                formDataa.put("pickup_latitude", "" + tripData.getPickupLatLng().latitude);
                formDataa.put("pickup_longitude", "" + tripData.getPickupLatLng().longitude);
                formDataa.put("pick_up_locaion", "" + mEnterPickupText.getText().toString());
                JSONArray dropLocations = null;
                try {
                    dropLocations = new JSONArray();
                    JSONObject jsonObjDrops = new JSONObject();
                    jsonObjDrops.put("stop", "0");
                    jsonObjDrops.put("drop_latitude", tripData.getDropOffLatLng().latitude);
                    jsonObjDrops.put("drop_longitude", tripData.getDropOffLatLng().longitude);
                    jsonObjDrops.put("drop_location", "" + mEnterDestinationText.getText().toString());
                    jsonObjDrops.put("status", "1");
                    dropLocations.put(jsonObjDrops);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mBookingType == null || mBookingType == "")
                    mBookingType = "1"; // means instant

                formDataa.put("drop_location", (dropLocations == null) ? "array1.toString()" : dropLocations.toString());
                // By this point the booking type is "1", because the "2" case branched off at the
                // top of this method.
                formDataa.put("booking_type", mBookingType);
                formDataa.put("total_drop_location", (dropLocations == null) ? "array1.length()" : "1");
                // Sent exactly as stored in tripData, for example the default written by
                // setDefultPackageList.
                formDataa.put("package_array", tripData.getPackage_array());
                // vehicle_type and delivery_type_id come from the car last tapped in the car list;
                // the booking radios clear that choice, so a car must be tapped after any switch.
                formDataa.put("vehicle_type", "" + tripData.getSelectedCarrerBean().getId());
                formDataa.put("delivery_type_id", "" + tripData.getSelectedCarrerBean().getDelivery_type_id());
                formDataa.put("additional_pickup_address", "");
                formDataa.put("additional_drop_address", "");

                Log.d("****CHECK_OUT_PARAMS", formDataa.toString());
                // Kept for goToCheckoutScreen; the response arrives in the checkout observer.
                checkoutHashMap = formDataa;
                mViewModel.checkOut(formDataa);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void initBookingTime() {
        // mBookingType is "1" for instant and "2" for later, and these two radio handlers set it
        // together with which car list is shown. Later booking needs carsAdapter, so it does
        // nothing before carriers first arrive; it shows the sorted carrier list with the
        // adapter's instant flag off. Both handlers clear the selected carrier and disable the car
        // continue button.
        mLaterBookingCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (carsAdapter != null) {
                    mLaterBookingCheck.setChecked(true);
                    mInstantBookingCheck.setChecked(false);
                    mBookingType = "2";
                    carsAdapter.updateList(mViewModel.sortedCarrierResponse.getData(), false);
                    tripData.setSelectedCarrerBean(null);
                    view.findViewById(R.id.contenue_car).setEnabled(false);
                    view.findViewById(R.id.contenue_car).setClickable(false);
                }
            }
        });
        mInstantBookingCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Instant booking needs at least one available car; otherwise the radio stays as
                // it is and the no-cars dialog appears.
                if (mViewModel.availableCars.size() > 0) {
                    mInstantBookingCheck.setChecked(true);
                    mLaterBookingCheck.setChecked(false);
                    // Hides the later date and time that onTimeSet showed under the radios.
                    mDateLayout.setVisibility(View.GONE);
                    mTimeLayout.setVisibility(View.GONE);
                    List<ModelResponseCarrier.DataBean> availablesWithNonAvailables = new ArrayList<>();
                    availablesWithNonAvailables.addAll(mViewModel.availableCars);
                    availablesWithNonAvailables.addAll(mViewModel.unAvailableCars);
                    carsAdapter.updateList(availablesWithNonAvailables, true);
                    tripData.setSelectedCarrerBean(null);
                    view.findViewById(R.id.contenue_car).setEnabled(false);
                    view.findViewById(R.id.contenue_car).setClickable(false);
                    laterRide = false;
                    mBookingType = "1";

                } else {
                    showNoCarsDialog();
                }
            }
        });

        Log.e(TAG, "initBookingTime: Done");

    }

    private void showNoCarsDialog() {

        // OK dismisses the dialog and switches to later booking; the last listener only dismisses
        // it.
        final Dialog dialog = new Dialog(getContext());
        StaticUtilities.showDialog(dialog,
                getResources().getString(R.string.sorry),
                getResources().getString(R.string.no_avilable_vehicle_close_to_you),
                R.drawable.ic_baseline_warning_24_primary,
                getResources().getString(R.string.ok),
                v -> {
                    dialog.dismiss();
                    mLaterBookingCheck.performClick();
                },
                null, v -> dialog.dismiss(), 1).show();
    }


    private void showTimePicker() {
        // Opens the date picker with today as the earliest day; onDateSet follows with the time
        // picker. Cancel sets the type to "1" and then clicks the later radio, which, with
        // carsAdapter set, makes it "2" again and clears the selected car. So cancelling leaves
        // later booking active with no car chosen.
        mBookingType = "2";
        Calendar now = Calendar.getInstance();
        DatePickerDialog dialog = DatePickerDialog.newInstance(this, now.get(Calendar.YEAR),
                now.get(Calendar.MONTH), now.get(Calendar.DATE));
        dialog.setMinDate(now);
        dialog.setCancelText("" + getResources().getString(R.string.cancel));
        dialog.setOkText("" + getResources().getString(R.string.ok));
        dialog.setAccentColor(getActivity().getResources().getColor(R.color.colorPrimary));
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                laterRide = false;
                mBookingType = "1";
                mLaterBookingCheck.performClick();
            }
        });
        dialog.show(getActivity().getFragmentManager(), "Date Picker Dialog");
    }


    // TIME SET LISTENER
    @Override
    public void onTimeSet(RadialPickerLayout view, int hour, int minute, int second) {
        // Stores the date from onDateSet and the time zero-padded to hours and minutes; for
        // example 9 and 5 give "09:05", 14 and 30 stay "14:30", and seconds are dropped. Both are
        // shown under the booking radios and in the date and time dialog, and that dialog's
        // continue button is enabled.
        laterRide = true;
        view.setLayoutMode(1);
        String hourStr = (hour < 10 ? new StringBuilder("0") : new StringBuilder("")).append(hour).toString();
        String minuteStr = (minute < 10 ? new StringBuilder("0") : new StringBuilder("")).append(minute).toString();
        tripData.setLaterDate("" + latter_date);
        tripData.setLaterTime(hourStr + ":" + minuteStr);
        mDateText.setText(tripData.getLaterDate());
        mTimeText.setText(tripData.getLaterTime());
        mDateLayout.setVisibility(View.VISIBLE);
        mTimeLayout.setVisibility(View.VISIBLE);
        dateText.setText(" " + tripData.getLaterDate());
        timeText.setText(" " + tripData.getLaterTime());
        date_time_dialog_btn.setEnabled(true);
        date_time_dialog_btn.setClickable(true);
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // Formats the chosen day as yyyy/MM/dd with US digits. monthOfYear is zero-based like
        // Calendar's months, so passing it straight to set gives the right month; month 0 prints
        // as "01".
        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
        Calendar newDate = Calendar.getInstance(Locale.ENGLISH);
        newDate.set(year, monthOfYear, dayOfMonth);
        latter_date = dateFormat.format(newDate.getTime());

        Calendar now = Calendar.getInstance();
        // The value is divided by 3600 below, so it is treated as seconds, with integer division:
        // 7200 adds 2 hours, and 5400 adds only 1.
        dynamic_time = Integer.parseInt("" + mViewModel.sessionManager.getAppConfig().getData().getRide_later()
                .getRide_later_hours());
        TimePickerDialog tpd = TimePickerDialog.newInstance(this,
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), false);
        // The earliest time is raised only when today is chosen: the current hour plus that lead,
        // with the same minutes and seconds. Any exception skips the limit, and the picker opens
        // without one.
        if (now.get(Calendar.YEAR) == year && now.get(Calendar.MONTH) == monthOfYear
                && now.get(Calendar.DAY_OF_MONTH) == dayOfMonth) //check for current date
        {
            try {
                Date currentTime = Calendar.getInstance().getTime();
                tpd.setMinTime(new Timepoint(currentTime.getHours() + (dynamic_time / 3600), currentTime.getMinutes(), currentTime.getSeconds()));
            } catch (Exception e) {
            }
        }
        tpd.setOkText("" + getResources().getString(R.string.ok));
        tpd.setCancelText("" + getResources().getString(R.string.cancel));
        tpd.setAccentColor(getResources().getColor(R.color.colorPrimary));
        // Cancelling the time picker goes back through the later radio, which clears the selected
        // car and disables continue.
        tpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mLaterBookingCheck.performClick();
            }
        });
        tpd.show(getActivity().getFragmentManager(), "Time Picker Dialog");


    }

    private void callAPIfromLaterBooking() {
        // Nothing is sent until onTimeSet has stored a later time; until then the loading dialog
        // closes again.
        if (tripData.getLaterTime() != null) {
            try {
                // send data to checkout api
                HashMap<String, String> formDataa = new HashMap<>();
                // Sends the same fields as the instant request plus later_date and later_time from
                // onTimeSet; booking_type is mBookingType, which is "2" on this path.
                formDataa.put("area", "" + tripData.getModelResponsePackageList().getData().getId());
                formDataa.put("pickup_latitude", "" + tripData.getPickupLatLng().latitude);
                formDataa.put("pickup_longitude", "" + tripData.getPickupLatLng().longitude);
                formDataa.put("pick_up_locaion", "" + mEnterPickupText.getText().toString());
                JSONArray dropLocations = null;
                try {
                    dropLocations = new JSONArray();
                    JSONObject jsonObjDrops = new JSONObject();
                    jsonObjDrops.put("stop", "0");
                    jsonObjDrops.put("drop_latitude", tripData.getDropOffLatLng().latitude);
                    jsonObjDrops.put("drop_longitude", tripData.getDropOffLatLng().longitude);
                    jsonObjDrops.put("drop_location", "" + mEnterDestinationText.getText().toString());
                    jsonObjDrops.put("status", "1");
                    dropLocations.put(jsonObjDrops);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                formDataa.put("drop_location", (dropLocations == null) ? "array1.toString()" : dropLocations.toString());
                formDataa.put("booking_type", mBookingType);
                formDataa.put("total_drop_location", (dropLocations == null) ? " array1.length()" : "1");
                formDataa.put("package_array", tripData.getPackage_array());
                formDataa.put("vehicle_type", "" + tripData.getSelectedCarrerBean().getId());
                formDataa.put("delivery_type_id", "" + tripData.getSelectedCarrerBean().getDelivery_type_id());
                formDataa.put("later_date", "" + tripData.getLaterDate());
                formDataa.put("later_time", "" + tripData.getLaterTime());
                formDataa.put("additional_pickup_address", "");
                formDataa.put("additional_drop_address", "");
                Log.d("****CHECK_OUT_PARAMS", formDataa.toString());
                checkoutHashMap = formDataa;
                mViewModel.checkOut(formDataa);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            StaticUtilities.dismiss();
        }
    }


}
