/*
 * Loads the signed-in user's favourite drivers from the backend and shows one row per driver in a
 * swipe-to-refresh list. The same request is sent once when the screen is created and again on
 * each pull-to-refresh. The API manager reports back through three callbacks: the running state
 * drives the refresh spinner, a successful response is parsed into rows, and an empty or zero
 * result is shown as a short Snackbar message. The views are bound before the first request so
 * that the callbacks can reach them.
 */
package com.garvetec.user.activities;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.garvetec.user.R;
import com.garvetec.user.baseClass.BaseClassFragmentActivity;
import com.garvetec.user.holders.HolderFavouriteDriver;
import com.garvetec.user.models.ModelFavouriteDrivers;
import com.garvetec.user.utils.ApiManagerNew;
import com.garvetec.user.utils.ApporioLog;
import com.garvetec.user.utils.SessionManager;
import com.garvetec.user.utils.SingletonGson;
import com.sam.placer.PlaceHolderView;

public class FavouriteDriverActivity extends BaseClassFragmentActivity implements ApiManagerNew.APIFETCHER {


    /**
     * Log tag passed to ApporioLog when the API call throws.
     */
    private final String TAG = "FavouriteDriverActivity";


    /**
     * Bound by ButterKnife.bind in onCreate; these fields stay null until that call has run.
     */
    @BindView(R.id.swiperefreshLayout)
    SwipeRefreshLayout swiperefreshLayout;
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.placeholder)
    PlaceHolderView placeholder;
    @BindView(R.id.back)
    ImageView back;

    private SessionManager sessionManager;
    private ApiManagerNew apiManagerNew;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite_driver);
        ButterKnife.bind(this);

        // This activity is both the context and the APIFETCHER listener, so every response for
        // this manager comes back to the callbacks below.
        apiManagerNew = new ApiManagerNew(this, this);
        sessionManager = new SessionManager(this);


        // A null body is posted, so the request carries only what _post takes from the session
        // manager; a thrown exception is logged and the screen stays empty.
        try {
            apiManagerNew._post("VIEW_FAVOURITE_DRIVER", "https://backend.example/main-v2.1/public/api/user/favourite/drivers", null, sessionManager);

        } catch (Exception e) {
            ApporioLog.logE(TAG, "Exception caught while calling API " + e.getMessage());
        }


        back.setOnClickListener(v -> {
            finish();
        });


        swiperefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Sends the same request again, then clears the current driver rows from the list.
                try {
                    apiManagerNew._post("VIEW_FAVOURITE_DRIVER", "https://backend.example/main-v2.1/public/api/user/favourite/drivers", null, sessionManager);
                    placeholder.removeAllViews();

                } catch (Exception e) {
                    ApporioLog.logE(TAG, "" + e.getMessage());
                }
            }
        });
    }

    @Override
    public void onAPIRunningState(int state, String tag) {
        // State 0 turns the spinner on; any other state value turns it off, whichever tag it
        // carries.
        if (state == 0) {
            swiperefreshLayout.setRefreshing(true);
        } else {
            swiperefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onFetchComplete(Object data, String tag) {

        // Parses the string form of the response and ignores the tag, because this screen sends
        // only the VIEW_FAVOURITE_DRIVER request.
        ModelFavouriteDrivers favouriteDrivers = SingletonGson.getInstance().fromJson("" + data, ModelFavouriteDrivers.class);


        // Adds one HolderFavouriteDriver per entry, in response order; an empty data list adds
        // nothing and leaves the list blank.
        for (int i = 0; i < favouriteDrivers.getData().size(); i++) {

            placeholder.addView(new HolderFavouriteDriver(
                    this,
                    favouriteDrivers.getData().get(i),
                    sessionManager,
                    root,
                    placeholder));
        }
    }

    @Override
    public void onFetchResultZero(String message, String tag) {
        // The "" + prefix makes a null message show as the text "null" instead of throwing.
        Snackbar.make(root, "" + message, Snackbar.LENGTH_SHORT).show();
    }
}
