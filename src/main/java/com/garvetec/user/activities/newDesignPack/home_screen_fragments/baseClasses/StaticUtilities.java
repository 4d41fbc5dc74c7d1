/*
 * Builds the app's small dialogs in code, keeps one shared loading dialog, finds the device
 * country and wraps logging. Each showDialog and showSimpleDialog overload ends in fill. fill
 * stacks an optional head view, an optional title, the message and a row of buttons, then sets
 * whether the dialog can be cancelled. These builders return the dialog without showing it.
 * loading and dismiss share the static loadingDialog, and loading dismisses the previous one
 * first.
 */
package com.garvetec.user.activities.newDesignPack.home_screen_fragments.baseClasses;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvetec.user.R;

import java.util.Locale;

/**
 * Small dialogs, the app-wide loading dialog and log helpers shared by the screens.
 */
public class StaticUtilities {

    /** Folder of the last shared file (set by the fare screen). */
    public static String PUBLIC_URI;
    /**
     * Shared by loading and dismiss, and null after dismiss.
     */
    private static ProgressDialog loadingDialog;

    public static Dialog showSimpleDialog(Context context, int message) {
        // Resolves the string resource and delegates with no icon and no listener.
        return showSimpleDialog(context, context.getString(message));
    }

    public static Dialog showSimpleDialog(Context context, String message) {
        return showSimpleDialog(context, message, 0, null);
    }

    /** A message with an optional icon and an OK button, which closes it and then runs the listener. */
    public static Dialog showSimpleDialog(Context context, String message, int iconRes, View.OnClickListener onOk) {
        Dialog dialog = new Dialog(context);
        // OK dismisses the dialog first and then runs onOk. Cancelable 1 also lets back or an
        // outside tap close it, and in that case onOk does not run.
        return fill(dialog, icon(context, iconRes), null, message, context.getString(R.string.ok), v -> {
            dialog.dismiss();
            if (onOk != null) onOk.onClick(v);
        }, null, null, 1);
    }

    /**
     * Fills the given dialog with an icon, title, message and buttons; the negative button is left
     * out when its text is null. cancelable 1 lets back/outside taps close it. The caller shows it.
     */
    public static Dialog showDialog(Dialog dialog, String title, String message, int iconRes, String positiveText, View.OnClickListener positive,
                                    String negativeText, View.OnClickListener negative, int cancelable) {
        // An iconRes of 0 gives no head view.
        return fill(dialog, icon(dialog.getContext(), iconRes), title, message, positiveText, positive, negativeText, negative, cancelable);
    }

    /** Same dialog with a text (e.g. a weight) in place of the icon. */
    public static Dialog showDialog(Dialog dialog, String title, String message, String headText, String positiveText, View.OnClickListener positive,
                                    String negativeText, View.OnClickListener negative, int cancelable) {
        // The head TextView is built even for a null headText, but it is dropped before fill, so
        // no empty head takes space.
        TextView head = new TextView(dialog.getContext());
        head.setText(headText);
        head.setTextSize(22);
        head.setTypeface(null, Typeface.BOLD);
        head.setGravity(Gravity.CENTER);
        return fill(dialog, headText == null ? null : head, title, message, positiveText, positive, negativeText, negative, cancelable);
    }

    private static View icon(Context context, int iconRes) {
        if (iconRes == 0) return null;
        ImageView image = new ImageView(context);
        image.setImageResource(iconRes);
        return image;
    }

    private static Dialog fill(Dialog dialog, View head, String title, String message, String positiveText, View.OnClickListener positive,
                               String negativeText, View.OnClickListener negative, int cancelable) {
        Context context = dialog.getContext();
        // 16dp converted to pixels: density 2.0 gives pad 32, and the message gets 16 pixels above
        // and below.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        if (head != null) root.addView(head);
        if (title != null) {
            TextView t = new TextView(context);
            t.setText(title);
            t.setTextSize(18);
            t.setTypeface(null, Typeface.BOLD);
            t.setGravity(Gravity.CENTER);
            root.addView(t);
        }
        TextView m = new TextView(context);
        m.setText(message);
        m.setGravity(Gravity.CENTER);
        m.setPadding(0, pad / 2, 0, pad / 2);
        root.addView(m);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        // The row keeps LinearLayout's default horizontal orientation, so the negative button,
        // added first, sits left of the positive one.
        if (negativeText != null) buttons.addView(button(context, negativeText, negative));
        buttons.addView(button(context, positiveText, positive));
        root.addView(buttons);
        // requestWindowFeature throws once the window has content, for example when the same
        // Dialog is filled a second time. That failure is ignored so the new content still
        // replaces the old.
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (RuntimeException ignored) {
        }
        dialog.setContentView(root);
        // Any value other than 1 makes the dialog impossible to close with back or an outside tap.
        dialog.setCancelable(cancelable == 1);
        return dialog;
    }

    private static Button button(Context context, String text, View.OnClickListener listener) {
        Button b = new Button(context);
        b.setText(text);
        b.setOnClickListener(listener);
        return b;
    }

    /** Shows the app-wide loading dialog (one at a time). */
    public static void loading(Context context) {
        // Dismissing first keeps a single loading dialog. It cannot be cancelled, so only dismiss
        // closes it.
        dismiss();
        loadingDialog = new ProgressDialog(context);
        loadingDialog.setMessage(context.getString(R.string.loading));
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    public static void dismiss() {
        // dismiss can throw when the dialog's window is already gone. The exception is ignored,
        // and the reference is cleared either way.
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
        } catch (Exception ignored) {
        }
        loadingDialog = null;
    }

    /** ISO country code of the device (SIM, then network, then locale), e.g. "EG". */
    public static String getUserCountry(Context context) {
        // tm is null when there is no telephony service. A SIM code "eg" returns "EG"; with no SIM
        // or network code the locale's country is used, which may be "".
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String code = tm == null ? null : tm.getSimCountryIso();
        if ((code == null || code.isEmpty()) && tm != null) code = tm.getNetworkCountryIso();
        if (code == null || code.isEmpty()) code = Locale.getDefault().getCountry();
        return code.toUpperCase(Locale.ROOT);
    }

    public static void makeLogv(String tag, String message) {
        // The "" + prefixes keep null from being passed to Log, so null prints as "null".
        Log.v("" + tag, "" + message);
    }

    /** Logs long texts whole, in 3000-character pieces. */
    public static void makeLongLoge(String tag, Object message) {
        String text = "" + message;
        // Logcat cuts very long entries, so the text goes out in pieces. For example, 7000
        // characters are logged as three entries: 0–3000, 3000–6000 and 6000–7000.
        for (int i = 0; i < text.length(); i += 3000) Log.e("" + tag, text.substring(i, Math.min(text.length(), i + 3000)));
    }
}
