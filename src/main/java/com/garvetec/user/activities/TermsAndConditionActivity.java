/*
 * Loads the CMS page with the slug terms_and_conditions and shows its title and HTML body. post
 * sends each request through ApiManagerNew and turns a thrown exception into a toast, and replies
 * come back to onFetchComplete by tag. The country id comes from the extra coutry_id and falls
 * back to the session's country id. The accept button appears only when the extra termscondition
 * equals "accept"; its ACCEPT_TERMS reply shows the server message and closes the screen.
 */
package com.garvetec.user.activities;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garvetec.user.R;
import com.garvetec.user.baseClass.BaseClassFragmentActivity;
import com.garvetec.user.models.ModelAboutUs;
import com.garvetec.user.utils.ApiManagerNew;
import com.garvetec.user.utils.SessionManager;
import com.garvetec.user.utils.SingletonGson;

import java.util.HashMap;

/**
 * The terms and conditions of the user's country (or of "coutry_id" during sign-up). Opened from
 * the terms push with termscondition="accept", it also asks the user to accept the updated terms.
 */
public class TermsAndConditionActivity extends BaseClassFragmentActivity implements ApiManagerNew.APIFETCHER {

    ApiManagerNew apiManagerNew;
    SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_and_condition);
        sessionManager = new SessionManager(this);
        apiManagerNew = new ApiManagerNew(this, this);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        View accept = findViewById(R.id.accept_terms);
        // Written as "accept".equals so that a missing extra simply hides the button.
        accept.setVisibility("accept".equals(getIntent().getStringExtra("termscondition")) ? View.VISIBLE : View.GONE);
        // Sends an empty form.
        accept.setOnClickListener(v -> post("ACCEPT_TERMS", "user/terms-accept", new HashMap<>()));
        HashMap<String, String> data = new HashMap<>();
        data.put("slug", "terms_and_conditions");
        // getIntExtra returns the session's country id when the extra is absent.
        data.put("country_id", "" + getIntent().getIntExtra("coutry_id", sessionManager.getcountryid()));
        post("CMS_PAGES", "user/cms/pages", data);
    }

    private void post(String tag, String path, HashMap<String, String> data) {
        try {
            // All calls share one base address; path selects the endpoint.
            apiManagerNew._post(tag, "https://api.example/main-v2.1/public/api/" + path, data, sessionManager);
        } catch (Exception e) {
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAPIRunningState(int state, String tag) {
    }

    @Override
    public void onFetchComplete(Object response, String tag) {
        // Both replies are parsed as ModelAboutUs, so the acceptance reply is read only for its
        // message.
        ModelAboutUs page = SingletonGson.getInstance().fromJson("" + response, ModelAboutUs.class);
        if (tag.equals("CMS_PAGES")) {
            ((TextView) findViewById(R.id.terms_title)).setText(page.getData().getTitle());
            ((TextView) findViewById(R.id.terms_text)).setText(Html.fromHtml(page.getData().getDescription()));
        } else {
            // Every tag other than CMS_PAGES, which here means ACCEPT_TERMS, shows the message and
            // closes the screen.
            Toast.makeText(this, "" + page.getMessage(), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onFetchResultZero(String message, String tag) {
        // The screen stays open with whatever text it already shows.
        Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
    }
}
