/*
 * Shows a trip's estimated route map and, when one exists, the actual route map together with
 * estimate-versus-actual price, distance and time. On resolve, the screen density picks an image
 * height, and the estimate map's URL is built from the screen width and that height. Tapping the
 * map area opens a full-screen dialog with zoomable copies of the same images. The actual map and
 * its figures appear only when an actual image address is present and does not contain "no-image".
 */
package com.garvetec.user.holders.holderspecificdetails;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.garvetec.user.R;
import com.sam.placer.annotations.Click;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Resolve;
import com.sam.placer.annotations.View;

import java.util.HashMap;

@Layout(R.layout.holder_map_image)
public class HolderMapImage {

    @View(R.id.map_mage)
    ImageView mapImageView;
    @View(R.id.actual_map_Image)
    ImageView actualMapImageView;
    @View(R.id.maps_llayout)
    LinearLayout mapsLayout;

    @View(R.id.estimate_price)
    TextView estimate_price;
    @View(R.id.estimate_distance)
    TextView estimate_distance;
    @View(R.id.estimate_time)
    TextView estimate_time;
    @View(R.id.actual_price)
    TextView actual_price;
    @View(R.id.actual_distance)
    TextView actual_distance;
    @View(R.id.actual_time)
    TextView actual_time;

    @View(R.id.estimat_actual_data_ll)
    LinearLayout estimat_actual_data_ll;
    private String TAG = "HolderMapImage";


    private Context context;
    private Activity activity;
    /**
     * actualMapImage stays null with the three-argument constructor, which keeps every actual-map
     * branch from running.
     */
    private String mapImage, actualMapImage;


    int imagewidth;
    int imageheight;
    /**
     * Keys read are actual_ and estimate_ followed by price, distance and time. A missing key
     * gives null text.
     */
    HashMap<String, String> estimateActualData;

    /**
     * For cards that only have an estimate map; estimateActualData is never set here.
     */
    public HolderMapImage(Context context, Activity activity, String mapImage) {
        this.context = context;
        this.activity = activity;
        this.mapImage = mapImage;


    }

    public HolderMapImage(Context context, Activity activity, String mapImage, String actual_image, HashMap<String, String> estimateActualData) {
        this.context = context;
        this.activity = activity;
        this.mapImage = mapImage;
        this.actualMapImage = actual_image;
        this.estimateActualData = estimateActualData;

        Log.e(TAG, "HolderMapImage: map " + actual_image);
    }

    @Resolve
    private void setData() {

        // Higher densities get a shorter height in pixels. For example, 440 dpi falls in the
        // up-to-460 band and gets 450 px. At 700 dpi or more no band matches, so setMapImages is
        // never called and nothing is loaded.
        int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        // Full screen width in pixels becomes the requested image width.
        imagewidth = context.getResources().getDisplayMetrics().widthPixels;

        if (densityDpi <= 260) {
            setMapImages(600);

        } else if (densityDpi <= 300) {
            setMapImages(580);

        } else if (densityDpi <= 340) {
            setMapImages(560);

        } else if (densityDpi <= 360) {
            setMapImages(530);
        } else if (densityDpi <= 400) {
            setMapImages(500);
        } else if (densityDpi <= 420) {
            setMapImages(480);
        } else if (densityDpi <= 460) {
            setMapImages(450);
        } else if (densityDpi <= 480) {
            setMapImages(400);
        } else if (densityDpi <= 520) {
            setMapImages(350);
        } else if (densityDpi <= 560) {
            setMapImages(300);
        } else if (densityDpi < 700) {
            setMapImages(250);

        }
    }

    private void setMapImages(int height) {
        mapImageView.requestLayout();
        // The height is written straight into the view's existing layout params.
        mapImageView.getLayoutParams().height = height;
        // Stored so that the full-screen dialog requests the same size as the card.
        imageheight = height;
        // The size is appended with a leading "&". For example, a 1080 px wide screen at 450 px
        // gives "&size=1080x450".
        Glide.with(context).load(mapImage + "&size=" + imagewidth + "x" + imageheight).into(mapImageView);

        // A null address or one containing "no-image" means there is no actual route, so the
        // second image and the comparison row stay in their layout-defined state.
        if (actualMapImage != null && !actualMapImage.contains("no-image")) {
            setEstimateActualData();
            actualMapImageView.setVisibility(android.view.View.VISIBLE);
            actualMapImageView.requestLayout();
            actualMapImageView.getLayoutParams().height = height;
            // The actual map is loaded as given, with no size added, but its view gets the same
            // height as the estimate map.
            Glide.with(context).load("" + actualMapImage).into(actualMapImageView);

        }

    }

    private void setEstimateActualData(){
        // Reached only from the actual-map branch, which needs the five-argument constructor that
        // also supplies this map.
        estimat_actual_data_ll.setVisibility(android.view.View.VISIBLE);
        actual_price.setText(estimateActualData.get("actual_price"));
        actual_distance.setText(estimateActualData.get("actual_distance"));
        actual_time.setText(estimateActualData.get("actual_time"));

        estimate_price.setText(estimateActualData.get("estimate_price"));
        estimate_distance.setText(estimateActualData.get("estimate_distance"));
        estimate_time.setText(estimateActualData.get("estimate_time"));
    }

    @Click(R.id.maps_llayout)
    private void onLayoutClick() {
        showFullScreenDialog();
    }

    private void showFullScreenDialog() {
        // A new dialog is built on every tap; each one is dismissed by its own close button.
        Dialog fullScreenDialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        fullScreenDialog.setContentView(R.layout.dialog_fullscreen);
        fullScreenDialog.getWindow().setBackgroundDrawable(AppCompatResources.getDrawable(fullScreenDialog.getContext(), R.drawable.dialog_custom_new_bg));
        {
            // Forces the window to fill the screen in both directions on top of the full-screen
            // theme.
            fullScreenDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            WindowManager.LayoutParams layoutParams = fullScreenDialog.getWindow().getAttributes();
            // Changes the attributes object returned by the window to set its open and close
            // animation.
            layoutParams.windowAnimations = R.style.animation;
        }
        PhotoView estimateImageView = fullScreenDialog.findViewById(R.id.imageView1);
        PhotoView actualImageView = fullScreenDialog.findViewById(R.id.imageView2);
        TextView actualMapTextView = fullScreenDialog.findViewById(R.id.actual_map);
        ImageButton closeButton = fullScreenDialog.findViewById(R.id.closeButton);
        CardView actualMapCard = fullScreenDialog.findViewById(R.id.actual_cc);

        // Both views allow zooming up to ten times.
        estimateImageView.setMaximumScale(10);
        actualImageView.setMaximumScale(10);

        // Uses the width and height stored by setData, so this is the same address the card
        // loaded.
        Glide.with(context).load(mapImage + "&size=" + imagewidth + "x" + imageheight).into(estimateImageView);

        // Same test as the card, so the actual map's card shows here exactly when it shows inline.
        if (actualMapImage != null && !actualMapImage.contains("no-image")) {
            actualMapCard.setVisibility(android.view.View.VISIBLE);

            Glide.with(context).load("" + actualMapImage).into(actualImageView);
        }

        closeButton.setOnClickListener(v -> fullScreenDialog.dismiss());
        fullScreenDialog.show();
    }

}
