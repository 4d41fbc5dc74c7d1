// Stand-in for OtpTextView (in.aabhasjindal.otptextview, not served by any registry here): a numeric
// field for the one-time code; showError marks it red until the code is changed.
package in.aabhasjindal.otptextview;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatEditText;

public class OtpTextView extends AppCompatEditText {
    private final int normalColor;

    public OtpTextView(Context context) { this(context, null); }

    public OtpTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        normalColor = getCurrentTextColor();
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setGravity(Gravity.CENTER);
        setLetterSpacing(0.5f);
        addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            public void afterTextChanged(Editable s) { setTextColor(normalColor); }
        });
    }

    public String getOTP() { return String.valueOf(getText()); }

    public void setOTP(String otp) { setText(otp); }

    public void showError() { setTextColor(Color.RED); }
}
