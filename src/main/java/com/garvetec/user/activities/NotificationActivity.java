/*
 * Lists the user's notifications. onCreate posts a NOTIFICATIONS request with no form.
 * onFetchComplete parses the reply into ModelNotificationList, shows the empty-state text when the
 * list is empty and binds the items to a two-line list. A zero result, or an exception while
 * starting the call, writes its message into the empty-state view instead.
 */
package com.garvetec.user.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garvetec.user.R;
import com.garvetec.user.baseClass.BaseClassFragmentActivity;
import com.garvetec.user.models.ModelNotificationList;
import com.garvetec.user.utils.ApiManagerNew;
import com.garvetec.user.utils.SessionManager;
import com.garvetec.user.utils.SingletonGson;

/**
 * The promotions and messages sent to the user.
 */
public class NotificationActivity extends BaseClassFragmentActivity implements ApiManagerNew.APIFETCHER {

    /**
     * Empty-state view; it also carries error messages.
     */
    TextView empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        empty = findViewById(R.id.no_notification);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        try {
            // A fresh ApiManagerNew and SessionManager are made for this single call and are not
            // kept.
            new ApiManagerNew(this, this)._post("NOTIFICATIONS", "https://backend.example/main-v2.1/public/api/user/notifications", null, new SessionManager(this));
        } catch (Exception e) {
            empty.setText("" + e.getMessage());
        }
    }

    @Override
    public void onAPIRunningState(int state, String tag) {
    }

    @Override
    public void onFetchComplete(Object response, String tag) {
        ModelNotificationList list = SingletonGson.getInstance().fromJson("" + response, ModelNotificationList.class);
        // An empty list still gets an adapter below, so the list shows no rows.
        empty.setVisibility(list.getData().isEmpty() ? View.VISIBLE : View.GONE);
        ((ListView) findViewById(R.id.notification_list)).setAdapter(
                new ArrayAdapter<ModelNotificationList.DataBean>(this, android.R.layout.simple_list_item_2, android.R.id.text1, list.getData()) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        // super.getView inflates or reuses the two-line row, then both texts are
                        // replaced: the title goes on the first line, and the message with the
                        // creation time on the second.
                        View row = super.getView(position, convertView, parent);
                        ModelNotificationList.DataBean item = getItem(position);
                        ((TextView) row.findViewById(android.R.id.text1)).setText(item.getTitle());
                        ((TextView) row.findViewById(android.R.id.text2)).setText(item.getMessage() + "\n" + item.getCreated_at());
                        return row;
                    }
                });
    }

    @Override
    public void onFetchResultZero(String message, String tag) {
        // The message replaces the empty-state text, and the view is made visible.
        empty.setText("" + message);
        empty.setVisibility(View.VISIBLE);
    }
}
