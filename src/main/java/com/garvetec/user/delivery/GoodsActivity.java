/*
 * Builds one package entry for a delivery from the chosen goods item and packing type, with up to
 * two optional product photos, and hands it back to the calling screen as a result. onCreate reads
 * the category index and the package catalogue held by the TripData singleton, fills both
 * spinners, and wires the click handlers. Photo capture and gallery picks leave through
 * startActivityForResult and come back through onActivityResult, which stores file paths in
 * imagePro1 and imagePro2. The OK handler then reads those paths, the spinner-driven name and
 * type, and the text fields. It returns them as Intent extras and finishes.
 */
package com.garvetec.user.delivery;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.garvetec.user.R;
import com.garvetec.user.activities.newDesignPack.home_screen_fragments.baseClasses.TripData;
import com.garvetec.user.baseClass.BaseClassFragmentActivity;
import com.garvetec.user.models.delivery.response.ModelResponsePackageList;
import com.garvetec.user.utils.AppUtils;
import com.garvetec.user.utils.ApporioLog;
import com.garvetec.user.utils.ImageCompressMode;
import com.garvetec.user.utils.SessionManager;
import com.garvetec.user.utils.SingletonGson;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen state lives in plain fields shared between listeners. The spinners write name and type,
 * the photo flow writes photoFile, mCapturedImageURI and imagePro1/imagePro2, and the OK handler
 * reads all of them when it builds the result.
 */
public class GoodsActivity extends BaseClassFragmentActivity {

    /**
     * Index of the selected category in the catalogue. It starts at -1 and is set by initObjects
     * to the parsed "position" extra, or to 0 if reading that extra or the first good fails.
     */
    private int position = -1;
    SessionManager sessionManager;
    @BindView(R.id.spinner_content)
    Spinner spinnerContent;
    @BindView(R.id.spinner_packing)
    Spinner spinnerPacking;

    @BindView(R.id.et_parcels)
    TextInputLayout etParcel;

    @BindView(R.id.et_weight)
    TextInputLayout etWeight;

    @BindView(R.id.et_description)
    TextInputLayout etDescription;

    @BindView(R.id.iv_product1_card)
    CardView iv_product1_card;

    @BindView(R.id.iv_product2_card)
    CardView iv_product2_card;

    @BindView(R.id.btnOK)
    CardView btnOK;


    @BindView(R.id.iv_product1_plus)
    ImageView iv_product1_plus;

    @BindView(R.id.iv_product2_plus)
    ImageView iv_product2_plus;

    /**
     * Rebuilt on every OK tap, then appended to array, which becomes the PACKAGE_LIST extra.
     */
    JSONObject jsonObject;

    @BindView(R.id.TTT)
    TextView TTT;

    String name;
    String category_id;

    /**
     * Created once in onCreate and only ever appended to, so the PACKAGE_LIST string holds every
     * entry put before finish.
     */
    JSONArray array;

    /**
     * Packing label chosen in spinnerPacking. It stays null until the packing listener first
     * reports a selection, and then the result carries the text "null".
     */
    String type;
    String[] packingType;

    /**
     * Receives one category name per catalogue category in setDataToViews.
     */
    List<String> shipmentList;
    List<String> contentList;
    TripData tripData;
    /**
     * Catalogue of categories and their goods, taken from TripData in initObjects. The content
     * spinner listener indexes it by position, then by the selected row.
     */
    private ModelResponsePackageList modelResponsePackageList;

    /*Choose image*/

    private static final String TAG = "TAG_GoodsActivity";
    /**
     * Request codes for the gallery picker used on API 29 and up. pickImageFromGallery picks one
     * of these two and onActivityResult routes by them; a different pair, 1101 and 1201, serves
     * older versions.
     */
    private static final int GALLERY_REQUEST_CODE = 10001;
    private static final int GALLERY_REQUEST_CODE2 = 10002;
    /**
     * Content URI of the file the camera app writes into. Both product cards share it and
     * photoFile, so only the request code tells which image view a capture belongs to.
     */
    Uri mCapturedImageURI;
    File photoFile = null;

