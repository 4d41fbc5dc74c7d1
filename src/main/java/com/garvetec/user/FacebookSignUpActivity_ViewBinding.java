/*
 * Fills each @BindView field of FacebookSignUpActivity from the view tree and clears them again in
 * unbind. Every lookup uses the id named in the field's annotation.
 */
package com.garvetec.user;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Keeps the activity as target between binding and unbind; a null target means the bindings are
 * already cleared.
 */
public class FacebookSignUpActivity_ViewBinding implements Unbinder {
  private FacebookSignUpActivity target;

  /**
   * An activity has no root view passed in, so lookups search its window's decor view.
   */
  public FacebookSignUpActivity_ViewBinding(FacebookSignUpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FacebookSignUpActivity_ViewBinding(FacebookSignUpActivity target, View source) {
    this.target = target;

    // ButterKnife throws an exception naming the field if a required view is missing or has the
    // wrong type, so every listed id must exist in the layout.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.googleImage = Utils.findRequiredViewAsType(source, R.id.google_image, "field 'googleImage'", CircleImageView.class);
    target.socialNameTxt = Utils.findRequiredViewAsType(source, R.id.social_name_txt, "field 'socialNameTxt'", TextView.class);
    target.socialEmailTxt = Utils.findRequiredViewAsType(source, R.id.social_email_txt, "field 'socialEmailTxt'", TextView.class);
    target.phoneEdt = Utils.findRequiredViewAsType(source, R.id.phone_edt, "field 'phoneEdt'", TextView.class);
    target.llRegister = Utils.findRequiredViewAsType(source, R.id.ll_register, "field 'llRegister'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.tvSelectPhone = Utils.findRequiredViewAsType(source, R.id.tvSelectPhone, "field 'tvSelectPhone'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.smoker_radio_group = Utils.findRequiredViewAsType(source, R.id.smoker_radio_group, "field 'smoker_radio_group'", RadioGroup.class);
    target.llShowGenderLayout = Utils.findRequiredViewAsType(source, R.id.llShowGenderLayout, "field 'llShowGenderLayout'", LinearLayout.class);
    target.llSmokerLayout = Utils.findRequiredViewAsType(source, R.id.llSmokerLayout, "field 'llSmokerLayout'", LinearLayout.class);
    target.ll_smokerAllow = Utils.findRequiredViewAsType(source, R.id.ll_smokerAllow, "field 'll_smokerAllow'", LinearLayout.class);
    target.edt_referral_code = Utils.findRequiredViewAsType(source, R.id.edt_referral_code, "field 'edt_referral_code'", EditText.class);
    target.llPhoneVerifyLayout = Utils.findRequiredViewAsType(source, R.id.llPhoneVerifyLayout, "field 'llPhoneVerifyLayout'", LinearLayout.class);
    // The field is a plain View, so no type check or cast is needed.
    target.viewEdtPhone = Utils.findRequiredView(source, R.id.viewEdtPhone, "field 'viewEdtPhone'");
    target.edt_enter_phone = Utils.findRequiredViewAsType(source, R.id.edt_enter_phone, "field 'edt_enter_phone'", EditText.class);
  }

  @Override
  public void unbind() {
    FacebookSignUpActivity target = this.target;
    // A second unbind fails here, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeat call is rejected even if clearing the
    // fields fails.
    this.target = null;

    // Setting each field to null drops this object's references to the views; the fields must not
    // be used afterwards.
    target.back = null;
    target.googleImage = null;
    target.socialNameTxt = null;
    target.socialEmailTxt = null;
    target.phoneEdt = null;
    target.llRegister = null;
    target.root = null;
    target.tvSelectPhone = null;
    target.radioGroup = null;
    target.smoker_radio_group = null;
    target.llShowGenderLayout = null;
    target.llSmokerLayout = null;
    target.ll_smokerAllow = null;
    target.edt_referral_code = null;
    target.llPhoneVerifyLayout = null;
    target.viewEdtPhone = null;
    target.edt_enter_phone = null;
  }
}
