/*
 * Lets the user top up a wallet balance. On start it asks the server for the country's payment
 * options and stores the reply in the session. The user types an amount or adds preset package
 * amounts, then picks one of the stored options. That selection posts a make-payment request, and
 * its reply opens a payment web view. Every network reply comes back through onFetchComplete or
 * onFetchResultZero, routed by the tag string passed to each _post. Results returned from other
 * payment screens land in onActivityResult, which posts an ADD_MONEY_IN_WALLET request; its reply
 * closes this screen with RESULT_OK.
 */
package com.garvetec.user.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.garvetec.user.R;
import com.garvetec.user.activities.categoryWiseView.HolderCar_Catogery;
import com.garvetec.user.activities.newDesignPack.home_screen_fragments.baseClasses.StaticUtilities;
import com.garvetec.user.activities.newDesignPack.publicDialogs.chooseOneDialog.ChooseOneAdapter;
import com.garvetec.user.activities.newDesignPack.publicDialogs.chooseOneDialog.ItemChooseOne;
import com.garvetec.user.activities.newDesignPack.publicDialogs.chooseOneDialog.MyCustomDialogs;
import com.garvetec.user.activities.payment.GeideaResponse;
import com.garvetec.user.activities.payment.MakePaymentResponse;
import com.garvetec.user.activities.payment.PaymentWebViewActivity;
import com.garvetec.user.activities.payment.paymentOptionsResponse.PaymentOptionItem;
import com.garvetec.user.baseClass.BaseClassFragmentActivity;
import com.garvetec.user.customization.CCAvenue.CcVenueModel;
import com.garvetec.user.customization.CCAvenue.WebViewActivity;
import com.garvetec.user.customization.CCAvenue.utility.ServiceUtility;
import com.garvetec.user.customization.Paypal.PaypalPaymentActivity;
import com.garvetec.user.models.ModelAddMoney;
import com.garvetec.user.models.ModelPaypal;
import com.garvetec.user.utils.ApiManagerNew;
import com.garvetec.user.utils.ApporioLog;
import com.garvetec.user.utils.SessionManager;
import com.garvetec.user.utils.SingletonGson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements APIFETCHER so that apiManagerNew can deliver each response back here together with
 * the tag the request was posted under.
 */
public class AddMoneyToWalletActivity extends BaseClassFragmentActivity implements ApiManagerNew.APIFETCHER {


    private final String TAG = "AddMoneyToWalletActivity";
    /**
     * Created in onCreate with this activity as the callback target. Every request it sends is
     * answered through onFetchComplete or onFetchResultZero, matched by tag.
     */
    ApiManagerNew apiManagerNew;

    CcVenueModel ccVenueModel;
    /**
     * One progress dialog is shared by the payment-options and make-payment requests. Each is
     * shown before posting and closed in the response handlers.
     */
    ProgressDialog progressDialog;

    /**
     * These three views show the first three wallet packages from the app config. Tapping one adds
     * that package's amount to the entered value.
     */
    @BindView(R.id.am_first_txt)
    TextView amFirstTxt;
    @BindView(R.id.am_second_txt)
    TextView amSecondTxt;
    @BindView(R.id.am_third_txt)
    TextView amThirdTxt;


    @BindView(R.id.back)
    ImageView back;

    /**
     * Holds the top-up amount as text. It is read again each time a request is built, so its
     * content at that moment is what gets sent.
     */
    @BindView(R.id.ed_enter_money)
    TextInputLayout edEnterMoney;

    @BindView(R.id.txt_add_money)
    Button txtAddMoney;


    @BindView(R.id.root)
    LinearLayout root;


    private SessionManager sessionManager;

