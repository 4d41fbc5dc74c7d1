/*
 * Binds one driver's data when the list resolves the row. The row owns its own ApiManagerNew, so
 * the delete request's progress and result come back to this holder rather than to the screen. The
 * progress bar follows the running state, and a success removes this holder from the
 * PlaceHolderView it was given. A zero result appears as a Snackbar on the screen's root view.
 */
package com.garvetec.user.holders;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.garvetec.user.R;
import com.garvetec.user.models.ModelFavouriteDrivers;
import com.garvetec.user.utils.ApiManagerNew;
import com.garvetec.user.utils.ApporioLog;
import com.garvetec.user.utils.SessionManager;
import com.sam.placer.PlaceHolderView;
import com.sam.placer.annotations.Click;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Resolve;
import com.sam.placer.annotations.View;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

/**
 * Row for one favourite driver. Its action button removes the driver from the favourites, and the
 * row leaves the list once the server confirms.
 */
@Layout(R.layout.fav_driver_layout)
public class HolderFavouriteDriver implements ApiManagerNew.APIFETCHER {
    private final String TAG = "HolderFavouriteDriver";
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
    private Context context;
    private ModelFavouriteDrivers.DataBean mData;
    private SessionManager sessionManager;
    private android.view.View rootView;
    private PlaceHolderView placeHolderView;
    private ApiManagerNew apiManagerNew;

    public HolderFavouriteDriver(Context context, ModelFavouriteDrivers.DataBean mData, SessionManager sessionManager, android.view.View rootView, PlaceHolderView placeHolderView) {
        this.context = context;
        this.mData = mData;
        this.sessionManager = sessionManager;
        this.rootView = rootView;
        this.placeHolderView = placeHolderView;
        // Because the holder is its own callback, each row tracks only its own request.
        this.apiManagerNew = new ApiManagerNew(this, context);
    }

    @Resolve
    private void setData() {
        // Concatenating with "" turns a null name or phone into the text "null" instead of
        // throwing.
        driverName.setText("" + mData.getFullName());
        driverPhone.setText("" + mData.getPhoneNumber());
        // The rating and the image share one try block. A rating that does not parse as a float
        // also skips the image load, and the error is only logged.
        try {
            ratingBar.setRating(Float.parseFloat("" + mData.getRating()));
            Glide.with(context).load("" + mData.getProfile_image()).into(driverImage);
        } catch (Exception e) {
            ApporioLog.logE(TAG, "" + e.getMessage());
        }
    }

    @Click(R.id.ll_book)
    private void onRemoveClick() {
        try {
            HashMap<String, String> params = new HashMap<>();
            // The server identifies the driver by driver_id, sent as a string.
            params.put("driver_id", "" + mData.getDriver_id());
            apiManagerNew._post("DELETE_FAVOURITE_DRIVER", "https://backend.example/main-v2.1/public/api/user/favourite/driver/delete", params, sessionManager);
        } catch (Exception e) {
            ApporioLog.logE(TAG, "Exception caught while calling API " + e.getMessage());
        }
    }

    @Override
    public void onAPIRunningState(int code, String tag) {
        // State code 0 shows the spinner; any other code hides it.
        progressBar.setVisibility(code == 0 ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    @Override
    public void onFetchComplete(Object data, String tag) {
        // The tag is not checked because DELETE_FAVOURITE_DRIVER is the only request this holder
        // sends.
        placeHolderView.removeView(this);
    }

    @Override
    public void onFetchResultZero(String message, String tag) {
        // Snackbar.make needs rootView to sit inside a layout it can attach to; otherwise it
        // throws.
        Snackbar.make(rootView, "" + message, Snackbar.LENGTH_SHORT).show();
    }
}