    @BindView(R.id.iv_product1)
    AppCompatImageView imgProduct1;

    @BindView(R.id.iv_product2)
    AppCompatImageView imgProduct2;


    /**
     * Paths of the final product images passed back as the image1 and image2 extras. An empty
     * string means no photo was attached.
     */
    String imagePro1 = "";
    String imagePro2 = "";

    Uri selectedImage;
    Uri selectedImage2;
    String imagePath = "";
    String imagePath2 = "";
    /**
     * Receiver name and number default to these placeholders and are only overwritten when the
     * receiver section is visible and the fields are non-empty.
     */
    String Rname = "No name";
    String Rnumber = "No Number";
    /**
     * Counts taps on TTT; the plus icons appear on exactly the fifth tap.
     */
    private int clickCount = 0;

    TextView countryCode, btnText;
    TextInputLayout edtReceiverName, edtReceiverContact;
    /**
     * Request codes for camera captures into the first and second product image.
     */
    private static final int PRODUCT_IMAGE_1 = 100;
    private static final int PRODUCT_IMAGE_2 = 101;
    /**
     * Permissions that must all be granted before the camera/gallery chooser opens; filled per API
     * level in onCreate.
     */
    String[] PERMISSIONS;
    final String Camera_permission = Manifest.permission.CAMERA;
    final String Read_storage_permission = Manifest.permission.READ_EXTERNAL_STORAGE;
    final String Write_storage_permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Receiver phone length limit. It starts at 10 and is replaced with the selected country's
     * maximum in setCountryCodeWithValidation.
     */
    private int MAX_PHONE_LENGTH = 10;

