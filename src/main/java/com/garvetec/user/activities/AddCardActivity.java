package com.garvetec.user.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvetec.user.R;
import com.garvetec.user.baseClass.BaseClassFragmentActivity;
import com.garvetec.user.utils.ApiManagerNew;
import com.garvetec.user.utils.SessionManager;

/**
 * Card entry screen; it implements APIFETCHER so an ApiManagerNew can report results to it.
 */
public class AddCardActivity extends BaseClassFragmentActivity implements ApiManagerNew.APIFETCHER {

    SessionManager sessionManager;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.edt_card_number)
    EditText edtCardNumber;
    @BindView(R.id.edt_expiry)
    EditText edtExpiry;
    @BindView(R.id.edt_cvv)
    EditText edtCvv;
    @BindView(R.id.ll_submit_add_card)
    LinearLayout llSubmitAddCard;
    @BindView(R.id.tv_card)
    TextView tvCard;
    @BindView(R.id.lv_cards)
    ListView lvCards;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_card);
        // Must follow setContentView, because the binding looks the views up in the window's decor
        // view; a missing id throws.
        ButterKnife.bind(this);

        sessionManager = new SessionManager(this);

        // Back closes the screen without setting a result.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

    }

    @Override
    public void onFetchComplete(Object data, String apicode) {

    }

    @Override
    public void onFetchResultZero(String apiName, String message) {

    }

    @Override
    public void onAPIRunningState(int apirunningstate, String apiName) {

    }
}
