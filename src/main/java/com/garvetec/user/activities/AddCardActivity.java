/*
 * Collects a payment card's number, expiry and CVV, checks them locally, and posts valid cards to
 * the save-card endpoint, with the saved cards listed below the form. onCreate binds the views,
 * wires the back and submit actions and requests the card list straight away. Every request goes
 * through post with a tag, so onFetchComplete can tell a save reply from a list reply. After a
 * save, the form is cleared and the list is fetched again.
 */
package com.garvetec.user.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvetec.user.R;
import com.garvetec.user.baseClass.BaseClassFragmentActivity;
import com.garvetec.user.models.ModelCardList;
import com.garvetec.user.utils.ApiManagerNew;
import com.garvetec.user.utils.SessionManager;
import com.garvetec.user.utils.SingletonGson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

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
        ButterKnife.bind(this);

        sessionManager = new SessionManager(this);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        apiManagerNew = new ApiManagerNew(this, this);
        llSubmitAddCard.setOnClickListener(v -> saveCard());
        post("CARD_LIST", "user/cards", new HashMap<>());
    }

    /**
     * Must be set before post runs, and onCreate creates it just before the first list request.
     */
    ApiManagerNew apiManagerNew;

    /**
     * Prefixes path with the shared API base and reports a failure to start the request as a
     * toast.
     */
    private void post(String tag, String path, HashMap<String, String> data) {
        try {
            apiManagerNew._post(tag, "https://backend.example/main-v2.1/public/api/" + path, data, sessionManager);
        } catch (Exception e) {
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks the form (Luhn number, MM/YY not past, 3-4 digit CVV) and saves the card.
     */
    private void saveCard() {
        // Spaces and dashes are dropped, so "4111 1111-1111 1111" is checked and sent as
        // 4111111111111111.
        String number = edtCardNumber.getText().toString().replaceAll("[ -]", "");
        // Expiry is expected as MM/YY, and the regex tests come before any parseInt in the
        // short-circuit chain, so parseInt only ever sees one or two digits. A card is rejected
        // when year*12+month is below the current value: "07/25" gives 2025*12+7 = 24307, and the
        // +1 offsets zero-based Calendar.MONTH, so July 2025 itself still passes.
        String[] expiry = edtExpiry.getText().toString().trim().split("/");
        // The checks stop at the first failure, so only one field shows an error at a time.
        if (!luhn(number)) {
            edtCardNumber.setError(getString(R.string.invalid_card_number));
        } else if (expiry.length != 2 || !expiry[0].matches("\\d{1,2}") || !expiry[1].matches("\\d{2}")
                || Integer.parseInt(expiry[0]) < 1 || Integer.parseInt(expiry[0]) > 12
                || (2000 + Integer.parseInt(expiry[1])) * 12 + Integer.parseInt(expiry[0])
                < Calendar.getInstance().get(Calendar.YEAR) * 12 + Calendar.getInstance().get(Calendar.MONTH) + 1) {
            edtExpiry.setError(getString(R.string.invalid_expiry));
        } else if (!edtCvv.getText().toString().matches("\\d{3,4}")) {
            // The CVV text is matched untrimmed, so a stray space fails the check.
            edtCvv.setError(getString(R.string.invalid_cvv));
        } else {
            // The year is sent with four digits by prefixing "20", and the month is sent as typed,
            // so "7" and "07" both pass.
            HashMap<String, String> data = new HashMap<>();
            data.put("card_number", number);
            data.put("exp_month", expiry[0]);
            data.put("exp_year", "20" + expiry[1]);
            data.put("cvv", edtCvv.getText().toString());
            post("SAVE_CARD", "user/save-card", data);
        }
    }

    /**
     * Luhn check: digits are taken from the right, and every second one is doubled, with 9
     * subtracted when the double exceeds 9. For 4111111111111111, the eight undoubled 1s give 8,
     * the seven doubled 1s give 14 and the doubled leading 4 gives 8, so the sum of 30 passes.
     * Input outside 12 to 19 digits fails first.
     */
    static boolean luhn(String number) {
        if (!number.matches("\\d{12,19}")) return false;
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            // Indexing from the end keeps the doubling aligned with the check digit whatever the
            // length.
            int d = number.charAt(number.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        return sum % 10 == 0;
    }

    @Override
    public void onFetchComplete(Object data, String apicode) {
        // Any tag other than SAVE_CARD is parsed as a card list, which is the reply to CARD_LIST
        // requests.
        if (apicode.equals("SAVE_CARD")) {
            Toast.makeText(this, R.string.card_saved, Toast.LENGTH_SHORT).show();
            edtCardNumber.setText("");
            edtExpiry.setText("");
            edtCvv.setText("");
            // Refetches so that the new card appears in the list.
            post("CARD_LIST", "user/cards", new HashMap<>());
        } else {
            ArrayList<String> cards = new ArrayList<>();
            for (ModelCardList.DataBean card : SingletonGson.getInstance().fromJson("" + data, ModelCardList.class).getData()) {
                // Each card becomes one text row of type, number and month/year, formatted as the
                // server sends them.
                cards.add(card.getCard_type() + "  " + card.getCard_number() + "  " + card.getExp_month() + "/" + card.getExp_year());
            }
            // The heading switches to the no-cards text when the list is empty.
            tvCard.setText(cards.isEmpty() ? getString(R.string.no_saved_cards) : getString(R.string.saved_cards));
            lvCards.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, cards));
        }
    }

    @Override
    public void onFetchResultZero(String message, String apiName) {
        Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAPIRunningState(int state, String apiName) {

    }
}
