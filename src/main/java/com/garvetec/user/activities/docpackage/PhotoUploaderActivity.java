/*
 * Lets the user pick a document image from the gallery, optionally choose an expiry date, and
 * upload both as a multipart request with the document id from the intent. onActivityResult copies
 * the picked content into a cache file and stores it in photo. The upload button sends nothing
 * until photo is set. The date picker writes yyyy-MM-dd into the expiry text, which is sent as it
 * stands. Success shows the server message and closes the screen; onFetchResultZero shows the
 * message and stays.
 */
package com.garvetec.user.activities.docpackage;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvetec.user.R;
import com.garvetec.user.baseClass.BaseClassFragmentActivity;
import com.garvetec.user.models.ModelResultCheck;
import com.garvetec.user.utils.ApiManagerNew;
import com.garvetec.user.utils.ApporioLog;
import com.garvetec.user.utils.SessionManager;
import com.garvetec.user.utils.SingletonGson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * Uploads the photo of one document (DOCUMENT_ID) picked from the gallery, with an optional expiry
 * date (EXPIRY_DATE, "null" when none). DocumentActivity reloads its list when this screen closes.
 */
public class PhotoUploaderActivity extends BaseClassFragmentActivity implements ApiManagerNew.APIFETCHER {
    private static final String TAG = "PhotoUploaderActivity";
    /**
     * Request code checked in onActivityResult to recognise the gallery result.
     */
    private static final int KEY_GALLERY = 101;
    private ImageView document_image;
    private TextView expiry_date;
    /**
     * Stays null until a picked image has been fully copied; the upload click checks it.
     */
    private File photo;
    private ApiManagerNew apiManager;
    private SessionManager sessionManager;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_uploader);
        document_image = findViewById(R.id.document_image);
        expiry_date = findViewById(R.id.expiry_date);
        apiManager = new ApiManagerNew(this, this);
        sessionManager = new SessionManager(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        String expiry = getIntent().getStringExtra("EXPIRY_DATE");
        // The literal text "null" counts as no date, so the field keeps its layout text.
        if (expiry != null && !expiry.equals("null")) expiry_date.setText(expiry);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        document_image.setOnClickListener(v -> startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), KEY_GALLERY));
        expiry_date.setOnClickListener(v -> {
            Calendar c = Calendar.getInstance();
            // The dialog opens at today's date, not at the field's date. Its months are 0-based,
            // so m = 0 for January is written as "01". Locale.US keeps the digits ASCII whatever
            // the device language.
            new DatePickerDialog(this, (view, y, m, d) -> expiry_date.setText(String.format(Locale.US, "%04d-%02d-%02d", y, m + 1, d)),
                    c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
        });
        findViewById(R.id.upload_btn).setOnClickListener(v -> {
            if (photo == null) {
                Toast.makeText(this, R.string.upload_photo, Toast.LENGTH_SHORT).show();
                return;
            }
            HashMap<String, String> map = new HashMap<>();
            // A missing extra becomes the text "null" through the "" + prefix.
            map.put("document_id", "" + getIntent().getStringExtra("DOCUMENT_ID"));
            map.put("expire_date", expiry_date.getText().toString());
            HashMap<String, File> files = new HashMap<>();
            files.put("document_image", photo);
            try {
                apiManager._post_image("UPLOAD_DOCUMENT", "https://api.example/main-v2.1/public/api/user/addDocument", map, files, sessionManager);
            } catch (Exception e) {
                ApporioLog.logE(TAG, "Exception caught while calling API " + e.getMessage());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or an empty result leaves photo and the preview
        // as they were.
        if (requestCode != KEY_GALLERY || resultCode != RESULT_OK || data == null || data.getData() == null) return;
        // The picked image is copied to a file of this app, which the multipart upload sends.
        File file = new File(getCacheDir(), "document_" + getIntent().getStringExtra("DOCUMENT_ID") + ".jpg");
        // try-with-resources closes both streams, whether the copy ends normally or throws.
        try (InputStream in = getContentResolver().openInputStream(data.getData()); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            // read returns -1 at end of stream, which ends the loop; each pass writes only the n
            // bytes actually read.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            // photo is assigned only after the copy completes; on an exception it keeps its
            // previous value.
            photo = file;
            document_image.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        } catch (Exception e) {
            ApporioLog.logE(TAG, "Exception caught while reading the photo " + e.getMessage());
        }
    }

    @Override
    public void onAPIRunningState(int state, String tag) {
        // State 0 shows the loading dialog and any other state hides it if it is showing.
        if (state == 0) progressDialog.show();
        else if (progressDialog.isShowing()) progressDialog.dismiss();
    }

    @Override
    public void onFetchComplete(Object response, String tag) {
        // The response is parsed only for its message, and then finish closes the screen so that
        // DocumentActivity can reload.
        Toast.makeText(this, "" + SingletonGson.getInstance().fromJson("" + response, ModelResultCheck.class).message, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onFetchResultZero(String message, String tag) {
        // The chosen photo and date stay in place so the user can retry.
        Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
    }
}
