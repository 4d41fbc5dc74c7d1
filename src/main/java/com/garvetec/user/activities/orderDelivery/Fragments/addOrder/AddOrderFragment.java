/*
 * Runs a screen where the user enters a delivery order: receiver name, phone and address, an order
 * or AWB number, COD and AWB charges, and a driver phone picked from a loaded list. On creation it
 * binds the views and installs the mode listener. It then subscribes to the view model's LiveData,
 * restores a request passed as JSON under "data", and starts loading drivers with the loading
 * indicator shown. Save runs CheckFields, then getPhones builds country-coded numbers, then
 * saveOrder disables the save button and passes an AddOrderRequestBody to the view model. Success
 * opens a result dialog and clears the form, errors show a toast or a failure dialog, and a driver
 * list fills the spinner and enables the all-drivers screen.
 */
package com.garvetec.user.activities.orderDelivery.Fragments.addOrder;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.android.material.textfield.TextInputLayout;
import com.garvetec.user.R;
import com.garvetec.user.activities.newDesignPack.home_screen_fragments.baseClasses.StaticUtilities;
import com.garvetec.user.activities.orderDelivery.models.AddOrderRequestBody;
import com.garvetec.user.activities.orderDelivery.models.AddOrderResponse;
import com.garvetec.user.activities.orderDelivery.models.AllDriversResponse;
import com.garvetec.user.customviews.typefaces.TypeFaceGoogle;
import com.garvetec.user.utils.SessionManager;
import com.garvetec.user.utils.SingletonGson;
import com.reginald.editspinner.EditSpinner;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class AddOrderFragment extends Fragment {
    /**
     * Scoped to this fragment by ViewModelProvider(this), so its LiveData values outlive a view
     * rebuild; the observers reset consumed values to null for that reason.
     */
    private AddOrderViewModel mViewModel;
    /**
     * The header, ref number, AWB number, driver name and driver phone views belong to the result
     * dialog and are rebound every time openDialog runs; mAllDrivers and mSave come from the
     * fragment layout in initView.
     */
    private TextView mHeader, mRefNumber, mAwbNumber, mDriverName, mDriverPhone,
            mAllDrivers, mSave;
    private Button mOk;
    private CountryCodePicker mCcp;
    private TextInputLayout mOrderNumber, mReciverName, mReciverPhonw, mReciverAddress, mCod, mAwbCharges;
    /**
     * Same key that initView reads from the session user details to prefill both country code
     * fields.
     */
    public static final String USER_PHONE_CODE = "user_phone_code";
    private EditSpinner mEditSpinner;
    private ImageView mBack, mOpenScanner;
    /**
     * Request restored from the "data" argument, or a fresh empty body when the fragment has no
     * arguments.
     */
    AddOrderRequestBody addOrderRequestBodySaved;
    private RadioGroup mAwbOrOrderRadio;
    /**
     * Set only by the radio listener: 1 in AWB mode, -1 in order-number mode, and 0 until a radio
     * button is checked.
     */
    int isAWB;
    private TypeFaceGoogle mCountryCode, mCountryCode2;
    /**
     * Starts at 10 and is replaced by the chosen country's maximum phone length each time a
     * country is picked.
     */
    private int MAX_PHONE_LENGTH = 10;

    /**
     * Built by getPhones with the country code prefixed and read by saveOrder; driverPhone also
     * appears in the "no driver with this number" message, and emptyFilds resets both to "".
     */
    String reciverPhone, driverPhone;
    View view;
    /**
     * Null until onViewCreated runs, so the scanner and all-drivers navigation work only after the
     * view is attached.
     */
    NavController controller;
    /**
     * Latest driver list from the view model; initSpinner reads it and the all-drivers button
     * serializes it.
     */
    AllDriversResponse allDriversResponse;
    SessionManager sessionManager;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.add_order_fragment, container, false);

        mViewModel = new ViewModelProvider(this).get(AddOrderViewModel.class);
        // initView must run first because every later step uses the views it binds.
        initView();
        // The listener is installed before getDataFromIntent so the radio check made there fires
        // it and sets isAWB and the order field hint.
        initRadioGroupListner();
        // Observers are registered before getDataFromIntent posts the loading flag and requests
        // drivers, so those results are delivered here.
        Observers();
        getDataFromIntent();
        initOpenScanner();
        initClicks();
        // Assigned after initClicks, which works because the country and save handlers read
        // sessionManager only when tapped.
        sessionManager = new SessionManager(getContext());
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        return view;
    }


    /**
     * Restores a request handed over under "data" as Gson JSON and fills the form from it; without
     * arguments it defaults to order-number mode. In both cases it then shows the loading
     * indicator and asks the view model for the driver list.
     */
    private void getDataFromIntent() {


        addOrderRequestBodySaved = new AddOrderRequestBody();

        if (getArguments() != null) {
            String data = getArguments().getString("data");

            addOrderRequestBodySaved = SingletonGson.getInstance().fromJson(data, AddOrderRequestBody.class);
            setDatatoUi();
        } else {
            mAwbOrOrderRadio.check(R.id.check_order_num);
        }


        mViewModel.showLoading.postValue(true);
        mViewModel.getAllDrivers();

    }

    /**
     * The radio check comes first because the radio listener clears the order number field;
     * writing the order number after it keeps the restored value. An isAWB other than 1 or -1
     * checks no button, so isAWB stays 0 and no hint is set. A null order number leaves the field
     * empty.
     */
    private void setDatatoUi() {
        if (addOrderRequestBodySaved.getIsAWB() == 1) {
            mAwbOrOrderRadio.check(R.id.check_awb);
        } else if (addOrderRequestBodySaved.getIsAWB() == -1) {
            mAwbOrOrderRadio.check(R.id.check_order_num);
        }
        mReciverName.getEditText().setText("" + addOrderRequestBodySaved.getReceiverName());
        mReciverPhonw.getEditText().setText("" + addOrderRequestBodySaved.getReceiverPhone());
        mReciverAddress.getEditText().setText("" + addOrderRequestBodySaved.getReceiverAddress());
        mCod.getEditText().setText("" + addOrderRequestBodySaved.getCOD());
        mAwbCharges.getEditText().setText("" + addOrderRequestBodySaved.getAwbCharges());
        if (addOrderRequestBodySaved.getOrderNumber() != null) {
            mOrderNumber.getEditText().setText("" + addOrderRequestBodySaved.getOrderNumber());

        }


    }

    /**
     * Builds the body handed to the scanner screen: AWB mode with every text field empty, so
     * nothing typed in the form is carried in it. Serialized, it gives isAWB 1 and "" for receiver
     * name, phone, address, COD and AWB charges.
     */
    public AddOrderRequestBody createBundel() {
        // Creates result object
        AddOrderRequestBody body = new AddOrderRequestBody();
        body.setIsAWB(1);
        body.setReceiverName("");
        body.setReceiverPhone("");
        body.setReceiverAddress("");
        body.setCOD("");
        body.setAwbCharges("");

        return body;
    }

    private static final int RC_CAMERA_PERM = 123;

    /**
     * With camera permission it navigates to the scanner, passing createBundel's JSON under
     * "data". Without it, it asks for the permission with the camera rationale, and the grant
     * comes back through onRequestPermissionsResult. Any exception from building the arguments or
     * navigating is swallowed, so the user stays on this screen with no message.
     */
    @AfterPermissionGranted(RC_CAMERA_PERM)
    public void cameraTask() throws Exception {
        if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.CAMERA)) {
            try {
                Bundle args = new Bundle();
                args.putString("data", SingletonGson.getInstance().toJson(createBundel()));
                controller.navigate(R.id.action_addOrderFragment_to_simpleScannerFragment, args);

            } catch (Exception ignored) {
            }
        } else {
            // Request one permission
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_camera),
                    RC_CAMERA_PERM, Manifest.permission.CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Re-runs cameraTask only once the camera permission was granted; a refusal does not ask
        // again.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Exceptions thrown by cameraTask here are swallowed.
        try {
            if (requestCode == RC_CAMERA_PERM && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                cameraTask();


        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();



    }

    /**
     * The scanner button is visible only in AWB mode, as set by the radio listener.
     */
    private void initOpenScanner() {
        mOpenScanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    cameraTask();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * isAWB is 1 for AWB and -1 for order number, and saveOrder sends it with the request.
     * Switching mode always clears the order number field, and the scanner button is shown only in
     * AWB mode.
     */
    private void initRadioGroupListner() {
        mAwbOrOrderRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.check_order_num:
                        isAWB = -1;
                        mOpenScanner.setVisibility(View.GONE);
                        // getEditText can return null for a TextInputLayout without an edit child,
                        // so text and hint are changed only when one exists.
                        if (mOrderNumber.getEditText() != null) {
                            mOrderNumber.getEditText().setText("");
                            mOrderNumber.getEditText().setHint(getContext().getResources().getString(R.string.order_number));
                        }

                        break;
                    case R.id.check_awb:
                        isAWB = 1;
                        mOpenScanner.setVisibility(View.VISIBLE);
                        if (mOrderNumber.getEditText() != null) {
                            mOrderNumber.getEditText().setText("");
                            mOrderNumber.getEditText().setHint(getContext().getResources().getString(R.string.awb));


                        }
                        break;


                }
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view is attached by now, so the NavController lookup can succeed; every click that
        // navigates runs after this point.
        controller = Navigation.findNavController(view);

    }

    /**
     * Wires both country code views to the same country list and the save button to validation. A
     * choice from either list goes through setCountryCodeWithValidation, which updates both codes
     * together.
     */
    private void initClicks() {
        mCountryCode.setOnClickListener(v -> {
            final AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
            alert.setTitle(R.string.select_country);
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getContext(), android.R.layout.select_dialog_singlechoice);
            // Each entry is "phonecode name", added in list order, so the tapped position equals
            // the index into the countries list that setCountryCodeWithValidation reads.
            for (int i = 0; i < sessionManager.getAppConfig().getData().getCountries().size(); i++) {
                arrayAdapter.add(sessionManager.getAppConfig().getData().getCountries().get(i).getPhonecode() + " " +
                        sessionManager.getAppConfig().getData().getCountries().get(i).getName());
            }
            alert.setNegativeButton(getContext().getResources().getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
            alert.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int position) {
                    setCountryCodeWithValidation(position);
                    dialog.dismiss();
                }
            });
            alert.show();
        });

        mCountryCode2.setOnClickListener(v -> {
            final AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
            alert.setTitle(R.string.select_country);
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getContext(), android.R.layout.select_dialog_singlechoice);
            for (int i = 0; i < sessionManager.getAppConfig().getData().getCountries().size(); i++) {
                arrayAdapter.add(sessionManager.getAppConfig().getData().getCountries().get(i).getPhonecode() + " " +
                        sessionManager.getAppConfig().getData().getCountries().get(i).getName());
            }
            alert.setNegativeButton(getContext().getResources().getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
            alert.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int position) {
                    setCountryCodeWithValidation(position);
                    dialog.dismiss();
                }
            });
            alert.show();

        });


        // Save starts the chain CheckFields, then getPhones, then saveOrder; each step stops the
        // chain when its input is missing.
        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckFields();
            }
        });


    }

    /**
     * The dialog cannot be cancelled. Only OK closes it, and OK also re-enables the save button
     * that saveOrder disabled. A null response shows the failure layout with "--" placeholders.
     */
    public void openDialog(AddOrderResponse addOrderResponse, String refNumber, String message) {


        final Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.add_order_dialog);
        // The window background and full-width layout are set before show so the dialog opens with
        // its final shape.
        dialog.getWindow().setBackgroundDrawable(AppCompatResources.getDrawable(dialog.getContext(), R.drawable.dialog_custom_new_bg));

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.animation;

        // Arabic ("ar") turns the dialog right-to-left; every other language keeps it
        // left-to-right.
        if (new SessionManager(getContext()).getLanguage().equalsIgnoreCase("ar")) {
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }


        mHeader = dialog.findViewById(R.id.header);
        mRefNumber = dialog.findViewById(R.id.ref_number);
        mAwbNumber = dialog.findViewById(R.id.awb_number);
        mDriverName = dialog.findViewById(R.id.driver_name);
        mDriverPhone = dialog.findViewById(R.id.driver_phone);
        mOk = dialog.findViewById(R.id.ok);

        mOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mSave.setEnabled(true);
                mSave.setClickable(true);

            }
        });

        if (addOrderResponse != null) {
            // On success the header is the message followed by the driver's name, in the primary
            // color; the reference is the order number text passed in by the caller.
            mHeader.setText(message + " " + addOrderResponse.getData().getDriver_name());
            mHeader.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
            mRefNumber.setText(refNumber);
            mAwbNumber.setText(addOrderResponse.getData().getAwb());
            mDriverName.setText(addOrderResponse.getData().getDriver_name());
            mDriverPhone.setText(addOrderResponse.getData().getDriver_phone());
        } else {
            // Failure dialogs show only the message, in muted red, with "--" in the four detail
            // fields.
            mHeader.setText(message);
            mHeader.setTextColor(getContext().getResources().getColor(R.color.icons_8_muted_red));
            mRefNumber.setText("--");
            mAwbNumber.setText("--");
            mDriverName.setText("--");
            mDriverPhone.setText("--");
        }


        dialog.show();

    }


    /**
     * Sets both the receiver and driver country codes from the picked country, so one choice
     * governs both numbers. The size check only rules out an empty list; position comes from the
     * dialog built over the same list. Both phone fields are cleared so a number typed under the
     * old country code is not kept.
     */
    private void setCountryCodeWithValidation(int position) {
        if (sessionManager.getAppConfig().getData().getCountries().size() > 0) {
            mCountryCode.setText(sessionManager.getAppConfig().getData().getCountries().get(position).getPhonecode() + "");
            mCountryCode2.setText(sessionManager.getAppConfig().getData().getCountries().get(position).getPhonecode() + "");

            // The maximum length goes through its string form before being parsed to an int.
            MAX_PHONE_LENGTH = Integer.parseInt(sessionManager.getAppConfig().getData().getCountries().get(position).getMaxNumPhone() + "");


            mReciverPhonw.getEditText().setText("");
            mEditSpinner.setText("");


        }
    }

    /**
     * Binds the layout views. When the session has a user phone code, both code fields start with
     * it; otherwise they keep the layout text.
     */
    private void initView() {

        mOrderNumber = view.findViewById(R.id.Order_number);


        mReciverName = view.findViewById(R.id.reciver_name);
        SessionManager session = new SessionManager(getContext());

        mReciverPhonw = view.findViewById(R.id.reciver_phonw);
        mReciverAddress = view.findViewById(R.id.reciver_address);
        mCod = view.findViewById(R.id.cod);
        mAwbCharges = view.findViewById(R.id.awb_charges);
        mSave = view.findViewById(R.id.save);
        mEditSpinner = view.findViewById(R.id.edit_spinner);
        mCountryCode = view.findViewById(R.id.country_code);
        mCountryCode2 = view.findViewById(R.id.country_code2);

        if(session.getUserDetails() !=null) {
            if (session.getUserDetails().get("user_phone_code") != null) {
                mCountryCode.setText(session.getUserDetails().get("user_phone_code"));
                mCountryCode2.setText(session.getUserDetails().get("user_phone_code"));
            }
        }
        mBack = view.findViewById(R.id.back);
        mAllDrivers = view.findViewById(R.id.All_drivers);
        mAwbOrOrderRadio = view.findViewById(R.id.awb_or_order_radio);
        mOpenScanner = view.findViewById(R.id.open_scanner);
    }

    /**
     * Checks all four required fields without stopping at the first empty one, so every missing
     * field shows its error at once; COD and AWB charges are optional. With an empty name and
     * address, both show errors, state is false and getPhones is not called.
     */
    public void CheckFields() {
        boolean state = true;


        if (!TextUtils.isEmpty(mOrderNumber.getEditText().getText())) {
            mOrderNumber.setErrorEnabled(false);

        } else {
            state = false;

            mOrderNumber.setErrorEnabled(true);
            mOrderNumber.setError(getResources().getString(R.string.order_number_required));

        }


        if (!TextUtils.isEmpty(mReciverName.getEditText().getText())) {
            mReciverName.setErrorEnabled(false);
        } else {
            state = false;
            mReciverName.setErrorEnabled(true);
            mReciverName.setError(getResources().getString(R.string.receiver_requiered));
        }

        if (!TextUtils.isEmpty(mReciverPhonw.getEditText().getText())) {
            mReciverPhonw.setErrorEnabled(false);
        } else {
            state = false;

            mReciverPhonw.setErrorEnabled(true);
            mReciverPhonw.setError(getResources().getString(R.string.phone_required));
        }

        if (!TextUtils.isEmpty(mReciverAddress.getEditText().getText())) {
            mReciverAddress.setErrorEnabled(false);
        } else {
            state = false;

            mReciverAddress.setErrorEnabled(true);
            mReciverAddress.setError(getResources().getString(R.string.address_requiered));
        }

        if (state) {
            getPhones();

        }
    }

    /**
     * Missing first or last names become a single space, so a user with first name "A" and no last
     * name is sent as "A" followed by two spaces. The save button is disabled before the request
     * is sent so a second tap cannot send it twice. It is enabled again by the dialog's OK button
     * or by the error observer.
     */
    private void saveOrder() {

        String firstname = sessionManager.getUserDetails().get("user_first_name") != null ? "" + sessionManager.getUserDetails().get("user_first_name") : " ";
        String lastname = sessionManager.getUserDetails().get("user_last_name") != null ? "" + sessionManager.getUserDetails().get("user_last_name") : " ";

        AddOrderRequestBody addOrderRequestBody = new AddOrderRequestBody(isAWB, mOrderNumber.getEditText().getText().toString(), mReciverName.getEditText().getText().toString(), reciverPhone,
                mReciverAddress.getEditText().getText().toString(), mCod.getEditText().getText().toString(), mAwbCharges.getEditText().getText().toString()
                , driverPhone, firstname + " " + lastname);


        mSave.setEnabled(false);
        mSave.setClickable(false);
        mViewModel.insertRecord(addOrderRequestBody);

    }

    /**
     * Builds the full phone numbers. Only the driver branch calls saveOrder, so a missing driver
     * stops the save even when the receiver phone is valid.
     */
    public void getPhones() {


        // Reached from CheckFields the receiver phone is non-empty, so the toast branch does not
        // fire on that path.
        reciverPhone = mReciverPhonw.getEditText().getText().toString();
        if (mReciverPhonw.getEditText().getText().toString().equals("") || mReciverPhonw.getEditText().getText().toString().equals("")) {
            Toast.makeText(getContext(), "" + getContext().getResources().getString(R.string.require_field_missing), Toast.LENGTH_SHORT).show();
        } else {
            // One leading zero is dropped, then the receiver code is always prefixed. With
            // "0123456" and code "+44" the result is "+44123456"; a number already starting with
            // '+' still gets the code.
            if (reciverPhone.charAt(0) == '0') {
                reciverPhone = reciverPhone.substring(1);
            }
            reciverPhone = mCountryCode.getText().toString() + reciverPhone;

        }


        // The spinner text is the driver phone that initSpinner cut out of the selected entry, or
        // whatever the user typed.
        driverPhone = mEditSpinner.getText().toString();
        if (mEditSpinner.getText().toString().equals("") || mEditSpinner.getText().toString().equals("")) {
            Toast.makeText(getContext(), getResources().getString(R.string.select_driver_first), Toast.LENGTH_SHORT).show();
        } else {

            // A leading zero is dropped before the '+' test, and the second code is added only
            // when no '+' remains. "0777" with "+44" becomes "+44777", while "+44777" is left as
            // it is.
            if (driverPhone.charAt(0) == '0') {
                driverPhone = driverPhone.substring(1);
            }
            if (driverPhone.charAt(0) != '+') {
                driverPhone = mCountryCode2.getText().toString() + driverPhone;
            }


            // Save runs only from here, so an empty driver field shows its toast and leaves the
            // save button enabled.
            saveOrder();
        }


    }


    public void Observers() {
        // On success it opens the dialog with the order number text read before emptyFilds clears
        // it. It then posts null so the stored response does not reopen the dialog when the view
        // is observed again, and the null check skips that null. Exceptions in this block are
        // swallowed.
        mViewModel.addOrderResponseMutableLiveData.observe(getViewLifecycleOwner(), new Observer<AddOrderResponse>() {
            @Override
            public void onChanged(AddOrderResponse addOrderResponse) {

                if (addOrderResponse != null) {
                    try {

                        openDialog(addOrderResponse, mOrderNumber.getEditText().getText().toString(), getContext().getResources().getString(R.string.added));
                        emptyFilds();
                        mViewModel.addOrderResponseMutableLiveData.postValue(null);

                    } catch (Exception e) {

                    }

                }
            }
        });

        // Any add error shows a toast and lets the user press save again. It is cleared as the
        // response is, so observing the view again does not show it twice.
        mViewModel.ErrorMutableLiveData.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (s == null) return;
                Toast.makeText(getContext(), "Error : " + s, Toast.LENGTH_LONG).show();
                mViewModel.ErrorMutableLiveData.postValue(null);

                mSave.setEnabled(true);
                mSave.setClickable(true);

            }
        });

        // Shows or hides the shared loading indicator that StaticUtilities keeps for the given
        // context.
        mViewModel.showLoading.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {

                if (aBoolean) {
                    StaticUtilities.loading(getContext());

                } else {
                    StaticUtilities.dismiss();
                }

            }
        });

        // Every new driver list replaces the stored one and rebuilds the spinner; the all-drivers
        // button has no click handler until the first list arrives.
        mViewModel.allDriverResponseMutableLiveData.observe(getViewLifecycleOwner(), new Observer<AllDriversResponse>() {
            @Override
            public void onChanged(AllDriversResponse allDriversResponse) {

                AddOrderFragment.this.allDriversResponse = allDriversResponse;
                initSpinner();
                initFloatActionButton();
            }
        });

        // Maps the error code to a failure dialog: 1 means no open shift, 2 names the driver phone
        // built by getPhones, and 4 reports the entered AWB or order number as taken, with a
        // generic message when that field is empty. Any other code gets a fixed retry message.
        // Save is enabled again only when the user presses OK.
        mViewModel.allDriverResponseError.observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer errorCode) {

                if (errorCode != null) {

                    if (errorCode == 1) {
                        String msg = getString(R.string.no_open_shift_for_driver);
                        openDialog(null, null, msg);

                    } else if (errorCode == 2) {
                        String msg = getString(R.string.no_driver_with_this_number) + driverPhone;
                        openDialog(null, null, msg);

                    } else if (errorCode == 4) {
                        String msg = "";
                        if (mOrderNumber.getEditText() != null && !mOrderNumber.getEditText().getText().toString().equals("")) {
                            msg = getString(R.string.awb_nuber_duplicate) + mOrderNumber.getEditText().getText().toString() + getString(R.string.not_avilable);


                        } else {
                            msg = getString(R.string.awb_not_avilable);

                        }
                        openDialog(null, null, msg);


                    } else {
                        String msg = "Error in Adding Order,please try again later";

                        openDialog(null, null, msg);

                    }


                    // Posting null consumes the code so observing the view again does not reopen
                    // the dialog.
                    mViewModel.allDriverResponseError.postValue(null);
                }

            }
        });

    }

    /**
     * Sends the whole driver list as Gson JSON under "drivers" to the all-drivers screen.
     */
    private void initFloatActionButton() {
        mAllDrivers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle args = new Bundle();
                args.putString("drivers", SingletonGson.getInstance().toJson(allDriversResponse));
                controller.navigate(R.id.action_addOrderFragment_to_allDriverFragment, args);

            }
        });
    }

    /**
     * Each entry reads driver name, two tabs and a space, then the mobile number, in the order of
     * the response data.
     */
    private void initSpinner() {
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_dropdown_item);
        for (int i = 0; i < allDriversResponse.getData().size(); i++) {

            arrayAdapter.add(allDriversResponse.getData().get(i).getDriver_name() + "\t\t " + allDriversResponse.getData().get(i).getDriver_mobile());
        }
        mEditSpinner.setAdapter(arrayAdapter);

        mEditSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("id", id + "");
                Log.e("position", position + "");
                int indexOfPhone = 0;
                String NumPhone = mEditSpinner.getText().toString();

                // Keep only the phone part of the selected "name + phone" entry
                if (NumPhone.charAt(0) != '+') {

                    // For "Name\t\t +44777", indexOf('+') finds the plus and the field keeps
                    // "+44777", the form getPhones expects; text that already starts with '+' is
                    // left untouched.
                    indexOfPhone = NumPhone.indexOf('+');
                    NumPhone = NumPhone.substring(indexOfPhone, NumPhone.length());
                    mEditSpinner.setText(NumPhone);

                    Log.e("Driverphone is: ", NumPhone);

                }

            }
        });


    }

    /**
     * Clears the inputs, the driver field and the built phone numbers after a successful add; the
     * AWB or order mode and the country codes stay as chosen.
     */
    private void emptyFilds() {
        mOrderNumber.getEditText().setText("");
        mReciverName.getEditText().setText("");
        mReciverPhonw.getEditText().setText("");
        mReciverAddress.getEditText().setText("");
        mCod.getEditText().setText("");
        mAwbCharges.getEditText().setText("");
        mEditSpinner.setText("");


        reciverPhone = "";
        driverPhone = "";

    }
}
