/*
 * Connects NormalSignUpActivity's view fields to its layout through ButterKnife's Unbinder, and
 * releases them again. The constructor resolves each id under the root view and casts the result
 * to the type passed with it. unbind nulls the same fields and the stored target, and throws
 * IllegalStateException if called again. Several fields have names that differ from their ids, so
 * the id passed to each lookup, not the field name, decides which view is bound.
 */
package com.garvetec.user.activities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.garvetec.user.R;

public class NormalSignUpActivity_ViewBinding implements Unbinder {
  private NormalSignUpActivity target;

  public NormalSignUpActivity_ViewBinding(NormalSignUpActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in order and stop at the first missing or wrongly typed view, which leaves every
   * later field unset.
   */
  public NormalSignUpActivity_ViewBinding(NormalSignUpActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    // accountTypr is bound to account_type_radio. It is a separate group from radioGroup
    // (radio_group) and smokerRadioGroup below.
    target.accountTypr = Utils.findRequiredViewAsType(source, R.id.account_type_radio, "field 'accountTypr'", RadioGroup.class);
    // The name, email, password and referral fields are bound as TextInputLayout containers, not
    // as the text fields inside them.
    target.your_first_name_edit = Utils.findRequiredViewAsType(source, R.id.your_first_name_edit, "field 'your_first_name_edit'", TextInputLayout.class);
    target.your_last_name_edit = Utils.findRequiredViewAsType(source, R.id.your_last_name_edit, "field 'your_last_name_edit'", TextInputLayout.class);
    target.phone_txt = Utils.findRequiredViewAsType(source, R.id.phone_txt, "field 'phone_txt'", TextView.class);
    target.email_edttt = Utils.findRequiredViewAsType(source, R.id.email_edttt, "field 'email_edttt'", TextInputLayout.class);
    target.edt_pass_signup = Utils.findRequiredViewAsType(source, R.id.edt_pass_signup, "field 'edt_pass_signup'", TextInputLayout.class);
    target.edt_conf_pass_signup = Utils.findRequiredViewAsType(source, R.id.edt_conf_pass_signup, "field 'edt_conf_pass_signup'", TextInputLayout.class);
    target.edt_referral_code = Utils.findRequiredViewAsType(source, R.id.edt_referral_code, "field 'edt_referral_code'", TextInputLayout.class);
    // Looked up as a CardView, so the view with id ll_register must be a CardView or a subclass of
    // it.
    target.llRegister = Utils.findRequiredViewAsType(source, R.id.ll_register, "field 'llRegister'", CardView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.smokerRadioGroup = Utils.findRequiredViewAsType(source, R.id.smoker_radio_group, "field 'smokerRadioGroup'", RadioGroup.class);
    target.llShowGenderLayout = Utils.findRequiredViewAsType(source, R.id.llShowGenderLayout, "field 'llShowGenderLayout'", LinearLayout.class);
    target.llShowSmokerLayout = Utils.findRequiredViewAsType(source, R.id.llShowSmokerLayout, "field 'llShowSmokerLayout'", LinearLayout.class);
    // These four ids all start with terms_and_conditions, while their field names are spelled
    // differently. The description strings follow the field names.
    target.terms_and_conition_checkbox = Utils.findRequiredViewAsType(source, R.id.terms_and_conditions_checkbox, "field 'terms_and_conition_checkbox'", CheckBox.class);
    target.terms_and_condition_arrow = Utils.findRequiredViewAsType(source, R.id.terms_and_conditions_arrow, "field 'terms_and_condition_arrow'", FrameLayout.class);
    target.terms_and_condition_txt = Utils.findRequiredViewAsType(source, R.id.terms_and_conditions_txt, "field 'terms_and_condition_txt'", TextView.class);
    target.terms_and_condition_layout = Utils.findRequiredViewAsType(source, R.id.terms_and_conditions_layout, "field 'terms_and_condition_layout'", LinearLayout.class);
    target.driver_image = Utils.findRequiredViewAsType(source, R.id.driver_image, "field 'driver_image'", ImageView.class);
    target.frameDriverImage = Utils.findRequiredViewAsType(source, R.id.frameDriverImage, "field 'frameDriverImage'", FrameLayout.class);
    // A plain EditText, as is edt_enter_phone below, unlike the TextInputLayout-wrapped fields
    // above.
    target.edtCpFNumber = Utils.findRequiredViewAsType(source, R.id.edtCpFNumber, "field 'edtCpFNumber'", EditText.class);
    target.llPhoneVerifyLayout = Utils.findRequiredViewAsType(source, R.id.llPhoneVerifyLayout, "field 'llPhoneVerifyLayout'", LinearLayout.class);
    target.tvSelectPhone = Utils.findRequiredViewAsType(source, R.id.tvSelectPhone, "field 'tvSelectPhone'", TextView.class);
    target.edt_enter_phone = Utils.findRequiredViewAsType(source, R.id.edt_enter_phone, "field 'edt_enter_phone'", EditText.class);
    target.llCpfNumber = Utils.findRequiredViewAsType(source, R.id.llCpfNumber, "field 'llCpfNumber'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NormalSignUpActivity target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later call hits the check above.
    this.target = null;

    // Each field bound in the constructor is nulled here, so a field added there needs a matching
    // line in this list.
    target.back = null;
    target.accountTypr = null;
    target.your_first_name_edit = null;
    target.your_last_name_edit = null;
    target.phone_txt = null;
    target.email_edttt = null;
    target.edt_pass_signup = null;
    target.edt_conf_pass_signup = null;
    target.edt_referral_code = null;
    target.llRegister = null;
    target.root = null;
    target.radioGroup = null;
    target.smokerRadioGroup = null;
    target.llShowGenderLayout = null;
    target.llShowSmokerLayout = null;
    target.terms_and_conition_checkbox = null;
    target.terms_and_condition_arrow = null;
    target.terms_and_condition_txt = null;
    target.terms_and_condition_layout = null;
    target.driver_image = null;
    target.frameDriverImage = null;
    target.edtCpFNumber = null;
    target.llPhoneVerifyLayout = null;
    target.tvSelectPhone = null;
    target.edt_enter_phone = null;
    target.llCpfNumber = null;
  }
}
