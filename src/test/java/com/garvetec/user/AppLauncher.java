/*
 * Drives the app screen by screen from its splash activity. start() boots StandInServer, points
 * the app at it through api.base, grants location and enables both providers, then walks
 * activities; show() prints and renders each one, using collect() to gather texts. For each
 * screen, start() sets up the activity named by the last start intent, then repeatedly feeds
 * location fixes and pushes and runs the paused main looper until the app starts another activity
 * or 15 seconds pass. The walk ends after 12 screens or when a screen starts nothing, and the
 * server is stopped either way.
 */
package com.garvetec.user;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvetec.user.activities.SplashActivity;
import com.garvetec.user.firebase.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.RideApi;
import backend.StandInServer;

/**
 * The start: runs the backend stand-in, then the app as Android would under Robolectric (the application, the
 * launcher activity, the main looper, and each activity that the app starts in turn), printing every screen's
 * activity and visible texts and writing its PNG to target/screens/. Run: mvn -q test -Dtest=AppLauncher
 * The host's part only: the user grants the location permission, the device has a GPS fix, and the stand-in's
 * pushes reach the push service.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        // Port 0 unless -Dport is given; the URL below uses whatever server.port() reports.
        StandInServer server = StandInServer.start(Integer.getInteger("port", 0));
        // Set before the first activity is built, so everything the app reads from api.base sees
        // this local address.
        System.setProperty("api.base", "http://127.0.0.1:" + server.port());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // Defaults apply unless -Dlat and -Dlng override them.
        fix.setLatitude(Double.parseDouble(System.getProperty("lat", "30.0444")));
        fix.setLongitude(Double.parseDouble(System.getProperty("lng", "31.2357")));
        fix.setTime(System.currentTimeMillis());
        try {
            Intent next = new Intent(app, SplashActivity.class);
            // Caps the walk at 12 screens even if the app keeps starting activities.
            for (int screen = 1; next != null && screen <= 12; screen++) {
                ActivityController<? extends Activity> c = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
                // Cleared so the wait loop below runs until this screen itself starts a new
                // activity.
                next = null;
                // Each screen gets a 15-second wall-clock budget; a round costs at least the 100
                // ms sleep, so there are about 150 rounds at most.
                for (long end = System.currentTimeMillis() + 15000; next == null && System.currentTimeMillis() < end; ) {
                    // Sent every round, so listeners that the screen registers after setup still
                    // receive a fix.
                    shadowOf(lm).simulateLocation(fix);
                    // the push service's host: hand on the stand-in's pushes for the signed-in user
                    String user = app.getSharedPreferences("LoginPrefrences", Context.MODE_PRIVATE).getString("user_id", "");
                    for (String push : RideApi.takePushes(user)) {
                        // Each push becomes a RemoteMessage whose data map holds the raw push
                        // under the single key "data". It goes to a freshly set-up service
                        // instance.
                        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(Map.of("data", push)));
                    }
                    // In paused looper mode, nothing posted to the main thread runs until it is
                    // idled here. The real sleep after it gives background network threads time to
                    // reply.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                    Thread.sleep(100);
                    next = shadowOf(app).getNextStartedActivity();
                }
                // Runs whether or not a next activity was found, so the last screen is still
                // captured.
                show(screen, c.get());
            }
        } finally {
            server.stop();
        }
    }

    private static void show(int n, Activity a) throws Exception {
        // Drains tasks that are still queued, so the texts and the render reflect the settled
        // state.
        shadowOf(Looper.getMainLooper()).idle();
        View root = a.getWindow().getDecorView().getRootView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("SCREEN " + n + ": " + a.getClass().getName() + " " + texts);
        // Only the latest dialog is checked, and only while it is still showing.
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            List<String> dialogTexts = new ArrayList<>();
            collect(d.getWindow().getDecorView(), dialogTexts);
            System.out.println("  DIALOG " + dialogTexts);
        }
        // Uses a fixed 480×800 layout whatever the emulated display is, so every PNG has the same
        // size.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The screen number prefix keeps the files in order, e.g. 1-SplashActivity.png.
        File out = new File("target/screens/" + n + "-" + a.getClass().getSimpleName() + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
    }

    private static void collect(View v, List<String> texts) {
        // A view that is invisible or gone hides its whole subtree from the listing.
        if (v.getVisibility() != View.VISIBLE) return;
        // Empty texts are skipped; getText() returns the content only, never the hint.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) texts.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
        }
    }
}
