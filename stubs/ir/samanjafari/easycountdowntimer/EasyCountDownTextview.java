// Stand-in for EasyCountDownTextview (ir.samanjafari.easycountdowntimer, not served by any registry here):
// a TextView that counts the set time down to zero with a CountDownTimer, showing [hh:]mm:ss.
package ir.samanjafari.easycountdowntimer;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

public class EasyCountDownTextview extends AppCompatTextView {
    private long millis;
    private CountDownTimer timer;
    private CountDownInterface listener;

    public EasyCountDownTextview(Context context) { super(context); }

    public EasyCountDownTextview(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setTime(int days, int hours, int minutes, int seconds) {
        millis = (((days * 24L + hours) * 60 + minutes) * 60 + seconds) * 1000;
        show(millis);
    }

    public void setOnTick(CountDownInterface listener) { this.listener = listener; }

    /** (Re)starts counting down from the set time. */
    public void startTimer() {
        if (timer != null) timer.cancel();
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long left) {
                show(left);
                if (listener != null) listener.onTick(left);
            }

            @Override
            public void onFinish() {
                show(0);
                if (listener != null) listener.onFinish();
            }
        }.start();
    }

    private void show(long left) {
        long s = (left + 999) / 1000, h = s / 3600;
        setText(h > 0 ? String.format(Locale.US, "%02d:%02d:%02d", h, s / 60 % 60, s % 60)
                : String.format(Locale.US, "%02d:%02d", s / 60, s % 60));
    }
}
