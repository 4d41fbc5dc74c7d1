/*
 * Describes one navigation header item: the Layout annotation names the layout, the View
 * annotations tie fields to ids inside it, and pos is tagged for the item's position. The
 * constructor only stores what it is given and touches no view.
 */
package com.garvetec.user.activities;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvetec.user.R;
import com.garvetec.user.utils.SessionManager;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Position;
import com.sam.placer.annotations.View;

@Layout(R.layout.layout_nav_header)
public class Holder_Navigation_header {

    @View(R.id.ll_item)
    LinearLayout ll_item;

    @View(R.id.tv_item_name)
    TextView tv_item_name;

    @View(R.id.nav_icon)
    ImageView nav_icon;


    /**
     * Separate from the position passed to the constructor, so the two values need not match.
     */
    @Position
    int pos;

    Context context;
    SessionManager sessionManager;
    int position;
    Activity activity;

    public Holder_Navigation_header(Context context, SessionManager sessionManager, int position, Activity activity){
        this.context=context;
        this.sessionManager=sessionManager;
        this.position=position;
        this.activity=activity;
    }

}
