/*
 * Connects fifteen views of the login screen to fields on LoginActivity, and later clears them.
 * Construction looks up each view by id under a root view and assigns it. unbind drops the
 * activity reference and nulls the same fifteen fields, and a repeated call throws.
 */
package com.garvetec.user.activities;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.garvetec.user.R;
import com.garvetec.user.customviews.typefaces.TypeFaceGoogle;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  private LoginActivity target;

  /**
   * Uses the decor view as the search root, so the activity's content view must be set before this
   * runs.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required and type-checked, so a layout missing one of these ids, or holding a
   * different view class there, fails here with the field name in the message.
   */
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.countryCode = Utils.findRequiredViewAsType(source, R.id.country_code, "field 'countryCode'", TextView.class);
    // Bound as the TextInputLayout wrappers rather than inner text fields.
    target.edt_phone_login = Utils.findRequiredViewAsType(source, R.id.edt_phone_login, "field 'edt_phone_login'", TextInputLayout.class);
    target.edt_pass_login = Utils.findRequiredViewAsType(source, R.id.edt_pass_login, "field 'edt_pass_login'", TextInputLayout.class);
    target.login_btn = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'login_btn'", LinearLayout.class);
    target.ll_google = Utils.findRequiredViewAsType(source, R.id.ll_google, "field 'll_google'", LinearLayout.class);
    target.demo_user_btn = Utils.findRequiredViewAsType(source, R.id.demo_user_btn, "field 'demo_user_btn'", LinearLayout.class);
    target.forgot_password = Utils.findRequiredViewAsType(source, R.id.forgot_password, "field 'forgot_password'", LinearLayout.class);
    target.signup_btn = Utils.findRequiredViewAsType(source, R.id.signup_btn, "field 'signup_btn'", LinearLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
    target.btnLoginDemo = Utils.findRequiredViewAsType(source, R.id.btnLoginDemo, "field 'btnLoginDemo'", Button.class);
    target.llSocialLogin = Utils.findRequiredViewAsType(source, R.id.llSocialLogin, "field 'llSocialLogin'", LinearLayout.class);
    target.tvSocialText = Utils.findRequiredViewAsType(source, R.id.tvSocialText, "field 'tvSocialText'", FrameLayout.class);
    target.facebook_btn_lout = Utils.findRequiredViewAsType(source, R.id.facebook_btn_lout, "field 'facebook_btn_lout'", LinearLayout.class);
    // The check is against the custom TypeFaceGoogle class, so the layout must declare that exact
    // view type for this id.
    target.llLanguageBtn = Utils.findRequiredViewAsType(source, R.id.ll_language_btn, "field 'llLanguageBtn'", TypeFaceGoogle.class);
    target.back_btn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'back_btn'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Taken as a local before clearing this.target, so the field resets below still reach the
    // activity.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is reset here; a field added to one list must be
    // added to the other.
    target.countryCode = null;
    target.edt_phone_login = null;
    target.edt_pass_login = null;
    target.login_btn = null;
    target.ll_google = null;
    target.demo_user_btn = null;
    target.forgot_password = null;
    target.signup_btn = null;
    target.root = null;
    target.btnLoginDemo = null;
    target.llSocialLogin = null;
    target.tvSocialText = null;
    target.facebook_btn_lout = null;
    target.llLanguageBtn = null;
    target.back_btn = null;
  }
}
