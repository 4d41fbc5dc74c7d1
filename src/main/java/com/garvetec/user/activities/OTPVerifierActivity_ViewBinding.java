/*
 * Binds seventeen views of the OTP verifier layout to fields of an OTPVerifierActivity and clears
 * them again. The one-argument constructor searches the activity's whole window, and the
 * two-argument one searches a given view. Each lookup goes through Utils.findRequiredViewAsType,
 * which throws if the view is missing or of another class, naming the field in the message. unbind
 * may run once: it drops the target and nulls every bound field, and a second call throws
 * IllegalStateException.
 */
package com.garvetec.user.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.garvetec.user.R;

import in.aabhasjindal.otptextview.OtpTextView;
import ir.samanjafari.easycountdowntimer.EasyCountDownTextview;

public class OTPVerifierActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared in unbind; null marks the binding as released.
   */
  private OTPVerifierActivity target;

  public OTPVerifierActivity_ViewBinding(OTPVerifierActivity target) {
    // Must run after the activity has set its content view, or the required lookups find nothing
    // and throw.
    this(target, target.getWindow().getDecorView());
  }

  public OTPVerifierActivity_ViewBinding(OTPVerifierActivity target, View source) {
    this.target = target;

    // Field names and view ids differ in places: otp_input is edit_verify_otp, and phone_number is
    // edt_enter_phone. The quoted text only names the field in the error.
    target.otp_input = Utils.findRequiredViewAsType(source, R.id.edit_verify_otp, "field 'otp_input'", EditText.class);
    target.otpTextView = Utils.findRequiredViewAsType(source, R.id.otp_view, "field 'otpTextView'", OtpTextView.class);
    target.country_id = Utils.findRequiredViewAsType(source, R.id.country_id, "field 'country_id'", TextView.class);
    target.edt_enter_email = Utils.findRequiredViewAsType(source, R.id.edt_enter_email, "field 'edt_enter_email'", EditText.class);
    target.llPhoneLayout = Utils.findRequiredViewAsType(source, R.id.llPhoneLayout, "field 'llPhoneLayout'", ConstraintLayout.class);
    target.llEmailLayout = Utils.findRequiredViewAsType(source, R.id.llEmailLayout, "field 'llEmailLayout'", LinearLayout.class);
    // Bound to the TextInputLayout wrapper, not to an EditText.
    target.phone_number = Utils.findRequiredViewAsType(source, R.id.edt_enter_phone, "field 'phone_number'", TextInputLayout.class);
    target.submit_otp_layout = Utils.findRequiredViewAsType(source, R.id.otp_register, "field 'submit_otp_layout'", LinearLayout.class);
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tvTittle, "field 'tvTittle'", TextView.class);
    target.header_text = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'header_text'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.reenterButton = Utils.findRequiredViewAsType(source, R.id.reenter_button, "field 'reenterButton'", TextView.class);
    target.tvOtpHeading = Utils.findRequiredViewAsType(source, R.id.tvOtpHeading, "field 'tvOtpHeading'", TextView.class);
    target.otpLayout = Utils.findRequiredViewAsType(source, R.id.otp_layout, "field 'otpLayout'", CardView.class);
    target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phone_layout, "field 'phoneLayout'", CardView.class);
    target.generate_otp = Utils.findRequiredViewAsType(source, R.id.generate_otp, "field 'generate_otp'", Button.class);
    target.easyCountDownTextview = Utils.findRequiredViewAsType(source, R.id.easyCountDownTextview, "field 'easyCountDownTextview'", EasyCountDownTextview.class);
  }

  @Override
  public void unbind() {
    OTPVerifierActivity target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so the binding keeps nothing of the activity
    // afterwards.
    this.target = null;

    // After this, the activity must not use these fields, since every one is null.
    target.otp_input = null;
    target.otpTextView = null;
    target.country_id = null;
    target.edt_enter_email = null;
    target.llPhoneLayout = null;
    target.llEmailLayout = null;
    target.phone_number = null;
    target.submit_otp_layout = null;
    target.tvTittle = null;
    target.header_text = null;
    target.back = null;
    target.reenterButton = null;
    target.tvOtpHeading = null;
    target.otpLayout = null;
    target.phoneLayout = null;
    target.generate_otp = null;
    target.easyCountDownTextview = null;
  }
}
