/*
 * Shows one favourite driver from a ModelFavouriteCheckOut.DataBean as a row of fav_driver_layout
 * in a PlaceHolderView, and hands that driver to the host activity when the book area is tapped.
 * The @View fields are bound from the layout, and setData runs as the @Resolve step, so the fields
 * are only usable from that point on. The holder is its own ApiManagerNew callback. While a
 * request runs, the row's progress bar is shown. When a request completes, the row removes itself
 * from the PlaceHolderView, and a zero-result reply shows its message in a Snackbar on the root
 * view passed in.
 */
package com.garvetec.user;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.garvetec.user.utils.ApiManagerNew;
import com.garvetec.user.utils.ApporioLog;
import com.garvetec.user.utils.SessionManager;
import com.sam.placer.PlaceHolderView;
import com.sam.placer.annotations.Click;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Resolve;
import com.sam.placer.annotations.View;

import de.hdodenhof.circleimageview.CircleImageView;

@Layout(R.layout.fav_driver_layout)
public class Holder_Checkout_FavDriver implements ApiManagerNew.APIFETCHER {

    private final String TAG = "HolderFavouriteDriver";

    private Context context;
    @View(R.id.driver_image)
    CircleImageView driverImage;
    @View(R.id.driver_name)
    TextView driverName;
    @View(R.id.driver_phone)
    TextView driverPhone;
    @View(R.id.ratingBar)
    RatingBar ratingBar;
    @View(R.id.ll_book)
    LinearLayout ll_book;
    @View(R.id.progressBar)
    ProgressBar progressBar;
    private SessionManager sessionManager;
    android.view.View root_view;
    private ModelFavouriteCheckOut.DataBean mData;
    private PlaceHolderView placeHolderView;
    private ApiManagerNew apiManagerNew;
    String checkout_id;

    Activity activity;


    public Holder_Checkout_FavDriver(Context context, ModelFavouriteCheckOut.DataBean mData, SessionManager sessionManager, android.view.View v, PlaceHolderView placeHolderView, String checkout_id, Activity activity) {
        this.context = context;
        this.mData = mData;
        this.sessionManager = sessionManager;
        this.root_view = v;
        this.placeHolderView = placeHolderView;
        this.apiManagerNew = new ApiManagerNew(this, context);
        this.checkout_id = checkout_id;
        this.activity = activity;
    }


    @Resolve
    private void setData() {
        try {

            // Prefixing with "" turns a missing name or phone into the text "null" instead of
            // throwing.
            driverName.setText("" + mData.getFullName());
            driverPhone.setText("" + mData.getPhoneNumber());

            Glide.with(context).load("" + mData.getProfile_image()).into(driverImage);
            // Concatenating with "" turns a null rating into the text "null", and parseFloat then
            // throws. Set last, so the catch below leaves only the rating unset.
            ratingBar.setRating(Float.parseFloat("" + mData.getRating()));
        } catch (Exception e) {
            ApporioLog.logE(TAG, "" + e.getMessage());
        }
    }

    @Override
    public void onAPIRunningState(int code, String tag) {
        // Code 0 marks a request in progress, and every other code hides the bar.
        if (code == 0) {
            progressBar.setVisibility(android.view.View.VISIBLE);
        } else {
            progressBar.setVisibility(android.view.View.GONE);
        }
    }

    @Override
    public void onFetchComplete(Object data, String api) {
        // Any finished request drops this row from the list it was added to, whatever data came
        // back.
        placeHolderView.removeView(this);
    }

    @Override
    public void onFetchResultZero(String msg, String api) {
        Snackbar.make(root_view, "" + msg, Snackbar.LENGTH_SHORT).show();
    }

    @Click(R.id.ll_book)
    public void onClick() {
        // The name and phone fall back to "DN" and "DP" when null, while a null driver id becomes
        // the text "null". The values reach getDriverId only when the host is a CheckOutFavDriver,
        // and any other host ignores the tap.
        String driver_id = "" + mData.getDriver_id();
        String driver_name = mData.getFullName() == null ? "DN" : mData.getFullName();
        String driver_phone = mData.getPhoneNumber() == null ? "DP" : mData.getPhoneNumber();


        if (activity instanceof CheckOutFavDriver) {
            ((CheckOutFavDriver) activity).getDriverId(driver_id, driver_name,
                    driver_phone);

        }
    }
}
