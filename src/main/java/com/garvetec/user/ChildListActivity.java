/*
 * Shows the user's family members from the server and lets the user add, delete or pick one.
 * Requests go through ApiManagerNew with a string tag. Replies come back to this activity's
 * callbacks, which branch on that tag. The CHILD_DETAILS list request is sent on create, on
 * pull-to-refresh, after a successful delete and on return from the add screen. Each member
 * becomes a Holder_Child_List row that is handed this activity, and getData returns a chosen id
 * with result code 113.
 */
package com.garvetec.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvetec.user.baseClass.BaseClassFragmentActivity;
import com.garvetec.user.utils.ApiManagerNew;
import com.garvetec.user.utils.ApporioLog;
import com.garvetec.user.utils.SessionManager;
import com.garvetec.user.utils.SingletonGson;
import com.sam.placer.PlaceHolderView;

import java.util.HashMap;

public class ChildListActivity extends BaseClassFragmentActivity implements ApiManagerNew.APIFETCHER {

    @BindView(R.id.placeholder)
    PlaceHolderView placeholder;
    @BindView(R.id.swiperefreshLayout)
    SwipeRefreshLayout swiperefreshLayout;
    @BindView(R.id.no_member)
    TextView no_member;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.add_child)
    LinearLayout add_child;
    @BindView(R.id.root)
    RelativeLayout root;
    /**
     * Last parsed list response; it is replaced on every CHILD_DETAILS reply.
     */
    Model_Child_List model_child_list;
    /**
     * Built in onCreate with this activity for both arguments; the activity implements
     * ApiManagerNew.APIFETCHER, whose callbacks are the overridden methods below.
     */
    private ApiManagerNew apiManagerNew;
    private SessionManager sessionManager;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_list);
        // Binding must follow setContentView because the views are looked up in the window's
        // content; the listeners set below use the bound fields.
        ButterKnife.bind(this);
        // Create progress dialog
        progressDialog = new ProgressDialog(this);
        // Not cancelable, so the back key cannot hide it; only onAPIRunningState dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        //Create network Connection
        apiManagerNew = new ApiManagerNew(this, this);
        //Create session Manager
        sessionManager = new SessionManager(this);

        try {
            HashMap<String, String> detail = new HashMap<>();
            // Initial load: the body carries no fields, and the session manager is passed along
            // with the request.
            apiManagerNew._post("CHILD_DETAILS", "https://backend.example/main-v2.1/public/api/user/ListFamilyMember", detail, sessionManager);

        } catch (Exception e) {
            // A failure to send is only logged, which leaves the list empty.
            ApporioLog.logE("**CHILDLIST", "Exception caught while calling API " + e.getMessage());
        }


        // Request code 100 is matched in onActivityResult, which reloads the list on return.
        add_child.setOnClickListener(v -> startActivityForResult(new Intent(ChildListActivity.this, AddChildDetail.class), 100));

        iv_back.setOnClickListener(v -> {
            // Closes without setResult, so a caller waiting for a result receives RESULT_CANCELED
            // and no child id.
            finish();
        });

        // Pulling the list down reloads it; onAPIRunningState stops the spinner when it ends.
        swiperefreshLayout.setOnRefreshListener(() -> {
            try {
                apiManagerNew._post("CHILD_DETAILS", "https://backend.example/main-v2.1/public/api/user/ListFamilyMember", new HashMap<>(), sessionManager);
            } catch (Exception e) {
                ApporioLog.logE("**CHILDLIST", "Exception caught while calling API " + e.getMessage());
            }
        });


    }

    @Override
    public void onAPIRunningState(int code, String APIname) {
        // Code 0 marks a request starting; any other code hides the dialog if it is showing and
        // stops the refresh spinner.
        if (code == 0) {
            progressDialog.show();
        } else {
            swiperefreshLayout.setRefreshing(false);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onFetchComplete(Object response, String APIname) {

        Log.d("**CHILD LIST==", "" + response);

        // Tags are compared exactly, so a reply is handled only by the branch whose string matches
        // the tag it was sent with.
        if (APIname.equals("CHILD_DETAILS")) {
            model_child_list = SingletonGson.getInstance().fromJson("" + response, Model_Child_List.class);
            if (model_child_list.getResult().equals("1")) {
                no_member.setVisibility(View.GONE);
                // Old rows are cleared before new ones are added, so a reload replaces the list
                // instead of appending to it; a result other than "1" leaves the shown rows as
                // they are.
                placeholder.removeAllViews();
                placeholder.getViewAdapter().notifyDataSetChanged();
                for (int i = 0; i < model_child_list.getData().size(); i++) {
                    // Each row gets the member, the shared session, the root and placeholder
                    // views, the caller's "checkout" extra and this activity; concatenating with
                    // "" turns a missing extra into the text "null".
                    placeholder.addView(new Holder_Child_List(ChildListActivity.this, model_child_list.getData().get(i), sessionManager, root, placeholder, getIntent().getStringExtra("checkout") + "", this));
                }
            }
        }


        // The tag includes a space and must match the one used in deleteChild.
        if (APIname.equals("DELETE CHILD")) {
            Model_ChildList_Delete model_childList_delete = SingletonGson.getInstance().fromJson("" + response, Model_ChildList_Delete.class);
            // On success the server's message is shown and the list is requested again, so the
            // deleted member disappears.
            if (model_childList_delete.getResult().equals("1")) {
                Toast.makeText(ChildListActivity.this, "" + model_childList_delete.getMessage(), Toast.LENGTH_SHORT).show();
                try {
                    HashMap<String, String> detail = new HashMap<>();
                    apiManagerNew._post("CHILD_DETAILS", "https://backend.example/main-v2.1/public/api/user/ListFamilyMember", detail, sessionManager);

                } catch (Exception e) {
                    ApporioLog.logE("**CHILDLIST", "Exception caught while calling API " + e.getMessage());
                }
            }
        }


    }

    @Override
    public void onFetchResultZero(String message, String tag) {
        // Runs for whichever request returned a zero result; the message comes first and the tag
        // second. A list reload with no members also drops the rows still shown.
        no_member.setVisibility(View.VISIBLE);
        if (tag.equals("CHILD_DETAILS")) {
            placeholder.removeAllViews();
        }

    }


    /**
     * Sends the given member id under key "id"; the reply reaches onFetchComplete under the DELETE
     * CHILD tag, which reloads the list on success.
     */
    public void deleteChild(String childId) {
        Log.d("**driver_id", childId);
        try {
            HashMap<String, String> detail = new HashMap<>();
            detail.put("id", childId);
            apiManagerNew._post("DELETE CHILD", "https://backend.example/main-v2.1/public/api/user/DeleteFamilyMember", detail, sessionManager);

        } catch (Exception e) {
            ApporioLog.logE("**CHILDLIST", "Exception caught while calling API " + e.getMessage());
        }
    }

    /**
     * Returns the chosen id to the launching activity as extra "child_id" with result code 113,
     * then closes; the caller receives it only if it started this screen for a result.
     */
    public void getData(String childId) {
        Log.d("**driver_id", childId);
        Intent intent = new Intent();
        intent.putExtra("child_id", childId);
        setResult(113, intent);
        finish();
    }

    @Override
    protected void onResume() {
        // Only calls super; the list is not reloaded when the screen resumes.
        super.onResume();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code and data are not checked, so the list reloads whenever the add screen
        // closes, for any reason.
        if (requestCode == 100) {
            try {
                HashMap<String, String> detail = new HashMap<>();
                apiManagerNew._post("CHILD_DETAILS", "https://backend.example/main-v2.1/public/api/user/ListFamilyMember", detail, sessionManager);

            } catch (Exception e) {
                ApporioLog.logE("**CHILDLIST", "Exception caught while calling API " + e.getMessage());
            }
        }

    }
}
