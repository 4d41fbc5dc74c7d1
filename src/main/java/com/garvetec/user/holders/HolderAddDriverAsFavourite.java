/*
 * Shows one driver entry from ModelFare data and sends the add-favourite request when its icon is
 * tapped. On resolve, the icon is tinted red if the driver is already added, otherwise grey. A tap
 * posts the driver and booking ids through ApiManagerNew, which reports back through the three
 * APIFETCHER callbacks. These callbacks handle the progress state, a success that turns the icon
 * red, and a zero result shown as a Snackbar on the view passed in.
 */
package com.garvetec.user.holders;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.garvetec.user.R;
import com.garvetec.user.models.ModelFare;
import com.garvetec.user.utils.ApiManagerNew;
import com.garvetec.user.utils.ApporioLog;
import com.garvetec.user.utils.SessionManager;
import com.sam.placer.annotations.Click;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Resolve;
import com.sam.placer.annotations.View;

import java.util.HashMap;

@Layout(R.layout.holder_add_driver_favourite)
public class HolderAddDriverAsFavourite implements ApiManagerNew.APIFETCHER {

    private final String TAG = "HolderAddDriverAsFavourite";
    private Context context;
    private ModelFare.DataBean.HolderDriverFavouriteBean.DriverDataBeanX mData;
    private ApiManagerNew apiManagerNew;
    private SessionManager sessionManager;
    private android.view.View RootView;
    private boolean IS_FAV = false;

    public HolderAddDriverAsFavourite(Context context, ModelFare.DataBean.HolderDriverFavouriteBean.DriverDataBeanX driverDataBeanX, SessionManager sessionManager, android.view.View view) {

        this.context=context;
        this.sessionManager=sessionManager;
        this.RootView=view;
        this.mData=driverDataBeanX;
        // The holder registers itself as the callback target, so API results arrive in the
        // overrides below.
        this.apiManagerNew = new ApiManagerNew(HolderAddDriverAsFavourite.this,context);


    }


    @View(R.id.text)
    TextView text;
    @View(R.id.title)
    TextView title;
    @View(R.id.fav_image)
    ImageView favImage;
    @View(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * For an already added driver, the title is revealed and the icon stops being clickable.
     * Otherwise the title keeps its layout visibility and only the grey tint is set.
     */
    @Resolve
    private void setdata()
    {
         if(mData.isAlready_added())
         {
             favImage.setColorFilter(context.getResources().getColor(R.color.icons_8_muted_red));
             title.setVisibility(android.view.View.VISIBLE);
             favImage.setClickable(false);
         }
         else
         {
             favImage.setColorFilter(context.getResources().getColor(R.color.icons_8_muted_grey));
         }

         text.setText(""+mData.getText());
    }


    /**
     * Sends driver_id and booking_id as strings under the tag ADD_FAVOURITE_DRIVER, along with the
     * session manager. The result comes back through onFetchComplete or onFetchResultZero, not as
     * a return value.
     */
    @Click(R.id.fav_image)
    private void onFavClick()
    {
        {
            try {

                HashMap<String,String> params = new HashMap<>();
                params.put("driver_id",""+mData.getDriver_id());
                params.put("booking_id",""+mData.getBooking_id());

                apiManagerNew._post("ADD_FAVOURITE_DRIVER","https://backend.example/main-v2.1/public/api/user/addfavourite/driver",params,sessionManager);
            }
            catch (Exception ex)
            {
                try {
                    ApporioLog.logE(TAG,""+"Exception caught while calling API "+ex.getMessage());
                }
                catch (Exception ex1)
                {
                    ApporioLog.logE(TAG,""+"Exception caught while calling API "+ex1.getMessage());
                }
            }
        }
    }

    /**
     * A viewstate of 0 shows the progress bar; any other value hides it.
     */
    @Override
    public void onAPIRunningState(int viewstate, String tag) {
        if(viewstate==0)
        {
            progressBar.setVisibility(android.view.View.VISIBLE);
        }else
        {
            progressBar.setVisibility(android.view.View.GONE);
        }
    }

    /**
     * Success only tints the icon red. Unlike setdata, it neither reveals the title nor disables
     * the icon, so the icon can still be tapped.
     */
    @Override
    public void onFetchComplete(Object objectModelClass, String tag) {
        IS_FAV = true;
        favImage.setColorFilter(context.getResources().getColor(R.color.icons_8_muted_red));

    }

    /**
     * The icon keeps its current tint when no result is reported.
     */
    @Override
    public void onFetchResultZero(String message, String tag) {
        // Shows the message, anchored to the view passed in at construction.
        Snackbar.make(RootView,""+message,Snackbar.LENGTH_SHORT).show();

    }
}
