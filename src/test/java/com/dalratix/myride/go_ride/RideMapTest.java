/*
 * Exercises the map page of the tracking screen. Recorded fixes become polyline points, the camera
 * follows the newest fix until the map is dragged, and the follow button resumes following. A
 * second test stores a planned route in the app's private file and starts tracking with it,
 * expecting the map page first with that route and start and finish markers. The helpers reach the
 * map through the tracking activity's content fragment and its child map fragment, then read the
 * map's private polylines, markers and camera fields by reflection.
 */
package com.dalratix.myride.go_ride;

import static com.dalratix.myride.go_ride.Riding.LAT;
import static com.dalratix.myride.go_ride.Riding.LON;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalratix.myride.R;
import com.dalratix.myride.testsupport.Services;
import com.dalratix.myride.testsupport.TestApp;
import com.google.android.m4b.maps.GoogleMap;
import com.google.android.m4b.maps.SupportMapFragment;
import com.google.android.m4b.maps.model.CameraPosition;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.Marker;
import com.google.android.m4b.maps.model.Polyline;
import com.google.gson.Gson;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The live map draws the track, follows the rider until the map is dragged, and shows a planned route. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Services.HostContext.class, Services.HostService.class})
public class RideMapTest {

    @Before
    public void setUp() {
        // Every test runs as a signed-in rider.
        Riding.setUp("rider-anna");
    }

    // The fragment currently filling the tracking content area; it changes when the bottom bar
    // switch is pressed.
    private static Fragment shown(Activity tracking) {
        return ((FragmentActivity) tracking).getSupportFragmentManager().findFragmentById(R.id.activity_ride_tracking_contentView);
    }

    private static SupportMapFragment mapView(Activity tracking) {
        // Only works while the map page is shown; on the meters page the cast or the child lookup
        // fails.
        return (SupportMapFragment) shown(tracking).getChildFragmentManager().findFragmentById(R.id.fragment_ride_tracking_map_mapFragment);
    }

    // getMapAsync delivers the map through a callback. The array lets the lambda store it, and
    // idling runs the callback before the value is read. If the callback has not run, null is
    // returned.
    private static GoogleMap map(Activity tracking) {
        GoogleMap[] map = {null};
        mapView(tracking).getMapAsync(m -> map[0] = m);
        TestApp.idle();
        return map[0];
    }

    /** What the map holds (the map stand-in keeps it, as a renderer would draw it). */
    @SuppressWarnings("unchecked")
    private static <T> T held(GoogleMap map, String what) {
        try {
            // Reads a private GoogleMap field by name. A missing field becomes an AssertionError,
            // so the test fails with the cause attached.
            java.lang.reflect.Field field = GoogleMap.class.getDeclaredField(what);
            field.setAccessible(true);
            return (T) field.get(map);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether a line on the map passes through the point (as stored: to about 1 m). */
    private static boolean drawn(GoogleMap map, double lat) {
        // Scans every point of every polyline. Only points on the start longitude can match,
        // within 1e-5 degrees on each axis.
        for (Polyline line : RideMapTest.<List<Polyline>>held(map, "polylines"))
            for (LatLng point : line.getPoints()) if (Math.abs(point.latitude - lat) < 1e-5 && Math.abs(point.longitude - LON) < 1e-5) return true;
        return false;
    }

    private static LatLng target(GoogleMap map) {
        // The camera field holds the last position moved to, and its target is the map centre.
        return RideMapTest.<CameraPosition>held(map, "camera").target;
    }

    // A press, a 200 px diagonal move and a release within 100 ms, dispatched straight to the map
    // view, make a user drag.
    private static void drag(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 300, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 300, 300, 0));
        Riding.settle();
    }

    @Test
    public void theMapDrawsTheTrackAndFollowsTheRiderUntilDragged() {
        Activity tracking = Riding.go(TestApp.launch());
        // The screens show a ride once its clock has passed its first second.
        Riding.pass(1100);
        // This fix is recorded while the meters page is still shown; the map must draw it later
        // from the stored track.
        Riding.fix(LAT + 0.001, LON, 20);
        // The bottom bar switch swaps the meters page for the map page.
        tracking.findViewById(R.id.include_tracking_bottom_bar_switchIB).performClick();
        Riding.settle();
        assertTrue(shown(tracking) instanceof RideTrackingMapFragment);
        GoogleMap map = map(tracking);

        Riding.fix(LAT + 0.002, LON, 20);
        // Waits until both points are drawn and the camera is centred on the newest fix, within
        // 1e-5 degrees of latitude.
        TestApp.await(() -> drawn(map, LAT + 0.001) && drawn(map, LAT + 0.002)
                && Math.abs(target(map).latitude - (LAT + 0.002)) < 1e-5);

        // Dragged away: the camera stays; the follow button brings it back to the rider.
        drag(mapView(tracking).getView());
        // The camera position right after the drag; the next fix must not move it.
        LatLng dragged = target(map);
        Riding.fix(LAT + 0.003, LON, 20);
        TestApp.await(() -> drawn(map, LAT + 0.003));
        assertEquals(dragged, target(map));
        // Tapping follow re-enables following, so the next fix recentres the camera.
        tracking.findViewById(R.id.fragment_ride_tracking_map_followPositionIB).performClick();
        Riding.fix(LAT + 0.004, LON, 20);
        TestApp.await(() -> Math.abs(target(map).latitude - (LAT + 0.004)) < 1e-5);
    }

    @Test
    public void aPlannedRouteIsShownWithItsStartAndFinish() throws Exception {
        Riding.go(TestApp.launch());
        // Three points, so start and finish are distinct and the line has a bend.
        List<LatLng> route = List.of(new LatLng(LAT, LON), new LatLng(LAT + 0.01, LON + 0.01), new LatLng(LAT + 0.02, LON));
        Context app = RuntimeEnvironment.getApplication();
        // Stored as the ride details screen stores the route it hands to tracking.
        try (FileOutputStream out = app.openFileOutput(app.getString(R.string.ride_route_coordinates), Context.MODE_PRIVATE)) {
            out.write(new Gson().toJson(route).getBytes());
        }

        // Starts tracking directly with true and a route name. The map page is expected without
        // pressing the switch.
        Activity tracking = TestApp.start(RideTrackingActivity.createIntent(app, true, "Along the coast"));
        Riding.settle();

        assertTrue(shown(tracking) instanceof RideTrackingMapFragment);
        GoogleMap map = map(tracking);
        // The first polyline is the planned route, point for point.
        assertEquals(route, RideMapTest.<List<Polyline>>held(map, "polylines").get(0).getPoints());
        List<String> titles = new ArrayList<>();
        for (Marker marker : RideMapTest.<List<Marker>>held(map, "markers")) titles.add(marker.getTitle());
        // The collected titles are the failure message, so a failure lists the markers found.
        assertTrue(titles.toString(), titles.containsAll(List.of("Start", "Finish")));
    }
}
