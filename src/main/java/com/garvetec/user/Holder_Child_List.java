/*
 * Shows one child (name, phone and age) from a Model_Child_List.DataBean as a row of
 * child_list_item in a PlaceHolderView. Two taps forward the child's id to ChildListActivity: the
 * delete area calls deleteChild and the item click calls getData. Under any other host activity
 * both taps do nothing. As an ApiManagerNew callback, the holder removes its own row when a
 * request completes and shows a zero-result reply's message in a Snackbar.
 */
package com.garvetec.user;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.garvetec.user.utils.ApiManagerNew;
import com.garvetec.user.utils.ApporioLog;
import com.garvetec.user.utils.SessionManager;
import com.sam.placer.PlaceHolderView;
import com.sam.placer.annotations.Click;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Position;
import com.sam.placer.annotations.Resolve;
import com.sam.placer.annotations.View;

@Layout(R.layout.child_list_item)
public class Holder_Child_List implements ApiManagerNew.APIFETCHER {

    private final String TAG = "HolderFavouriteDriver";

    private Context context;


    @Position
    int pos;
    @View(R.id.ll_item)
    LinearLayout ll_item;
    @View(R.id.ll_delete)
    LinearLayout ll_delete;
    @View(R.id.name)
    TextView name;
    @View(R.id.phone)
    TextView phone;
    @View(R.id.age)
    TextView age;
    @View(R.id.radio_button)
    RadioButton radio_button;
    ProgressBar progressBar;
    private SessionManager sessionManager;
    android.view.View root_view;
    private Model_Child_List.DataBean mData;
    private PlaceHolderView placeHolderView;
    private ApiManagerNew apiManagerNew;
    String checkout_id;
    String child_id;

    Activity activity;


    public Holder_Child_List(Context context, Model_Child_List.DataBean mData, SessionManager sessionManager, android.view.View v, PlaceHolderView placeHolderView, String checkout_id, Activity activity) {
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
            // Each value is joined to "", so a null shows as the text "null". Whatever type getAge
            // returns, the join turns it into text.
            name.setText("" + mData.getName());
            phone.setText("" + mData.getPhoneNumber());
            age.setText("" + mData.getAge());
        } catch (Exception e) {
            ApporioLog.logE(TAG, "" + e.getMessage());
        }
    }

    @Override
    public void onAPIRunningState(int code, String tag) {
        if (code == 0) {
            progressBar.setVisibility(android.view.View.VISIBLE);
        } else {
            progressBar.setVisibility(android.view.View.GONE);
        }
    }

    @Override
    public void onFetchComplete(Object data, String api) {
        placeHolderView.removeView(this);
    }

    @Override
    public void onFetchResultZero(String msg, String api) {
        // The message goes on the root view passed to the constructor, and a null message shows as
        // "null".
        Snackbar.make(root_view, "" + msg, Snackbar.LENGTH_SHORT).show();
    }


    @Click(R.id.ll_delete)
    public void onClick() {

        // child_id is kept in a field, so it holds the id from the last tap on either action, and
        // a null id becomes "null".
        child_id = "" + mData.getId();

        if (activity instanceof ChildListActivity) {
            ((ChildListActivity) activity).deleteChild(child_id);

        }
    }

    /**
     * A tap on the view with this id asks ChildListActivity.getData for this child, and the result
     * depends entirely on that activity.
     */
    @Click(2131363042)
    public void onItemClick() {

        child_id = "" + mData.getId();

        if (activity instanceof ChildListActivity) {
            ((ChildListActivity) activity).getData(child_id);
        }
    }


}
