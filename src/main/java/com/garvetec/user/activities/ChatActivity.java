/*
 * Keeps the chat of one booking in step with the server. Every request goes through post, which
 * adds the booking id and sends it to a user path under one of two tags. Each onResume registers
 * with EventBus and reloads the conversation, so coming back to the screen refreshes it, and a
 * chat push while in front reloads it again. The load reply and the send reply are both parsed as
 * the full conversation, and each one redraws the message list from scratch.
 */
package com.garvetec.user.activities;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.garvetec.user.R;
import com.garvetec.user.baseClass.BaseClassFragmentActivity;
import com.garvetec.user.events.EventNotification;
import com.garvetec.user.models.ModelChat;
import com.garvetec.user.utils.ApiManagerNew;
import com.garvetec.user.utils.ApporioLog;
import com.garvetec.user.utils.SessionManager;
import com.garvetec.user.utils.SingletonGson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;

/**
 * Chat with the driver of the booking in "BOOKING_ID". The conversation is loaded from the server,
 * a sent message is posted there, and a chat push (type "5") reloads it.
 */
public class ChatActivity extends BaseClassFragmentActivity implements ApiManagerNew.APIFETCHER {
    private LinearLayout messages;
    private EditText input;
    private ApiManagerNew apiManagerNew;
    private SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        apiManagerNew = new ApiManagerNew(this, this);
        sessionManager = new SessionManager(this);
        messages = findViewById(R.id.messages);
        input = findViewById(R.id.message_input);
        ((TextView) findViewById(R.id.driver_name)).setText("" + getIntent().getStringExtra("DRIVER_NAME"));
        String status = getIntent().getStringExtra("STATUS");
        ((TextView) findViewById(R.id.status_text)).setText(status == null ? "" : status);
        Glide.with(this).load("" + getIntent().getStringExtra("DRIVER_IMAGE")).into((ImageView) findViewById(R.id.driver_image));
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.send).setOnClickListener(v -> {
            // Blank or whitespace-only input sends nothing, and the trimmed text is what the
            // server receives.
            if (input.getText().toString().trim().isEmpty()) return;
            HashMap<String, String> params = new HashMap<>();
            params.put("message", input.getText().toString().trim());
            post("CHAT_SEND", "chat/send", params);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause limits the subscription to the time the
        // screen is in front and avoids registering twice.
        EventBus.getDefault().register(this);
        post("CHAT", "chat", new HashMap<>());
    }

    @Override
    protected void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventNotification event) {
        // Other notification types are ignored, and comparing from the literal means a null type
        // cannot throw.
        if ("5".equals(event.type)) post("CHAT", "chat", new HashMap<>());
    }

    private void post(String tag, String path, HashMap<String, String> params) {
        try {
            // Every call carries the booking id, whatever parameters the caller put in.
            params.put("booking_id", "" + getIntent().getStringExtra("BOOKING_ID"));
            apiManagerNew._post(tag, "https://api.ridetrack.example/main-v2.1/public/api/user/" + path, params, sessionManager);
        } catch (Exception e) {
            ApporioLog.logE("ChatActivity", "Exception caught while calling API " + e.getMessage());
        }
    }

    @Override
    public void onAPIRunningState(int state, String tag) {
    }

    @Override
    public void onFetchComplete(Object output, String tag) {
        // The input is cleared only after the server accepts the send, so a failed send keeps the
        // text for another try.
        if (tag.equals("CHAT_SEND")) input.setText("");
        ModelChat chat = SingletonGson.getInstance().fromJson("" + output, ModelChat.class);
        messages.removeAllViews();
        for (ModelChat.DataBean m : chat.getData()) {
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_chat_message, messages, false);
            row.setText(m.getUsername() + ": " + m.getMessage());
            // Messages whose sender is "user" sit at the end side; all others sit at the start
            // side.
            row.setGravity("user".equals(m.getSender()) ? android.view.Gravity.END : android.view.Gravity.START);
            messages.addView(row);
        }
    }

    @Override
    public void onFetchResultZero(String message, String tag) {
        Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
    }
}
