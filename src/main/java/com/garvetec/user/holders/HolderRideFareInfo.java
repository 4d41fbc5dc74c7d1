/*
 * Renders one ride fare receipt and lets the user share a picture of it. When the holder is bound,
 * setData applies colours, styles and visibility from the HolderRideInfoBean, fills the texts and
 * images, then adds one item_receipt row per static value through getView and its four setView
 * helpers. The share button captures all_view into bitmapscreen_shot. On Android R and later the
 * PNG goes into MediaStore Pictures and its content uri is shared. Below R an AsyncTask writes it
 * to a fixed external file, which is shared through a FileProvider uri, and fileReceipt carries
 * that file to onPostExecute.
 */
package com.garvetec.user.holders;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.garvetec.user.R;
import com.garvetec.user.activities.newDesignPack.home_screen_fragments.baseClasses.StaticUtilities;
import com.garvetec.user.models.ModelFare;
import com.garvetec.user.utils.ApporioLog;
import com.sam.placer.annotations.Click;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Resolve;
import com.sam.placer.annotations.View;

import de.hdodenhof.circleimageview.CircleImageView;

import io.fabric.sdk.android.services.concurrency.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Objects;

@Layout(R.layout.holder_ride_info_layout)
public class HolderRideFareInfo {
    @View(R.id.circular_image)
    CircleImageView circularImage;
    @View(R.id.sign_img)
    ImageView imgSign;
    @View(R.id.image_name)
    TextView circularText;
    @View(R.id.text_service_name)
    TextView text_service_name;
    @View(R.id.price_text)
    TextView valueText;
    @View(R.id.left_text)
    TextView leftText;
    @View(R.id.right_text)
    TextView rightText;
    @View(R.id.pick_location)
    TextView pickLocation;
    @View(R.id.drop_location_txt)
    TextView dropLocationTxt;
    @View(R.id.share)
    Button share;
    @View(R.id.all_view)
    LinearLayout all_view;
    @View(R.id.receipt_layout)
    LinearLayout receiptLayout;
    @View(R.id.textPaymentMode)
    TextView textPaymentMode;
    /**
     * Capture result used by both share paths: it is set on the UI thread from the view's drawing
     * cache and later compressed to PNG, and each share replaces it.
     */
    Bitmap bitmapscreen_shot;
    private LayoutInflater mInflater;
    private ModelFare.DataBean.HolderRideInfoBean mData;
    private Context context;
    /**
     * Loaded into imgSign by setData; it is handed to Glide as a string, so a null value becomes
     * the text "null".
     */
    private String img_Sign;
    private final String TAG = "HolderRideFareInfo";
    /**
     * Receipt file for the pre-R path: set in doInBackground once the directory exists, reset to
     * null when writing fails, and checked by onPostExecute to decide whether to share.
     */
    private File fileReceipt;
    /**
     * Built once per holder from the external storage root; for a root of /sdcard this is
     * /sdcard/Receipt/ and the file below is /sdcard/Receipt/receipt.png.
     */
    String DIRECTORYForReceipt = Environment.getExternalStorageDirectory().getPath() + "/Receipt/";
    /**
     * One fixed name, so every pre-R share overwrites the last receipt; shareIt() rebuilds its uri
     * from this same path rather than from fileReceipt.
     */
    String StoredPathForReceipt = DIRECTORYForReceipt + "receipt.png";

    /**
     * The inflater fetched here is the one getView uses for every receipt row; the same context
     * opens the MediaStore entry and starts the share chooser.
     */
    public HolderRideFareInfo(Context context, ModelFare.DataBean.HolderRideInfoBean data, String img) {
        this.mData = data;
        this.context = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.img_Sign = img;
    }

    /**
     * Called by the placer library when the holder is bound. Colours, styles and visibility run
     * first and can throw, and one try wraps everything, so a single bad value skips all the
     * texts, images and rows after it; the error is only logged.
     */
    @Resolve
    private void setData() {
        try {
            setColor();
            setStyle();
            setVisibility();
            Glide.with(context)
                    .load(img_Sign + "")
                    .into(imgSign);
            Glide.with(context)
                    .load(mData.getCircular_image() + "")
                    .into(circularImage);
            // Appending "" turns each getter result into text, so a null field shows as the word
            // "null" rather than throwing.
            text_service_name.setText(mData.getCircular_text_one() + "");
            circularText.setText(mData.getCircular_text() + "");
            valueText.setText(mData.getValue_text() + "");
            leftText.setText(mData.getLeft_text() + "");
            rightText.setText(mData.getRight_text() + "");
            pickLocation.setText(mData.getPick_locaion() + "");
            dropLocationTxt.setText(mData.getDrop_location() + "");
            // The payment mode view is always cleared; no field of mData is shown in it.
            textPaymentMode.setText("");
            // Each static value adds one item_receipt row, after the rows of an earlier resolve
            // are dropped. An empty list adds no rows.
            receiptLayout.removeAllViews();
            // If getStatic_values() returns null, size() throws, the catch below logs it, and the
            // layout stays empty after the removeAllViews above.
            for (int i = 0; i < mData.getStatic_values().size(); i++) {
                receiptLayout.addView(getView(mData.getStatic_values().get(i)));
            }
        } catch (Exception e) {
            ApporioLog.logE(TAG, "Exception caught while calling API " + e.getMessage());
        }
    }

