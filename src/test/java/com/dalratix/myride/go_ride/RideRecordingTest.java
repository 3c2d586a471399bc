/*
 * Records rides from the Go tab of a signed-in rider and checks what the tracking service and
 * screens make of the fixes. Mock locations are left out of the track, elevation is fetched at
 * intervals, and the meters, lean and acceleration views follow the track. Cancel, finish and an
 * app restart are also covered. Permission and GPS checks come before any ride starts, and a photo
 * can be taken only while stopped. Helpers count elevation requests at the stub server and place
 * points on a 60 m circle so the track turns.
 */
package com.dalratix.myride.go_ride;

import static com.dalratix.myride.go_ride.Riding.LAT;
import static com.dalratix.myride.go_ride.Riding.LON;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.dalratix.myride.R;
import com.dalratix.myride.main.MainActivity;
import com.dalratix.myride.model.go_ride.TrackingData;
import com.dalratix.myride.model.gps.TrackPoint;
import com.dalratix.myride.testsupport.Services;
import com.dalratix.myride.testsupport.TestApp;
import com.dalratix.myride.views.BikeAccelerationView;
import com.dalratix.myride.views.BikeAngleView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import stub.server.StubServer;

/** Recording a ride from the Go tab, its live meters, a photo, cancel, finish, and resuming. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Services.HostContext.class, Services.HostService.class})
public class RideRecordingTest {

    @Before
    public void setUp() {
        Riding.setUp("rider-anna");
    }

    // Counts the requests the stub server recorded whose path starts with the elevation endpoint
    // prefix; all other requests are ignored.
    private static long elevationRequests() {
        long n = 0;
        for (var request : StubServer.requests()) if (request.path("path").asText().startsWith("v1.30/utils/elevation/")) n++;
        return n;
    }

    /** A point on a 60 m circle round a place north of the start; growing angles turn right. */
    private static double[] onCurve(double angle) {
        // 60 m expressed in degrees of latitude, at about 111195 m per degree. The longitude
        // offset is divided by cos(latitude) so east-west distances match. Angle 0 gives the point
        // that far north of LAT, LON, and angle π/2 the point that far east, so growing angles run
        // clockwise.
        double dLat = 60 / 111195.0;
        return new double[]{LAT + dLat * Math.cos(angle), LON + dLat / Math.cos(Math.toRadians(LAT)) * Math.sin(angle)};
    }

    @Test
    public void goRecordsTheRealFixesAndTheElevationEvery15Seconds() {
        Activity tracking = Riding.go(TestApp.launch());

        assertTrue(tracking instanceof RideTrackingActivity);
        // Starting the ride starts the GPS tracking service.
        assertNotNull(Services.running(GPSTrackingService.class));
        Riding.fix(LAT + 0.001, LON, 20);
        // A location flagged as mock, half a degree north, is delivered between two real fixes.
        Location mock = Riding.location(LAT + 0.5, LON, 20);
        mock.setMock(true);
        Riding.deliver(mock);
        Riding.fix(LAT + 0.002, LON, 20);

        List<TrackPoint> track = Riding.track(Riding.ride(null));
        // Two points, the second being the second real fix, so the mock location was not stored.
        assertEquals(2, track.size());
        assertEquals(LAT + 0.002, track.get(1).getUnfilteredLatitude(), 1e-5);
        // The first fix asks at once; once answered, the next moving fix asks again 15 s later.
        assertEquals(1, elevationRequests());
        // A moving fix just after the answer. Waiting 14.9 s leaves the count at 1; another 200
        // ms, 15.1 s in all, brings it to 2.
        Riding.fix(LAT + 0.003, LON, 20);
        Riding.later(14900);
        assertEquals(1, elevationRequests());
        Riding.later(200);
        assertEquals(2, elevationRequests());
        // The answered elevation becomes the ride's current elevation.
        assertNotNull(Riding.ride(null).getCurrentElevation());
    }

    @Test
    public void goNeedsTheLocationPermissionAndGps() {
        // Both location permissions are denied and the GPS provider is off before the app starts.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(Riding.locations()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Activity main = TestApp.launch();
        Riding.settle();

        main.findViewById(R.id.fm_go_welcome_goBT).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // Only fine location is requested, as a one-element array.
        assertEquals(List.of(Manifest.permission.ACCESS_FINE_LOCATION), List.of(asked.requestedPermissions));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // Replays the callback with an all-zero results array; 0 is
        // PackageManager.PERMISSION_GRANTED.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        Riding.settle();

        // GPS is off: the rider is offered the location settings, and no ride starts.
        Riding.confirm();
        // The next started activity is the system location settings screen.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, TestApp.peekStarted().getAction());
        assertNull(Services.running(GPSTrackingService.class));
    }

    @Test
    public void metersShowTheRideAsItGoes() {
        Activity tracking = Riding.go(TestApp.launch());
        // Five fixes one second apart along the curve, at angles 0, 1/3, 2/3, 1 and 4/3 radians,
        // with the third argument rising from 20 to 24.
        for (int i = 0; i < 5; i++) {
            double[] p = onCurve(i / 3.0);
            Riding.fix(p[0], p[1], 20 + i);
            Riding.pass(1000);
        }

        TrackingData ride = Riding.ride(null);
        RideTrackingMetersFragment meters = (RideTrackingMetersFragment) ((RideTrackingActivity) tracking)
                .getSupportFragmentManager().findFragmentById(R.id.activity_ride_tracking_contentView);
        // The text must equal the fragment's own formatting of the stored distance, with both
        // flags false.
        assertEquals(meters.getConversionUtils().getDistance(ride.getDistanceInMeters(), false, false),
                text(tracking, R.id.fragment_ride_tracking_meters_totalDistanceTV));
        assertEquals("86", text(tracking, R.id.fragment_ride_tracking_meters_currentSpeedTV));
        // Elevation is shown as the stored value's plain string form.
        assertEquals(String.valueOf(ride.getCurrentElevation()), text(tracking, R.id.fragment_ride_tracking_meters_ElevationTV));
        // Any time other than zero shows that the ride clock ran.
        assertNotEquals("00:00:00", text(tracking, R.id.fragment_ride_tracking_meters_timeTotalTV));
        // A right-hand curve at rising speed: the bike leans right; the acceleration is the speed
        // change over the time between the last two fixes.
        assertTrue(((BikeAngleView) tracking.findViewById(R.id.bike_angle_view)).getBikeAngle() > 20);
        List<TrackPoint> track = Riding.track(ride);
        TrackPoint before = track.get(track.size() - 2), last = track.get(track.size() - 1);
        // Speed difference over the time gap in seconds. For example, a change of 1 over 1000 ms
        // gives 1.0. The view must match within 0.01.
        double acceleration = (last.getSpeed() - before.getSpeed()) / ((last.getTime() - before.getTime()) / 1000.0);
        assertEquals(acceleration, ((BikeAccelerationView) tracking.findViewById(R.id.bike_angle_acceleration_view)).getBikeAcceleration(), 0.01);
    }

    @Test
    public void cancelDeletesTheRide() {
        Activity tracking = Riding.go(TestApp.launch());
        Riding.fix(LAT + 0.001, LON, 20);
        // The id is read while the ride is current; after cancelling, a lookup by that id must
        // find nothing.
        int rideId = Riding.ride(null).getId();

        tracking.findViewById(R.id.activity_ride_tracking_cancelBT).performClick();
        Riding.confirm();

        // Cancel leads back to the main screen and stops the tracking service.
        assertTrue(TestApp.follow(tracking) instanceof MainActivity);
        Riding.settle();
        assertNull(Riding.ride(rideId));
        assertNull(Services.running(GPSTrackingService.class));
    }

    @Test
    public void finishStopsRecordingAndOpensTheSummary() {
        Activity tracking = Riding.go(TestApp.launch());
        Riding.fix(LAT + 0.001, LON, 20);
        Riding.fix(LAT + 0.002, LON, 20);

        Activity summary = Riding.finish(tracking);

        assertTrue(summary instanceof RideSummaryActivity);
        assertNull(Services.running(GPSTrackingService.class));
        // The summary formats with the first flag true, unlike the meters page.
        assertEquals(((RideSummaryActivity) summary).getConversionUtils().getDistance(Riding.ride(null).getDistanceInMeters(), true, false),
                text(summary, R.id.layout_map_stats_distanceTV));
        Riding.fix(LAT + 0.003, LON, 20);
        // A fix after finishing is not recorded, so the track stays at two points.
        assertEquals(2, Riding.track(Riding.ride(null)).size());
    }

    @Test
    public void aRunningRideComesBackAtTheAppStart() {
        Riding.go(TestApp.launch());
        Riding.fix(LAT + 0.001, LON, 20);
        Riding.fix(LAT + 0.002, LON, 20);

        // Launching again while a ride is recorded opens tracking instead of the main screen.
        Activity again = TestApp.launch();

        assertTrue(again instanceof RideTrackingActivity);
        Riding.settle();
        assertEquals(Riding.ride(null).getDistanceInMeters(), ((RideTrackingActivity) again).getTrackingData().getDistanceInMeters(), 1e-6);
        // The two fixes are 0.001° of latitude apart, about 111 m, shown as 0.1.
        assertEquals("0.1", text(again, R.id.fragment_ride_tracking_meters_totalDistanceTV));

        // The system restarts a killed tracking service with its last intent: the same ride goes on.
        int rideId = TestApp.component().config().currentRide().get();
        // Calls onStartCommand as the system does on a redelivered restart, with a plain intent
        // and start id 2.
        Services.running(GPSTrackingService.class).onStartCommand(new Intent(again, GPSTrackingService.class), Service.START_FLAG_REDELIVERY, 2);
        assertEquals(rideId, (int) TestApp.component().config().currentRide().get());
        // Same ride id, and the restart added no point.
        assertEquals(2, Riding.track(Riding.ride(null)).size());
    }

    @Test
    public void aPhotoTakenWhileStoppedIsOnTheSummary() throws Exception {
        // External storage is reported as mounted for the picture file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity tracking = Riding.go(TestApp.launch());
        View camera = tracking.findViewById(R.id.include_tracking_bottom_bar_cameraIB);
        Riding.fix(LAT + 0.001, LON, 20);
        // No photo while moving; a fix at the same place with 0 as its third argument enables the
        // camera.
        assertFalse(camera.isEnabled());
        Riding.fix(LAT + 0.001, LON, 0);
        assertTrue(camera.isEnabled());

        // The first tap asks for the camera; once allowed, the camera app is asked for a picture.
        camera.performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(tracking).getLastRequestedPermission();
        // Grants the requested permission and replays the result with zeros, which means
        // PERMISSION_GRANTED.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        tracking.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        Intent capture = shadowOf(tracking).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The capture intent names its output URI. The test writes a real 8x8 JPEG with that file
        // name into the app's pictures folder, as a camera app would.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File picture = new File(tracking.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Reports success with no data, so only the file at the output URI carries the picture.
        shadowOf(tracking).receiveResult(capture, Activity.RESULT_OK, null);
        int rideId = Riding.ride(null).getId();

        Riding.finish(tracking);
        // The photo is attached to the ride in the background after finish, so the test waits for
        // exactly one.
        TestApp.await(() -> Riding.photos(rideId).size() == 1);
        assertEquals(picture.getAbsolutePath(), Riding.photos(rideId).get(0).getLocalImagePath());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
