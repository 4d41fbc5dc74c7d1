/*
 * Renders one navigation-drawer entry and routes its tap to the screen that hosts the drawer.
 * Entries come from the navigation_drawer list in the app config held by SessionManager. setData
 * reads the icon, name and text colour at the constructor's position. Position -1 is the
 * exception: it shows a fixed multi-trip entry with a built-in icon and blue colour. onItemClick
 * looks up the entry's slug and passes it to onNavigationMenuClick on whichever of five known
 * activity types is the host, and any other host ignores the tap.
 */
package com.garvetec.user;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;

import com.bumptech.glide.Glide;
import com.garvetec.user.activities.ModuleSelectionScreen;
import com.garvetec.user.activities.TrackingActivity;
import com.garvetec.user.activities.newDesignPack.More_activity;
import com.garvetec.user.activities.newDesignPack.NewMainScreenActivity;
import com.garvetec.user.delivery.MainScreenActivity;
import com.garvetec.user.utils.SessionManager;
import com.sam.placer.annotations.Click;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Position;
import com.sam.placer.annotations.Resolve;
import com.sam.placer.annotations.View;

@Layout(R.layout.layout_nav_item)
public class Holder_Navigation {
    Context context;
    /**
     * Index into the config's navigation_drawer list chosen by the caller, or -1 for the
     * multi-trip entry. pos below is the row's adapter position, and the two need not match.
     */
    int position;
    @View(R.id.nav_icon)
    ImageView nav_icon;
    @View(R.id.tv_item_name)
    TextView tv_item_name;
    @Position
    int pos;
    SessionManager sessionManager;
    @View(R.id.ll_item)
    LinearLayout ll_item;

    Activity activity;

    public Holder_Navigation(Context context, SessionManager sessionManager, int position, Activity activity) {
        this.context = context;
        this.sessionManager = sessionManager;
        this.position = position;
        this.activity = activity;
    }

    @Resolve
    public void setData() {
        // The -1 case never reads the config list, so it needs no drawer entry of its own.
        if (position == -1) {
            Glide.with(context).load(R.drawable.ico_location).into(nav_icon);
            tv_item_name.setText(context.getResources().getString(R.string.multi_trips));
            tv_item_name.setTextColor(Color.parseColor("#0c92d0"));


            try {
                // Tints the icon with the same blue as the text.
                ImageViewCompat.setImageTintList(nav_icon, ColorStateList.valueOf(Color.parseColor("#0c92d0")));

            } catch (Exception e) {
                Log.e("Ajcnc", "" + e);
            }


        } else {
            // position must be a valid index into the config list. The icon URL and name are read
            // fresh from the session each time the row binds.
            Glide.with(context).load("" + sessionManager.getAppConfig().getData().getNavigation_drawer().get(position).getImage()).into(nav_icon);
            tv_item_name.setText("" + sessionManager.getAppConfig().getData().getNavigation_drawer().get(position).getName());
            // Color.parseColor throws for a colour it cannot read (or none); the entry's text
            // colour and icon tint are then left as they are.
            try {
                tv_item_name.setTextColor(Color.parseColor("" + sessionManager.getAppConfig().getData().getNavigation_drawer().get(position).getText_colour()));
                ImageViewCompat.setImageTintList(nav_icon, ColorStateList.valueOf(Color.parseColor(sessionManager.getAppConfig().getData().getNavigation_drawer().get(position).getText_colour())));

            } catch (Exception e) {
                Log.e("Ajcnc", "" + e);
            }


        }
    }

    @Click(R.id.ll_item)
    public void onItemClick() {
        // The module selection screen, the delivery main screen and the new main screen look up
        // the slug by adapter position pos. More_activity uses the constructor's position instead.
        if (activity instanceof ModuleSelectionScreen) {
            ((ModuleSelectionScreen) activity).onNavigationMenuClick("" + sessionManager.getAppConfig().getData().getNavigation_drawer().get(pos).getSlug());

        } else if (activity instanceof MainScreenActivity) {
            ((MainScreenActivity) activity).onNavigationMenuClick("" + sessionManager.getAppConfig().getData().getNavigation_drawer().get(pos).getSlug());


        } else if (activity instanceof NewMainScreenActivity) {
            ((NewMainScreenActivity) activity).onNavigationMenuClick("" + sessionManager.getAppConfig().getData().getNavigation_drawer().get(pos).getSlug());


        } else if (activity instanceof More_activity) {
            ((More_activity) activity).onNavigationMenuClick("" + sessionManager.getAppConfig().getData().getNavigation_drawer().get(position).getSlug());

        } else if (activity instanceof TrackingActivity) {

            // Under TrackingActivity, row 0 sends the fixed code "OD", and every later row reads
            // the drawer entry one index earlier. For example, pos 3 sends the slug of entry 2.
            if (pos == 0) {
                ((TrackingActivity) activity).onNavigationMenuClick("OD");

            } else {
                ((TrackingActivity) activity).onNavigationMenuClick("" + sessionManager.getAppConfig().getData().getNavigation_drawer().get(pos - 1).getSlug());

            }
        }


    }
}
