/*
 * Reads barcodes from the camera preview and hands the first decoded text back to the add-order
 * screen. The returned SurfaceView drives the camera: once its surface exists, the camera is
 * opened and every preview frame is passed to ZXing, and release runs either when a code is found
 * or when the surface is destroyed. On a hit, the form from the "data" argument is parsed, its
 * order number is replaced, and the form is sent on to the add-order screen as JSON under the same
 * key.
 */
package com.garvetec.user.activities.orderDelivery.Fragments.scanner;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.garvetec.user.R;
import com.garvetec.user.activities.orderDelivery.models.AddOrderRequestBody;
import com.garvetec.user.utils.SingletonGson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

/**
 * Scans the AWB barcode with the camera. The "data" argument is the add-order form (JSON of
 * AddOrderRequestBody); the scanned text goes back to the add-order screen as its order number.
 */
public class SimpleScannerFragment extends Fragment implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private Camera camera;
    /**
     * A single reader is kept and reused for every frame.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SurfaceView preview = new SurfaceView(getContext());
        // The fragment listens for surface events, so the camera is started only once there is a
        // surface to show frames on.
        preview.getHolder().addCallback(this);
        return preview;
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        try {
            // Camera.open() with no argument opens the first back-facing camera and returns null
            // if there is none; a null camera or any failure below lands in the catch and is shown
            // as a toast.
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPreviewFrame(byte[] frame, Camera camera) {
        // The first width × height bytes of a default preview frame are its luminance plane; the
        // source reads that plane over the full frame (left 0, top 0, full size, not mirrored).
        Camera.Size size = camera.getParameters().getPreviewSize();
        try {
            String text = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(frame, size.width, size.height, 0, 0, size.width, size.height, false)))).getText();
            // A frame without a readable barcode throws from decodeWithState; the exception is
            // ignored, so scanning simply goes on with the next frame.
            onScanned(text);
        } catch (Exception notFoundInThisFrame) {
        }
    }

    void onScanned(String code) {
        // The camera is released first, so no later frame can call onScanned a second time.
        release();
        // The "data" argument must be present; every other field the user entered in the form is
        // kept as it was.
        AddOrderRequestBody form = SingletonGson.getInstance().fromJson(getArguments().getString("data"), AddOrderRequestBody.class);
        form.setOrderNumber(code);
        Bundle args = new Bundle();
        args.putString("data", SingletonGson.getInstance().toJson(form));
        // Goes forward to the add-order screen with the updated form instead of popping back to
        // it.
        NavHostFragment.findNavController(this).navigate(R.id.action_simpleScannerFragment_to_addOrderFragment, args);
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        // Frees the camera when the view goes away without any scan.
        release();
    }

    private void release() {
        if (camera != null) {
            // The callback is cleared before stopping so that no frame is delivered for a released
            // camera; setting the field to null makes a second call, such as surfaceDestroyed
            // after a scan, do nothing.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
