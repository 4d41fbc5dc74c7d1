/*
 * Shows the new login layout and uses Glide to fill its map image with a static road map fetched
 * from a fixed URL.
 */
package com.garvetec.user.activities;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.garvetec.user.R;
import com.garvetec.user.baseClass.BaseClassFragmentActivity;

public class LoginActivityNew extends BaseClassFragmentActivity {

    @BindView(R.id.map_image)
    ImageView mapImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_new);

        // Must come after setContentView, because the views are looked up in the content just set;
        // mapImage stays null until then.
        ButterKnife.bind(this);
        String googleStaticMapUrl = "https://maps.googleapis.com/maps/api/staticmap?center=28.413336,%2077.041747&zoom=15&size=1080x1080&maptype=roadmap";
        Glide.with(this).load(googleStaticMapUrl).into(mapImage);

    }
}
