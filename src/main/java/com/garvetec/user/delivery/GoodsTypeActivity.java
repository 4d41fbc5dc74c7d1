/*
 * Lets the user pick package categories and quantities, then returns the chosen packages to the
 * caller. The launching intent supplies the category list (PACKAGE_LIST) and any earlier selection
 * (SELECTED_PACKAGES). One HolderGoodsWeight row is added per category. Three EventBus handlers
 * keep modelSelectedPackageList in step: a ModelSelectedPackage adds or replaces an entry by id,
 * an Integer removes the entry with that id, and an EventPackageQuantity changes the quantity of
 * an existing entry. The OK button sends the list back with RESULT_OK. The bus is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.garvetec.user.delivery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.garvetec.user.R;
import com.garvetec.user.baseClass.BaseClassFragmentActivity;
import com.garvetec.user.holders.delivery.HolderGoodsWeight;
import com.garvetec.user.models.delivery.ModelSelectedPackage;
import com.garvetec.user.models.delivery.events.EventPackageQuantity;
import com.garvetec.user.models.delivery.response.ModelResponsePackageList;
import com.garvetec.user.utils.ApiManagerNew;
import com.garvetec.user.utils.ApporioLog;
import com.garvetec.user.utils.SessionManager;
import com.garvetec.user.utils.SingletonGson;
import com.sam.placer.PlaceHolderView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodsTypeActivity extends BaseClassFragmentActivity {

    private SessionManager mSessionManager;
    private ApiManagerNew mApiManager;
    private ModelResponsePackageList modelResponsePackageList;
    /**
     * Shared selection state written by the event handlers and returned on OK; it stays null until
     * the intent supplies it or a first selection event arrives.
     */
    private ArrayList<ModelSelectedPackage> modelSelectedPackageList;
    @BindView(R.id.ph_weighttype)
    PlaceHolderView ph_weighttype;
    ArrayList<String> al_weght = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_type);
        // Binding comes before initObjects because setDataToViews adds rows to ph_weighttype,
        // which is null until bound.
        ButterKnife.bind(this);
        initObjects();
        subscribeEvents();

        // Finishes without setResult, so the caller receives Android's default RESULT_CANCELED and
        // no package list.
        findViewById(R.id.back_good).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                finish();
            }
        });
        findViewById(R.id.ll_ok_package).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks only for null, so an emptied list (for example after every entry has been
                // removed) is still returned as a result.
                if (modelSelectedPackageList == null)
                    Toast.makeText(GoodsTypeActivity.this, "Select packages", Toast.LENGTH_SHORT).show();
                else {
                    // The result reuses the key PACKAGE_LIST, but here it carries the selected
                    // packages as a Serializable ArrayList, not the response model that came in
                    // under the same key.
                    setResult(Activity.RESULT_OK, new Intent().putExtra("PACKAGE_LIST", modelSelectedPackageList));
                    finish();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check keeps onDestroy from failing when registration never happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void subscribeEvents() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initObjects() {
        mSessionManager = new SessionManager(this);
        if (getIntent() != null) {
            // Both values come from the intent's extras bundle, so the activity must be started
            // with extras; a missing SELECTED_PACKAGES leaves the list null.
            modelSelectedPackageList = (ArrayList<ModelSelectedPackage>) getIntent().getExtras().getSerializable("SELECTED_PACKAGES");
            modelResponsePackageList = (ModelResponsePackageList) getIntent().getExtras().get("PACKAGE_LIST");
            setDataToViews(modelResponsePackageList);
            if (modelSelectedPackageList == null) {
                ApporioLog.logD("*****Intent", "null");
            } else {
                ApporioLog.logD("*****Intent", SingletonGson.getInstance().toJson(modelSelectedPackageList));
            }
            if (modelResponsePackageList == null) {
                ApporioLog.logD("*****Intent Response Model", "null");
            } else {
                ApporioLog.logD("*****Intent", SingletonGson.getInstance().toJson(modelResponsePackageList));
            }
        }
    }

    /**
     * Requires a non-null response model with data and categories. Each row gets its category, the
     * shared unit and the current selection list, which may be null.
     */
    private void setDataToViews(ModelResponsePackageList modelResponsePackageList) {

        for (int i = 0; i < modelResponsePackageList.getData().getCategories().size(); i++) {
            ph_weighttype.addView(new HolderGoodsWeight(GoodsTypeActivity.this, modelResponsePackageList
                    .getData().getCategories().get(i), modelResponsePackageList.getData().getUnit(), modelSelectedPackageList));
        }
    }


    /**
     * Any ModelSelectedPackage posted on the default bus lands here. Example: with ids [3, 5], an
     * event for id 5 replaces index 1, while id 7 is appended as a third entry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ModelSelectedPackage selectedPackage) {
        if (modelSelectedPackageList == null) {
            modelSelectedPackageList = new ArrayList<>();
        }
        int index = getIndexToBeUpdated(selectedPackage);
        if (index == -1) {
            modelSelectedPackageList.add(selectedPackage);
        } else {
            modelSelectedPackageList.set(index, selectedPackage);
        }
        ApporioLog.logD("*********", new Gson().toJson(modelSelectedPackageList));
    }

    /**
     * Linear search for the first entry with the same id, returning -1 when none matches; callers
     * must ensure the list is non-null.
     */
    private int getIndexToBeUpdated(ModelSelectedPackage selectedPackage) {
        int index = -1;
        for (int i = 0; i < modelSelectedPackageList.size(); i++) {
            if (modelSelectedPackageList.get(i).getId() == selectedPackage.getId()) {
                index = i;
                break;
            }
        }
        return index;
    }



    /**
     * Any Integer posted on the default bus is treated as a package id to deselect. It relies on
     * the list being non-null, and an unknown id leaves the list unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Integer packageId) {
        int index = -1;
        for (int i = 0; i < modelSelectedPackageList.size(); i++) {
            if (modelSelectedPackageList.get(i).getId() == packageId) {
                index = i;
                break;
            }
        }
        if (index > -1) {
            modelSelectedPackageList.remove(index);
        }
        ApporioLog.logD("*********", new Gson().toJson(modelSelectedPackageList));
    }

    /**
     * Updates only a package that is already selected; a null list or an unknown id changes
     * nothing. The entry is changed in place, so the set call stores the same object again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventPackageQuantity quantity) {
        if (modelSelectedPackageList == null) return;
        int index = -1;
        ModelSelectedPackage selectedPackage = null;
        for (int i = 0; i < modelSelectedPackageList.size(); i++) {
            if (modelSelectedPackageList.get(i).getId() == quantity.getPackageId()) {
                index = i;
                selectedPackage = modelSelectedPackageList.get(i);
                selectedPackage.setQuantity(quantity.getQuantity());
                selectedPackage.setQuantityUnit(quantity.getQuantityUnit());
                break;
            }
        }
        if (index > -1) {
            modelSelectedPackageList.set(index, selectedPackage);
        }
        ApporioLog.logD("*********", new Gson().toJson(modelSelectedPackageList));
    }



}
