// Stand-in for EasyCountDownTextview's listener (ir.samanjafari.easycountdowntimer, not served by any registry here).
package ir.samanjafari.easycountdowntimer;

public interface CountDownInterface {
    void onTick(long millisUntilFinished);

    void onFinish();
}
