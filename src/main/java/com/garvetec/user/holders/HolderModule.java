package com.garvetec.user.holders;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvetec.user.R;
import com.garvetec.user.activities.newDesignPack.NewMainScreenActivity;
import com.garvetec.user.models.ModelAppConfiguration;
import com.sam.placer.annotations.Click;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Resolve;
import com.sam.placer.annotations.View;

/**
 * One card of the module selection screen for a segment of the app config. A tap opens the home
 * of that segment; DELIVERY is the only segment with a home in this app.
 */
@Layout(R.layout.holder_module)
public class HolderModule {

    @View(R.id.module_image)
    ImageView moduleImage;
    @View(R.id.module_name)
    TextView moduleName;

    Activity activity;
    ModelAppConfiguration.DataBean.SegmentsBean segment;

    public HolderModule(Activity activity, ModelAppConfiguration.DataBean.SegmentsBean segment) {
        this.activity = activity;
        this.segment = segment;
    }

    @Resolve
    public void setData() {
        moduleName.setText("" + segment.getName());
        moduleImage.setImageResource("DELIVERY".equalsIgnoreCase(segment.getSlag()) ? R.drawable.ic_delivery : R.drawable.holder_taxi);
    }

    @Click(R.id.module_card)
    public void onModuleClick() {
        if ("DELIVERY".equalsIgnoreCase(segment.getSlag())) {
            activity.startActivity(new Intent(activity, NewMainScreenActivity.class)
                    .putExtra("app_version", activity.getIntent().getStringExtra("app_version")));
        }
    }
}
