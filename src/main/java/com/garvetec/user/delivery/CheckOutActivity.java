/*
 * Shows the final review of a delivery order prepared on an earlier screen, where the user can add
 * paid helpers, apply a coupon, choose a payment method and a favourite driver, and then confirm
 * the booking and follow it. onCreate binds the views, initData reads the serialized checkout
 * response from the intent, draws it and requests payment options, and onCreateCompleteMethode
 * wires the rest using the shared TripData singleton and further intent extras. Every server call
 * goes through ApiManagerNew with a string tag, and the class's APIFETCHER methods switch on that
 * tag to handle the reply. The fields serviceFare, helperFare, currncy, helpers and totalCost
 * carry the fare state between the helper controls, the coupon reply and the booking request. Ride
 * status pushes arrive as JSON strings over EventBus, which is registered in onResume and
 * unregistered in onPause.
 */
package com.garvetec.user.delivery;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.garvetec.user.CheckOutFavDriver;
import com.garvetec.user.R;
import com.garvetec.user.activities.FareActivity;
import com.garvetec.user.activities.SplashActivity;
import com.garvetec.user.activities.TrackingActivity;
import com.garvetec.user.activities.newDesignPack.NewMainScreenActivity;
import com.garvetec.user.activities.newDesignPack.home_screen_fragments.baseClasses.StaticUtilities;
import com.garvetec.user.activities.newDesignPack.home_screen_fragments.baseClasses.TripData;
import com.garvetec.user.activities.paymentOptions.PaymentOptions;
import com.garvetec.user.baseClass.BaseClassFragmentActivity;
import com.garvetec.user.customviews.pulse.PulsatorLayout;
import com.garvetec.user.customviews.typefaces.TypeFaceGoogle;
import com.garvetec.user.customviews.typefaces.TypeFaceGoogleBold;
import com.garvetec.user.holders.delivery.HolderCheckOutPackageItem;
import com.garvetec.user.models.ModelActiveRide;
import com.garvetec.user.models.ModelAutoCancel;
import com.garvetec.user.models.ModelCheckOut;
import com.garvetec.user.models.ModelConfirm;
import com.garvetec.user.models.ModelPaymentOptions;
import com.garvetec.user.models.ModelRideNotifications;
import com.garvetec.user.models.delivery.response.ModelResponseCheckOut;
import com.garvetec.user.utils.ApiManagerNew;
import com.garvetec.user.utils.ApporioLog;
import com.garvetec.user.utils.Constants;
import com.garvetec.user.utils.SessionManager;
import com.garvetec.user.utils.SingletonGson;
import com.sam.placer.PlaceHolderView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import java.io.File;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is its own click listener for the views set in setUpListeners and its own API
 * callback receiver, with replies told apart by tag. It also receives both picker callbacks, so
 * the date chosen in onDateSet is held until onTimeSet completes the pair.
 */
public class CheckOutActivity extends BaseClassFragmentActivity implements View.OnClickListener, ApiManagerNew.APIFETCHER, TimePickerDialog.OnTimeSetListener, DatePickerDialog.OnDateSetListener {