    /**
     * Name of the first good in the selected category, read in initObjects. A failure on that read
     * sends position back to 0.
     */
    String firstGoodName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods);
        // Binding must run right after setContentView so that every @BindView field is set before
        // any listener below touches it.
        ButterKnife.bind(this);
        sessionManager = new SessionManager(this);
        // Below API 29 the chooser also needs both storage permissions; from 29 on only the camera
        // permission is requested.
        if (Build.VERSION.SDK_INT < 29) {
            PERMISSIONS = new String[]{Camera_permission, Read_storage_permission, Write_storage_permission};
        } else {
            PERMISSIONS = new String[]{Camera_permission};
        }
        array = new JSONArray();
        // Order here is packed, loose, mix, matching indices 0, 1 and the else branch in the
        // packing listener.
        packingType = new String[]{getResources().getString(R.string.packed), getResources().getString(R.string.loose),
                getResources().getString(R.string.mix)};
        tripData = TripData.getInstance();
        shipmentList = new ArrayList<>();
        contentList = new ArrayList<>();
        // Runs before the listeners are attached. It sets position and the spinner adapters that
        // the content listener relies on.
        initObjects();
        spinnerContent.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int goodsIndex, long l) {
                System.out.println(modelResponsePackageList.toString());
                // Looks up the good by category index position, then the selected row. For
                // example, position 2 and row 1 take the second good of the third category. If
                // initObjects fell back to position 0, the first category is used.
                name = modelResponsePackageList.getData().getCategories().get(position).getGoods().get(goodsIndex).getName();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinnerPacking.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int packingIndex, long l) {
                // Maps the row index back to the same string resources used to build packingType.
                // Any index other than 0 or 1 means mix.
                if (packingIndex == 0) {
                    type = getResources().getString(R.string.packed);
                } else if (packingIndex == 1) {
                    type = getResources().getString(R.string.loose);
                } else {
                    type = getResources().getString(R.string.mix);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        //clicking on Ok Button
        btnOK.setOnClickListener(new View.OnClickListener() {
            // Both branches build the same JSON entry and extras. The only differences are that
            // the visible receiver section also reads the receiver fields, and that quantityUnit
            // is "kg" when hidden and empty when shown. Any exception is caught and printed, and
            // the activity then stays open.
            @Override
            public void onClick(View view) {
                try {

                    // The receiver section's visibility picks which branch runs. When it is GONE,
                    // Rname and Rnumber keep their defaults.
                    if (findViewById(R.id.inc_dialog_reciver_data).getVisibility() == View.GONE) {

                        jsonObject = new JSONObject();
                        // Fixed values: categoryId and quantity are always "0", unitId is always
                        // "-1". The real category comes from category_id and the good id from
                        // TripData.
                        jsonObject.put("categoryId", 0 + "");
                        jsonObject.put("category_id", "" + category_id);
                        jsonObject.put("id", "" + tripData.getGood_id());
                        jsonObject.put("name", "" + name);
                        jsonObject.put("quantity", 0 + "");
                        jsonObject.put("quantityUnit", "kg");
                        jsonObject.put("quantityUnitIndex", "");
                        jsonObject.put("type", "" + type);
                        jsonObject.put("unitId", "-1");
                        // The array is appended to, not replaced, so a second tap before finish
                        // would add a second entry.
                        array.put(jsonObject);
                        Log.e("Array of quantitiys ", array.toString());
                        System.out.println("" + array);
                        // Text fields are read at tap time, and an empty field becomes an empty
                        // string extra. image1 and image2 carry whatever onActivityResult last
                        // stored, or "" if no photo was taken.
                        setResult(RESULT_OK, new Intent()
                                .putExtra("PACKAGE_LIST", "" + array)
                                .putExtra("image1", imagePro1)
                                .putExtra("name", "" + name)
                                .putExtra("type", "" + type)
                                .putExtra("image2", imagePro2)
                                .putExtra("parcel", "" + etParcel.getEditText().getText().toString())
                                .putExtra("weight", "" + etWeight.getEditText().getText().toString())
                                .putExtra("description", etDescription.getEditText().getText().toString())
                                .putExtra("Rname", Rname)
                                .putExtra("Rnumber", Rnumber));

                        finish();
                    } else {
                        // Each receiver field overrides its default only when non-empty, so a
                        // blank name still returns "No name".
                        if (!edtReceiverName.getEditText().getText().toString().isEmpty()) {
                            Rname = edtReceiverName.getEditText().getText().toString();
                        }
                        if (!edtReceiverContact.getEditText().getText().toString().isEmpty()) {
                            // The number is stored as the country code text directly followed by
                            // the typed digits, with no separator. For example, a code of "+1" and
                            // digits "5551234" give "+15551234".
                            Rnumber = countryCode.getText().toString() + edtReceiverContact.getEditText().getText().toString();
                        }
                        System.out.println("position : " + position);
                        System.out.println("cat_id : " + category_id);
                        jsonObject = new JSONObject();
                        jsonObject.put("categoryId", 0 + "");
                        jsonObject.put("category_id", "" + category_id);
                        jsonObject.put("id", "" + tripData.getGood_id());
                        jsonObject.put("name", "" + name);
                        jsonObject.put("quantity", 0 + "");
                        jsonObject.put("quantityUnit", "");
                        jsonObject.put("quantityUnitIndex", "");
                        jsonObject.put("type", "" + type);
                        jsonObject.put("unitId", "-1");
                        array.put(jsonObject);
                        Log.e("Array of quantitiys ", array.toString());
                        System.out.println("" + array);
                        setResult(RESULT_OK, new Intent()
                                .putExtra("PACKAGE_LIST", "" + array)
                                .putExtra("image1", imagePro1)
                                .putExtra("name", "" + name)
                                .putExtra("type", "" + type)
                                .putExtra("image2", imagePro2)
                                .putExtra("parcel", "" + etParcel.getEditText().getText().toString())
                                .putExtra("weight", "" + etWeight.getEditText().getText().toString())
                                .putExtra("description", etDescription.getEditText().getText().toString())
                                .putExtra("Rname", Rname)
                                .putExtra("Rnumber", Rnumber));
                        finish();
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        TTT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickCount++;
                // Uses == rather than >=, so the toast and icon change happen once, on the fifth
                // tap. Later taps only keep counting.
                if (clickCount == 5) {
                    Toast.makeText(getApplicationContext(), "Okay", Toast.LENGTH_SHORT).show();
                    iv_product1_plus.setVisibility(View.VISIBLE);
                    iv_product2_plus.setVisibility(View.VISIBLE);
                }
            }
        });

        iv_product1_card.setOnClickListener(v -> {
            // If any permission is missing, the handler requests them all with request code 1 and
            // returns without opening the chooser. The user has to tap again once they are
            // granted.
            if (!AppUtils.hasPermissions(this, PERMISSIONS)) {
                ApporioLog.logI("GOODS_ACTIVITY", "Checking Permission On MainScreen");
                ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(GoodsActivity.this);
                builder.setTitle(R.string.select_option);
                // Row 0 is camera and row 1 is gallery; the click handler below branches on those
                // two indices.
                final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(GoodsActivity.this, R.layout.defult_dialog_edit);
                arrayAdapter.add(getResources().getString(R.string.camera));
                arrayAdapter.add(getResources().getString(R.string.gallery));
                builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (which == 0) {
                            try {
                                Intent cameraIntent = new Intent();
                                cameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                                try {
                                    // On IOException photoFile keeps its previous value, and the
                                    // getUriForFile call below then runs with that value. Any
                                    // resulting exception is swallowed by the outer catch.
                                    photoFile = createImageFile();
                                } catch (IOException ex) {
                                    Logger.getAnonymousLogger().info("Exception error in generating the file");
                                    ex.printStackTrace();
                                }

                                // EXTRA_OUTPUT makes the camera app write the full-size photo into
                                // photoFile through this FileProvider URI. onActivityResult then
                                // reads it back through mCapturedImageURI.
                                mCapturedImageURI = FileProvider.getUriForFile(GoodsActivity.this, "com.garvetec.user.provider", photoFile);
                                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI);
                                startActivityForResult(cameraIntent, PRODUCT_IMAGE_1);
                            } catch (Exception e) {
                            }
                        } else if (which == 1) {
                            // Before API 29 the picker is launched against the external media
                            // store with request code 1101. From 29 on, pickImageFromGallery is
                            // used with GALLERY_REQUEST_CODE.
                            if (Build.VERSION.SDK_INT < 29) {  // lower then 29
                                Toast.makeText(GoodsActivity.this, "Lower 29", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                intent.setType("image/*");
                                startActivityForResult(intent, 1101);
                            } else {   // 29 and higher
                                Toast.makeText(GoodsActivity.this, "29 and higher", Toast.LENGTH_SHORT).show();
                                pickImageFromGallery(1);


                            }
                        }
                        dialogInterface.dismiss();
                    }
                });
                builder.show();
            }

        });

        // Mirrors the first card's handler, but uses PRODUCT_IMAGE_2, request code 1201 and
        // pickImageFromGallery(2), so results land in the second image slot.
        iv_product2_card.setOnClickListener(v -> {

            if (!AppUtils.hasPermissions(this, PERMISSIONS)) {
                ApporioLog.logI("GOODS_ACTIVITY", "Checking Permission On MainScreen");
                ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(GoodsActivity.this);
                builder.setTitle(R.string.select_option);
                final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(GoodsActivity.this, R.layout.defult_dialog_edit);
                arrayAdapter.add(getResources().getString(R.string.camera));
                arrayAdapter.add(getResources().getString(R.string.gallery));
                builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (which == 0) {
                            try {
                                Intent cameraIntent = new Intent();
                                cameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                                try {
                                    photoFile = createImageFile();
                                } catch (IOException ex) {
                                    Logger.getAnonymousLogger().info("Exception error in generating the file");
                                    ex.printStackTrace();
                                }

                                mCapturedImageURI = FileProvider.getUriForFile(GoodsActivity.this, "com.garvetec.user.provider", photoFile);
                                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI);
                                startActivityForResult(cameraIntent, PRODUCT_IMAGE_2);
                            } catch (Exception e) {
                            }
                        } else if (which == 1) {
                            if (Build.VERSION.SDK_INT < 29) {  // lower then 29
                                Toast.makeText(GoodsActivity.this, "Lower 29", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                intent.setType("image/*");
                                startActivityForResult(intent, 1201);
                            } else {   // 29 and higher
                                Toast.makeText(GoodsActivity.this, "29 and higher", Toast.LENGTH_SHORT).show();
                                pickImageFromGallery(2);
                            }
                        }
                        dialogInterface.dismiss();
                    }
                });

                builder.show();
            }
        });
    }

    /**
     * Shows the first configured country's phone code by default and opens a country list dialog
     * on tap. Each row reads "<phonecode> <name>", in the same order as the config list, so the
     * tapped index maps straight back to a country.
     */
    private void initReceverData() {
        // With an empty country list the code text is left untouched. The dialog then opens with
        // no rows.
        if (sessionManager.getAppConfig().getData().getCountries().size() != 0) {
            countryCode.setText(sessionManager.getAppConfig().getData().getCountries().get(0).getPhonecode());
        }
        countryCode.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(GoodsActivity.this);
            builder.setTitle(R.string.select_country);
            final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);
            for (int i = 0; i < sessionManager.getAppConfig().getData().getCountries().size(); i++) {
                arrayAdapter.add(sessionManager.getAppConfig().getData().getCountries().get(i).getPhonecode() + " " + sessionManager.getAppConfig().getData().getCountries().get(i).getName());
            }

            builder.setNegativeButton(getResources().getString(R.string.cancel), (dialogInterface, i) -> dialogInterface.dismiss());

            builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    setCountryCodeWithValidation(which);
                    dialogInterface.dismiss();
                }
            });
            builder.show();
        });
    }

    /**
     * countryIndex is the dialog row index and is used directly to index the config country list.
     * The size check only guards the empty-list case.
     */
    private void setCountryCodeWithValidation(int countryIndex) {
        if (sessionManager.getAppConfig().getData().getCountries().size() > 0) {
            countryCode.setText(sessionManager.getAppConfig().getData().getCountries().get(countryIndex).getPhonecode() + "");
            // The maximum length is turned into a string and parsed back into an int. A
            // non-numeric value there throws NumberFormatException.
            this.MAX_PHONE_LENGTH = Integer.parseInt(sessionManager.getAppConfig().getData().getCountries().get(countryIndex).getMaxNumPhone() + "");
            // Clears the contact field after the code changes, so the field starts empty for the
            // newly chosen country's length limit.
            edtReceiverContact.getEditText().setText("");
        }


    }

    /**
     * Routes each returned result by request code to the matching image slot. Camera results
     * re-encode photoFile in place. Pre-29 gallery results are compressed by ImageCompressMode.
     * API 29+ gallery results keep the resolved path as-is. Results other than RESULT_OK leave
     * imagePro1/imagePro2 unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PRODUCT_IMAGE_1) {
            if (resultCode == RESULT_OK) {
                if (mCapturedImageURI != null) {
                    try {
                        // Reads the captured image back through the same URI passed as
                        // EXTRA_OUTPUT; the result Intent's data is not used for camera captures.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), mCapturedImageURI);
                        Picasso.with(this).load(photoFile).noFade().into(imgProduct1);
                        imgProduct1.setImageURI(mCapturedImageURI);

                        FileOutputStream fileOutputStream = new FileOutputStream(photoFile);
                        // Overwrites the captured file with a JPEG at quality 10 out of 100. The
                        // returned path then points to this smaller file.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 10, fileOutputStream);
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        // The path is stored only after the stream is closed. Any failure above
                        // leaves imagePro1 at its previous value.
                        imagePro1 = photoFile.getAbsolutePath();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (requestCode == PRODUCT_IMAGE_2) {

            if (resultCode == RESULT_OK) {
                if (mCapturedImageURI != null) {
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), mCapturedImageURI);

                        // Only the second image is rotated 90 degrees before being saved; the
                        // first is saved as decoded. Rotating swaps width and height, so a
                        // 4000x3000 capture is written as 3000x4000.
                        Matrix matrix = new Matrix();
                        matrix.postRotate(90);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        Picasso.with(this).load(photoFile).noFade().into(imgProduct2);
                        imgProduct2.setImageURI(mCapturedImageURI);

                        FileOutputStream fileOutputStream = new FileOutputStream(photoFile);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 10, fileOutputStream);
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        imagePro2 = photoFile.getAbsolutePath();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (requestCode == 1101) {
            if (resultCode == RESULT_OK) {
                try {
                    selectedImage = data.getData();
                    MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                    // Resolves the content URI to a file path through the media store's DATA
                    // column, then loads that file into the first image view.
                    imagePath = getPath(selectedImage);
                    Picasso.with(this).load(new File(imagePath)).noFade().into(imgProduct1);
                    // imagePro1 gets the path returned by ImageCompressMode.compressImage, not the
                    // original gallery path.
                    imagePro1 = new ImageCompressMode(this).compressImage(imagePath);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 1201) {
            if (resultCode == RESULT_OK) {
                try {
                    selectedImage2 = data.getData();
                    MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage2);
                    imagePath2 = getPath(selectedImage2);
                    Picasso.with(this).load(new File(imagePath2)).noFade().into(imgProduct2);
                    imagePro2 = new ImageCompressMode(this).compressImage(imagePath2);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == GALLERY_REQUEST_CODE) {
            if (resultCode == RESULT_OK && data != null) {

                Uri selectedImageUri = data.getData();
                // Path lookup through getPathFromUri. It returns null for schemes other than file
                // and content, or when the DATA column or row is absent.
                String imagePath = getPathFromUri(selectedImageUri);

                // A null path leaves the image view and imagePro1 as they were, so the pick is
                // silently ignored.
                if (imagePath != null) {

                    Log.e(TAG, "imagePath: " + imagePath);
                    Picasso.with(this).load(new File(imagePath)).noFade().into(imgProduct1);
                    imagePro1 = imagePath;
                }
            }
        } else if (requestCode == GALLERY_REQUEST_CODE2) {
            if (resultCode == RESULT_OK && data != null) {
                Uri selectedImageUri = data.getData();
                String imagePath = getPathFromUri(selectedImageUri);

                if (imagePath != null) {

                    Log.e(TAG, "imagePath: " + imagePath);
                    Picasso.with(this).load(new File(imagePath)).noFade().into(imgProduct2);
                    imagePro2 = imagePath;
                }
            }
        }

    }

    /**
     * Returns the DATA column of the first row that the query yields for the URI.
     * getColumnIndexOrThrow throws if the column is missing, and callers rely on their catch
     * blocks for that case.
     */
    public String getPath(Uri uri) {

        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        // The cursor must be moved onto its first row before getString can read from it.
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Creates a new empty .jpg in a "photo_saving_app" folder under the public Pictures directory,
     * for the camera to write into. The prefix carries a timestamp, and createTempFile adds its
     * own unique characters between prefix and suffix, so each call yields a distinct file.
     */
    File createImageFile() throws IOException {
        Logger.getAnonymousLogger().info("Generating the image - method started");

        // Here we are initialising the format of our image name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmSS").format(new Date());
        String imageFileName = "IMAGE_" + timeStamp + "_";

        // Here we specify the environment location and the exact path where we want to save the so-created file
        File storageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/photo_saving_app");
        Logger.getAnonymousLogger().info("Storage directory set");

        // Then we create the storage directory if does not exists
        if (!storageDirectory.exists()) storageDirectory.mkdir();

        // Here we create the file using a prefix, a suffix and a directory
        File image = File.createTempFile(imageFileName, ".jpg", storageDirectory);

        Logger.getAnonymousLogger().info("File name and path set");

        image.getAbsolutePath();
        // Returns the created file; the caller keeps it in photoFile, and onActivityResult later
        // overwrites it.
        return image;
    }


    /**
     * Reads the category_id and position extras and loads the catalogue from TripData. The
     * category index goes into position, and the spinners are filled only when a catalogue exists.
     * Any failure while reading extras or the first good sets position to 0 instead of stopping
     * the screen.
     */
    private void initObjects() {
        if (getIntent() != null) {
            modelResponsePackageList = tripData.getModelResponsePackageList();
            try {
                // getExtras() returns null when the Intent has no extras. The resulting exception
                // lands in the catch below and leaves category_id null.
                category_id = getIntent().getExtras().getString("category_id");
                System.out.println("" + category_id);
                Log.e("Positionssss: ", "" + category_id);
                // The "position" extra arrives as a string and is parsed, so a value like "3"
                // gives category index 3. A missing or non-numeric value sends control to the
                // catch.
                this.position = Integer.parseInt(getIntent().getExtras().getString("position"));

                firstGoodName = modelResponsePackageList.getData().getCategories().get(position).getGoods().get(0).getName();

                System.out.println("" + position);
                Log.e("Position: ", "" + position);
            } catch (Exception e) {
                position = 0;
            }
            // The spinners are only filled when the catalogue is present. With a null catalogue
            // they stay empty, and the content listener's lookup is never reached through a
            // selection.
            if (modelResponsePackageList != null) setDataToViews(modelResponsePackageList, this.position);
            if (modelResponsePackageList == null) {
                ApporioLog.logD("*****Intent Response Model", "null");
            } else {
                ApporioLog.logD("*****Intent", SingletonGson.getInstance().toJson(modelResponsePackageList));
            }


        }
    }

    /**
     * Collects all category names into shipmentList, then fills the content spinner for category
     * catPos and the packing spinner.
     */
    private void setDataToViews(ModelResponsePackageList modelResponsePackageList, int catPos) {
        for (int i = 0; i < modelResponsePackageList.getData().getCategories().size(); i++) {
            shipmentList.add(modelResponsePackageList.getData().getCategories().get(i).getName());
        }

        // catPos must be a valid category index here; an out-of-range value throws from
        // initContentSpinner.
        initContentSpinner(catPos);
        initPackedSpinner();
    }

    private void initPackedSpinner() {
        // Uses the packingType array built in onCreate, so the spinner rows follow its packed,
        // loose, mix order.
        ArrayAdapter adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, packingType);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerPacking.setAdapter(adapter);
    }

    /**
     * Replaces the content spinner's items with the goods of category catPos. Spinner row i
     * corresponds to goods index i, which the content listener relies on when it looks up name.
     */
    private void initContentSpinner(int catPos) {

        // Cleared first so a repeated call shows one category's goods rather than appending to
        // earlier ones.
        contentList.clear();
        for (int i = 0; i < modelResponsePackageList.getData().getCategories().get(catPos).getGoods().size(); i++) {
            contentList.add(modelResponsePackageList.getData().getCategories().get(catPos).getGoods().get(i).getName());
        }
        System.out.println("content list size = " + contentList.size());
        System.out.println("content list " + contentList);
        ArrayAdapter adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, contentList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerContent.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * pos 1 uses GALLERY_REQUEST_CODE and any other value uses GALLERY_REQUEST_CODE2.
     * onActivityResult uses that code to pick the first or second image slot.
     */
    private void pickImageFromGallery(int pos) {

        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        if (pos == 1) {
            startActivityForResult(intent, GALLERY_REQUEST_CODE);
        } else {
            startActivityForResult(intent, GALLERY_REQUEST_CODE2);
        }
    }

    /**
     * A file URI yields its own path. A content URI is queried and the first row's DATA column is
     * read if present. Every other case returns null, and callers check for that.
     */
    private String getPathFromUri(Uri uri) {
        String filePath = null;
        if ("file".equals(uri.getScheme())) {
            filePath = uri.getPath();
        } else if ("content".equals(uri.getScheme())) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            // A null cursor or an empty result skips the read and leaves filePath null.
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (columnIndex != -1) {
                    filePath = cursor.getString(columnIndex);
                }
                cursor.close();
            }
        }
        return filePath;
    }

    /**
     * Works like getPathFromUri but returns only the file name: the last path segment for file
     * URIs, or the DISPLAY_NAME column for content URIs. It returns null when neither applies.
     */
    private String getFileNameFromUri(Uri uri) {
        String fileName = null;
        if ("file".equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            fileName = file.getName();
        } else if ("content".equals(uri.getScheme())) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // A missing DISPLAY_NAME column gives index -1, and the name then stays null
                // rather than causing an exception.
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
                if (columnIndex != -1) {
                    fileName = cursor.getString(columnIndex);
                }
                cursor.close();
            }
        }
        return fileName;
    }


}