    /**
     * Each colour field holds hex digits without the '#', so "FF0000" becomes "#FF0000", red, and
     * an eight-digit value such as "80FF0000" adds alpha. A null field gives "#null", which
     * Color.parseColor rejects with an IllegalArgumentException that reaches setData's catch.
     */
    private void setColor() throws Exception {
        circularText.setTextColor(Color.parseColor("#" + mData.getCircular_text_color()));
        valueText.setTextColor(Color.parseColor("#" + mData.getValue_text_color()));
        leftText.setTextColor(Color.parseColor("#" + mData.getLeft_text_color()));
        rightText.setTextColor(Color.parseColor("#" + mData.getRight_text_color()));
    }

    /**
     * The match is exact and case-sensitive: only "BOLD" gives bold, so "bold" or "NORMAL" both
     * give normal. A null style field throws a NullPointerException, which setData's catch
     * handles.
     */
    private void setStyle() throws Exception {
        if (mData.getCircular_text_style().equals("BOLD")) {
            circularText.setTypeface(null, Typeface.BOLD);
        } else {
            circularText.setTypeface(null, Typeface.NORMAL);
        }
        if (mData.getValue_text_style().equals("BOLD")) {
            valueText.setTypeface(null, Typeface.BOLD);
        } else {
            valueText.setTypeface(null, Typeface.NORMAL);
        }
        if (mData.getLeft_text_style().equals("BOLD")) {
            leftText.setTypeface(null, Typeface.BOLD);
        } else {
            leftText.setTypeface(null, Typeface.NORMAL);
        }
        if (mData.getRight_text_style().equals("BOLD")) {
            rightText.setTypeface(null, Typeface.BOLD);
        } else {
            rightText.setTypeface(null, Typeface.NORMAL);
        }
    }

    /**
     * GONE removes a view from layout, so hidden fields free their space. The pick and drop texts
     * get only visibility and text here, with no colour or style from mData.
     */
    private void setVisibility() throws Exception {
        if (mData.isCircular_image_visibility()) {
            circularImage.setVisibility(android.view.View.VISIBLE);
        } else {
            circularImage.setVisibility(android.view.View.GONE);
        }
        if (mData.isCircular_text_visibility()) {
            circularText.setVisibility(android.view.View.VISIBLE);
        } else {
            circularText.setVisibility(android.view.View.GONE);
        }
        if (mData.isValue_text_visibility()) {
            valueText.setVisibility(android.view.View.VISIBLE);
        } else {
            valueText.setVisibility(android.view.View.GONE);
        }
        if (mData.isLeft_text_visibility()) {
            leftText.setVisibility(android.view.View.VISIBLE);
        } else {
            leftText.setVisibility(android.view.View.GONE);
        }
        if (mData.isRight_text_visibility()) {
            rightText.setVisibility(android.view.View.VISIBLE);
        } else {
            rightText.setVisibility(android.view.View.GONE);
        }
        if (mData.isPick_location_visibility()) {
            pickLocation.setVisibility(android.view.View.VISIBLE);
        } else {
            pickLocation.setVisibility(android.view.View.GONE);
        }
        if (mData.isDrop_location_visibility()) {
            dropLocationTxt.setVisibility(android.view.View.VISIBLE);
        } else {
            dropLocationTxt.setVisibility(android.view.View.GONE);
        }
    }

    /**
     * Builds one receipt row from a static value. The helpers run in the order data, visibility,
     * style, colour, so a bad colour leaves the text, visibility and style in place. The local
     * catch lets one bad row be logged without stopping the loop in setData.
     */
    private android.view.View getView(ModelFare.DataBean.HolderRideInfoBean.StaticValuesBean data) {
        android.view.View view = mInflater.inflate(R.layout.item_receipt, null, true);
        TextView highlighted_text = view.findViewById(R.id.highlighted_text);
        TextView highlighted_small_text = view.findViewById(R.id.highlighted_small_text);
        TextView value_text = view.findViewById(R.id.value_text);
        try {
            setViewData(data, highlighted_text, highlighted_small_text, value_text);
            setViewVisibility(data, highlighted_text, highlighted_small_text, value_text);
            setViewStyle(data, highlighted_text, highlighted_small_text, value_text);
            setViewColor(data, highlighted_text, highlighted_small_text, value_text);
        } catch (Exception e) {
            ApporioLog.logE(TAG, "" + e.getMessage());
        }
        return view;
    }

