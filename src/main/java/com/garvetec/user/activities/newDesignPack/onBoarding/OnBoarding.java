/*
 * Entry screen that offers account creation, login and a language choice. onCreate sets the
 * layout, creates the SessionManager, binds the views, shows the stored language on the label and
 * then wires the three clicks. Choosing a language in the dialog saves that language's locale in
 * the session, finishes this activity and starts SplashActivity.
 */
package com.garvetec.user.activities.newDesignPack.onBoarding;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvetec.user.R;
import com.garvetec.user.activities.LoginActivity;
import com.garvetec.user.activities.NormalSignUpActivity;
import com.garvetec.user.activities.SplashActivity;
import com.garvetec.user.activities.newDesignPack.publicDialogs.chooseOneDialog.ChooseOneAdapter;
import com.garvetec.user.activities.newDesignPack.publicDialogs.chooseOneDialog.ItemChooseOne;
import com.garvetec.user.activities.newDesignPack.publicDialogs.chooseOneDialog.MyCustomDialogs;
import com.garvetec.user.baseClass.BaseClassFragmentActivity;
import com.garvetec.user.models.ModelAppConfiguration;
import com.garvetec.user.utils.SessionManager;

import java.util.ArrayList;
import java.util.List;

public class OnBoarding extends BaseClassFragmentActivity {

    private ImageView mPostagyLogo;
    private ImageView mRoundedBg;
    private ImageView mLangIcon;
    private ImageView mVehicles;
    private TextView mOnboardingTitle;
    private TextView mOnboardingBody;
    private Button mCreateNewAccount;
    private TextView mLogin;
    private TextView mLangText;
    private LinearLayout mLangLl;
    /**
     * Created in onCreate before anything else reads it; supplies both the stored language for the
     * label and the app configuration whose language list fills the dialog.
     */
    private SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_boarding);
        sessionManager = new SessionManager(OnBoarding.this);
        // initView must run before setLanguagetoUI and initClicks, because both use view fields
        // that only initView assigns; in the other order they would throw NullPointerException.
        initView();
        setLanguagetoUI();
        initClicks();
    }

    private void initClicks() {
        mCreateNewAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(OnBoarding.this, NormalSignUpActivity.class));
            }
        });

        mLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(OnBoarding.this, LoginActivity.class));
            }
        });

        mLangLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openChooseLangDialog();
            }
        });
    }

    private void setCurrentLang(){
    }

    /**
     * Builds one dialog row per language in the app configuration, choosing a flag from the
     * locale: "ar" gives ico_eg, "fr" gives ico_fr and any other locale gives ico_us. For a
     * configuration listing ar, en, fr the dialog shows three rows in that order, and the en row
     * shows ico_us. Rows carry only the drawable id and the language name, with no URL, so the
     * adapter draws the drawable.
     */
    private void openChooseLangDialog(){
        List<ItemChooseOne> itemChooseOneList = new ArrayList<>();
        // Rows are added in list order, so row index i is the same index later handed to onClick
        // as pos.
        for (int i = 0; i < sessionManager.getAppConfig().getData().getLanguages().size(); i++){
            int image_id;
            if (sessionManager.getAppConfig().getData().getLanguages().get(i).getLocale().equalsIgnoreCase("ar")){
                image_id = R.drawable.ico_eg;
            }else if (sessionManager.getAppConfig().getData().getLanguages().get(i).getLocale().equalsIgnoreCase("fr")){
                image_id = R.drawable.ico_fr;
            }else {
                image_id = R.drawable.ico_us;
            }
            itemChooseOneList.add(new ItemChooseOne(image_id, null, sessionManager.getAppConfig().getData().getLanguages().get(i).getName(), null));
        }

        MyCustomDialogs myCustomDialogs = new MyCustomDialogs(OnBoarding.this);
        // Passing true makes the dialog cancelable, so backing out of it leaves the stored
        // language unchanged.
        myCustomDialogs.chooseOneDialog(R.string.select_language, itemChooseOneList, new ChooseOneAdapter.onItemClick() {
            @Override
            public void onClick(ItemChooseOne myItem, int pos) {
                // pos indexes the same configuration list the rows came from. The "" +
                // concatenation always yields a String, so a null locale would be stored as the
                // text "null".
                sessionManager.setLanguage(""+sessionManager.getAppConfig().getData().getLanguages().get(pos).getLocale());
                // This screen is finished and SplashActivity started; the dialog is dismissed last
                // through the same MyCustomDialogs instance that built it.
                OnBoarding.this.finish();
                startActivity(new Intent(OnBoarding.this, SplashActivity.class));
                myCustomDialogs.chooseDialogDismiss();
            }
        }, true).show();
    }

    /**
     * Uses the same locale mapping as the dialog, compared case-insensitively, so a stored "AR"
     * still shows the ico_eg flag; any value other than ar or fr shows English.
     */
    private void setLanguagetoUI(){
        if (sessionManager.getLanguage().equalsIgnoreCase("ar")){
            mLangIcon.setImageDrawable(getResources().getDrawable(R.drawable.ico_eg));
            mLangText.setText("العربية");
        }else if (sessionManager.getLanguage().equalsIgnoreCase("fr")){
            mLangIcon.setImageDrawable(getResources().getDrawable(R.drawable.ico_fr));
            mLangText.setText("French");
        }else {
            mLangIcon.setImageDrawable(getResources().getDrawable(R.drawable.ico_us));
            mLangText.setText("English");
        }
    }

    private void initView(){
        mPostagyLogo = findViewById(R.id.postagy_logo);
        mRoundedBg = findViewById(R.id.rounded_bg);
        mLangIcon = findViewById(R.id.lang_icon);
        mVehicles = findViewById(R.id.vehicles);
        mOnboardingTitle = findViewById(R.id.onboarding_title);
        mOnboardingBody = findViewById(R.id.onboarding_body);
        mCreateNewAccount = findViewById(R.id.create_new_account);
        mLogin = findViewById(R.id.login);
        mLangText = findViewById(R.id.lang_text);
        mLangLl = findViewById(R.id.lang_ll);
    }
}