    @BindView(R.id.Driver_more_info)
    ImageView Driver_more_info;
    @BindView(R.id.i_icon)
    ImageView Iicon;
    private LinearLayout RName;
    private TextView RNameText;
    private LinearLayout RNumber;
    private TextView RNumberText;
    private ImageView alphaCenter;
    private TextView applayPromoBtn;
    private RadioGroup bookingTypeRadio;
    /**
     * Read from the intent extra of the same name; reload fills that extra with the checkout id
     * when it restarts the screen.
     */
    String booking_id;
    private LinearLayout btnConfi5rm;
    @BindView(R.id.btnConfirm)
    TextView btnConfirm;
    @BindView(R.id.cancel)
    RelativeLayout cancel;
    private ImageView carImage;
    private TextView carTitle;
    private CardView cardView2;
    private CardView cardViewRedundant;
    /**
     * Checkout request parameters handed over by the previous screen. showTimePicker, onTimeSet
     * and callCheckoutApiwithRescadualKey add keys to this map, and it is then posted again to
     * redo the checkout for a rescheduled time.
     */
    HashMap<String, String> checkoutHashMap;
    private ConstraintLayout constraintLayout2;
    @BindView(R.id.cvCouponRoot)
    RelativeLayout cvCouponRoot;
    private RelativeLayout cvEstimationFare;
    @BindView(R.id.cvPaymentMethod)
    RelativeLayout cvPaymentMethod;
    @BindView(R.id.cvPromocode)
    LinearLayout cvPromoCode;
    private LinearLayout cvPromocode;
    String d_name;
    String d_phone;
    Dialog dateAndTimeDialog;
    private LinearLayout dateLayout;
    private TextView dateText;
    /**
     * Text views inside dateAndTimeDialog, filled by onTimeSet once both a date and a time have
     * been picked; onTimeSet also enables date_time_dialog_btn at that point.
     */
    TextView dateTextDialog;
    TextView date_time_dialog_btn;
    private TypeFaceGoogleBold detailsImage;
    private ImageView detailsImages;
    /**
     * Coupon dialog opened from cvPromocode. It is kept in a field so that onAPIRunningState can
     * close it when APPLY_COUPON reports state 1.
     */
    Dialog dialog;
    private TypeFaceGoogleBold discountTitleEstmait;
    private TypeFaceGoogleBold discountedAmt;
    private LinearLayout discoutLl;
    TextView driverData;
    /**
     * Favourite driver chosen in CheckOutFavDriver. Null means any driver, and the booking request
     * gets fav_driver_id only when this is non-empty; chooseAllDrivers resets it together with
     * d_name and d_phone.
     */
    String driver_id;
    @BindView(R.id.dropoff_delivery)
    TypeFaceGoogleBold dropoffDelivery;
    private TextView etHelper;
    private TextView etMoverTotalCost;
    private TextInputLayout etPromocode;
    private ConstraintLayout fareCl;
    private TypeFaceGoogleBold fareDetails;
    private TextView favDrivers;
    private RadioButton firstPaymentMethod;
    private Guideline guideline1;
    private Guideline guideline2;
    private Guideline guideline3;
    private Guideline guideline4;
    private TypeFaceGoogleBold helper;
    private TypeFaceGoogleBold helpersTitle;
    private LinearLayout hepersLinerLayout;
    private ImageView icEnterCar;
    private ImageView icEnterDate;
    private ImageView icEnterPackage;
    private ImageView icUser;
    String image1;
    String image2;
    private ImageView imageRedun;
    private ImageView imageView;
    @BindView(R.id.details_image)
    TextView imgDetails;
    private RadioButton instantBookingCheck;
    private LinearLayout itemBg;
    private LinearLayout itemNumber;
    private TextView itemNumberText;
    private LinearLayout itemType;
    private TextView itemTypeText;
    private LinearLayout itemWeihgt;
    private TextView itemWeihgtText;
    @BindView(R.id.ivCarType)
    ImageView ivCarType;
    @BindView(R.id.iv_chekout)
    ImageView ivChekout;
    private ImageView ivDecrease;
    private ImageView ivIncrease;
    @BindView(R.id.iv_step_drop_done)
    ImageView ivStepDropDone;
    private RadioButton laterBookingCheck;
    private LinearLayout lin;
    private LinearLayout lineare;
    @BindView(R.id.llCarType)
    LinearLayout llCarType;
    @BindView(R.id.ll_pickup_delivery)
    LinearLayout llPickupDelivery;
    private LinearLayout loadingDialog;
    @BindView(R.id.loading_layout)
    FrameLayout loadingLayout;
    @BindView(R.id.loading_ride_type_text)
    TextView loadingRideTypeText;
    private ApiManagerNew mApiManagerNew;
    private TextView mApplayPromoBtn;
    private RadioGroup mBookingTypeRadio;
    private ImageView mCarImage;
    private TextView mCarTitle;
    private CardView mCardView2;
    private ConstraintLayout mConstraintLayout2;
    private TypeFaceGoogleBold mDiscountTitleEstmait;
    private TypeFaceGoogleBold mDropoffDelivery;
    private TextView mEtMoverTotalCost;
    private TextInputLayout mEtPromocode;
    private Guideline mGuideline2;
    private Guideline mGuideline3;
    /**
     * Main-thread handler that runs the delayed status-check and auto-cancel tasks of
     * showLoadingView; both initData variants create a new one.
     */
    Handler mHandler;
    private TypeFaceGoogleBold mHelpersTitle;
    private ImageView mIcEnterCar;
    private ImageView mIcEnterPackage;
    private ImageView mIcUser;
    private ImageView mImageView;
    private LinearLayout mItemBg;
    private LinearLayout mItemNumber;
    private TextView mItemNumberText;
    private LinearLayout mItemType;
    private TextView mItemTypeText;
    private LinearLayout mItemWeihgt;
    private TextView mItemWeihgtText;
    private ImageView mIvStepDropDone;
    private LinearLayout mLlPickupDelivery;
    private LinearLayout mLoadingDialog;
    /**
     * Last parsed APPLY_COUPON reply. While it is null, the fare dialog and the helper dialog's OK
     * use the checkout's estimate bill as the base amount; once it is set, they use its discounted
     * amount.
     */
    ModelCheckOut mModelCheckOut;
    private TypeFaceGoogle mPickAddressTxt;
    private TypeFaceGoogleBold mPickupfrom;
    private TextView mPrice;
    private LinearLayout mRName;
    private TextView mRNameText;
    private LinearLayout mRNumber;
    private TextView mRNumberText;
    private TextView mRedLine;
    private RelativeLayout mRelativeLayout;
    /**
     * Booking id from the last CONFIRM_BOOKING reply. It keeps the int default of 0 until then,
     * and the cancel view sends it in the AUTO_CANCEL request.
     */
    int mRide_id;
    /**
     * Delayed auto-cancel task created by showLoadingView; hideLoadigView and a status 1002 push
     * remove it from mHandler before it can run.
     */
    Runnable mRunnable;
    private TextView mTextView;
    private LinearLayout mTitleCar;
    private LinearLayout mTitlePackage;
    private LinearLayout mTitleReciver;
    private TextView mTvDate;
    private TextView mTvDiscount;
    private TypeFaceGoogle mTvDropPoint;
    private TextView mTvEstHelper;
    private TextView mTvRequestType;
    private LinearLayout mVehicleType;
    private TextView mVehicleTypeText;
    private View mVvPickupDone;
    private ModelConfirm modelConfirm;
    ModelPaymentOptions modelPaymentOptions;
    /**
     * Current checkout, first read from the CHECK_OUT_RESPONSE extra and later replaced by the
     * payment screen's result or by a reschedule reply. Nearly every method reads ids, prices and
     * the mover charge from it, so it must be set before setDataToViews runs.
     */
    private ModelResponseCheckOut modelResponseCheckOut;
    String parcel;
    /**
     * Names of the payment options, kept in the same order as modelPaymentOptions.getData() so
     * that a spinner position can index that list.
     */
    List<String> paymentList;
    private ConstraintLayout paymentMethodLl;
    @BindView(R.id.pick_address_txt)
    TypeFaceGoogle pickAddressTxt;
    @BindView(R.id.pickupfrom)
    TypeFaceGoogleBold pickupfrom;
    @BindView(R.id.placeholderPackages)
    PlaceHolderView placeholderPackages;
    @BindView(R.id.placeholderPhotos)
    PlaceHolderView placeholderPhotos;
    private TextView price;
    private ProgressDialog progressDialog;
    @BindView(R.id.pulsator)
    PulsatorLayout pulsator;
    String receiverContact;
    String receiverName;
    private TextView redLine;
    private RelativeLayout relativeLayout;
    @BindView(R.id.root)
    RelativeLayout root;
    private RadioButton secondPaymentMethod;
    private SessionManager sessionManager;
    Dialog showDriverFavD;
    @BindView(R.id.spinner_payment)
    Spinner spinnerPayment;
    private RadioGroup tempRadio;
    private RadioButton tempRadio1;
    private RadioButton tempRadio2;
    private TextView text;
    private TextView textView;
    private TextView textView3;
    private TypeFaceGoogleBold textViewRedundant;
    private RadioButton thirdPaymentMethod;
    private LinearLayout timeLayout;
    private TextView timeText;
    TextView timeTextDialog;
    private LinearLayout titleCar;
    private LinearLayout titlePackage;
    private LinearLayout titleReciver;
    private LinearLayout titleSelectDate;
    private TypeFaceGoogleBold total;
    String totalWeight;
    TripData tripData;
    private TextView tv5est;
    @BindView(R.id.helper)
    TextView tvAddHelper;
    @BindView(R.id.tvCarModel)
    TypeFaceGoogleBold tvCarModel;
    @BindView(R.id.tvCouponText)
    TypeFaceGoogleBold tvCouponText;
    @BindView(R.id.tvDate)
    TextView tvDate;
    private TextView tvDiscount;
    @BindView(R.id.discounted_amt)
    TypeFaceGoogleBold tvDiscountedAmount;
    @BindView(R.id.tv_drop_point)
    TypeFaceGoogle tvDropPoint;
    private TextView tvEst;
    private TextView tvEstHelper;
    private TextView tvEstTotal;
    @BindView(R.id.fare_details)
    TextView tvFareDetails;
    @BindView(R.id.tvPaymentName)
    TextView tvPaymentName;
    @BindView(R.id.tvPromocode)
    TextView tvPromoCode;
    private TypeFaceGoogleBold tvPromocode;
    private TextView tvRequestType;
    @BindView(R.id.tvVehicleDetails)
    TypeFaceGoogle tvVehicleDetails;
    @BindView(R.id.tvWeight)
    TypeFaceGoogleBold tvWeight;
    TextView tv_coupon_invalid;
    @BindView(R.id.tv_est)
    TextView tv_est;
    private LinearLayout vehicleType;
    private TextView vehicleTypeText;
    @BindView(R.id.vv_pickup_done)
    View vvPickupDone;
    private String SCRIPT = "";
    private String CONFIRM_INTENT_RESULT = "";
    private final String TAG = "CheckoutActivity";
    /**
     * Reused for the ACTIVE_RIDE request; onResume clears it first, so keys from an earlier
     * request are not sent again.
     */
    private HashMap<String, String> data = new HashMap<>();
    /**
     * Request code for PaymentOptions; onActivityResult reloads the checkout only when this code
     * comes back with RESULT_OK and data.
     */
    private int mPaymentScreenRequestCode = 1000;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_out_new);
        // ButterKnife.bind must run after setContentView and before initView and initData, because
        // the bound fields are read during that setup.
        ButterKnife.bind(this);
        initView();
        // initData loads the checkout model that onCreateCompleteMethode needs, so the view
        // lookups in initView must already be done when it runs.
        initData();
    }

    /**
     * Attaches the two info icons. Each tap builds a new Dialog through
     * StaticUtilities.showDialog, with one OK button that only dismisses it.
     */
    private void initIclick() {

        Iicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog mDialog = new Dialog(CheckOutActivity.this);
                StaticUtilities.showDialog(mDialog, getResources().getString(R.string.what_helpers), getResources().getString(R.string.helpers_is_), R.drawable.ico_big_worker, getResources().getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDialog.dismiss();

                    }
                }, null, null, 1);
                mDialog.show();
            }
        });
        Driver_more_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog mDialog = new Dialog(CheckOutActivity.this);
                StaticUtilities.showDialog(mDialog, getResources().getString(R.string.what_driver), getResources().getString(R.string.drivers_is_), R.drawable.ico_big_driver, getResources().getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDialog.dismiss();

                    }
                }, null, null, 1);
                mDialog.show();

            }
        });


    }


    /**
     * The favourite-driver row is shown or hidden by the app config flag, but the click handler on
     * driverData is attached either way.
     */
    private void checkFavDrivers() {
        if (sessionManager.getAppConfig().getData().getGeneral_config().isFavourite_driver_module()) {
            favDrivers.setVisibility(View.VISIBLE);
        } else
            favDrivers.setVisibility(View.GONE);

        // Each tap on the driver row opens the chooser dialog below.
        driverData.setOnClickListener(view -> {
            showDriverFavDialog();

        });


    }

    /**
     * Builds the driver chooser as a full-width dialog pinned to the bottom of the window. Picking
     * all drivers clears the current choice, and picking favourites opens CheckOutFavDriver with
     * request code 112, whose result comes back in onActivityResult. Either choice closes the
     * chooser right after acting.
     */
    private void showDriverFavDialog() {
        showDriverFavD = new Dialog(CheckOutActivity.this);
        showDriverFavD.setContentView(R.layout.fragment_single_or_multi);
        showDriverFavD.getWindow().setBackgroundDrawable(AppCompatResources.getDrawable(showDriverFavD.getContext(), R.drawable.dialog_custom_new_bg));
        showDriverFavD.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        showDriverFavD.getWindow().getAttributes().windowAnimations = R.style.animation;
        CardView all_driver_c = showDriverFavD.findViewById(R.id.all_driver_c);
        CardView fav_driver_c = showDriverFavD.findViewById(R.id.fav_drivers_c);
        TextView fav_driver_text = showDriverFavD.findViewById(R.id.fav_driver_text);
        showDriverFavD.getWindow().setGravity(Gravity.BOTTOM);

        // When a favourite driver is already chosen, its name and phone are shown inside the
        // chooser, separated by a tab.
        if (driver_id != null) {
            fav_driver_text.setVisibility(View.VISIBLE);

            fav_driver_text.setText(d_name + "\t" + d_phone);
        } else
            fav_driver_text.setVisibility(View.GONE);


        all_driver_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseAllDrivers();
                showDriverFavD.dismiss();
            }
        });
        fav_driver_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToFavoriteDrivers();
                showDriverFavD.dismiss();

            }
        });

        showDriverFavD.show();
    }

    /**
     * Passes the checkout id as a string extra; the picked driver comes back under driver_id,
     * driver_name and driver_phone.
     */
    private void goToFavoriteDrivers() {
        startActivityForResult(new Intent(CheckOutActivity.this, CheckOutFavDriver.class).putExtra("checkout", "" + modelResponseCheckOut.getData().getId()), 112);
    }

    /**
     * Clears the favourite choice so the booking request leaves out fav_driver_id. Full alpha
     * marks this neutral state, while a picked driver is shown at 0.7.
     */
    private void chooseAllDrivers() {
        driver_id = null;
        d_name = null;
        d_phone = null;

        driverData.setText(getResources().getString(R.string.all));
        driverData.setAlpha(1);
    }

    private void setNewDataToLayout() {
        // Car picture and name come from the carrier already chosen in TripData, not from the
        // checkout response, so setAllData must have filled tripData before this runs.
        Glide.with(CheckOutActivity.this).load(tripData.getSelectedCarrerBean().getVehicleTypeImage()).into(mCarImage);
        mCarTitle.setText(tripData.getSelectedCarrerBean().getName());
        int smallCurrDimen = getResources().getDimensionPixelSize(R.dimen.small_curr_dimen);

        SpannableString currencyText = new SpannableString("");
        currencyText.setSpan(new AbsoluteSizeSpan(smallCurrDimen), 0, currencyText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        currencyText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 0, currencyText.length(), 0);
        // The price text is the server's estimate string unchanged, followed by one space.
        CharSequence priceText = TextUtils.concat(modelResponseCheckOut.getData().getEstimate_bill(), " ");

        mPrice.setText(priceText);

        // The estimate is expected as a currency and an amount separated by whitespace. For
        // example, "USD 100.00" gives currncy "USD" and serviceFare 100.0. A string with no
        // whitespace has no fair[1], and indexing it throws.
        String[] fair = modelResponseCheckOut.getData().getEstimate_bill().split("\\s+");
        System.out.println("splited" + fair[0] + " :  " + fair[1]);
        currncy = fair[0];
        serviceFare = Double.parseDouble(fair[1]);

        // Recomputes tvEstTotal with the current helperFare, which is 0 on first entry, so the
        // example above shows "USD 100.00". The call also syncs helpers and totalCost.
        calculateHelperCostAndEstimateFair(helperFare + "");
        // Overwrites the base-plus-helper figure that setDataToViews wrote earlier with the plain
        // estimate.
        tv_est.setText(priceText);

        showPackageDetails();
        showReciverNameAndPhone();

        // The inline promo field posts the same APPLY_COUPON request as the coupon dialog in
        // onClick, so the same branch of onFetchComplete handles both replies.
        mApplayPromoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty or missing field sends nothing and only shows an error under the field.
                if (mEtPromocode.getEditText() != null && !mEtPromocode.getEditText().getText().toString().equals("")) {
                    try {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("checkout_id", "" + modelResponseCheckOut.getData().getId());
                        map.put("promo_code", "" + mEtPromocode.getEditText().getText().toString());
                        mApiManagerNew._post("APPLY_COUPON", "https://api.service.example/main-v2.1/public/api/user/checkout/apply-promo", map, sessionManager);
                        mLoadingDialog.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        ApporioLog.logE(TAG, "Exception caught while calling API " + e.getMessage());
                    }


                } else {
                    mEtPromocode.setErrorEnabled(true);
                    mEtPromocode.setError(getResources().getString(R.string.require_field_missing));
                }
            }
        });

    }

    /**
     * An empty parcel string shows the shipment type, while a non-empty one shows the packed type
     * and the count, such as "3" followed by the parcel label. A null parcel shows neither row.
     * This method only makes rows visible and never hides them.
     */
    private void showPackageDetails() {
        if (tripData.getParcel() != null && tripData.getParcel().equalsIgnoreCase("")) {
            mItemType.setVisibility(View.VISIBLE);
            mItemTypeText.setText(tripData.getShipmentType());
        }
        if (tripData.getParcel() != null && !tripData.getParcel().equalsIgnoreCase("")) {
            mItemNumber.setVisibility(View.VISIBLE);
            mItemType.setVisibility(View.VISIBLE);
            mItemTypeText.setText(tripData.getPackedType() + "");
            mItemNumberText.setText(tripData.getParcel() + " " + getResources().getString(R.string.parcel));
        }
        if (tripData.getWeight() != null && !tripData.getWeight().equalsIgnoreCase("")) {
            mItemWeihgt.setVisibility(View.VISIBLE);
            mItemWeihgtText.setText(tripData.getWeight() + " " + getResources().getString(R.string.kg));
        }
    }

    /**
     * Each receiver row is shown only when its value is non-empty. The user icon is hidden
     * whenever the name row is still GONE afterwards, even if the phone row is visible.
     */
    public void showReciverNameAndPhone() {
        if (tripData.getReciverName() != null && !tripData.getReciverName().equalsIgnoreCase("")) {
            mRName.setVisibility(View.VISIBLE);
            mRNameText.setText(tripData.getReciverName() + "");
        }
        if (tripData.getReciverPhone() != null && !tripData.getReciverPhone().equalsIgnoreCase("")) {
            mRNumber.setVisibility(View.VISIBLE);
            mRNumberText.setText(tripData.getReciverPhone() + "");
        }
        if (mRName.getVisibility() == View.GONE) {
            findViewById(R.id.ic_user).setVisibility(View.GONE);
        }
    }

    /**
     * Caches the TripData singleton for later reads; onCreateCompleteMethode calls this before
     * setNewDataToLayout, which depends on it.
     */
    private void setAllData() {
        tripData = TripData.getInstance();
        System.out.println("trip data from checkout " + tripData.getParcel());

    }

    private void initHealpersClick() {

        // Decrease starts disabled; the increase handler enables it after the first step up.
        ivDecrease.setEnabled(false);

        // Values from an earlier pass are restored into the stepper only when they differ from
        // "0".
        if (!totalCost.equals("0")) {
            mEtMoverTotalCost.setText(totalCost);
            mTvEstHelper.setText(totalCost);
        }
        if (!helpers.equals("0")) {
            etHelper.setText(helpers);
        }
        // The mover charge may be decimal; an empty one counts as 0 here, and the click handlers
        // skip "0" and "".
        BigDecimal BigDecimalMoverChargePerHour = new BigDecimal(modelResponseCheckOut.getData().getAdditional_mover_charge().isEmpty() ? "0" : modelResponseCheckOut.getData().getAdditional_mover_charge());
        // Decrease: at a count of "1" the step reaches zero, so decrease is disabled and the
        // helpers row is hidden. While the old count is above zero and the charge is set, the cost
        // is recalculated for the count minus one; then etHelper is lowered. For example, a charge
        // of "50" and a count of "2" give a cost of "50.00", helperFare 50 and a count of "1".
        ivDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etHelper.getText().toString().equals("1")) {
                    ivDecrease.setEnabled(false);
                    ivIncrease.setEnabled(true);
                    hepersLinerLayout.setVisibility(View.GONE);
                } else {
                    ivDecrease.setEnabled(true);
                    ivIncrease.setEnabled(true);
                }
                int healpers = Integer.parseInt(etHelper.getText().toString()) - 1;
                // A charge of "0" or "" skips the cost update, so only the count changes.
                if (!modelResponseCheckOut.getData().getAdditional_mover_charge().equals("0") && !modelResponseCheckOut.getData().getAdditional_mover_charge().equals("")) {
                    if (Integer.parseInt(etHelper.getText().toString()) > 0) {
                        int smallCurrDimen = getResources().getDimensionPixelSize(R.dimen.small_curr_dimen);
                        SpannableString currencyText = new SpannableString(currncy);
                        currencyText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 0, currencyText.length(), 0);
                        double moverCost = BigDecimalMoverChargePerHour.multiply(new BigDecimal(healpers)).doubleValue();
                        CharSequence priceText2 = TextUtils.concat(currencyText, " " + String.format(Locale.ENGLISH, "%.2f", moverCost));
                        mEtMoverTotalCost.setText(priceText2);
                        mTvEstHelper.setText(priceText2);
                        calculateHelperCostAndEstimateFair(BigDecimalMoverChargePerHour.multiply(new BigDecimal(healpers)) + "");
                    }
                }

                etHelper.setText("" + (Integer.parseInt(etHelper.getText().toString()) - 1));
            }
        });

        // Increase: the helpers row is shown and the count goes up by one until it reaches 5; a
        // count of "4" or "5" disables increase. The cost is the charge times the new count, so a
        // charge of "50" with the count going to "3" gives "150.00" and helperFare 150. Unlike
        // decrease, the currency prefix here has no colour span.
        ivIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hepersLinerLayout.setVisibility(View.VISIBLE);
                if (etHelper.getText().toString().equals("4") || etHelper.getText().toString().equals("5")) {
                    ivIncrease.setEnabled(false);
                    ivDecrease.setEnabled(true);
                } else {
                    ivIncrease.setEnabled(true);
                    ivDecrease.setEnabled(true);
                }
                if (!etHelper.getText().toString().equals("5"))
                    etHelper.setText("" + (Integer.parseInt(etHelper.getText().toString()) + 1));

                if (!modelResponseCheckOut.getData().getAdditional_mover_charge().equals("0") && !modelResponseCheckOut.getData().getAdditional_mover_charge().equals("")) {

                    SpannableString currencyText = new SpannableString(currncy);
                    double moverCost = BigDecimalMoverChargePerHour.multiply(new BigDecimal(etHelper.getText().toString())).doubleValue();
                    CharSequence priceText2 = TextUtils.concat(currencyText, " " + String.format(Locale.ENGLISH, "%.2f", moverCost));
                    mEtMoverTotalCost.setText(priceText2);
                    mTvEstHelper.setText(priceText2);
                    calculateHelperCostAndEstimateFair(BigDecimalMoverChargePerHour.multiply(new BigDecimal(etHelper.getText().toString())) + "");

                }
            }
        });

    }

    /**
     * Sets helperFare from helperCost and rounds helperFare plus serviceFare to a whole number before
     * formatting it with two decimals. For example, 120.5 plus 100 is 220.5, which shows as
     * "221.00", and totalCost becomes "120.5". helperCost must parse as a double.
     */
    private void calculateHelperCostAndEstimateFair(String helperCost) {
        Log.e("new Helpers is : ", helperCost);
        helperFare = Double.parseDouble(helperCost);
        double fareTotal = helperFare + serviceFare;
        double roundedTotal = Math.round(fareTotal);
        tvEstTotal.setText(currncy + " " + String.format(Locale.ENGLISH, "%.2f", roundedTotal));
        // helpers and totalCost (the helper cost, added to the fare where shown) are synced here, so
        // any later fare change updates what the booking sends.
        helpers = etHelper.getText().toString();
        totalCost = helperFare + "";

    }

    /**
     * Read-only fare breakdown. With a coupon reply present, the base is its discounted amount;
     * otherwise it is the estimate bill. The total is the base amount plus totalCost as
     * BigDecimal, so "USD 80.00" and "50.0" give "USD 130.00".
     */
    private void openFareDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View customLayout = getLayoutInflater().inflate(R.layout.dialog_fare_details, null);
        builder.setView(customLayout);

        EditText tvHelper = customLayout.findViewById(R.id.et_helper);
        EditText tvCost = customLayout.findViewById(R.id.tv_cost);
        EditText tvTotal = customLayout.findViewById(R.id.et_mover_total_cost);
        Button button_ok = customLayout.findViewById(R.id.ok);


        // builder.show() creates and shows the dialog in one call, so the fields below are filled
        // while it is already on screen.
        AlertDialog dialog = builder.show();
        // If a coupon reply exists but its data or discounted amount is null, none of the fields
        // are filled.
        if (mModelCheckOut != null) {
            if (mModelCheckOut.getData() != null && mModelCheckOut.getData().getDiscounted_amout() != null) {
                tvHelper.setText("" + mModelCheckOut.getData().getDiscounted_amout());
                tvCost.setText(totalCost);
                String[] fair = mModelCheckOut.getData().getDiscounted_amout().split("\\s+");
                tvTotal.setText(fair[0] + " " + new BigDecimal(fair[1]).add(new BigDecimal(totalCost)));
            }
        } else {
            tvHelper.setText("" + modelResponseCheckOut.getData().getEstimate_bill());
            tvCost.setText(totalCost);

            String[] fair = modelResponseCheckOut.getData().getEstimate_bill().split("\\s+");
            tvTotal.setText(fair[0] + " " + new BigDecimal(fair[1]).add(new BigDecimal(totalCost)));

        }
        button_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Helper count as text; "0" keeps additional_movers out of the booking request.
     */
    String helpers = "0";
    /**
     * Helper cost as text. It is parsed with both Double and BigDecimal elsewhere, so it must stay
     * numeric. It starts at "0", so the first estimate equals the bill.
     */
    String totalCost = "0";
    /**
     * Currency prefix, taken from the first word of the estimate bill in setNewDataToLayout.
     */
    String currncy = "";
    /**
     * serviceFare is the bill amount, replaced by the discounted amount after a successful coupon.
     * helperFare is the helper cost as a number. Their sum, rounded, is what tvEstTotal shows.
     */
    double serviceFare, helperFare;

    /**
     * Dialog version of the helper stepper. Each tap updates tvTotal, mTvEstHelper, tripData's
     * helper cost and helpers right away. OK commits totalCost and redraws tv_est as the base
     * amount plus totalCost. It does not call calculateHelperCostAndEstimateFair, so tvEstTotal
     * keeps its previous value. Cancel only dismisses; changes made by taps stay in place.
     */
    private void openHelperDialog() {


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View customLayout = getLayoutInflater().inflate(R.layout.dialog_helper, null);
        builder.setView(customLayout);

        // in this dialog the iv_decrease view drives the increase action and iv_increase the decrease action
        ImageView increase = customLayout.findViewById(R.id.iv_decrease);
        ImageView decrease = customLayout.findViewById(R.id.iv_increase);
        EditText tvHelper = customLayout.findViewById(R.id.et_helper);
        EditText tvCost = customLayout.findViewById(R.id.tv_cost);
        EditText tvTotal = customLayout.findViewById(R.id.et_mover_total_cost);
        Button button_ok = customLayout.findViewById(R.id.ok);
        Button button_cancel = customLayout.findViewById(R.id.cancel);

        final AlertDialog dialog = builder.show();

        // Here the decrease handler sits on the view with id iv_increase, as noted above, and
        // starts disabled.
        decrease.setEnabled(false);

        if (!totalCost.equals("0")) {
            tvTotal.setText(totalCost);
        }
        if (!helpers.equals("0")) {
            tvHelper.setText(helpers);
        }
        BigDecimal bigDecimalMoverChargePerHour = new BigDecimal(modelResponseCheckOut.getData().getAdditional_mover_charge().isEmpty() ? "0" : modelResponseCheckOut.getData().getAdditional_mover_charge());

        // Shows the charge per helper, with an empty charge shown as 0.
        tvCost.setText("" + bigDecimalMoverChargePerHour);

        // Decrease follows the same count rules as the on-screen stepper. mTvEstHelper and
        // tripData receive the charge times the lowered count even when the charge is "0". For
        // example, a count of "3" and a charge of "50" give 100.
        decrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (tvHelper.getText().toString().equals("1")) {
                    decrease.setEnabled(false);
                    increase.setEnabled(true);
                } else {
                    decrease.setEnabled(true);
                    increase.setEnabled(true);
                }
                int healpers = Integer.parseInt(tvHelper.getText().toString()) - 1;
                if (!modelResponseCheckOut.getData().getAdditional_mover_charge().equals("0") && !modelResponseCheckOut.getData().getAdditional_mover_charge().equals("")) {

                    if (Integer.parseInt(tvHelper.getText().toString()) > 0) {
                        tvTotal.setText("" + bigDecimalMoverChargePerHour.multiply(new BigDecimal(healpers)));
                    }
                }
                tvHelper.setText("" + (Integer.parseInt(tvHelper.getText().toString()) - 1));
                mTvEstHelper.setText("" + bigDecimalMoverChargePerHour.multiply(new BigDecimal(healpers)));

                tripData.setHealperCost(bigDecimalMoverChargePerHour.multiply(new BigDecimal(healpers)));
                helpers = tvHelper.getText().toString();

            }
        });

        // Increase caps the count at 5. With a non-zero charge, it sets tvTotal, mTvEstHelper and
        // tripData to the charge times the new count.
        increase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (tvHelper.getText().toString().equals("4") || tvHelper.getText().toString().equals("5")) {
                    increase.setEnabled(false);
                    decrease.setEnabled(true);
                } else {
                    increase.setEnabled(true);
                    decrease.setEnabled(true);
                }
                if (!tvHelper.getText().toString().equals("5"))
                    tvHelper.setText("" + (Integer.parseInt(tvHelper.getText().toString()) + 1));

                if (!modelResponseCheckOut.getData().getAdditional_mover_charge().equals("0") && !modelResponseCheckOut.getData().getAdditional_mover_charge().equals("")) {

                    tvTotal.setText("" + bigDecimalMoverChargePerHour.multiply(new BigDecimal(tvHelper.getText().toString())));
                    mTvEstHelper.setText("" + bigDecimalMoverChargePerHour.multiply(new BigDecimal(tvHelper.getText().toString())));
                    tripData.setHealperCost(bigDecimalMoverChargePerHour.multiply(new BigDecimal(tvHelper.getText().toString())));
                }
                helpers = tvHelper.getText().toString();
            }
        });

        // totalCost takes tvTotal's text, so that text must be numeric for the BigDecimal
        // addition. For example, an estimate of "USD 100.00" and a tvTotal of "150" give tv_est
        // "USD 250.00".
        button_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                helpers = tvHelper.getText().toString();

                totalCost = tvTotal.getText().toString();
                // If a coupon reply exists but has no discounted amount, neither branch dismisses,
                // and the dialog stays open.
                if (mModelCheckOut != null) {
                    if (mModelCheckOut.getData() != null && mModelCheckOut.getData().getDiscounted_amout() != null) {
                        String[] fair = mModelCheckOut.getData().getDiscounted_amout().split("\\s+");
                        tv_est.setText(fair[0] + " " + new BigDecimal(fair[1]).add(new BigDecimal(totalCost)));
                        dialog.dismiss();
                    }
                } else {
                    String[] fair = modelResponseCheckOut.getData().getEstimate_bill().split("\\s+");
                    tv_est.setText(fair[0] + " " + new BigDecimal(fair[1]).add(new BigDecimal(totalCost)));
                    dialog.dismiss();

                }
            }
        });
        // Cancel closes the dialog without restoring the count or costs changed by earlier taps.
        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


    }

    /**
     * Each return to the screen asks for the user's active delivery ride with segment_type "2".
     * The ACTIVE_RIDE branch of onFetchComplete may then show the searching overlay or move on to
     * the tracking or fare screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            data.clear();
            data.put("segment_type", "2");
            mApiManagerNew._post("ACTIVE_RIDE", "https://api.service.example/main-v2.1/public/api/user/booking/active", data, sessionManager);
        } catch (Exception e) {
            ApporioLog.logE(TAG, "Exception caught while calling API " + e.getMessage());
        }
        try {

            // EventBus throws when a subscriber registers twice, hence the check. onPause undoes
            // the registration, so pushes reach onMessageEvent only while the screen is resumed.
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);

        } catch (Exception e) {

            Log.d("**EventBus", e.getMessage());
        }

    }


    /**
     * Unregisters from EventBus when the screen pauses; any failure is only logged.
     */
    @Override
    protected void onPause() {
        super.onPause();

        try {

            if (EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().unregister(this);

        } catch (Exception e) {
            Log.d("**EventBus", e.getMessage());
        }
    }

    /**
     * First-time setup. It zeroes both fares and creates the handler, API manager and session
     * before any request is posted, then loads the checkout from the CHECK_OUT_RESPONSE extra and
     * draws it.
     */
    private void initData() {
        serviceFare = 0;
        helperFare = 0;
        mHandler = new Handler();
        mApiManagerNew = new ApiManagerNew(this, this);
        sessionManager = new SessionManager(this);
        if (getIntent() != null) {
            // setDataToViews runs before onCreateCompleteMethode, so its payment-options request
            // is already in flight while the remaining listeners are wired.
            modelResponseCheckOut = (ModelResponseCheckOut) getIntent().getSerializableExtra("CHECK_OUT_RESPONSE");
            setDataToViews();
        }
        onCreateCompleteMethode();

    }

    /**
     * Redraw after a reschedule reply from DELIVERY_CHECK_OUT_API. The helper count and state are
     * reset to zero and the helpers row is hidden, tripData becomes a later booking (type 2), and
     * the new model replaces the current one. Then the full view and listener setup runs again.
     */
    private void initData(ModelResponseCheckOut model) {
        serviceFare = 0;
        helperFare = 0;
        helpers = "0";
        hepersLinerLayout.setVisibility(View.GONE);
        etHelper.setText("0");
        tripData.setBookingType(2);
        tripData.setLaterDate(modelResponseCheckOut.getData().getRequest_type().getDate());
        tripData.setLaterTime(modelResponseCheckOut.getData().getRequest_type().getTime());

        mHandler = new Handler();
        mApiManagerNew = new ApiManagerNew(this, this);
        sessionManager = new SessionManager(this);
        this.modelResponseCheckOut = model;
        setDataToViews();
        onCreateCompleteMethode();

    }

    /**
     * Restarts the screen instead of redrawing it. tripData is switched to a later booking with
     * the model's date and time, this instance finishes, and a new one starts with extras rebuilt
     * from tripData. booking_type "2" makes setDataToViews show the later-booking label, and
     * booking_id is the model's id.
     */
    public void reload(ModelResponseCheckOut model) {
        tripData.setBookingType(2);
        tripData.setLaterDate(model.getData().getRequest_type().getDate());
        tripData.setLaterTime(model.getData().getRequest_type().getTime());

        // The checkout passed on under CHECK_OUT_RESPONSE is the one stored in tripData, not the
        // model argument.
        finish();
        startActivity(new Intent(this, CheckOutActivity.class)
                .putExtra("checkoutHashMap", checkoutHashMap)
                .putExtra("CHECK_OUT_RESPONSE", tripData.getModelResponseCheckOut())
                .putExtra("image1", tripData.getImagePro1())
                .putExtra("image2", tripData.getImagePro2())
                .putExtra("name", tripData.getSelectedService().getName())
                .putExtra("contact", tripData.getReciverPhone())
                .putExtra("parcel", tripData.getParcel())
                .putExtra("total_weight", tripData.getWeight())
                .putExtra("description", tripData.getDescription())
                .putExtra("booking_type", "2")
                .putExtra("booking_id", "" + model.getData().getId()));
    }

    /**
     * Second stage of setup, where the order matters. setAllData must fill tripData before
     * setNewDataToLayout runs, and setNewDataToLayout must set currncy and serviceFare before the
     * simulated helper taps below recompute the total.
     */
    private void onCreateCompleteMethode() {
        initHealpersClick();
        setAllData();
        setUpListeners();
        paymentList = new ArrayList<>();
        checkoutHashMap = new HashMap<>();
        // Photo paths from the previous screen; the confirm button treats an empty path as no
        // photo.
        image1 = getIntent().getStringExtra("image1");
        image2 = getIntent().getStringExtra("image2");
        Log.e("Images", "Image1 : " + image1);
        Log.e("Images", "Image2 : " + image2);
        try {
            checkoutHashMap = (HashMap<String, String>) getIntent().getSerializableExtra("checkoutHashMap");
        } catch (Exception e) {
            Log.e(TAG, "onCreate: error" + e);
        }
        checkoutHashMap = (HashMap<String, String>) getIntent().getSerializableExtra("checkoutHashMap");
        // Receiver name, parcel, weight and booking id come from intent extras. The confirm button
        // tests parcel and totalWeight against "" before adding them to the request.
        receiverName = getIntent().getStringExtra("name");
        receiverContact = getIntent().getStringExtra("contact");
        parcel = getIntent().getStringExtra("parcel");
        totalWeight = getIntent().getStringExtra("total_weight");
        booking_id = getIntent().getStringExtra("booking_id");


        setNewDataToLayout();
        // Replays the helper count stored in tripData through the increase handler, so the count,
        // cost texts and totals come from the same code as real taps. Starting from "0", a stored
        // count of 2 with a charge of "50" ends with etHelper "2" and helperFare 100.
        if (tripData.getHelpersCount() != 0) {
            for (int i = 0; i < tripData.getHelpersCount(); i++) {
                ivIncrease.performClick();
            }

        }

        // The details control opens the read-only fare breakdown.
        imgDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFareDialog();
            }
        });

        // The position indexes modelPaymentOptions.getData(), because paymentList is built from it
        // in the same order.
        spinnerPayment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                try {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("checkout", "" + modelResponseCheckOut.getData().getId());
                    map.put("payment_option", "" + modelPaymentOptions.getData().get(position).getId());
                    map.put("card_id", "" + modelPaymentOptions.getData().get(position).getCard_id());
                    mApiManagerNew._post("SET_PAYMENT_OPTION", "https://api.service.example/main-v2.1/public/api/user/payment", map, sessionManager);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // An empty charge means helpers cannot be added, so only a toast appears. Any other value,
        // "0" included, opens the helper dialog.
        tvAddHelper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (modelResponseCheckOut.getData().getAdditional_mover_charge().equals("")) {

                    Toast.makeText(CheckOutActivity.this, getResources().getString(R.string.no_helper_added), Toast.LENGTH_SHORT).show();
                } else
                    openHelperDialog();

            }
        });

        // mImageView acts as a back button through onBackPressed.
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
        // These run last, after the checkout and tripData are in place.
        checkFavDrivers();
        initIclick();
    }

    /**
     * Draws everything that comes straight from the checkout response and then requests payment
     * options. It runs on first load, after the payment screen returns and after a reschedule, so
     * each call rebuilds the package list and fetches the options again.
     */
    private void setDataToViews() {
        Glide.with(CheckOutActivity.this).load(modelResponseCheckOut.getData().getVehicle_details().getIcon()).into(ivCarType);
        tvCarModel.setText(modelResponseCheckOut.getData().getVehicle_details().getName() + "");
        // An empty vehicle weight hides the weight label rather than showing blank text.
        if (modelResponseCheckOut.getData().getVehicle_details().getWeight().equals("")) {
            tvWeight.setVisibility(View.GONE);
        } else {
            tvWeight.setVisibility(View.VISIBLE);
            tvWeight.setText(modelResponseCheckOut.getData().getVehicle_details().getWeight() + "");
        }


        // A booking_type extra of "1" shows the instant label, and any other value shows the later
        // label. Without the extra, the server's request type text is shown.
        String booking_type = getIntent().getStringExtra("booking_type");
        if (booking_type != null) {
            if (booking_type.equalsIgnoreCase("1")) {
                mTvRequestType.setText(R.string.instant_booking);
            } else {
                mTvRequestType.setText(R.string.later_booking);

            }
        } else {
            mTvRequestType.setText(modelResponseCheckOut.getData().getRequest_type().getType() + "");

        }
        // An empty request date hides the date line; otherwise the date and time are joined with "
        // | ".
        if (modelResponseCheckOut.getData().getRequest_type().getDate().equals("")) {
            tvDate.setVisibility(View.GONE);
        } else {
            tvDate.setVisibility(View.VISIBLE);
            tvDate.setText(modelResponseCheckOut.getData().getRequest_type().getDate() + " | " + modelResponseCheckOut.getData().getRequest_type().getTime());
        }


        tvPaymentName.setText(modelResponseCheckOut.getData().getSelectedPaymentMethod().getName() + "");
        String[] fair = modelResponseCheckOut.getData().getEstimate_bill().split("\\s+");
        // Base amount plus the helper cost. On first load totalCost is "0", so "USD 100.00" shows
        // as "USD 100.00"; setNewDataToLayout then replaces this text with the plain estimate.
        tv_est.setText(fair[0] + " " + new BigDecimal(fair[1]).add(new BigDecimal(totalCost)));
        pickAddressTxt.setText(modelResponseCheckOut.getData().getLocation().getPickup().getAddress().getName() + "");
        tvDropPoint.setText(modelResponseCheckOut.getData().getLocation().getDrop().getAddress().getName() + "");


        // callingApi shows a progress dialog that the VIEW_PAYMENT_OPTIONS reply closes.
        setDataToPackages();
        callingApi();

    }

    /**
     * Clears the package list and ignores any failure while clearing, then adds one
     * HolderCheckOutPackageItem for each package in the checkout. A failure while adding shows as
     * a toast with the exception text.
     */
    private void setDataToPackages() {
        try {
            placeholderPackages.getViewAdapter().notifyDataSetChanged();

            placeholderPackages.removeAllViews();
            placeholderPackages.refresh();
        } catch (Exception e) {

        }


        try {
            for (int i = 0; i < modelResponseCheckOut.getData().getPackages().size(); i++) {
                placeholderPackages.addView(new HolderCheckOutPackageItem(this, modelResponseCheckOut.getData().getPackages().get(i)));
            }

        } catch (Exception e) {
            Toast.makeText(this, "" + e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * All six views reach onClick(View) below, which switches on the view id.
     */
    private void setUpListeners() {
        btnConfirm.setOnClickListener(this);
        ivChekout.setOnClickListener(this);
        cvCouponRoot.setOnClickListener(this);
        cvPaymentMethod.setOnClickListener(this);
        cvPromoCode.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    /**
     * Handles ride status pushes delivered on the main thread. hideLoadigView runs first for any
     * message, even one that fails to parse, and it ends with reset, which starts the main screen
     * and finishes this one. The status checks then decide what opens on top.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final String message) {
        try {
            Log.d("****YASH", message);

            Log.e("here", "510");
            hideLoadigView();
            ModelRideNotifications mRideNotifications = SingletonGson.getInstance().fromJson("" + message, ModelRideNotifications.class);
            // Code 1002 cancels the pending auto-cancel task and opens TrackingActivity for the
            // pushed booking id.
            if (mRideNotifications.getData().getBooking_status() == 1002) {

                mHandler.removeCallbacks(mRunnable);
                startActivity(new Intent(CheckOutActivity.this, TrackingActivity.class).putExtra("BOOKING_ID", "" + mRideNotifications.getData().getBooking_id()));
            } else if (mRideNotifications.getData().getBooking_status() == 999) {
                // Code 999 logs the user out, clears the access token and restarts the app at
                // SplashActivity.
                sessionManager.logoutUser();
                sessionManager.cleartAccessToken("");
                finish();
                startActivity(new Intent(CheckOutActivity.this, SplashActivity.class));
            }


        } catch (Exception e) {

            // A push that fails to parse or has no data shows the exception message in a Snackbar.
            Snackbar.make(root, e.getMessage() + "", Snackbar.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Booking confirmation. A progress dialog appears at once. It is closed here when no
            // payment method is chosen, and otherwise by the CONFIRM_BOOKING reply or by
            // onFetchResultZero.
            case R.id.btnConfirm: {
                try {

                    progressDialog = new ProgressDialog(this);
                    progressDialog.setTitle(getResources().getString(R.string.loading));
                    progressDialog.show();

                    String PaymentCheck;

                    // With no payment method chosen, the loader is closed again, a toast asks for
                    // one and no booking request is sent.
                    if (modelResponseCheckOut.getData().getSelectedPaymentMethod().getName().equals("") || tvPaymentName.getText().toString().equals(getResources().getString(R.string.payment_method))) {
                        progressDialog.dismiss();
                        PaymentCheck = getResources().getString(R.string.select_payment_method);
                        Toast.makeText(this, PaymentCheck, Toast.LENGTH_SHORT).show();

                    } else {

                        HashMap<String, String> map = new HashMap<>();

                        // receiver_details is a JSON array holding one object with name and
                        // contact. org.json removes a key whose value is null, so with neither
                        // value set the object is empty and the parameter is left out.
                        JSONArray array = new JSONArray();
                        JSONObject object = new JSONObject();
                        object.put("name", tripData.getReciverName());
                        object.put("contact", tripData.getReciverPhone());
                        array.put(object);

                        // Only photos with non-empty paths are attached, under product_image1 and
                        // product_image2.
                        HashMap<String, File> mHashMapImages = new HashMap<>();
                        if (!image1.equals(""))
                            mHashMapImages.put("product_image1", new File(image1));
                        if (!image2.equals(""))
                            mHashMapImages.put("product_image2", new File(image2));

                        map.put("checkout", "" + modelResponseCheckOut.getData().getId());
                        // Empty parcel and weight strings are left out of the request rather than
                        // sent as blanks.
                        if (!parcel.equals("")) {
                            map.put("product_details", parcel);
                        }
                        if (!totalWeight.equals("")) {
                            map.put("total_weight", totalWeight);
                        }
                        if (object.length() != 0) {
                            map.put("receiver_details", "" + array);
                        }
                        // Whether notes are sent depends on the description extra being present,
                        // but the text itself comes from tripData.
                        if (getIntent() != null && getIntent().getStringExtra("description") != null)
                            map.put("additional_notes", tripData.getDescription());

                        // The helper count and favourite driver are sent only when set; "0"
                        // helpers and a null or empty driver id add nothing.
                        if (!helpers.equals("0")) {
                            map.put("additional_movers", helpers);
                        }
                        if (driver_id != null && !driver_id.equals("")) {
                            map.put("fav_driver_id", driver_id + "");

                        }
                        // With no photos the form is posted plainly; with at least one,
                        // _post_image sends the same fields plus the files. Both use the
                        // CONFIRM_BOOKING tag, so the same reply branch handles them.
                        if (image1.equals("") && image2.equals("")) {
                            mApiManagerNew._post("CONFIRM_BOOKING", "https://api.service.example/main-v2.1/public/api/user/confirm/delivery", map, sessionManager);
                        } else {
                            mApiManagerNew._post_image("CONFIRM_BOOKING", "https://api.service.example/main-v2.1/public/api/user/confirm/delivery", map, mHashMapImages, sessionManager);
                        }


                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            // Coupon dialog. Apply posts APPLY_COUPON with the checkout id and the typed code and
            // shows the loading overlay. onAPIRunningState closes the dialog later, not this
            // handler. An empty code only shows a toast.
            case R.id.cvPromocode: {

                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
                View customLayout = getLayoutInflater().inflate(R.layout.activity_coupon, null);
                builder.setView(customLayout);

                final EditText etPromocode = customLayout.findViewById(R.id.editTextcc);
                TextView applayPromoBtn = customLayout.findViewById(R.id.apply_btn);
                TextView cancelPromoBtn = customLayout.findViewById(R.id.cancel_btn);
                // The invalid-code label is hidden each time the dialog opens; rejection is shown
                // on the inline promo field instead.
                tv_coupon_invalid = customLayout.findViewById(R.id.tv_coupon_invalid);
                tv_coupon_invalid.setVisibility(View.GONE);

                dialog = builder.create();
                dialog.show();
                applayPromoBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!etPromocode.getText().toString().equals("")) {
                            try {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("checkout_id", "" + modelResponseCheckOut.getData().getId());
                                map.put("promo_code", "" + etPromocode.getText().toString());
                                mApiManagerNew._post("APPLY_COUPON", "https://api.service.example/main-v2.1/public/api/user/checkout/apply-promo", map, sessionManager);
                                mLoadingDialog.setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                ApporioLog.logE(TAG, "Exception caught while calling API " + e.getMessage());
                            }


                        } else {

                            Toast.makeText(CheckOutActivity.this, getResources().getString(R.string.require_field_missing), Toast.LENGTH_SHORT).show();

                        }
                    }
                });
                cancelPromoBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                break;
            }

            // This back arrow simply closes the screen.
            case R.id.iv_chekout:
                finish();
                break;
            // Opens PaymentOptions in change mode for this checkout; the option and card extras
            // both carry the selected method's id. The updated checkout comes back through
            // onActivityResult with mPaymentScreenRequestCode.
            case R.id.cvPaymentMethod:
                startActivityForResult(new Intent(this, PaymentOptions.class)
                        .putExtra("SEGMENT_TYPE", "2")
                        .putExtra("chnage_payment", "1")
                        .putExtra("PAYMENT_OPTION_ID", "" + modelResponseCheckOut.getData().getSelectedPaymentMethod().getId())
                        .putExtra("CREDIT_CARD_ID", "" + modelResponseCheckOut.getData().getSelectedPaymentMethod().getId())
                        .putExtra("NAVIGATION", "1")
                        .putExtra("CHECKOUT_ID", "" + modelResponseCheckOut.getData().getId()), mPaymentScreenRequestCode);

                break;
            // Cancels the booking held in mRide_id through AUTO_CANCEL; before any confirmation
            // reply that id is 0. The reply is handled in the AUTO_CANCEL branch of
            // onFetchComplete.
            case R.id.cancel:
                try {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("booking_id", "" + mRide_id);
                    mApiManagerNew._post("AUTO_CANCEL", "https://api.service.example/main-v2.1/public/api/user/booking/autocancel", map, sessionManager);
                } catch (Exception e) {
                    Snackbar.make(root, e.getMessage() + "", Snackbar.LENGTH_SHORT).show();
                    ApporioLog.logE(TAG, "Exception caught while calling API " + e.getMessage());
                }
                break;


        }
    }

    /**
     * Shows a new progress dialog and requests the payment options for the checkout id; the
     * VIEW_PAYMENT_OPTIONS branch of onFetchComplete dismisses it. The confirm button shares the
     * progressDialog field, so that branch closes whichever dialog was created last.
     */
    private void callingApi() {

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getResources().getString(R.string.loading));
        progressDialog.show();

        HashMap<String, String> map = new HashMap<>();
        map.put("checkout_id", "" + modelResponseCheckOut.getData().getId());
        try {
            mApiManagerNew._post("VIEW_PAYMENT_OPTIONS", "https://api.service.example/main-v2.1/public/api/user/payment-option", map, sessionManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d("**requestCode", "" + requestCode);
        // A RESULT_OK from the payment screen carries an updated checkout. It is redrawn, which
        // also fetches the payment options again.
        if (requestCode == mPaymentScreenRequestCode && resultCode == RESULT_OK) {
            if (data != null) {
                modelResponseCheckOut = (ModelResponseCheckOut) data.getSerializableExtra("CHECK_OUT_RESPONSE");
                setDataToViews();

            }


        } else if (requestCode == 112) {
            // Request 112 is the favourite-driver picker. Any result code is accepted, as long as
            // data is present.
            if (data != null) {
                driver_id = data.getExtras().getString("driver_id");
                d_name = data.getExtras().getString("driver_name");
                d_phone = data.getExtras().getString("driver_phone");
                // Names longer than 14 characters are cut to their first 11 plus "...", so a
                // 20-character name shows as 14 characters. The 0.7 alpha marks a picked driver,
                // against 1 for all drivers.
                if (d_name.length() > 14) {
                    d_name = d_name.substring(0, 11).concat("...");

                }
                driverData.setText(d_name + "\n" + d_phone);
                driverData.setAlpha(0.7f);
            }

        }

    }

    /**
     * Labels the payment radio buttons from the options reply and later sends SET_PAYMENT_OPTION
     * whenever the checked button changes. Any failure here, such as indexing an option the reply
     * does not have, shows as a toast.
     */
    private void initRadiobuttons() {
        try {
            // payment method
            switch (modelPaymentOptions.getData().size()) {
                // Cases 3 and 2 have no break, so a size of 3 configures the third, second and
                // first buttons, 2 configures the second and first, and 1 only the first. Any
                // other size changes none of them. An option whose isAction is false becomes
                // unclickable, unchecked and half transparent.
                case 3: {
                    if (modelPaymentOptions.getData().get(2).isAction() == false) {
                        thirdPaymentMethod.setClickable(false);
                        thirdPaymentMethod.setChecked(false);
                        thirdPaymentMethod.setAlpha(0.5f);
                    }
                    thirdPaymentMethod.setVisibility(View.VISIBLE);
                    thirdPaymentMethod.setText(modelPaymentOptions.getData().get(2).getName());


                }
                case 2: {
                    if (modelPaymentOptions.getData().get(1).isAction() == false) {
                        secondPaymentMethod.setClickable(false);
                        secondPaymentMethod.setChecked(false);
                        secondPaymentMethod.setAlpha(0.5f);
                    }

                    secondPaymentMethod.setVisibility(View.VISIBLE);
                    secondPaymentMethod.setText(modelPaymentOptions.getData().get(1).getName());

                }
                case 1: {
                    if (modelPaymentOptions.getData().get(0).isAction() == false) {
                        firstPaymentMethod.setClickable(false);
                        firstPaymentMethod.setChecked(false);
                        firstPaymentMethod.setAlpha(0.5f);
                    }
                    firstPaymentMethod.setText(modelPaymentOptions.getData().get(0).getName());

                }
                break;
            }


            // Maps the checked button to an option index: the second button gives 1, the third
            // gives 2, and any other id gives 0, including -1 when the group is cleared. Each
            // choice posts the checkout id with that option's id and card id.
            mBookingTypeRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                    if (checkedId == secondPaymentMethod.getId()) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("checkout", "" + modelResponseCheckOut.getData().getId());
                        map.put("payment_option", "" + modelPaymentOptions.getData().get(1).getId());
                        map.put("card_id", "" + modelPaymentOptions.getData().get(1).getCard_id());
                        try {
                            mApiManagerNew._post("SET_PAYMENT_OPTION", "https://api.service.example/main-v2.1/public/api/user/payment", map, sessionManager);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (checkedId == thirdPaymentMethod.getId()) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("checkout", "" + modelResponseCheckOut.getData().getId());
                        map.put("payment_option", "" + modelPaymentOptions.getData().get(2).getId());
                        map.put("card_id", "" + modelPaymentOptions.getData().get(2).getCard_id());
                        try {
                            mApiManagerNew._post("SET_PAYMENT_OPTION", "https://api.service.example/main-v2.1/public/api/user/payment", map, sessionManager);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    } else {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("checkout", "" + modelResponseCheckOut.getData().getId());
                        map.put("payment_option", "" + modelPaymentOptions.getData().get(0).getId());
                        map.put("card_id", "" + modelPaymentOptions.getData().get(0).getCard_id());
                        try {
                            mApiManagerNew._post("SET_PAYMENT_OPTION", "https://api.service.example/main-v2.1/public/api/user/payment", map, sessionManager);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            });
            // Runs after the listener is attached. If option 0 can be taken and the button was
            // unchecked, the group reports the change and option 0 is posted to the server as the
            // starting choice.
            if (modelPaymentOptions.getData().get(0).isAction()) firstPaymentMethod.setChecked(true);
        } catch (Exception e) {
            // The toast includes the exception message so a malformed options reply is visible to
            // the user.
            Toast.makeText(this, "error : in payment types " + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only APPLY_COUPON is handled. At state 1 the loading overlay is hidden and the coupon
     * dialog, if one was opened, is dismissed.
     */
    @Override
    public void onAPIRunningState(int state, String tag) {
        switch (tag) {
            case "APPLY_COUPON":
                if (state == 1) {

                    mLoadingDialog.setVisibility(View.GONE);
                    if (dialog != null) dialog.dismiss();


                }
                break;
        }

    }

    /**
     * Routes successful replies by the tag given when the request was posted.
     */
    @Override
    public void onFetchComplete(Object response, String tag) {
        switch (tag) {
            case "APPLY_COUPON":
                mModelCheckOut = SingletonGson.getInstance().fromJson("" + response, ModelCheckOut.class);
                mModelCheckOut.getData().getBill_details();


                // On success the discount is shown, and the inline promo field and button are
                // disabled so a second code cannot be sent from them. tv_est shrinks to 13sp and
                // the red line is shown.
                if (mModelCheckOut.getResult().equals("1")) {
                    mLoadingDialog.setVisibility(View.GONE);
                    StaticUtilities.makeLongLoge("ApplayCo", response);

                    mTvDiscount.setVisibility(View.VISIBLE);
                    mTvDiscount.setText(mModelCheckOut.getData().getDiscounted_amout());
                    mEtPromocode.setErrorEnabled(false);
                    mEtPromocode.setEnabled(false);
                    mApplayPromoBtn.setClickable(false);
                    mApplayPromoBtn.setEnabled(false);
                    tv_est.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    mRedLine.setVisibility(View.VISIBLE);

                    // serviceFare switches to the discounted amount and the total is recomputed
                    // with the same helperFare. For example, "USD 80.00" with helperFare 50 shows
                    // "USD 130.00" in tvEstTotal.
                    if (mModelCheckOut != null && mModelCheckOut.getData() != null && mModelCheckOut.getData().getDiscounted_amout() != null) {
                        String[] fair = mModelCheckOut.getData().getDiscounted_amout().split("\\s+");
                        Log.e("Fare : ", mModelCheckOut.getData().getDiscounted_amout());
                        serviceFare = Double.parseDouble(fair[1]);
                        Log.e("Fare : ", serviceFare + "");
                        calculateHelperCostAndEstimateFair(helperFare + "");

                    }

                } else {


                    // A rejected code re-enables the field and shows the invalid-code error under
                    // it.
                    mLoadingDialog.setVisibility(View.GONE);
                    mEtPromocode.setEnabled(true);
                    mEtPromocode.setError(getResources().getString(R.string.invalid_code));


                }

                break;
            // Dismisses the dialog from callingApi, sets up the radio buttons and fills the
            // spinner with option names in reply order. The spinner listener relies on that order
            // when it indexes modelPaymentOptions by position.
            case "VIEW_PAYMENT_OPTIONS":
                if (progressDialog.isShowing())
                    progressDialog.dismiss();

                modelPaymentOptions = SingletonGson.getInstance().fromJson("" + response, ModelPaymentOptions.class);
                initRadiobuttons();
                paymentList.clear();
                for (int i = 0; i < modelPaymentOptions.getData().size(); i++) {
                    paymentList.add(modelPaymentOptions.getData().get(i).getName());
                }
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(CheckOutActivity.this, android.R.layout.simple_spinner_item, paymentList);
                // Drop down layout style - list view with radio button
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // attaching data adapter to spinner
                spinnerPayment.setAdapter(dataAdapter);
                dataAdapter.notifyDataSetChanged();

                break;

            // Stores the rounded trip total, serviceFare plus totalCost, in tripData and the
            // session; 100.0 and "50.0" store 150. A parse failure only shows a toast, and the
            // booking reply is still processed after it.
            case "CONFIRM_BOOKING":
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                try {
                    if (totalCost != null) {
                        tripData.setTotalCostForTrip(Math.round(serviceFare + Double.parseDouble(totalCost)));
                        sessionManager.setCurrentTotalCost("" + tripData.getTotalCostForTrip());
                    }

                } catch (Exception e) {
                    Toast.makeText(this, "error : " + e.getLocalizedMessage(), Toast.LENGTH_LONG).show();

                }

                // mRide_id is taken from the reply before the result is checked, so the cancel
                // view uses this id from now on.
                ModelConfirm mModelConfirm = SingletonGson.getInstance().fromJson("" + response, ModelConfirm.class);
                mRide_id = mModelConfirm.getData().getId();
                try {
                    // Result "1" with booking type "1" starts the searching overlay for that ride,
                    // and other booking types show the scheduled confirmation. Result "3" offers
                    // to schedule instead, with the discount text taken from the message. Any
                    // other result shows the server message.
                    if (mModelConfirm.getResult().equals("1")) {


                        if (mModelConfirm.getData().getBooking_type().equals("1")) {
                            showLoadingView(mModelConfirm.getData().getId() + "");
                        } else
                            showConfirmationDialog();

                    } else if (mModelConfirm.getResult().equals("3")) {
                        showSaveTripOrTakeDiscount(mModelConfirm.getMessage());

                    } else {
                        Toast.makeText(CheckOutActivity.this, "Booking done", Toast.LENGTH_SHORT).show();
                        Snackbar.make(root, mModelConfirm.getMessage() + "", Snackbar.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Snackbar.make(root, e.getMessage() + "", Snackbar.LENGTH_SHORT).show();
                }

                break;
            // Reply to the reschedule request from callCheckoutApiwithRescadualKey. After the
            // loaders close, the new checkout replaces the current one through initData(model).
            case "DELIVERY_CHECK_OUT_API":
                mLoadingDialog.setVisibility(View.GONE);
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                initData(SingletonGson.getInstance().fromJson("" + response, ModelResponseCheckOut.class));

                break;
            // Status codes are parsed from strings and compared as integers. 1002 opens tracking
            // and 1016 shows the server message. In every case hideLoadigView runs afterwards,
            // which returns to the main screen.
            case "AUTO_CANCEL":
                ModelAutoCancel mAutoCancel = SingletonGson.getInstance().fromJson("" + response, ModelAutoCancel.class);
                if (Integer.parseInt(mAutoCancel.getData().getBooking_status()) == 1002) {
                    startActivity(new Intent(CheckOutActivity.this, TrackingActivity.class).putExtra("BOOKING_ID", "" + mAutoCancel.getData().getBooking_id()));
                }
                if (Integer.parseInt(mAutoCancel.getData().getBooking_status()) == 1016) {
                    Toast.makeText(this, "" + mAutoCancel.getMessage(), Toast.LENGTH_SHORT).show();
                }
                Log.e("here", "810");
                hideLoadigView();
                break;
            // Only the first entry of the reply's list is read, so the list must not be empty.
            // Code 1001 sets the auto-cancel flag and shows the searching overlay for that ride.
            case "ACTIVE_RIDE":
                ModelActiveRide mModelActiveRide = SingletonGson.getInstance().fromJson("" + response, ModelActiveRide.class);
                if (mModelActiveRide.getData().get(0).getBooking_status().equals("1001")) {
                    Constants.rideLoaderActivity = 1;
                    showLoadingView(mModelActiveRide.getData().get(0).getId() + "");
                }

                if (mModelActiveRide.getData().get(0).getBooking_status().equals("1002") ||
                        mModelActiveRide.getData().get(0).getBooking_status().equals("1003") ||
                        mModelActiveRide.getData().get(0).getBooking_status().equals("1004")) {
                    Log.e("here", "824");

                    hideLoadigView();
                    // For 1002, 1003 or 1004 the overlay is hidden, which starts the main screen;
                    // tracking then opens on top unless the config allows multiple rides.
                    if (!sessionManager.getAppConfig().getData().getRide_config().isMultiple_rides()) {
                        startActivity(new Intent(CheckOutActivity.this, TrackingActivity.class).putExtra("BOOKING_ID", "" + mModelActiveRide.getData().get(0).getId()));
                    } else {
                        Log.e("here", "830");

                        hideLoadigView();
                    }
                }

                // Code 1005 opens the fare screen under the same single-ride condition.
                if (mModelActiveRide.getData().get(0).getBooking_status().equals("1005")) {
                    if (!sessionManager.getAppConfig().getData().getRide_config().isMultiple_rides()) {
                        startActivity(new Intent(CheckOutActivity.this, FareActivity.class).putExtra("BOOKING_ID", "" + mModelActiveRide.getData().get(0).getId()));
                    }
                }
                break;

        }
    }

    /**
     * Offers to schedule the trip for a discount when no driver is found. The dialog cannot be
     * dismissed with back or an outside tap.
     */
    private void showSaveTripOrTakeDiscount(String message) {
        StringBuilder replacedMessage = new StringBuilder(message);
        int indexOfPercentageSign = replacedMessage.indexOf("%");
        // The discount label is the two characters before the first "%" plus the sign, so "get 15%
        // off" gives "15%" and "get 5% off" gives " 5%". With no "%", or with it among the first
        // two characters, substring throws; the CONFIRM_BOOKING branch catches that and shows it
        // in a Snackbar.
        String discountText = replacedMessage.substring(indexOfPercentageSign - 2, indexOfPercentageSign + 1);

        String istTitle = getResources().getString(R.string.thir_are_no_driver);
        String secondTitle = getResources().getString(R.string.schedule_and_get) + " " + discountText + " " + getResources().getString(R.string.off);

        Dialog mDialog = new Dialog(CheckOutActivity.this);

        mDialog.setContentView(R.layout.booked_successfully_dialog);
        mDialog.getWindow().setBackgroundDrawable(AppCompatResources.getDrawable(mDialog.getContext(), R.drawable.dialog_custom_new_bg));
        mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        mDialog.setCancelable(false);
        mDialog.getWindow().getAttributes().windowAnimations = R.style.animation;
        TextView mTv_dialog_positiveText = mDialog.findViewById(R.id.positive);
        mTv_dialog_positiveText.setText(secondTitle);
        TextView mTv_dialog_negativeText = mDialog.findViewById(R.id.negative);
        mTv_dialog_negativeText.setVisibility(View.VISIBLE);
        TextView no_driver_txt = mDialog.findViewById(R.id.dialog_title);
        no_driver_txt.setText(getResources().getString(R.string.no_driver_found));

        TextView no_driver_txt2 = mDialog.findViewById(R.id.dialog_text);
        no_driver_txt2.setText(istTitle);

        ImageView no_driver_img = mDialog.findViewById(R.id.dialog_img);
        no_driver_img.setImageDrawable(getDrawable(R.drawable.no_driver_found_icon));

        LinearLayout date_time_dialog = mDialog.findViewById(R.id.date_time_liner);
        date_time_dialog.setVisibility(View.GONE);
        mDialog.getWindow().setGravity(Gravity.BOTTOM);

        // The positive text closes this dialog and opens the reschedule date and time dialog; the
        // negative text returns to the main screen and clears the task.
        mTv_dialog_positiveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                DateAndTimeDialog();


            }

        });
        mTv_dialog_negativeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                startActivity(new Intent(CheckOutActivity.this, NewMainScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));


            }
        });
        mDialog.show();

    }

    /**
     * Marks the stored checkout parameters as a reschedule and posts them again, with the reply
     * arriving as DELIVERY_CHECK_OUT_API. When a time has been picked, onTimeSet has already added
     * later_date and later_time to the same map.
     */
    public void callCheckoutApiwithRescadualKey() {

        mLoadingDialog.setVisibility(View.VISIBLE);
        // checkoutHashMap comes from the intent and is null when that extra is absent;
        // showTimePicker checks for null, but this put does not.
        checkoutHashMap.put("reschedule_booking", "1");

        try {
            mApiManagerNew._post("DELIVERY_CHECK_OUT_API", "https://api.service.example/main-v2.1/public/api/user/delivery/checkout", checkoutHashMap, sessionManager);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Reschedule dialog. Tapping either title starts the same chain: the date picker from
     * showTimePicker, then the time picker from onDateSet, then onTimeSet fills the texts.
     * Continue posts the reschedule and closes this dialog, while the loading overlay stays up
     * until the reply.
     */
    private void DateAndTimeDialog() {
        dateAndTimeDialog = new Dialog(CheckOutActivity.this);
        dateAndTimeDialog.setContentView(R.layout.inc_date_picker);
        dateAndTimeDialog.getWindow().setBackgroundDrawable(AppCompatResources.getDrawable(dateAndTimeDialog.getContext(), R.drawable.dialog_custom_new_bg));
        dateAndTimeDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        dateAndTimeDialog.getWindow().getAttributes().windowAnimations = R.style.animation;
        LinearLayout title_date = dateAndTimeDialog.findViewById(R.id.title_date);
        LinearLayout title_time = dateAndTimeDialog.findViewById(R.id.title_time);

        dateTextDialog = dateAndTimeDialog.findViewById(R.id.text_date);
        timeTextDialog = dateAndTimeDialog.findViewById(R.id.text_time);
        date_time_dialog_btn = dateAndTimeDialog.findViewById(R.id.contennuuu);

        dateAndTimeDialog.getWindow().setGravity(Gravity.BOTTOM);

        title_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showTimePicker();
            }
        });
        title_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showTimePicker();
            }
        });
        date_time_dialog_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                callCheckoutApiwithRescadualKey();


                dateAndTimeDialog.dismiss();
            }
        });
        dateAndTimeDialog.show();
    }

    //***********************Show Time and Date Pickers to User*************************************************************
    private void showTimePicker() {
        // Opens the date picker, not a time picker. The booking type becomes later (2) in tripData
        // and, when the map exists, in checkoutHashMap; the chosen date arrives in onDateSet.
        tripData.setBookingType(2);
        if (checkoutHashMap != null)
            checkoutHashMap.put("booking_type", "2");

        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                this,
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );
        // Dates before today cannot be picked.
        dpd.setMinDate(now);

        dpd.setCancelText("" + getResources().getString(R.string.cancel));
        dpd.setOkText("" + getResources().getString(R.string.ok));
        dpd.setAccentColor(getResources().getColor(R.color.colorPrimary));

        dpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {

            }
        });

        dpd.show(getFragmentManager(), "Time Picker Dialog");
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {

        view.setLayoutMode(ViewGroup.LAYOUT_MODE_OPTICAL_BOUNDS);
        // Hour and minute are zero-padded, so 9 and 5 give "09:05".
        String paddedHour = (hourOfDay < 10) ? ("0" + hourOfDay) : ("" + hourOfDay);
        String paddedMinute = (minute < 10) ? ("0" + minute) : ("" + minute);

        // latter_date is set by onDateSet, the only place in this class that opens this time
        // picker, so it is filled by the time this runs.
        tripData.setLaterDate(latter_date + "");
        tripData.setLaterTime(paddedHour + ":" + paddedMinute);

        checkoutHashMap.put("later_date", tripData.getLaterDate() + "");
        checkoutHashMap.put("later_time", tripData.getLaterTime() + "");

        dateTextDialog.setText(" " + tripData.getLaterDate());
        timeTextDialog.setText(" " + tripData.getLaterTime());
        date_time_dialog_btn.setEnabled(true);
        date_time_dialog_btn.setClickable(true);


    }

    /**
     * Date picked in onDateSet, formatted dd-MM-yyyy and held until onTimeSet stores it.
     */
    private String latter_date;

    /**
     * Ride-later value from the app config, divided by 3600 to give whole hours of minimum lead
     * time; 7200 adds 2 hours, and anything under 3600 adds none.
     */
    private int dynamic_time;

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based as in Calendar, so day 7 of month index 2 formats as 07-03
        // followed by the year.
        DateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        Calendar pickedDate = Calendar.getInstance(Locale.ENGLISH);
        pickedDate.set(year, monthOfYear, dayOfMonth);
        latter_date = sdf.format(pickedDate.getTime());


        Calendar now = Calendar.getInstance();
        // The config value must parse as an int, or this throws before the time picker is built.
        dynamic_time = Integer.parseInt(sessionManager.getAppConfig().getData().getRide_later().getRide_later_hours() + "");
        TimePickerDialog tpd = TimePickerDialog.newInstance(
                this,
                now.get(Calendar.HOUR_OF_DAY),
                now.get(Calendar.MINUTE),
                false
        );
        // The minimum time applies only when the chosen date is today.
        if (Calendar.getInstance().getTime().getDate() == dayOfMonth && now.get(Calendar.MONTH) == monthOfYear && now.get(Calendar.YEAR) == year) {

            // The minimum is the current hour plus the lead hours, keeping minutes and seconds, so
            // at 14:20 a value of 7200 gives 16:20. Any exception while setting it is ignored,
            // which leaves no minimum.
            Date dt = Calendar.getInstance().getTime();
            try {
                tpd.setMinTime(new Timepoint((dt.getHours() + (dynamic_time / 3600)), dt.getMinutes(), dt.getSeconds()));
            } catch (Exception e) {

            }
        }

        tpd.setOkText("" + getResources().getString(R.string.ok));
        tpd.setCancelText("" + getResources().getString(R.string.cancel));
        tpd.setAccentColor(getResources().getColor(R.color.colorPrimary));
        tpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {

            }
        });
        tpd.show(getFragmentManager(), "Time Picker Dialog");
    }

    /**
     * Shown for a confirmed booking that is not instant. It displays the requested date and time
     * from the checkout, and its only button returns to the main screen while clearing the task;
     * it cannot be cancelled.
     */
    private void showConfirmationDialog() {

        Dialog mDialog = new Dialog(CheckOutActivity.this);

        mDialog.setContentView(R.layout.booked_successfully_dialog);
        mDialog.getWindow().setBackgroundDrawable(AppCompatResources.getDrawable(mDialog.getContext(), R.drawable.dialog_custom_new_bg));
        mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        mDialog.setCancelable(false);
        mDialog.getWindow().getAttributes().windowAnimations = R.style.animation;
        TextView mTv_dialog_positiveText = mDialog.findViewById(R.id.positive);

        TextView mTextviewDate = mDialog.findViewById(R.id.date);
        TextView mTextviewTime = mDialog.findViewById(R.id.time);

        mTextviewDate.setText(modelResponseCheckOut.getData().getRequest_type().getDate());
        mTextviewTime.setText(modelResponseCheckOut.getData().getRequest_type().getTime());

        mDialog.getWindow().setGravity(Gravity.BOTTOM);

        mTv_dialog_positiveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                startActivity(new Intent(CheckOutActivity.this, NewMainScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));


            }
        });

        mDialog.show();
    }


    /**
     * Handles replies the manager reports as result zero, by tag. A rejected coupon marks the
     * inline field invalid; a failed booking or reschedule closes the loaders and shows the server
     * message. Other tags are ignored.
     */
    @Override
    public void onFetchResultZero(String message, String tag) {
        if (tag.equals("APPLY_COUPON")) {
            mLoadingDialog.setVisibility(View.GONE);
            mEtPromocode.setErrorEnabled(true);
            mEtPromocode.setError(getResources().getString(R.string.invalid_code));
        } else

        if (tag.equals("CONFIRM_BOOKING")) {
            progressDialog.hide();
            progressDialog.dismiss();
            Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
        } else if (tag.equals("DELIVERY_CHECK_OUT_API")) {
            mLoadingDialog.setVisibility(View.GONE);
            progressDialog.hide();
            progressDialog.dismiss();
            Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Status-check task from showLoadingView; hideLoadigView removes mRunnable but not this task.
     */
    Runnable mRunnableNew;

    /**
     * Searching overlay for an instant booking. The controls that could change the order are
     * disabled, the pulsing view starts and the label shows the ride id after "#".
     */
    private void showLoadingView(String RideID) {
        tvAddHelper.setEnabled(false);
        cvPromoCode.setEnabled(false);
        spinnerPayment.setEnabled(false);
        imgDetails.setEnabled(false);
        btnConfirm.setEnabled(false);

        pulsator.start();
        loadingLayout.setVisibility(View.VISIBLE);
        SpannableString rideIdLabel = new SpannableString(getString(R.string.ride_id_main_screen));
        rideIdLabel.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 0, rideIdLabel.length(), 0);
        CharSequence rideId = TextUtils.concat(rideIdLabel + " #" + RideID);
        loadingRideTypeText.setText(rideId);

        // Posts CHECK_STATUS for the ride id captured from the argument.
        mRunnableNew = new Runnable() {
            public void run() {

                try {
                    HashMap<String, String> map = new HashMap<>();
                    loadingRideTypeText.getText().toString().split("#");
                    map.put("booking_id", RideID);
                    mApiManagerNew._post("CHECK_STATUS", "https://api.service.example/main-v2.1/public/api/checkBookingStatus", map, sessionManager);
                } catch (Exception e) {
                    ApporioLog.logE(TAG, "Exception caught while calling API " + e.getMessage());
                }
            }
        };


        // postDelayed schedules the status check once, after 10 seconds. When called on the main
        // thread, runOnUiThread runs it at once as well, so the first check does not wait.
        mHandler.postDelayed(mRunnableNew, 1000 * 10);
        runOnUiThread(mRunnableNew);


        mRunnable = new Runnable() {
            public void run() {
                // Constants.rideLoaderActivity is set to 1 in the ACTIVE_RIDE branch and reset to
                // 0 by hideLoadigView. The cancel request is sent only if it is still 1 after the
                // 60-second delay.
                if (Constants.rideLoaderActivity == 1) {
                    try {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("booking_id", RideID);
                        mApiManagerNew._post("AUTO_CANCEL", "https://api.service.example/main-v2.1/public/api/user/booking/autocancel", map, sessionManager);
                    } catch (Exception e) {
                        Snackbar.make(root, e.getMessage() + "", Snackbar.LENGTH_SHORT).show();
                        ApporioLog.logE(TAG, "Exception caught while calling API " + e.getMessage());
                    }
                }

            }
        };
        mHandler.postDelayed(mRunnable, 1000 * 60);


    }

    /**
     * Undoes showLoadingView: it re-enables the controls, clears the flag, drops the pending
     * auto-cancel and stops the overlay. reset then sends the user to the main screen and finishes
     * this activity, so every caller leaves this screen.
     */
    private void hideLoadigView() {
        tvAddHelper.setEnabled(true);
        cvPromoCode.setEnabled(true);
        spinnerPayment.setEnabled(true);
        imgDetails.setEnabled(true);
        btnConfirm.setEnabled(true);
        Constants.rideLoaderActivity = 0;
        mHandler.removeCallbacks(mRunnable);
        pulsator.stop();
        loadingLayout.setVisibility(View.GONE);
        reset();
    }

    /**
     * Starts the main screen with CLEAR_TASK and CLEAR_TOP, then finishes this activity.
     */
    private void reset() {
        Intent intent = new Intent(CheckOutActivity.this, NewMainScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Looks up views by id, so it must run after setContentView. Many ids are read into two
     * fields, such as mPrice and price or mEtPromocode and etPromocode, and ButterKnife already
     * binds some of the same ids; each such pair refers to one view.
     */
    private void initView() {

        mTextView = findViewById(R.id.date_time);
        driverData = findViewById(R.id.driver_data);
        mImageView = findViewById(R.id.imageView);
        mTvRequestType = findViewById(R.id.tvRequestType);
        mRedLine = findViewById(R.id.red_line);
        mTvDate = findViewById(R.id.tvDate);
        mCardView2 = findViewById(R.id.cardView2);
        mItemBg = findViewById(R.id.item_bg);
        mCarImage = findViewById(R.id.car_image);
        mCarTitle = findViewById(R.id.car_title);
        mPrice = findViewById(R.id.price);
        mRelativeLayout = findViewById(R.id.relativeLayout);
        mVvPickupDone = findViewById(R.id.vv_pickup_done);
        mLlPickupDelivery = findViewById(R.id.ll_pickup_delivery);
        mPickupfrom = findViewById(R.id.pickupfrom);
        mPickAddressTxt = findViewById(R.id.pick_address_txt);
        mIvStepDropDone = findViewById(R.id.iv_step_drop_done);
        mDropoffDelivery = findViewById(R.id.dropoff_delivery);
        mTvDropPoint = findViewById(R.id.tv_drop_point);
        mConstraintLayout2 = findViewById(R.id.constraintLayout2);
        mGuideline2 = findViewById(R.id.guideline2);
        mGuideline3 = findViewById(R.id.guideline3);
        mTitlePackage = findViewById(R.id.title_package);
        mIcEnterPackage = findViewById(R.id.ic_enter_package);
        mVehicleType = findViewById(R.id.vehicle_type);
        mVehicleTypeText = findViewById(R.id.vehicle_type_text);
        mItemNumber = findViewById(R.id.item_number);
        mItemNumberText = findViewById(R.id.item_number_text);
        mItemType = findViewById(R.id.item_type);
        mItemTypeText = findViewById(R.id.item_type_text);
        mItemWeihgt = findViewById(R.id.item_weihgt);
        mItemWeihgtText = findViewById(R.id.item_weihgt_text);
        mTitleReciver = findViewById(R.id.title_reciver);
        mIcUser = findViewById(R.id.ic_user);
        mRName = findViewById(R.id.R_name);
        mRNameText = findViewById(R.id.R_name_text);
        mRNumber = findViewById(R.id.R_number);
        mRNumberText = findViewById(R.id.R_number_text);
        mTitleCar = findViewById(R.id.title_car);
        mIcEnterCar = findViewById(R.id.ic_enter_car);

        // Stepper views, promo field, discount views and the loading overlay used by the helper
        // and coupon logic.
        ivIncrease = findViewById(R.id.iv_increase);
        etHelper = findViewById(R.id.et_helper);
        ivDecrease = ((ImageView) findViewById(R.id.iv_decrease));
        mEtMoverTotalCost = findViewById(R.id.et_mover_total_cost);
        mEtPromocode = findViewById(R.id.et_promocode);
        mApplayPromoBtn = findViewById(R.id.applay_promo_btn);
        mLoadingDialog = findViewById(R.id.loading_dialog);
        mHelpersTitle = findViewById(R.id.helpers_title);
        mTvEstHelper = findViewById(R.id.tv_est_helper);
        mDiscountTitleEstmait = findViewById(R.id.discount_title_estmait);
        mTvDiscount = findViewById(R.id.tv_discount);

        mBookingTypeRadio = findViewById(R.id.booking_type_radio);
        // The payment radio buttons reuse the booking-type ids, so instant_booking_check and
        // later_booking_check act as the first and second payment options; instantBookingCheck and
        // laterBookingCheck below point at the same views.
        firstPaymentMethod = findViewById(R.id.instant_booking_check);
        secondPaymentMethod = findViewById(R.id.later_booking_check);
        thirdPaymentMethod = findViewById(R.id.third_payment_method);

        loadingDialog = findViewById(R.id.loading_dialog);

        textView = findViewById(R.id.date_time);
        imageView = findViewById(R.id.imageView);
        tvRequestType = findViewById(R.id.tvRequestType);
        cardView2 = findViewById(R.id.cardView2);
        itemBg = findViewById(R.id.item_bg);
        carImage = findViewById(R.id.car_image);
        carTitle = findViewById(R.id.car_title);
        price = findViewById(R.id.price);
        relativeLayout = findViewById(R.id.relativeLayout);
        constraintLayout2 = findViewById(R.id.constraintLayout2);
        guideline2 = findViewById(R.id.guideline2);
        guideline3 = findViewById(R.id.guideline3);
        titlePackage = findViewById(R.id.title_package);
        icEnterPackage = findViewById(R.id.ic_enter_package);
        vehicleType = findViewById(R.id.vehicle_type);
        vehicleTypeText = findViewById(R.id.vehicle_type_text);
        itemType = findViewById(R.id.item_type);
        itemTypeText = findViewById(R.id.item_type_text);
        itemNumber = findViewById(R.id.item_number);
        itemNumberText = findViewById(R.id.item_number_text);
        itemWeihgt = findViewById(R.id.item_weihgt);
        itemWeihgtText = findViewById(R.id.item_weihgt_text);
        titleReciver = findViewById(R.id.title_reciver);
        icUser = findViewById(R.id.ic_user);
        RName = findViewById(R.id.R_name);
        RNameText = findViewById(R.id.R_name_text);
        RNumber = findViewById(R.id.R_number);
        RNumberText = findViewById(R.id.R_number_text);
        titleCar = findViewById(R.id.title_car);
        icEnterCar = findViewById(R.id.ic_enter_car);
        etMoverTotalCost = findViewById(R.id.et_mover_total_cost);
        etPromocode = (TextInputLayout) findViewById(R.id.et_promocode);
        applayPromoBtn = findViewById(R.id.applay_promo_btn);
        paymentMethodLl = findViewById(R.id.payment_method_ll);
        guideline1 = findViewById(R.id.guideline1);
        guideline4 = findViewById(R.id.guideline4);
        titleSelectDate = findViewById(R.id.title_select_date);
        icEnterDate = findViewById(R.id.ic_enter_date);
        bookingTypeRadio = findViewById(R.id.booking_type_radio);
        instantBookingCheck = findViewById(R.id.instant_booking_check);
        laterBookingCheck = findViewById(R.id.later_booking_check);
        dateLayout = findViewById(R.id.date_layout);
        dateText = findViewById(R.id.date_text);
        timeLayout = findViewById(R.id.time_layout);
        timeText = findViewById(R.id.time_text);

        fareCl = findViewById(R.id.fare_cl);
        fareDetails = findViewById(R.id.fare_details);
        tvEst = findViewById(R.id.tv_est);
        redLine = findViewById(R.id.red_line);
        discountTitleEstmait = findViewById(R.id.discount_title_estmait);
        tvDiscount = findViewById(R.id.tv_discount);
        helpersTitle = findViewById(R.id.helpers_title);
        tvEstHelper = findViewById(R.id.tv_est_helper);
        total = findViewById(R.id.total);
        tvEstTotal = findViewById(R.id.tv_est_total);
        alphaCenter = findViewById(R.id.alpha_center);
        cvPromocode = findViewById(R.id.cvPromocode);
        tvPromocode = findViewById(R.id.tvPromocode);
        discountedAmt = findViewById(R.id.discounted_amt);
        lineare = findViewById(R.id.lineare);
        helper = findViewById(R.id.helper);
        text = findViewById(R.id.text);
        cvEstimationFare = findViewById(R.id.cv_estimation_fare);
        lin = findViewById(R.id.lin);
        tv5est = findViewById(R.id.tv_5est);
        detailsImages = findViewById(R.id.details_images);
        detailsImage = findViewById(R.id.details_image);
        btnConfi5rm = findViewById(R.id.btnConfi5rm);

        tempRadio = findViewById(R.id.temp_radio);
        tempRadio1 = findViewById(R.id.temp_radio1);
        tempRadio2 = findViewById(R.id.temp_radio2);

        discoutLl = findViewById(R.id.discout_ll);
        hepersLinerLayout = findViewById(R.id.hepers_liner_layout);
        cardViewRedundant = findViewById(R.id.cardView_redundant);
        textViewRedundant = findViewById(R.id.textView_redundant);
        textView3 = findViewById(R.id.address);
        imageRedun = findViewById(R.id.image_redun);
        favDrivers = findViewById(R.id.fav_drivers);


    }

    private void initTempRadioButton() {

    }

}
