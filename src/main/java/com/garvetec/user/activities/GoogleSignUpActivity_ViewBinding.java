/*
 * Connects the views of a Google sign-up screen's layout to fields on GoogleSignUpActivity, and
 * later clears them. The constructor looks up each view by id under a root view and stores it in
 * the matching activity field. unbind first drops the activity reference and then nulls the same
 * sixteen fields, so each binding can be unbound only once.
 */
package com.garvetec.user.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvetec.user.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class GoogleSignUpActivity_ViewBinding implements Unbinder {
  /**
   * Set only from construction until unbind; null afterwards marks the binding as cleared.
   */
  private GoogleSignUpActivity target;

  /**
   * Activity form: searches from the window's decor view, so setContentView must already have run
   * or every lookup fails.
   */
  public GoogleSignUpActivity_ViewBinding(GoogleSignUpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: a missing id or a view of another class throws at bind time, naming
   * the quoted field, instead of leaving a null field behind. Every id must exist somewhere under
   * source.
   */
  public GoogleSignUpActivity_ViewBinding(GoogleSignUpActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.googleImage = Utils.findRequiredViewAsType(source, R.id.google_image, "field 'googleImage'", CircleImageView.class);
    target.socialNameTxt = Utils.findRequiredViewAsType(source, R.id.social_name_txt, "field 'socialNameTxt'", TextView.class);
    target.socialEmailTxt = Utils.findRequiredViewAsType(source, R.id.social_email_txt, "field 'socialEmailTxt'", TextView.class);
    target.phoneEdt = Utils.findRequiredViewAsType(source, R.id.phone_edt, "field 'phoneEdt'", TextView.class);
    target.llRegister = Utils.findRequiredViewAsType(source, R.id.ll_register, "field 'llRegister'", TextView.class);
    target.llPhoneVerifyLayout = Utils.findRequiredViewAsType(source, R.id.llPhoneVerifyLayout, "field 'llPhoneVerifyLayout'", LinearLayout.class);
    target.tvSelectPhone = Utils.findRequiredViewAsType(source, R.id.tvSelectPhone, "field 'tvSelectPhone'", TextView.class);
    target.edt_enter_phone = Utils.findRequiredViewAsType(source, R.id.edt_enter_phone, "field 'edt_enter_phone'", EditText.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.smoker_radio_group = Utils.findRequiredViewAsType(source, R.id.smoker_radio_group, "field 'smoker_radio_group'", RadioGroup.class);
    target.llSmokerLayout = Utils.findRequiredViewAsType(source, R.id.llSmokerLayout, "field 'llSmokerLayout'", LinearLayout.class);
    target.llAllowSmoker = Utils.findRequiredViewAsType(source, R.id.llAllowSmoker, "field 'llAllowSmoker'", LinearLayout.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.edt_referral_code = Utils.findRequiredViewAsType(source, R.id.edt_referral_code, "field 'edt_referral_code'", EditText.class);
    target.llShowGenderLayout = Utils.findRequiredViewAsType(source, R.id.llShowGenderLayout, "field 'llShowGenderLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the fields can still be cleared after this.target is reset below.
    GoogleSignUpActivity target = this.target;
    // A second unbind finds null here and throws, so callers must pair each bind with exactly one
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected even while the activity object lives on; code
    // touching these fields after unbind sees null.
    target.back = null;
    target.googleImage = null;
    target.socialNameTxt = null;
    target.socialEmailTxt = null;
    target.phoneEdt = null;
    target.llRegister = null;
    target.llPhoneVerifyLayout = null;
    target.tvSelectPhone = null;
    target.edt_enter_phone = null;
    target.root = null;
    target.smoker_radio_group = null;
    target.llSmokerLayout = null;
    target.llAllowSmoker = null;
    target.radioGroup = null;
    target.edt_referral_code = null;
    target.llShowGenderLayout = null;
  }
}
