/*
 * Reads the picture's size first, decodes it subsampled by a power of two, then scales and rotates
 * it with one matrix and writes the result to a timestamped cache file, falling back to the input
 * path on any error.
 */
package com.garvetec.user.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Makes an upload-sized JPEG copy of a picture: at most 1024 px on its longer side, turned upright
 * from its EXIF orientation, quality 80, in the app's cache folder.
 */
public class ImageCompressMode {

    private static final int MAX_SIDE = 1024;
    private final Context context;

    public ImageCompressMode(Context context) {
        this.context = context;
    }

    /** Returns the path of the compressed copy, or the given path when the picture can't be read. */
    public String compressImage(String imagePath) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            // The loop below doubles the sample size while halving again still leaves 1024 px or
            // more. Example: 4000×3000 gives 2, so the decode is about 2000×1500, and the scale
            // below brings it to 1024×768.
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= MAX_SIDE) options.inSampleSize *= 2;
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
            // Capped at 1, so a picture already within 1024 px is never enlarged.
            float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            int orientation = new ExifInterface(imagePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Any other orientation value leaves the picture unrotated.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) matrix.postRotate(90);
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) matrix.postRotate(180);
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) matrix.postRotate(270);
            Bitmap out = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            File file = new File(context.getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream stream = new FileOutputStream(file)) {
                out.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            ApporioLog.logE("ImageCompressMode", "compressImage " + imagePath + ": " + e);
            // An unreadable file makes decodeFile return null and the size read throw, which also
            // lands here.
            return imagePath;
        }
    }
}
