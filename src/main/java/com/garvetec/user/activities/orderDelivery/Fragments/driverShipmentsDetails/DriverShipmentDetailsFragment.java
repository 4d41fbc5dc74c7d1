/*
 * Shows one driver's shipment summary for a chosen date range. The driver arrives as JSON in the
 * fragment arguments, and a radio group or two chained date pickers choose a from/to range; each
 * choice asks the view model to load that driver's shipments. The response LiveData drives
 * classyfy, which splits the list by status into groups with cash sums, after which setDatatoUI
 * writes the counts and sums into the text views. Loading and error LiveData toggle the
 * StaticUtilities loading display and show toasts. Tapping the driver's number places a phone call
 * once CALL_PHONE is granted.
 */
package com.garvetec.user.activities.orderDelivery.Fragments.driverShipmentsDetails;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.garvetec.user.R;
import com.garvetec.user.activities.newDesignPack.home_screen_fragments.baseClasses.StaticUtilities;
import com.garvetec.user.activities.orderDelivery.models.AllDriversResponse;
import com.garvetec.user.utils.SingletonGson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class DriverShipmentDetailsFragment extends Fragment {

    private DriverShipmentDetailsViewModel mViewModel;
    private static final int TELEPHONE_PERM = 657;
    View view;
    NavController controller;
    private ImageView mBackBtn, mDriverImage;
    private TextView mDriverName, mNumber0fShipments, mDriverCar, mOrdersNumber, mOrderCash, mDeliveredNumber, mDeliveredCash, mNotDeliveredNumber,
            mNotDeliveredCash, mTotalCash, mDriverNumber, mFromDate, mToDate;
    private RadioGroup mDateRadioG;
    /**
     * Parsed from the "driver" argument; callApi, setDatatoUI and the call handlers read it, and
     * it stays null when the fragment has no arguments.
     */
    AllDriversResponse.DataItem driver;
    String formattedDate;
    /**
     * df gives the yyyy-MM-dd strings sent to the API, and userDf the dd-MMM-yyyy strings shown on
     * screen; both are built in initView.
     */
    private SimpleDateFormat df, userDf;
    String todayDate;
    Calendar cal;
    DatePickerDialog datePickerDialog;
    Calendar calendar;
    int fromOrTo = 0;
    /**
     * Filled by the start and end pickers of a custom range; callApi receives both once the end
     * date is chosen.
     */
    String customFromDate = "", customToDate = "";

    /**
     * Whole list from the latest response; its size is shown as both the shipment count and the
     * order count.
     */
    List<DataItem> TotalShipments;
    List<DataItem> delivered;
    List<DataItem> notDelivered;
    List<DataItem> returnedToWh;

    /**
     * Sums of getTotalCollection per status group, reset to 0 at the start of each classyfy.
     */
    double deliveredCash, notDeliveredCash, returnedToWCash;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_driver_shipment_details, container, false);
        mViewModel = new ViewModelProvider(this).get(DriverShipmentDetailsViewModel.class);
        getDataformIntetn();
        // Must precede initRadioGroup, which formats todayDate with df, a formatter created only
        // here.
        initView();
        initObservers();
        initRadioGroup();
        // initView cleared the group, so this check is a change and fires the listener, which
        // shows today's dates and requests today's shipments; initObservers has already attached
        // the observers that receive the result.
        mDateRadioG.check(R.id.today);

        mDriverNumber.setOnClickListener(view -> {
            try {
                callingTask(driver.getDriver_mobile());
            } catch (Exception e) {

            }
        });

        mBackBtn.setOnClickListener(view -> {
            // controller is assigned in onViewCreated, which runs after onCreateView returns and
            // so before any click can arrive.
            controller.navigateUp();
        });

        return view;
    }

    @AfterPermissionGranted(TELEPHONE_PERM)
    public void callingTask(String phoneNum) throws Exception {
        String[] perms = new String[]{Manifest.permission.CALL_PHONE};
        if (EasyPermissions.hasPermissions(getContext(), perms)) {
            try {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + phoneNum));

                if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(intent);
            } catch (Exception e) {

            }
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.this_app_need_telephony_permission),
                    TELEPHONE_PERM, Manifest.permission.CALL_PHONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // Calls only once the phone permission was granted; a refusal does not ask again.
            if (requestCode == TELEPHONE_PERM && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                callingTask(driver.getDriver_mobile());
        } catch (Exception e) {

        }
    }

    /**
     * Opens a date dialog that starts at today and accepts only today or earlier; type 1 picks the
     * start date and type 2 the end date.
     */
    private void initDatePicker(int type) {


        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);

        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {

                // The picker's month is zero-based, hence the +1, and no part is zero-padded:
                // month index 2 with day 5 gives year-3-5, unlike df's padded form.
                String date = year + "-" + (month + 1) + "-" + dayOfMonth;


                if (type == 1) {
                    mFromDate.setText("" + date);
                    customFromDate = date;
                    // Choosing the start opens the end picker at once, so the end dialog only
                    // appears after a start date is set.
                    initDatePicker(2);
                } else if (type == 2) {
                    mToDate.setText("" + date);
                    customToDate = date;
                    // Only the end picker triggers a request, using the start value saved by the
                    // first dialog.
                    callApi(customFromDate, customToDate);
                }
            }
        };


        datePickerDialog = new DatePickerDialog(getContext(), R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Spinner, dateSetListener, year, month, day);
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());

        if (type == 1)
            datePickerDialog.setTitle("Choose Start Date :");
        else
            datePickerDialog.setTitle("Choose End Date :");

        datePickerDialog.show();


    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        controller = Navigation.findNavController(view);
    }

    private void initRadioGroup() {
        todayDate = df.format(Calendar.getInstance().getTime());
        // RadioGroup reports only changes, so tapping the range that is already checked sends no
        // new request. Each preset shows its dates with userDf and sends them formatted with df.
        mDateRadioG.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            switch (checkedId) {
                case R.id.today:
                    mFromDate.setText("" + userDf.format(Calendar.getInstance().getTime()));
                    mToDate.setText("" + userDf.format(Calendar.getInstance().getTime()));
                    callApi(todayDate, todayDate);
                    break;
                case R.id.yesterday:
                    cal = Calendar.getInstance();
                    cal.add(Calendar.DATE, -1);
                    formattedDate = df.format(cal.getTime());
                    mFromDate.setText("" + userDf.format(cal.getTime()));
                    mToDate.setText("" + userDf.format(cal.getTime()));
                    callApi(formattedDate, formattedDate);

                    break;
                case R.id.last_3_days:
                    cal = Calendar.getInstance();
                    cal.add(Calendar.DATE, -3);
                    formattedDate = df.format(cal.getTime());
                    mFromDate.setText("" + userDf.format(cal.getTime()));
                    mToDate.setText("" + userDf.format(Calendar.getInstance().getTime()));
                    callApi(formattedDate, todayDate);
                    break;
                case R.id.last_week:
                    cal = Calendar.getInstance();
                    cal.add(Calendar.DATE, -7);
                    formattedDate = df.format(cal.getTime());
                    mFromDate.setText("" + userDf.format(cal.getTime()));
                    mToDate.setText("" + userDf.format(Calendar.getInstance().getTime()));
                    callApi(formattedDate, todayDate);
                    break;
                case R.id.last_month:
                    cal = Calendar.getInstance();
                    // Steps back a fixed 30 days rather than one calendar month; the other presets
                    // step back 1, 3 and 7 days the same way.
                    cal.add(Calendar.DATE, -30);
                    formattedDate = df.format(cal.getTime());
                    mFromDate.setText("" + userDf.format(cal.getTime()));
                    mToDate.setText("" + userDf.format(Calendar.getInstance().getTime()));
                    callApi(formattedDate, todayDate);
                    break;
                case R.id.custom_range:
                    initDatePicker(1);

                    break;

            }
        });
    }

    private void callApi(String fromDate, String todate) {
        // The id is turned into a string by concatenation; the view model posts the outcome to the
        // LiveData observed in initObservers.
        mViewModel.getDriverDetailsById(driver.getDriver_id() + "",fromDate,todate);
    }

    private void getDataformIntetn() {


        // Expects a "driver" string holding JSON for AllDriversResponse.DataItem; with no
        // arguments, driver is left null.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            String driverJson = bundle.getString("driver");
            driver = SingletonGson.getInstance().fromJson(driverJson, AllDriversResponse.DataItem.class);
        }


    }

    private void initObservers() {

        mViewModel.responseMutableLiveData.observe(getViewLifecycleOwner(), new Observer<DriverShipmentsResponse>() {
            @Override
            public void onChanged(DriverShipmentsResponse driverShipmentsResponse) {
                // Stored before classyfy because setDatatoUI, called at its end, reads the total
                // count from this field.
                TotalShipments = driverShipmentsResponse.getData();
                classyfy(driverShipmentsResponse.getData());

            }
        });

        mViewModel.ErrorMutableLiveData.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                Toast.makeText(getContext(), s, Toast.LENGTH_SHORT).show();
            }
        });
        mViewModel.showLoading.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean)
                    StaticUtilities.loading(getActivity());

                else
                    StaticUtilities.dismiss();
            }
        });
    }

    /**
     * Rebuilds the three groups and their cash sums from scratch on each response, then updates
     * the screen. Status "3" goes to delivered, "2" or "5" to notDelivered and "4" to
     * returnedToWh, compared ignoring case; any other non-null status joins no group but still
     * counts in the total size.
     */
    private void classyfy(List<DataItem> list) {
        delivered = new ArrayList<>();
        notDelivered = new ArrayList<>();
        returnedToWh = new ArrayList<>();

        deliveredCash = 0;
        notDeliveredCash = 0;
        returnedToWCash = 0;


        for (int i = 0 ; i < list.size() ; i++){
            if (list.get(i).getStatus() != null){

                if (list.get(i).getStatus().equalsIgnoreCase("3")){
                    delivered.add(list.get(i));
                    // getTotalCollection turns a missing collection into 0, so such an item adds
                    // to the count but not to the sum.
                    deliveredCash += list.get(i).getTotalCollection();

                }

                else if (list.get(i).getStatus().equalsIgnoreCase("2") || list.get(i).getStatus().equalsIgnoreCase("5"))
                {
                    notDelivered.add(list.get(i));
                    notDeliveredCash += list.get(i).getTotalCollection();

                }
                else if (list.get(i).getStatus().equalsIgnoreCase("4")){
                    returnedToWh.add(list.get(i));
                    returnedToWCash += list.get(i).getTotalCollection();

                }
            }else {
                // Shows a toast for every item whose status is null; such items join no group.
                Toast.makeText(getContext(), "Error, Country is inCorrect", Toast.LENGTH_SHORT).show();

            }

        }

        setDatatoUI();

    }

    private void setDatatoUI() {
        // Each value is concatenated with "" so that setText gets a string; passing an int size
        // directly would be read as a string resource id.
        mDriverName.setText(""+driver.getDriver_name());
        mDriverNumber.setText(""+driver.getDriver_mobile());
        mNumber0fShipments.setText(""+TotalShipments.size());
        mDriverCar.setText(""+driver.getDriver_vehicle());
        mOrdersNumber.setText(""+TotalShipments.size());
        // Example: statuses 3, 5, 4 and 1 with collections 10.0, 4.5, 2.0 and 7.0 give four
        // orders, delivered 1 with 10.0, not delivered 1 with 4.5, and order cash 16.5, since the
        // status 1 item is outside all three sums.
        double totalCash = deliveredCash + notDeliveredCash + returnedToWCash;
        mOrderCash.setText(""+ totalCash);
        mDeliveredNumber.setText(""+delivered.size());
        mDeliveredCash.setText(""+deliveredCash);
        mNotDeliveredNumber.setText(""+notDelivered.size());
        mNotDeliveredCash.setText(""+notDeliveredCash);
        // Shows the delivered sum alone, unlike the order cash above, which adds all three groups.
        mTotalCash.setText(""+deliveredCash);



    }

    /**
     * Binds every view used later and builds both date formatters, so it must run before
     * initRadioGroup and setDatatoUI touch these fields.
     */
    private void initView() {
        mBackBtn = view.findViewById(R.id.back_btn);
        mDriverImage = view.findViewById(R.id.driver_image);
        mDriverName = view.findViewById(R.id.driver_name);
        mNumber0fShipments = view.findViewById(R.id.number_0f_shipments);
        mDriverCar = view.findViewById(R.id.driver_car);
        df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        userDf = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
        mOrdersNumber = view.findViewById(R.id.orders_number);
        mOrderCash = view.findViewById(R.id.Order_cash);
        mDeliveredNumber = view.findViewById(R.id.delivered_number);
        mDeliveredCash = view.findViewById(R.id.delivered_cash);
        mNotDeliveredNumber = view.findViewById(R.id.not_delivered_number);
        mNotDeliveredCash = view.findViewById(R.id.not_delivered_cash);
        mTotalCash = view.findViewById(R.id.total_cash);
        mDriverNumber = view.findViewById(R.id.driver_number);
        mDateRadioG = view.findViewById(R.id.date_radio_g);
        mFromDate = view.findViewById(R.id.from_date);
        mToDate = view.findViewById(R.id.to_date);
        // Leaves no button checked, so the later check of today counts as a change and triggers
        // the first request.
        mDateRadioG.clearCheck();


    }

}