    /**
     * The reply comes back under tag COUNTRY_PAYMENT_OPTIONS and is saved into the session, where
     * openChoosePaymentDialog reads it. Until that happens, the options in the session may be
     * null.
     */
    private void checkPaymentOptions() {
        HashMap<String, String> datas = new HashMap<>();
        datas.put("calling_from", "USER");
        try {
            progressDialog.show();
            apiManagerNew._post("COUNTRY_PAYMENT_OPTIONS", "https://api.example/main-v2.1/public/api/user/country-payment-option", datas, sessionManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_money_to_wallet);
        ButterKnife.bind(this);
        sessionManager = new SessionManager(AddMoneyToWalletActivity.this);
        apiManagerNew = new ApiManagerNew(AddMoneyToWalletActivity.this, this);
        // Shows the session currency as a suffix, so the user enters only the number.
        edEnterMoney.setSuffixText("" + sessionManager.getCurrency());
        progressDialog = new ProgressDialog(AddMoneyToWalletActivity.this);
        progressDialog.setMessage(getResources().getString(R.string.loading));

        // Started early so the payment options are ready by the time the user taps the add button.
        checkPaymentOptions();

        // Reads package indices 0, 1 and 2 in order. If the config holds fewer than three
        // packages, the get call throws on the first missing index and later texts keep their
        // layout defaults. For example, with two packages the third text stays unchanged.
        try {
            amFirstTxt.setText("+ " + sessionManager.getAppConfig().getData().getGeneral_config().getUser_wallet_package().get(0).getAmount());
            amSecondTxt.setText("+ " + sessionManager.getAppConfig().getData().getGeneral_config().getUser_wallet_package().get(1).getAmount());
            amThirdTxt.setText("+ " + sessionManager.getAppConfig().getData().getGeneral_config().getUser_wallet_package().get(2).getAmount());
        } catch (Exception e) {
            e.printStackTrace();
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddMoneyToWalletActivity.this.finish();
            }
        });


        amFirstTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Package amounts must parse as whole numbers. A value like "10.5" throws
                    // NumberFormatException, which is only logged, and the field stays unchanged.
                    setAmount(Long.parseLong("" + sessionManager.getAppConfig().getData().getGeneral_config().getUser_wallet_package().get(0).getAmount()));
                } catch (Exception e) {
                    ApporioLog.logE(TAG, "" + e.getMessage());
                }
            }
        });

        amSecondTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    setAmount(Long.parseLong("" + sessionManager.getAppConfig().getData().getGeneral_config().getUser_wallet_package().get(1).getAmount()));
                } catch (Exception e) {
                    ApporioLog.logE(TAG, "" + e.getMessage());
                }
            }
        });

        amThirdTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    setAmount(Long.parseLong("" + sessionManager.getAppConfig().getData().getGeneral_config().getUser_wallet_package().get(2).getAmount()));
                } catch (Exception e) {
                    ApporioLog.logE(TAG, "" + e.getMessage());
                }
            }
        });

        // The payment dialog opens only after checkAmount accepts the field.
        txtAddMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkAmount()) {
                    openChoosePaymentDialog();
                }
            }
        });
    }

    /**
     * Builds the choice list from the session's stored payment options. When the user picks one,
     * it sends the make-payment request.
     */
    private void openChoosePaymentDialog() {
        // Null means the COUNTRY_PAYMENT_OPTIONS reply has not been stored yet, so an error dialog
        // is shown instead of an empty list.
        if (sessionManager.getPaymentOptions() == null) {
            StaticUtilities.showSimpleDialog(this, getResources().getString(R.string.error_in_getting_payment_options_please_try_again)).show();
            return;
        }
        List<ItemChooseOne> paymentChoices = new ArrayList<>();
        for (PaymentOptionItem item : sessionManager.getPaymentOptions().getData()) {
            // Every choice uses the same icon. Only the option's name is shown, and that name is
            // later used to look up the option id.
            paymentChoices.add(new ItemChooseOne(R.drawable.ico_postagy_ar_en_primary, null, item.getName(), null));
        }
        MyCustomDialogs dialogs = new MyCustomDialogs(this);
        final HashMap<String, String> datas = new HashMap<>();
        // The method id is fixed at "4". The amount is read here, when the dialog opens, not when
        // an option is picked.
        datas.put("payment_method_id", "4");
        datas.put("amount", edEnterMoney.getEditText().getText().toString());
        datas.put("calling_from", "USER");
        dialogs.chooseOneDialog(R.string.select_payment_method, paymentChoices, new ChooseOneAdapter.onItemClick() {
            @Override
            public void onClick(ItemChooseOne item, int position) {
                // The map is reused on every click, so picking again overwrites payment_option_id
                // instead of adding a second entry.
                datas.put("payment_option_id", "" + getPaymentOptionIdByName(item.getMainTitle()));
                CallMakePaymentApi(datas);
                dialogs.chooseDialogDismiss();
            }
        }, true).show();
    }

    /**
     * Matches names case-insensitively and returns the id of the first match. If nothing matches
     * it returns -1, which is then sent as "-1".
     */
    private int getPaymentOptionIdByName(String mainTitle) {
        for (PaymentOptionItem optionItem : sessionManager.getPaymentOptions().getData()) {
            if (optionItem.getName().equalsIgnoreCase(mainTitle)) {
                return optionItem.getId();
            }
        }
        return -1;
    }

    /**
     * The reply is handled under tag MAKE_PAYMENT_URL in onFetchComplete.
     */
    private void CallMakePaymentApi(HashMap<String, String> datas) {
        try {
            progressDialog.show();
            apiManagerNew._post("MAKE_PAYMENT_URL", "https://api.example/main-v2.1/public/api/user/online/make-payment", datas, sessionManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only an empty field fails. Any other text passes, including spaces or non-numeric input.
     */
    private boolean checkAmount() {
        if (edEnterMoney.getEditText().getText().toString().equals("")) {
            edEnterMoney.setErrorEnabled(true);
            edEnterMoney.setError("Enter Amount First");
            return false;
        } else {
            edEnterMoney.setErrorEnabled(false);
            return true;
        }
    }

    /**
     * The value -1 is Activity.RESULT_OK, so each branch runs only when the started screen
     * reported success. The whole body is inside a try block whose catch does nothing, so null
     * data or a missing extra stops processing without any message.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Request 112 is the PaypalPaymentActivity started from onSelectMethodPaymentMethod. A
            // "success" extra triggers crediting the wallet.
            if (requestCode == 112 && resultCode == -1) {
                String status = data.getStringExtra("success");
                if ("success".equals(status)) {
                    HashMap<String, String> datas = new HashMap<>();
                    datas.put("amount", edEnterMoney.getEditText().getText().toString() + "");
                    try {
                        // Sends the amount currently in the field. The reply, under tag
                        // ADD_MONEY_IN_WALLET, ends this activity with RESULT_OK.
                        apiManagerNew._post("ADD_MONEY_IN_WALLET", "https://api.example/main-v2.1/public/api/user/wallet/addMonedpy", datas, sessionManager);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    String statusFaild = data.getStringExtra("failed");
                    if (statusFaild.equals("failed")) {
                    }
                }
            } else if (requestCode == 201 && resultCode == -1) {
                String status = data.getStringExtra("success");
                if ("success".equals(status)) {
                    HashMap<String, String> datas = new HashMap<>();
                    datas.put("amount", edEnterMoney.getEditText().getText().toString() + "");
                    try {
                        apiManagerNew._post("ADD_MONEY_IN_WALLET", "https://api.example/main-v2.1/public/api/user/wallet/addMonedpy", datas, sessionManager);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    String statusFaild = data.getStringExtra("failed");
                    if (statusFaild.equals("failed")) {
                    }
                }
            } else if (requestCode == 2001 && resultCode == -1) {
                String status = data.getStringExtra("success");
                if ("success".equals(status)) {
                    Toast.makeText(this, "Payment Done Succsessfully", Toast.LENGTH_SHORT).show();
                } else {
                    status = data.getStringExtra("failed");
                    if ("failed".equals(status)) {
                        Toast.makeText(this, "Payment Failed", Toast.LENGTH_SHORT).show();
                    } else {
                        status = data.getStringExtra("cancel");
                        if ("cancel".equals(status)) {
                            Toast.makeText(this, "Payment Cancelled", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Adds a package amount to the current field value. For example, "50" plus 100 gives 150.0,
     * written back as "150.0". With an empty field and 100, the field becomes "100.0". Non-numeric
     * field text makes parseDouble throw, and the click handler logs that.
     */
    private void setAmount(double amount) throws Exception {
        Double eamount = (double) 0;

        if (!edEnterMoney.getEditText().getText().toString().equals("")) {
            eamount = Double.parseDouble("" + edEnterMoney.getEditText().getText().toString());
            double totalAmount = eamount + amount;
            edEnterMoney.getEditText().setText("" + totalAmount);

        } else {

            eamount = amount;
            edEnterMoney.getEditText().setText("" + eamount);

        }
    }

    /**
     * Posts a fixed order id under tag CCVENUE.
     */
    private void calLApiForGetCCAvenueDetails() {
        HashMap<String, String> datas = new HashMap<>();
        datas.put("order_id", "65790");
        try {
            apiManagerNew._post("CCVENUE", "https://api.example/main-v2.1/public/api/ccavenue-config", datas, sessionManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers one entry, "Credit Card". Choosing it opens CardListActivity with the entered amount
     * as TOP_UP_AMOUNT and finishes this screen.
     */
    private void onSelectMethod() {
        if (edEnterMoney.getEditText().getText().toString().equals("")) {
            Toast.makeText(AddMoneyToWalletActivity.this, R.string.please_enter_valid_amount, Toast.LENGTH_SHORT).show();
        } else {

            final String strings[] = {"Credit Card"};
            AlertDialog.Builder builder = new AlertDialog.Builder(AddMoneyToWalletActivity.this);

            builder.setTitle("" + getResources().getString(R.string.select_payment_method));

            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(AddMoneyToWalletActivity.this, android.R.layout.select_dialog_singlechoice);
            arrayAdapter.add("" + strings[0]);

            builder.setNegativeButton("" + getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });

            builder.setAdapter(arrayAdapter, (dialogInterface, i) -> {

                if (i == 0) {
                    Intent intent = new Intent(this, CardListActivity.class);
                    intent.putExtra("TOP_UP_AMOUNT", "" + edEnterMoney.getEditText().getText().toString());
                    startActivity(intent);
                    finish();
                }
                dialogInterface.dismiss();
            });

            builder.show();
        }
    }

    /**
     * Lists the payment option names from the app config, which is a different source from the
     * session payment options used by openChoosePaymentDialog.
     */
    public void onSelectMethodPaymentMethod() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(AddMoneyToWalletActivity.this);
        builder.setTitle(R.string.payment);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(AddMoneyToWalletActivity.this, android.R.layout.select_dialog_singlechoice);
        for (int i = 0; i < sessionManager.getAppConfig().getData().getPaymentOption().size(); i++) {
            arrayAdapter.add("" + sessionManager.getAppConfig().getData().getPaymentOption().get(i).getName());
        }
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                try {
                    // The name comparison is case-sensitive. Only exactly "PAYPAL" opens
                    // PaypalPaymentActivity under request code 112; any other option falls through
                    // to the card flow.
                    if (sessionManager.getAppConfig().getData().getPaymentOption().get(i).getName().equals("PAYPAL")) {
                        Intent intent = new Intent(AddMoneyToWalletActivity.this, PaypalPaymentActivity.class);
                        intent.putExtra("amount", "" + edEnterMoney.getEditText().getText().toString());
                        startActivityForResult(intent, 112);
                    } else {
                        onSelectMethod();
                    }
                    dialogInterface.dismiss();
                } catch (Exception e) {
                    ApporioLog.logE(TAG, "Exception caught while calling API " + e.getMessage());
                }
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }


    //this method opens the CC Avenue payment web view

    private void selectCCAvenueMethod() {
        // An empty field only shows a toast. All four values must be non-empty before
        // WebViewActivity is started under request code 101.
        if (edEnterMoney.getEditText().getText().toString().equals("")) {
            Toast.makeText(this, "Please Enter Money", Toast.LENGTH_SHORT).show();
        } else {

            final String accessCode = ServiceUtility.chkNull("YOUR_CCAVENUE_ACCESS_CODE").toString().trim();
            final String merchantId = ServiceUtility.chkNull("YOUR_CCAVENUE_MERCHANT_ID").toString().trim();
            final String currency = ServiceUtility.chkNull(HolderCar_Catogery.newHolderModel.getCurrency()).toString().trim();
            final String amount = ServiceUtility.chkNull(edEnterMoney.getEditText().getText().toString()).toString().trim();

            if (!accessCode.equals("") && !merchantId.equals("") &&
                    !currency.equals("") && !amount.equals("")) {


                Intent intent = new Intent(this, WebViewActivity.class);

                intent.putExtra("access_code", ServiceUtility.chkNull(accessCode).toString().trim());
                intent.putExtra("merchant_id", ServiceUtility.chkNull(merchantId).toString().trim());
                // The order id is the fixed number 65790, the same one sent by
                // calLApiForGetCCAvenueDetails.
                intent.putExtra("order_id", ServiceUtility.chkNull(65790).toString().trim());
                intent.putExtra("currency", ServiceUtility.chkNull(currency).toString().trim());
                intent.putExtra("amount", ServiceUtility.chkNull(amount).toString().trim());

                //Configuarble Parameters
                intent.putExtra("redirect_url", ServiceUtility.chkNull(ccVenueModel.getReturn_url() + "").toString().trim());
                intent.putExtra("cancel_url", ServiceUtility.chkNull(ccVenueModel.getCancel_url() + "").toString().trim());
                intent.putExtra("rsa_key_url", ServiceUtility.chkNull(ccVenueModel.getRsakey() + "").toString().trim());
                startActivityForResult(intent, 101);
            }
        }
    }


    /**
     * Branches on the tag given to _post. A tag with no branch here is ignored.
     */
    @Override
    public void onFetchComplete(Object data, String tag) {
        // Shows the server message, then returns RESULT_OK with extra ok="Done" to the caller and
        // closes.
        if (tag.equals("ADD_MONEY_IN_WALLET")) {
            Toast.makeText(this, "" + SingletonGson.getInstance().fromJson("" + data, ModelAddMoney.class).getMessage(), Toast.LENGTH_SHORT).show();
            Intent result = new Intent();
            result.putExtra("ok", "Done");
            setResult(RESULT_OK, result);
            finish();
        } else if (tag.equals("PAYPAL_URL")) {
            ModelPaypal modelPaypal = SingletonGson.getInstance().fromJson("" + data, ModelPaypal.class);
            if (!modelPaypal.getData().equals("")) {
                progressDialog.hide();
                progressDialog.dismiss();
                Intent intent = new Intent(AddMoneyToWalletActivity.this, PaymentWebViewActivity.class);
                intent.putExtra("URL", modelPaypal.getData());
                intent.putExtra("SUCCESS", "success");
                intent.putExtra("FAILED", "fail");
                startActivity(intent);
                finish();
            }
        } else if (tag.equals("GEIDEA_URL")) {
            GeideaResponse geideaResponse = SingletonGson.getInstance().fromJson("" + data, GeideaResponse.class);
            if (!geideaResponse.getData().getPayment_url().equals("")) {
                progressDialog.hide();
                progressDialog.dismiss();
                Intent intent = new Intent(AddMoneyToWalletActivity.this, PaymentWebViewActivity.class);
                intent.putExtra("URL", geideaResponse.getData().getPayment_url());
                intent.putExtra("SUCCESS", geideaResponse.getData().getSuccess_url());
                intent.putExtra("FAILED", geideaResponse.getData().getFailed_url());
                startActivity(intent);
                finish();
            }
        } else if (tag.equals("COUNTRY_PAYMENT_OPTIONS")) {
            progressDialog.hide();
            progressDialog.dismiss();
            sessionManager.setPaymentOptions("" + data);
        } else if (tag.equals("MAKE_PAYMENT_URL")) {
            MakePaymentResponse makePaymentResponse = SingletonGson.getInstance().fromJson("" + data, MakePaymentResponse.class);
            if (!makePaymentResponse.getData().getUrl().equals("")) {
                progressDialog.hide();
                progressDialog.dismiss();
                Intent intent = new Intent(AddMoneyToWalletActivity.this, PaymentWebViewActivity.class);
                intent.putExtra("URL", makePaymentResponse.getData().getUrl());
                intent.putExtra("SUCCESS", makePaymentResponse.getData().getSuccessUrl());
                intent.putExtra("FAILED", makePaymentResponse.getData().getFailUrl());
                // This activity finishes right after starting the web view.
                // FLAG_ACTIVITY_FORWARD_RESULT passes the web view's result to whatever started
                // this activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                startActivity(intent);
                finish();
            } else {
                progressDialog.dismiss();
            }
        }

    }

    /**
     * Used for a request of any tag: shows the server's message and closes the shared progress
     * dialog.
     */
    @Override
    public void onFetchResultZero(String message, String tag) {
        StaticUtilities.showSimpleDialog(this, "" + message).show();
        progressDialog.hide();
        progressDialog.dismiss();
    }

    @Override
    public void onAPIRunningState(int state, String tag) {

    }
}
