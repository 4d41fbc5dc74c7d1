/*
 * Shows either the about-us or the privacy-policy page, chosen by the "from" intent extra,
 * together with the app's version name. onCreate binds the views, fills in the version and posts a
 * CMS_PAGES request whose slug picks the page. The API manager then calls back onFetchComplete
 * with the response or onFetchResultZero with a message. onFetchComplete renders the description
 * as HTML when the result is "1" and shows a snackbar otherwise. The back row finishes the
 * activity.
 */
package com.garvetec.user.activities;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.garvetec.user.R;
import com.garvetec.user.baseClass.BaseClassFragmentActivity;
import com.garvetec.user.models.ModelAboutUs;
import com.garvetec.user.utils.ApiManagerNew;
import com.garvetec.user.utils.ApporioLog;
import com.garvetec.user.utils.SessionManager;
import com.garvetec.user.utils.SingletonGson;

import java.util.HashMap;

public class AboutActivity extends BaseClassFragmentActivity implements ApiManagerNew.APIFETCHER {

    @BindView(R.id.bck)
    LinearLayout bck;
    @BindView(R.id.abouustextv)
    TextView abouustextv;
    @BindView(R.id.versionnametextV)
    TextView versionnametextV;
    @BindView(R.id.about_us_text)
    TextView titleText;
    @BindView(R.id.root)
    LinearLayout root;
    private SessionManager sessionManager;
    private ApiManagerNew apiManagerNew;


    private final String TAG = "AboutActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        sessionManager = new SessionManager(this);
        apiManagerNew = new ApiManagerNew(AboutActivity.this, this);

        try {
            // Reads this package's own versionName; if that fails, only the stack trace is printed
            // and the label keeps its layout text.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionnametextV.setText("Version Name :" + pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        // The value "1" selects the about_us slug and keeps the default title, while a different
        // string selects privacy_policy and retitles the screen.
        if (getIntent().getStringExtra("from").equals("1")) {

            try {

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("slug", "about_us");
                // Both branches post with the tag CMS_PAGES to the same endpoint and differ only
                // in the slug, so onFetchComplete needs no per-page branch.
                apiManagerNew._post("CMS_PAGES", "https://api.example/main-v2.1/public/api/user/cms/pages", params, sessionManager);
            } catch (Exception e) {

                // Errors raised while starting the request are shown and logged, and no page text
                // is set.
                Snackbar.make(root, "" + e.getMessage(), Snackbar.LENGTH_SHORT).show();
                ApporioLog.logE(TAG, "Exception caught while calling API " + e.getMessage());
            }

        } else {
            titleText.setText(getResources().getString(R.string.Privacy_policy));
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("slug", "privacy_policy");
            try {
                apiManagerNew._post("CMS_PAGES", "https://api.example/main-v2.1/public/api/user/cms/pages", params, sessionManager);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        bck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
    }

    @Override
    public void onAPIRunningState(int state, String apiName) {

    }

    @Override
    public void onFetchComplete(Object data, String apicode) {

        try {
            // The response is turned into a string before Gson parsing; a parse failure or
            // missing field leaves the text unchanged and shows its message.
            ModelAboutUs modelAboutUs = SingletonGson.getInstance().fromJson("" + data, ModelAboutUs.class);

            if (modelAboutUs.getResult().equals("1")) {
                // Html.fromHtml renders the description's tags as styled text, and a null
                // description shows as "null" because of the concatenation.
                abouustextv.setText(Html.fromHtml("" + modelAboutUs.getData().getDescription()));
            } else {
                Snackbar.make(root, "No Pages are added from admin panel", Snackbar.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Snackbar.make(root, "" + e.getMessage(), Snackbar.LENGTH_SHORT).show();
            ApporioLog.logE(TAG, "Exception caught while parsing " + e.getMessage());
        }
    }

    @Override
    public void onFetchResultZero(String message, String apiName) {

        Snackbar.make(root, "" + message, Snackbar.LENGTH_SHORT).show();
    }

}
