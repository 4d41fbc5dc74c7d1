/*
 * Implements ButterKnife's Unbinder for ModuleSelectionScreen. The constructor finds each
 * annotated view by id under a root view and stores it in the matching activity field, and unbind
 * sets those fields back to null. The one-argument constructor uses the window's decor view as the
 * root, so the content view must already be set. A missing or wrongly typed view makes the lookup
 * throw, with the field named in the message.
 */
package com.garvetec.user.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvetec.user.R;
import com.sam.placer.PlaceHolderView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ModuleSelectionScreen_ViewBinding implements Unbinder {
    /**
     * Non-null between binding and unbind. Null afterwards marks the bindings as cleared.
     */
    private ModuleSelectionScreen target;

    public ModuleSelectionScreen_ViewBinding(ModuleSelectionScreen target) {
        this(target, target.getWindow().getDecorView());
    }

    public ModuleSelectionScreen_ViewBinding(ModuleSelectionScreen target, View source) {
        this.target = target;

        // The description string only names the field in the exception text when the id is missing
        // or has the wrong type.
        target.llDrawerBtn = Utils.findRequiredViewAsType(source, R.id.llDrawerBtn, "field 'llDrawerBtn'", LinearLayout.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
        target.llProfile = Utils.findRequiredViewAsType(source, R.id.llProfile, "field 'llProfile'", LinearLayout.class);
        target.cvUserImage = Utils.findRequiredViewAsType(source, R.id.cvUserImage, "field 'cvUserImage'", CircleImageView.class);
        target.ivProfilePic = Utils.findRequiredViewAsType(source, R.id.iv_profile_pic, "field 'ivProfilePic'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
        target.modulePlaceholder = Utils.findRequiredViewAsType(source, R.id.modulePlaceholder, "field 'modulePlaceholder'", PlaceHolderView.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        target.nav_placeholder = Utils.findRequiredViewAsType(source, R.id.nav_placeholder, "field 'nav_placeholder'", PlaceHolderView.class);
        target.profileMenuBtn = Utils.findRequiredViewAsType(source, R.id.profile_menu_btn, "field 'profileMenuBtn'", LinearLayout.class);
        target.banner_image = Utils.findRequiredViewAsType(source, R.id.banner_image, "field 'banner_image'", ImageView.class);
    }

    @Override
    public void unbind() {
        ModuleSelectionScreen target = this.target;
        // unbind may run once. A second call throws because target was cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field set in the constructor is nulled here, so a new binding needs a line in both
        // places.
        target.llDrawerBtn = null;
        target.tvLocation = null;
        target.llProfile = null;
        target.cvUserImage = null;
        target.ivProfilePic = null;
        target.tvName = null;
        target.tvPhoneNumber = null;
        target.modulePlaceholder = null;
        target.drawerLayout = null;
        target.nav_placeholder = null;
        target.profileMenuBtn = null;
        target.banner_image = null;
    }
}