    /**
     * SDK R and later save through MediaStore on the UI thread; older versions write a file on a
     * background AsyncTask.
     */
    @Click(R.id.share)
    public void setshareClick() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            takeScreenshotOnAndroid11(all_view);
        } else {
            takeScreenshot(all_view);
        }
    }

    /**
     * Captures the view, stores it as a Pictures entry and shares its content uri. The inner Q
     * check holds whenever setshareClick calls this, since R is later than Q; on an older version
     * nothing would be saved after the capture.
     */
    public void takeScreenshotOnAndroid11(android.view.View view_screenshot) {
        view_screenshot.setDrawingCacheEnabled(true);
        bitmapscreen_shot = Bitmap.createBitmap(view_screenshot.getDrawingCache());
        view_screenshot.setDrawingCacheEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = context.getContentResolver();
            ContentValues contentValues = new ContentValues();
            // Name and type of the new entry; RELATIVE_PATH places it in the Pictures directory of
            // shared storage.
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "parcelo_receipt_" + ".png");
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator);
            // insert returns null when the entry can't be made; requireNonNull then throws a
            // NullPointerException into the catch, which shows a toast instead of sharing.
            Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            OutputStream fos;
            try {
                fos = resolver.openOutputStream(Objects.requireNonNull(imageUri));
                bitmapscreen_shot.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.close();
                String finalPath = imageUri.toString();
                StaticUtilities.PUBLIC_URI = finalPath.substring(0, finalPath.lastIndexOf("/") + 1);
                Log.e("de2", StaticUtilities.PUBLIC_URI);

                // The resolved path is passed on only for shareIt to log; the share itself uses
                // imageUri.
                String actualpath = ImageFilePath.getPath(context, imageUri);
                Objects.requireNonNull(fos);
                shareIt(actualpath, imageUri);

            } catch (Exception e) {
                // Any failure in writing, resolving the path or starting the chooser lands here
                // and shows the exception text in a toast.
                Toast.makeText(context, "Image Not Not  Saved: \n " + e, Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    }

    /**
     * screen shot function
     */
    private void takeScreenshot(final android.view.View view_screenshot) {
        // The loading dialog opens before the background work and closes after it. shareIt runs
        // only when the receipt was saved.
        AsyncTask<Void, Void, Void> screenShot = new AsyncTask<Void, Void, Void>() {
            protected void onPreExecute() {
                super.onPreExecute();
                StaticUtilities.loading(HolderRideFareInfo.this.context);
                // The view is drawn here, on the UI thread; only the file work runs in the background.
                view_screenshot.setDrawingCacheEnabled(true);
                bitmapscreen_shot = Bitmap.createBitmap(view_screenshot.getDrawingCache());
                view_screenshot.setDrawingCacheEnabled(false);
            }

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    File dir;
                    if (Environment.getExternalStorageState().contains(Environment.MEDIA_MOUNTED)) {
                        dir = new File(DIRECTORYForReceipt);
                    } else {
                        dir = new File(DIRECTORYForReceipt);
                    }
                    // mkdirs runs only when the directory is missing. If it fails, fileReceipt is
                    // not set here, and on a first share it is still null, so new FileOutputStream
                    // throws into the catch below.
                    if (!dir.exists() ? dir.mkdirs() : true) {
                        fileReceipt = new File(StoredPathForReceipt);
                        // createNewFile returns false when receipt.png already exists; the result
                        // is only logged, and the FileOutputStream below overwrites the file
                        // either way.
                        StaticUtilities.makeLogv("file created", fileReceipt.createNewFile() + "");
                    }

                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    // The PNG is built in memory first and then written to the file in one call.
                    bitmapscreen_shot.compress(Bitmap.CompressFormat.PNG, 90, bytes);
                    // Write the data into your file
                    FileOutputStream fileouts = new FileOutputStream(fileReceipt);
                    fileouts.write(bytes.toByteArray());
                    fileouts.close();
                    Log.e("image_screen_shot", fileReceipt + "");

                } catch (Exception e) {
                    // Nothing is shared then, not even a receipt an earlier share left behind.
                    fileReceipt = null;
                    StaticUtilities.makeLogv("Error1", e.getMessage() + "");
                    StaticUtilities.makeLogv("Error2", e.getLocalizedMessage() + "");
                    StaticUtilities.makeLogv("Error3", "there are Error happened");
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Runs on the UI thread after doInBackground; the dialog is dismissed whether or
                // not the write worked.
                StaticUtilities.dismiss();
                if (fileReceipt != null) {
                    shareIt();
                }
            }
        };
        screenShot.execute();
    }

    //sharing file function
    private void shareIt() {

        // Shares the fixed receipt path through a content uri whose authority is the package name
        // plus ".provider". The file must lie under a path that provider declares, otherwise
        // getUriForFile throws an IllegalArgumentException.
        StaticUtilities.makeLogv("share it ", StoredPathForReceipt);
        /*Implicit intent*/
        File imageFile = new File(StoredPathForReceipt);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        Uri fileUri = FileProvider.getUriForFile(
                context,
                context.getApplicationContext()
                        .getPackageName() + ".provider", imageFile);
        shareIntent.setType("image/*");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "PARCELO Shipment Receipt");
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);


        Intent chooser = Intent.createChooser(shareIntent, "Share File");
        // Every activity that resolves the chooser intent is granted read and write access to the
        // uri, in addition to the read flag set on the share intent.
        List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(chooser, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            context.grantUriPermission(packageName, fileUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        context.startActivity(chooser);
    }

    /**
     * Same chooser as shareIt(), but with the MediaStore uri supplied by the caller; actualpath is
     * only logged.
     */
    private void shareIt(String actualpath, Uri fileUri) {

        StaticUtilities.makeLogv("share it ", actualpath);
        /*Implicit intent*/
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "PARCELO Shipment Receipt");
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);


        Intent chooser = Intent.createChooser(shareIntent, "Share File");
        List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(chooser, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            context.grantUriPermission(packageName, fileUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        context.startActivity(chooser);
    }


    /**
     * Same exact, case-sensitive "BOLD" rule as setStyle, applied to one receipt row; a null style
     * throws into getView's catch.
     */
    private void setViewStyle(ModelFare.DataBean.HolderRideInfoBean.StaticValuesBean data, TextView highlighted_text, TextView highlighted_small_text, TextView value_text) {
        if (data.getHighlighted_style().equals("BOLD")) {
            highlighted_text.setTypeface(null, Typeface.BOLD);
        } else {
            highlighted_text.setTypeface(null, Typeface.NORMAL);
        }
        if (data.getSmall_text_style().equals("BOLD")) {
            highlighted_small_text.setTypeface(null, Typeface.BOLD);
        } else {
            highlighted_small_text.setTypeface(null, Typeface.NORMAL);
        }
        if (data.getValue_text_style().equals("BOLD")) {
            value_text.setTypeface(null, Typeface.BOLD);
        } else {
            value_text.setTypeface(null, Typeface.NORMAL);
        }
    }

    private void setViewVisibility(ModelFare.DataBean.HolderRideInfoBean.StaticValuesBean data, TextView highlighted_text, TextView highlighted_small_text, TextView value_text) {
        if (data.isHighlighted_visibility()) {
            highlighted_text.setVisibility(android.view.View.VISIBLE);
        } else {
            highlighted_text.setVisibility(android.view.View.GONE);
        }
        if (data.isSmall_text_visibility()) {
            highlighted_small_text.setVisibility(android.view.View.VISIBLE);
        } else {
            highlighted_small_text.setVisibility(android.view.View.GONE);
        }
        if (data.isValue_textvisibility()) {
            value_text.setVisibility(android.view.View.VISIBLE);
        } else {
            value_text.setVisibility(android.view.View.GONE);
        }
    }

    /**
     * Same hex-without-'#' rule as setColor; an invalid value throws into getView's catch after
     * text, visibility and style are already set.
     */
    private void setViewColor(ModelFare.DataBean.HolderRideInfoBean.StaticValuesBean data, TextView highlighted_text, TextView highlighted_small_text, TextView value_text) {
        highlighted_text.setTextColor(Color.parseColor("#" + data.getHighlighted_text_color()));
        highlighted_small_text.setTextColor(Color.parseColor("#" + data.getSmall_text_color()));
        value_text.setTextColor(Color.parseColor("#" + data.getValue_text_color()));
    }

    /**
     * Appending "" shows a null field as the word "null".
     */
    private void setViewData(ModelFare.DataBean.HolderRideInfoBean.StaticValuesBean data, TextView highlighted_text, TextView highlighted_small_text, TextView value_text) {
        highlighted_text.setText(data.getHighlighted_text() + "");
        highlighted_small_text.setText(data.getSmall_text() + "");
        value_text.setText(data.getValue_text() + "");
    }
}
