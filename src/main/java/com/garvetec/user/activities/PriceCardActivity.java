/*
 * Shows price cards for an area. On create it requests the area list, the "AREA" response picks
 * the first area and requests its rate card, and the "RATE_CARD" response fills a horizontal row
 * of service tabs and a pager of vehicle-type fragments. ApiManagerNew reports progress to
 * onAPIRunningState and results to onFetchComplete or onFetchResultZero, keyed by request tag. The
 * area dialog and the service tabs change shared fields (AREA_ID, SELECTED_POSITION, pos) that the
 * pager adapter reads, so those fields must be set before setAdapterForPagers runs.
 */
package com.garvetec.user.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.garvetec.user.Fragments.RateCardFragment;
import com.garvetec.user.R;
import com.garvetec.user.baseClass.BaseClassFragmentActivity;
import com.garvetec.user.models.ModelArea;
import com.garvetec.user.models.ModelPriceCard;
import com.garvetec.user.utils.ApiManagerNew;
import com.garvetec.user.utils.ApporioLog;
import com.garvetec.user.utils.SessionManager;
import com.garvetec.user.utils.SingletonGson;
import com.sam.placer.PlaceHolderView;
import com.sam.placer.annotations.Click;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Position;
import com.sam.placer.annotations.Resolve;

import java.util.HashMap;

public class PriceCardActivity extends BaseClassFragmentActivity implements ApiManagerNew.APIFETCHER {

