/*
 * Connects the view fields of EditProfileActivity to the views of its layout and later clears
 * them. Each constructor fills every listed field on the target by looking up its resource id
 * under a root view. The one-argument form uses the activity window's decor view as that root, and
 * the two-argument form uses any root it is given. unbind nulls the same fields and drops the held
 * activity, so each binding can be released only once.
 */
package com.garvetec.user.activities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvetec.user.R;
import com.garvetec.user.customviews.typefaces.TypeFaceGoogleBold;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements ButterKnife's Unbinder so the owner can release the view references through one
 * unbind call.
 */
public class EditProfileActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields were filled; set by the constructor and nulled by unbind, which is
     * how a second unbind is detected.
     */
    private EditProfileActivity target;

    /**
     * Searches the whole window content, so every id must exist somewhere in the layout set on the
     * activity; the window must already have its content before this runs.
     */
    public EditProfileActivity_ViewBinding(EditProfileActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lookups run in order, and one that fails stops the constructor, so fields after it stay
     * unset.
     */
    public EditProfileActivity_ViewBinding(EditProfileActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType finds the view by id and casts it to the class given; the quoted
        // text names the field in the error raised when the view is missing or of another type.
        target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TypeFaceGoogleBold.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
        target.ivProfilePicUpload = Utils.findRequiredViewAsType(source, R.id.iv_profile_pic_upload, "field 'ivProfilePicUpload'", CircleImageView.class);
        // Some field names here differ from their ids in case or style (first_name_txt,
        // radio_smoke, chnage_phone); the field name must match the activity's own field exactly,
        // whatever the id.
        target.first_name_txt = Utils.findRequiredViewAsType(source, R.id.first_name_txt, "field 'first_name_txt'", EditText.class);
        target.last_name_txt = Utils.findRequiredViewAsType(source, R.id.last_name_txt, "field 'last_name_txt'", EditText.class);
        // progressBar is bound as a CardView, not a progress widget, so the layout view with id
        // progress_bar must be a CardView.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", CardView.class);
        target.emailAddressTxt = Utils.findRequiredViewAsType(source, R.id.email_address_txt, "field 'emailAddressTxt'", EditText.class);
        target.edtLayout = Utils.findRequiredViewAsType(source, R.id.edt_layout, "field 'edtLayout'", LinearLayout.class);
        target.phoneTxt = Utils.findRequiredViewAsType(source, R.id.phone_txt, "field 'phoneTxt'", TextView.class);
        target.editPhoneBtn = Utils.findRequiredViewAsType(source, R.id.edit_phone_btn, "field 'editPhoneBtn'", LinearLayout.class);
        target.changePasswordLout = Utils.findRequiredViewAsType(source, R.id.change_password_lout, "field 'changePasswordLout'", LinearLayout.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
        target.llGenderLayout = Utils.findRequiredViewAsType(source, R.id.llGenderLayout, "field 'llGenderLayout'", LinearLayout.class);
        target.llSmokerLayout = Utils.findRequiredViewAsType(source, R.id.llSmokerLayout, "field 'llSmokerLayout'", LinearLayout.class);
        target.llAllowSmokerLayout = Utils.findRequiredViewAsType(source, R.id.llAllowSmokerLayout, "field 'llAllowSmokerLayout'", LinearLayout.class);
        target.radio1 = Utils.findRequiredViewAsType(source, R.id.radio1, "field 'radio1'", RadioButton.class);
        target.radio2 = Utils.findRequiredViewAsType(source, R.id.radio2, "field 'radio2'", RadioButton.class);
        target.smoke_radio_group = Utils.findRequiredViewAsType(source, R.id.smoke_radio_group, "field 'smoke_radio_group'", RadioGroup.class);
        target.radio_smoke = Utils.findRequiredViewAsType(source, R.id.radio_smoke, "field 'radio_smoke'", RadioButton.class);
        target.radio_non_smoker = Utils.findRequiredViewAsType(source, R.id.radio_non_smoker, "field 'radio_non_smoker'", RadioButton.class);
        // The one CheckBox in the list; the two smoking choices above it are radio buttons in
        // smoke_radio_group.
        target.smoker_ckbx = Utils.findRequiredViewAsType(source, R.id.smoker_ckbx, "field 'smoker_ckbx'", CheckBox.class);
        target.chnage_phone = Utils.findRequiredViewAsType(source, R.id.chnage_phone, "field 'chnage_phone'", LinearLayout.class);
        target.llPhoneVerifyLayout = Utils.findRequiredViewAsType(source, R.id.llPhoneVerifyLayout, "field 'llPhoneVerifyLayout'", LinearLayout.class);
        target.tvSelectPhone = Utils.findRequiredViewAsType(source, R.id.tvSelectPhone, "field 'tvSelectPhone'", TextView.class);
        target.edt_enter_phone = Utils.findRequiredViewAsType(source, R.id.edt_enter_phone, "field 'edt_enter_phone'", EditText.class);
        target.deleteAccount = Utils.findRequiredViewAsType(source, R.id.delete_account, "field 'deleteAccount'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copied into a local so the field can be cleared before the views are released.
        EditProfileActivity target = this.target;
        // A second call finds target already null and throws rather than doing nothing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so the guard above trips on any later call.
        this.target = null;

        // Every field set in the constructor is nulled here; a field added to one list must be
        // added to the other, or the activity keeps a reference to a view.
        target.save = null;
        target.back = null;
        target.ivProfilePicUpload = null;
        target.first_name_txt = null;
        target.last_name_txt = null;
        target.progressBar = null;
        target.emailAddressTxt = null;
        target.edtLayout = null;
        target.phoneTxt = null;
        target.editPhoneBtn = null;
        target.changePasswordLout = null;
        target.root = null;
        target.radioGroup = null;
        target.llGenderLayout = null;
        target.llSmokerLayout = null;
        target.llAllowSmokerLayout = null;
        target.radio1 = null;
        target.radio2 = null;
        target.smoke_radio_group = null;
        target.radio_smoke = null;
        target.radio_non_smoker = null;
        target.smoker_ckbx = null;
        target.chnage_phone = null;
        target.llPhoneVerifyLayout = null;
        target.tvSelectPhone = null;
        target.edt_enter_phone = null;
        target.deleteAccount = null;
    }
}
