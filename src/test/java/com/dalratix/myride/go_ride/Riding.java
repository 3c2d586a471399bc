package com.dalratix.myride.go_ride;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;

import com.dalratix.myride.R;
import com.dalratix.myride.configuration.ConfigPreferences;
import com.dalratix.myride.model.Image;
import com.dalratix.myride.model.go_ride.TrackingData;
import com.dalratix.myride.model.gps.GeoDataVersion;
import com.dalratix.myride.model.gps.TrackPoint;
import com.dalratix.myride.model.gps.TrackPointEncoder;
import com.dalratix.myride.testsupport.TestApp;

import io.realm.Realm;

import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Go-ride test support: the app as a rider (or a guest) left it, the rider's taps, and the GPS fixes
 * given through Robolectric's location manager.
 */
final class Riding {
    static final double LAT = 55.6761;
    static final double LON = 12.5683;

    private Riding() {
    }

    /** Stand-in server; onboarding and disclaimers seen; location allowed and known; signed in unless riderId is null. */
    static void setUp(String riderId) {
        noAnimations();
        forgetFileRoots();
        TestApp.server();
        TestApp.pastFirstRun();
        if (riderId != null) TestApp.signIn(riderId);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        fix(LAT, LON, 0);
    }

    /**
     * Animations run to their end at once (the device's animator duration scale 0): under Robolectric
     * a running animation moves the looper clock on by its length, which would outrun the app's GPS
     * timeout.
     */
    private static void noAnimations() {
        try {
            ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** FileProvider keeps its roots in a static map; each test has its own files directory. */
    private static void forgetFileRoots() {
        try {
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static LocationManager locations() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    static Location location(double lat, double lon, float speed) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAccuracy(4);
        location.setSpeed(speed);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /** A GPS fix (speed in m/s), delivered and handled. */
    static void fix(double lat, double lon, float speed) {
        deliver(location(lat, lon, speed));
    }

    static void deliver(Location location) {
        shadowOf(locations()).simulateLocation(location);
        settle();
    }

    /** Lets time pass on the wall clock the app reads and on the main looper. */
    static void pass(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    /** Lets time pass on the main looper only (timers and posted work), in one go. */
    static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    /** Runs what is due on the main looper and lets background work (Rx, Realm) post back. */
    static void settle() {
        for (int i = 0; i < 8; i++) {
            TestApp.idle();
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        TestApp.idle();
    }

    /** Taps the Go button of the Go tab or guest screen; returns the tracking screen. */
    static Activity go(Activity screen) {
        screen.findViewById(R.id.fm_go_welcome_goBT).performClick();
        Activity tracking = TestApp.follow(screen);
        settle();
        return tracking;
    }

    /** Taps Finish and confirms; returns the summary once it shows the ride. */
    static Activity finish(Activity tracking) {
        tracking.findViewById(R.id.include_tracking_bottom_bar_finishBT).performClick();
        confirm();
        Activity summary = TestApp.follow(tracking);
        TestApp.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return ((android.widget.TextView) summary.findViewById(R.id.layout_edit_map_view_summaryNameRideTV)).length() > 0;
        });
        settle();
        return summary;
    }

    /** Taps the positive button of the dialog on screen. */
    static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) throw new AssertionError("No dialog on screen");
        dialog.findViewById(R.id.my_ride_dialog_positiveTextView).performClick();
        settle();
    }

    /** Taps Save on the summary, and Finish if it asks to save before its map snapshot is ready. */
    static void save(Activity summary) {
        shadowOf(summary).clickMenuItem(R.id.menu_saveItem);
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) confirm();
    }

    /** Taps the summary's add-photo cell and picks a picture in the gallery. */
    static void addPhotoFromGallery(Activity summary) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        RecyclerView photos = summary.findViewById(R.id.layout_ride_images_recyclerView);
        photos.getChildAt(photos.getChildCount() - 1).performClick();
        Intent chooser = shadowOf(summary).getNextStartedActivityForResult().intent;
        Uri picture = Uri.parse("content://media.example/images/" + System.nanoTime());
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        shadowOf(summary.getContentResolver()).registerInputStreamSupplier(picture, () -> new ByteArrayInputStream(jpeg.toByteArray()));
        shadowOf(summary).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture));
        settle();
        photos.measure(0, 0);
        photos.layout(0, 0, 1000, 300);
    }

    /** The ride's photos, as stored. */
    static List<Image> photos(int rideId) {
        Realm realm = Realm.getInstance(TrackingModule.getTrackingRealmConfiguration());
        try {
            return realm.copyFromRealm(realm.where(Image.class).equalTo("mLocalTripId", String.valueOf(rideId)).findAll());
        } finally {
            realm.close();
        }
    }

    /** The stored ride with this id (the current one when null), or null. */
    static TrackingData ride(Integer id) {
        int rideId = id != null ? id : TestApp.component().config().currentRide().get();
        Realm realm = Realm.getInstance(TrackingModule.getTrackingRealmConfiguration());
        try {
            TrackingData ride = realm.where(TrackingData.class).equalTo("mId", rideId).findFirst();
            return ride == null ? null : realm.copyFromRealm(ride);
        } finally {
            realm.close();
        }
    }

    static List<TrackPoint> track(TrackingData ride) {
        return decode(ride.getEncodedTrackPoints());
    }

    static List<TrackPoint> decode(String encoded) {
        try {
            return new TrackPointEncoder().decode(encoded, GeoDataVersion.VERSION_3);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
