// Stand-in for Google Maps' SupportMapFragment (com.google.android.gms.maps; Play services and the map
// renderer can't run here): its view draws the map's lines and markers around the camera on a plain
// background (no tiles), lets a drag move the camera, and holds the my-location button.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.SquareCap;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();

    /** Calls back on the main thread once the map's view exists. */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (getView() != null) new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
        else waiting.add(callback);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle state) {
        MapCanvas canvas = new MapCanvas(inflater.getContext(), map);
        ImageView myLocation = new ImageView(inflater.getContext());
        myLocation.setTag("GoogleMapMyLocationButton");
        myLocation.setImageResource(android.R.drawable.ic_menu_mylocation);
        myLocation.setVisibility(View.GONE);
        myLocation.setOnClickListener(v -> LocationServices.getFusedLocationProviderClient(v.getContext()).getLastLocation()
                .addOnSuccessListener(l -> {
                    if (l != null) map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(l.getLatitude(), l.getLongitude()),
                            Math.max(15, map.getCameraPosition().zoom)));
                }));
        canvas.addView(myLocation, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        map.view = canvas;
        return canvas;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle state) {
        super.onViewCreated(view, state);
        for (OnMapReadyCallback c : waiting) getMapAsync(c);
        waiting.clear();
    }

    @Override
    public void onDestroyView() {
        map.view = null;
        super.onDestroyView();
    }

    private static final class MapCanvas extends FrameLayout {
        private final GoogleMap map;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private float lastX, lastY;

        MapCanvas(Context context, GoogleMap map) {
            super(context);
            this.map = map;
            setWillNotDraw(false);
            setBackgroundColor(Color.rgb(232, 234, 237));
        }

        private float screenX(LatLng p) {
            return (float) ((GoogleMap.x(p.longitude) - GoogleMap.x(map.getCameraPosition().target.longitude)) * map.worldPx() + getWidth() / 2f);
        }

        private float screenY(LatLng p) {
            return (float) ((GoogleMap.y(p.latitude) - GoogleMap.y(map.getCameraPosition().target.latitude)) * map.worldPx() + getHeight() / 2f);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            paint.setStyle(Paint.Style.STROKE);
            for (Polyline line : map.polylines) {
                Path path = new Path();
                for (LatLng p : line.getPoints()) {
                    if (path.isEmpty()) path.moveTo(screenX(p), screenY(p)); else path.lineTo(screenX(p), screenY(p));
                }
                paint.setColor(line.getColor());
                paint.setStrokeWidth(line.getWidth());
                // Only the start cap is read, and it is applied to both ends; Google Maps draws
                // the start and end caps separately.
                paint.setStrokeCap(line.getStartCap() instanceof SquareCap ? Paint.Cap.SQUARE : Paint.Cap.BUTT);
                paint.setStrokeJoin(line.getJointType() == 2 ? Paint.Join.ROUND : line.getJointType() == 1 ? Paint.Join.BEVEL : Paint.Join.MITER);
                canvas.drawPath(path, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            for (Marker m : map.markers) {
                float x = screenX(m.getPosition()), y = screenY(m.getPosition());
                Bitmap icon = m.getIcon() == null ? null : m.getIcon().getBitmap(getContext());
                canvas.save();
                canvas.rotate(m.getRotation(), x, y);
                if (icon != null) {
                    canvas.drawBitmap(icon, x - m.getAnchorU() * icon.getWidth(), y - m.getAnchorV() * icon.getHeight(), paint);
                } else {
                    // A marker without an icon is drawn as a plain red circle here, not as Google
                    // Maps' default pin.
                    paint.setColor(Color.rgb(219, 68, 55));
                    canvas.drawCircle(x, y - 24, 18, paint);
                }
                canvas.restore();
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            // Only one-finger drags move the camera; unlike Google Maps, there is no pinch,
            // double-tap or fling.
            if (e.getActionMasked() == MotionEvent.ACTION_MOVE) map.pan(lastX - e.getX(), lastY - e.getY());
            if (e.getActionMasked() == MotionEvent.ACTION_UP) map.idle();
            lastX = e.getX();
            lastY = e.getY();
            return true;
        }
    }
}