    @BindView(R.id.placeholder)
    PlaceHolderView placeholder;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.back)
    ImageView back;

    @BindView(R.id.root)
    LinearLayout root;
    private String TAG = "PriceCardActivity";
    @BindView(R.id.area_text)
    TextView areaText;
    @BindView(R.id.area_btn)
    LinearLayout areaBtn;
    /**
     * Parsed area list. It is null until the "AREA" response arrives, so opening the area dialog
     * earlier throws inside the click handler, and the message is shown in a snackbar.
     */
    private ModelArea modelArea;
    // 0 shows the first service's vehicles, 1 shows the selected service's vehicles
    int pos;
    /**
     * Intent extra. Null or "1" selects the regular price-card endpoint; any other value selects
     * the delivery one.
     */
    String type ;
    /**
     * Parsed rate card for the current area; both HolderServices and Adapter index into its data
     * list.
     */
    private ModelPriceCard modelPriceCard;
    private ProgressDialog progressDialog;
    ApiManagerNew apiManagerNew;
    SessionManager sessionManager;
    /**
     * Request body reused by every rate-card call; it is cleared first each time so only the
     * "area" key is sent.
     */
    private HashMap<String, String> data = new HashMap<>();
    private String AREA_ID = "";

    /**
     * Index of the highlighted service tab in modelPriceCard's data; it is reset to 0 whenever a
     * new area is chosen.
     */
    int SELECTED_POSITION = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_card);
        ButterKnife.bind(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("" + getResources().getString(R.string.loading));
        apiManagerNew = new ApiManagerNew(this, this);
        sessionManager = new SessionManager(this);
        // A horizontal layout makes the service holders a scrolling tab row.
        placeholder.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        type = getIntent().getStringExtra("type");
        // Runs after sessionManager is created, because the request is sent with it.
        callAreaListAPI();

        areaBtn.setOnClickListener(v -> {
            try {
                // show area selection dialog
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setTitle(R.string.select_area);
                final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_singlechoice);
                // One row per area, in list order, so the dialog's which index maps straight back
                // into modelArea's data.
                for (int i = 0; i < modelArea.getData().size(); i++) {
                    arrayAdapter.add("" + modelArea.getData().get(i).getAreaName());
                }

                alertDialogBuilder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                alertDialogBuilder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AREA_ID = "" + modelArea.getData().get(which).getId();
                        areaText.setText("" + modelArea.getData().get(which).getAreaName());

                        Log.d("price ", "setting pos when click city :" + pos);

                        // Resetting both makes the rebuilt pager show the new area's first service
                        // and highlights the first tab once the rate card arrives.
                        pos = 0;
                        SELECTED_POSITION = 0;


                        callRateCardAPI();
                    }
                });
                alertDialogBuilder.show();

            } catch (Exception e) {
                Snackbar.make(root, "" + e.getMessage(), Snackbar.LENGTH_SHORT).show();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * This method will call area list.
     * **/
    private void callAreaListAPI(){
        try {
            // call post api
            apiManagerNew._post("AREA", "https://backend.example/main-v2.1/public/api/user/areas", null, sessionManager);

        } catch (Exception e) {
            ApporioLog.logE("" + TAG, "Exception caught while calling API " + e.getMessage());
        }
    }

    /**
     * This method will call rate card API.
     * **/
    private void callRateCardAPI(){
        try {
            if(type==null){
                data.clear();
                data.put("area", "" + AREA_ID);
                apiManagerNew._post("RATE_CARD", "https://backend.example/main-v2.1/public/api/user/pricecard", data, sessionManager);
            } else if(type.equals("1")){
                data.clear();
                data.put("area", "" + AREA_ID);
                apiManagerNew._post("RATE_CARD", "https://backend.example/main-v2.1/public/api/user/pricecard", data, sessionManager);
            }
            else{
                data.clear();
                data.put("area", "" + AREA_ID);
                apiManagerNew._post("RATE_CARD", "https://backend.example/main-v2.1/public/api/user/pricecard-delivery", data, sessionManager);
            }

        } catch (Exception e) {
            ApporioLog.logE("" + TAG, "Exception caught while calling api " + e.getMessage());
        }
    }

    @Override
    public void onAPIRunningState(int state, String requestTAG) {
        // State 0 marks a request starting. Any other state hides the dialog, and the isShowing
        // check skips the dismiss when it is already hidden.
        if (state == 0) {
            progressDialog.show();
        } else {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onFetchComplete(Object response, String requestTag) {
        try {
            switch (requestTag) {
                case "AREA":
                    modelArea = SingletonGson.getInstance().fromJson("" + response, ModelArea.class);
                    // The first area is the default, so an empty area list throws here and its
                    // message ends up in the snackbar from the catch.
                    AREA_ID = String.valueOf(modelArea.getData().get(0).getId());
                    areaText.setText("" + modelArea.getData().get(0).getAreaName());
                    for(int i=0;i<modelArea.getData().size();i++){
                        AREA_ID = "" + modelArea.getData().get(0).getId();

                        callRateCardAPI();
                    }
                    break;

                case "RATE_CARD":
                    modelPriceCard = SingletonGson.getInstance().fromJson("" + response, ModelPriceCard.class);
                    // Holders are rebuilt from scratch, one per service entry, and each reads its
                    // entry through its @Position index; three services give tabs at positions 0,
                    // 1 and 2.
                    placeholder.removeAllViews();
                    for (int k = 0; k < modelPriceCard.getData().size(); k++) {
                        placeholder.addView(new HolderServices());
                    }
                    placeholder.getViewAdapter().notifyDataSetChanged();
                    // The pager is rebuilt so its fragments come from the newly parsed rate card.
                    setAdapterForPagers();
                    break;
            }
        } catch (Exception e) {
            Snackbar.make(root, "" + e.getMessage(), Snackbar.LENGTH_SHORT).show();
            ApporioLog.logE("" + TAG, "Exception caught while parsing " + e.getMessage());
        }
    }


    /**
     * One tab in the service row, bound by the PlaceHolderView annotations. It reads the
     * activity's modelPriceCard and SELECTED_POSITION.
     */
    @Layout(R.layout.holder_services)
    class HolderServices {

        @com.sam.placer.annotations.View(R.id.service_name)
        TextView serviceName;


        @Position
        int mPosition;

        @Resolve
        private void setData() {
            serviceName.setText(" " + modelPriceCard.getData().get(mPosition).getServiceName()+ " ");
            // Only the tab whose position equals SELECTED_POSITION is bold on the primary colour;
            // every other tab is normal weight on muted grey.
            if(SELECTED_POSITION == mPosition){
                serviceName.setTypeface(null, Typeface.BOLD);

                serviceName.setBackgroundResource(R.color.colorPrimary);
            } else{
                serviceName.setTypeface(null, Typeface.NORMAL);

                serviceName.setBackgroundResource(R.color.icons_8_muted_grey);
            }
        }

        @Click(R.id.service_name)
        private void performClick() {
            // Set before refresh so the re-resolved holders highlight this tab, and before
            // setAdapterForPagers so the adapter pages through this service's vehicles.
            SELECTED_POSITION = mPosition;

            pos = 1;

            Log.d("price ", "setting pos in onclick : " + pos);

            placeholder.refresh();
            Log.d("pppp", "selected different area ");
            try {
                setAdapterForPagers();
            } catch (Exception e) {
                Snackbar.make(root, "" + e.getMessage(), Snackbar.LENGTH_SHORT).show();
            }
        }

    }


    /**
     * A new adapter is set on every call, so the pager builds fresh fragments from the current
     * modelPriceCard, pos and SELECTED_POSITION.
     */
    public void setAdapterForPagers() throws Exception {

        pager.setAdapter(new Adapter(getSupportFragmentManager()));
        pager.setClipToPadding(false);
        // Side padding combined with clipToPadding false lets the neighbouring pages show at the
        // edges; the values are raw pixels.
        pager.setPadding(65, 20, 65, 20);
        pager.setPageMargin(20);
    }


    @Override
    public void onFetchResultZero(String msg, String requestTag) {
        // The snackbar shows the server's message.
        Snackbar.make(root, "" + msg, Snackbar.LENGTH_SHORT).show();

    }


    /**
     * Supplies one RateCardFragment per vehicle type of a single service: the first service when
     * pos is 0, otherwise the service at SELECTED_POSITION. For example, pos 1 with
     * SELECTED_POSITION 2, where that service lists four vehicle types, gives four pages.
     */
    public class Adapter extends FragmentStatePagerAdapter {
        public Adapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public RateCardFragment getItem(int position) {
            if (pos == 0) {
                return new RateCardFragment(modelPriceCard.getData().get(0).getVehicle_type().get(position));
            } else {
                return new RateCardFragment(modelPriceCard.getData().get(SELECTED_POSITION).getVehicle_type().get(position));
            }
        }

        @Override
        public int getCount() {
            if (pos == 0) {
                Log.d("price", "when pos == 0  we get :"+pos);
                return modelPriceCard.getData().get(0).getVehicle_type().size();
            } else {

                Log.d("price", "when pos == 1 we get :"+pos);

                return modelPriceCard.getData().get(SELECTED_POSITION).getVehicle_type().size();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Pages carry no titles.
            return "";
        }
    }


}
