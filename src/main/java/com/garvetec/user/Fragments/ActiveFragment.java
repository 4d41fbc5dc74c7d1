/*
 * Shows the user's active bookings in a pull-to-refresh list. Each resume and each swipe call
 * callActiveAPI, which posts a request through ApiManagerNew and clears the rows already shown.
 * ApiManagerNew reports back through the APIFETCHER callbacks on this fragment: onAPIRunningState
 * drives the refresh spinner, onFetchComplete parses the response and appends one HolderActiveRide
 * per ride, and onFetchResultZero swaps the list for the empty label. The bound views exist only
 * between onCreateView and onDestroyView, and onCreate needs the arguments that newInstance sets.
 */
package com.garvetec.user.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garvetec.user.R;
import com.garvetec.user.activities.newDesignPack.home_screen_fragments.baseClasses.BaseFragment;
import com.garvetec.user.holders.HolderActiveRide;
import com.garvetec.user.models.ModelFragmentActiveRideds;
import com.garvetec.user.utils.ApiManagerNew;
import com.garvetec.user.utils.ApporioLog;
import com.garvetec.user.utils.SessionManager;
import com.garvetec.user.utils.SingletonGson;
import com.sam.placer.PlaceHolderView;

import java.util.HashMap;

public class ActiveFragment extends BaseFragment implements ApiManagerNew.APIFETCHER {
    @BindView(R.id.swiperefreshLayout)
    SwipeRefreshLayout swiperefreshLayout;
    /**
     * This instance's module, read in onCreate from the arguments that newInstance sets, so it
     * outlives a re-created fragment and differs between instances.
     */
    String selectedModule;
    /**
     * Created in onCreate with this fragment as its listener, so responses to requests posted here
     * come back to the callbacks below.
     */
    private ApiManagerNew apiManagerNew;
    /**
     * Handed to ApiManagerNew with each request.
     */
    private SessionManager sessionManager;
    private Unbinder unbinder;
    private String TAG = "ActiveFragment";
    @BindView(R.id.root)
    FrameLayout root;
    @BindView(R.id.tvNoRecordFound)
    TextView tvNoRecordFound;

    @BindView(R.id.place_holder)
    PlaceHolderView placeHolder;

    public ActiveFragment() {

    }

    /**
     * The module goes into the returned fragment's arguments.
     */
    public static ActiveFragment newInstance(String selectedModule) {
        ActiveFragment activeFragment = new ActiveFragment();
        Bundle args = new Bundle();
        args.putString("selectedModule", selectedModule);
        activeFragment.setArguments(args);
        return activeFragment;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments, so the fragment must be built through newInstance.
        selectedModule = getArguments().getString("selectedModule");
        apiManagerNew = new ApiManagerNew(this, getActivity());
        sessionManager = new SessionManager(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.active_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        // A swipe repeats the same request that onResume sends; an exception is logged instead of
        // being thrown out of the listener.
        swiperefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    callActiveAPI();
                } catch (Exception e) {
                    ApporioLog.logE("" + TAG, "Exception caught while calling API " + e.getMessage());
                }
            }
        });
        return view;
    }

    private void callActiveAPI() throws Exception {
        // The constant is compared first, so a null module takes the else branch instead of
        // throwing: "2" sends type 2 and any other value, null included, sends type 1.
        if ("2".equals(selectedModule)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("type", "2");
            String url = "https://api.example/main-v2.1/public/api/user/booking/history/active";
            // The tag comes back in the callbacks, which ignore it here.
            apiManagerNew._post("TRIP_HISTORY_ACTIVE", url, params, sessionManager);
            // Rows are removed on each request because onFetchComplete only adds; without this
            // step a refresh would list each ride twice.
            placeHolder.removeAllViews();
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("type", "1");
            String url = "https://api.example/main-v2.1/public/api/user/booking/history/active";
            apiManagerNew._post("TRIP_HISTORY_ACTIVE", url, params, sessionManager);
            placeHolder.removeAllViews();

        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null until the next onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onAPIRunningState(int APICode, String tag) {
        try {
            // 0 marks a request in progress and shows the spinner; any other code hides it.
            if (APICode == 0) {
                swiperefreshLayout.setRefreshing(true);
            } else {
                swiperefreshLayout.setRefreshing(false);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onFetchComplete(Object result, String tag) {
        try {

            // The result is turned into a string and parsed as JSON; bad JSON or a null ride list
            // lands in the catch and leaves the list as it was.
            ModelFragmentActiveRideds modelFragmentActiveRideds = SingletonGson.getInstance().fromJson("" + result, ModelFragmentActiveRideds.class);
            // Undoes what onFetchResultZero hid.
            placeHolder.setVisibility(View.VISIBLE);
            tvNoRecordFound.setVisibility(View.GONE);

            for (int i = 0; i < modelFragmentActiveRideds.getData().size(); i++) {
                placeHolder.addView(new HolderActiveRide(getActivity(), modelFragmentActiveRideds.getData().get(i)));
            }

        } catch (Exception e) {
            ApporioLog.logE("" + TAG, "Exception caught while calling API " + e.getMessage());

        }

    }

    /**
     * Hides the list and shows the empty label; onFetchComplete shows the list again.
     */
    @Override
    public void onFetchResultZero(String message, String tag) {
        try {
            placeHolder.setVisibility(View.GONE);
            if (tvNoRecordFound != null) {
                tvNoRecordFound.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Fetches again on every return to the fragment, so a booking that changed while it
            // was hidden shows its new state.
            callActiveAPI();
        } catch (Exception e) {
            ApporioLog.logE("" + TAG, "Exception caught while calling API " + e.getMessage());
        }
    }
}
