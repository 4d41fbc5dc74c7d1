/*
 * Connects the eight view fields of Email_VerifyOtp to its layout and clears them on unbind. The
 * one-argument constructor searches the activity's decor view and the other searches a given root.
 * unbind throws if it is called again after the first time.
 */
package com.garvetec.user.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvetec.user.R;

public class Email_VerifyOtp_ViewBinding implements Unbinder {
    private Email_VerifyOtp target;

    /**
     * Must run after setContentView, since the lookups search the window's current content.
     */
    public Email_VerifyOtp_ViewBinding(Email_VerifyOtp target) {
        this(target, target.getWindow().getDecorView());
    }

    public Email_VerifyOtp_ViewBinding(Email_VerifyOtp target, View source) {
        this.target = target;

        target.edt_enter_email = Utils.findRequiredViewAsType(source, R.id.edt_enter_email, "field 'edt_enter_email'", EditText.class);
        target.otp_generate = Utils.findRequiredViewAsType(source, R.id.otp_generate, "field 'otp_generate'", Button.class);
        // The id is register_otp but the field is otp_register; the mapping is explicit here, so
        // renaming either needs a matching change on this line.
        target.otp_register = Utils.findRequiredViewAsType(source, R.id.register_otp, "field 'otp_register'", LinearLayout.class);
        target.layout_otp = Utils.findRequiredViewAsType(source, R.id.layout_otp, "field 'layout_otp'", CardView.class);
        target.reenterButton = Utils.findRequiredViewAsType(source, R.id.reenter_email, "field 'reenterButton'", TextView.class);
        target.edit_verify_otp_email = Utils.findRequiredViewAsType(source, R.id.edit_verify_otp_email, "field 'edit_verify_otp_email'", EditText.class);
        target.email_layout = Utils.findRequiredViewAsType(source, R.id.email_layout, "field 'email_layout'", CardView.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    }

    @Override
    public void unbind() {
        Email_VerifyOtp target = this.target;
        // A second unbind throws instead of being ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the same eight fields the constructor set, so none of them keeps a view reference
        // after unbind.
        target.edt_enter_email = null;
        target.otp_generate = null;
        target.otp_register = null;
        target.layout_otp = null;
        target.reenterButton = null;
        target.edit_verify_otp_email = null;
        target.email_layout = null;
        target.back = null;
    }
}
