package com.dalratix.myride.rides;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalratix.myride.R;
import com.dalratix.myride.model.gps.GeoDataVersion;
import com.dalratix.myride.model.gps.TrackPoint;
import com.dalratix.myride.model.gps.TrackPointEncoder;
import com.dalratix.myride.testsupport.TestApp;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

/** Rides on the stand-in server and the rides tab of the signed-in app, for the rides tests. */
final class Seed {
    static final String ANNA = "rider-anna";
    static final String BEN = "rider-ben";

    private Seed() {
    }

    /** A ride of {@code points} points going north from lat/lon, one per 0.001° (about 111 m) and 10 s. */
    static ObjectNode ride(String userId, String name, int points, double lat, double lon, String startTime, boolean isPublic) {
        List<TrackPoint> track = new ArrayList<>();
        for (int i = 0; i < points; i++) track.add(new TrackPoint(i * 10_000, 10 + i, lat + i * 0.001, lon));
        ObjectNode ride = new ObjectMapper().createObjectNode().put("name", name).put("distance", (points - 1) * 111.2)
                .put("startTime", startTime).put("timeRiding", points * 10).put("timeTotal", points * 12)
                .put("maxSpeed", 20.0).put("viewingStatus", isPublic ? "Public" : "Private");
        ride.putObject("geoData").put("coordinates", TrackPointEncoder.encodeTrackPoints(track, GeoDataVersion.VERSION_3, false)).put("version", 3);
        return StubServer.addRide(userId, ride);
    }

    /** Anna signed in, the app started from its launcher and her rides tab shown. */
    static FragmentActivity ridesTab() {
        TestApp.pastFirstRun();
        // Location was allowed before (an unanswered request would hold the fragments' result queue).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        TestApp.signIn(ANNA);
        Activity main = TestApp.launch();
        ((BottomNavigationView) main.findViewById(R.id.activity_main_bottomNavigation)).setSelectedItemId(R.id.main_activity_menu_my_rides);
        TestApp.idle();
        return (FragmentActivity) main;
    }

    static RidesHostFragment host(FragmentActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof RidesHostFragment) return (RidesHostFragment) f;
        throw new AssertionError("no rides tab");
    }

    static RidesFragment tab(FragmentActivity main, RideType type) {
        for (Fragment f : host(main).getChildFragmentManager().getFragments())
            if (f instanceof RidesFragment && ((RidesFragment) f).rideType == type) return (RidesFragment) f;
        throw new AssertionError("no tab " + type);
    }

    /** The tab's rows once its first load is shown (cards, plus the load-more row while more pages are left). */
    static RecyclerView list(FragmentActivity main, RideType type) {
        RidesFragment tab = tab(main, type);
        TestApp.await(() -> tab.progressBar.getVisibility() != android.view.View.VISIBLE);
        frames();
        return tab.recyclerView;
    }

    /** Waits, as a rider would, until the tab's card at the position shows its map (the card then stores the ride again). */
    static RecyclerView mapShown(FragmentActivity main, RideType type, int position) {
        RecyclerView list = list(main, type);
        TestApp.await(() -> tab(main, type).rides.get(position).getStaticMap() != null);
        frames();
        return list;
    }

    /** Taps the tab's card at the position and returns the ride details it opens, once shown in full. */
    static RideDetailsActivity details(FragmentActivity main, RideType type, int position) {
        mapShown(main, type, position).findViewHolderForAdapterPosition(position).itemView.performClick();
        RideDetailsActivity details = (RideDetailsActivity) opened();
        TestApp.await(() -> details.mRide != null && details.mRide.isValid() && details.mRide.hasDetails());
        frames();
        return details;
    }

    /** Lets pending layout passes run (they wait for the next frame). */
    static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Starts the activity the app asked for last. */
    static Activity opened() {
        return TestApp.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Leaves the screen with Back and hands its result to the screen that started it. */
    static void back(Activity caller, Activity screen) {
        screen.onBackPressed();
        TestApp.idle();
        shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        TestApp.idle();
    }

    /** The text of the snackbar on screen, or null. */
    static String snackbar(Activity activity) {
        TestApp.idle();
        android.view.View text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : ((android.widget.TextView) text).getText().toString();
    }

    /** The body of the latest request to the endpoint. */
    static String lastBody(String pathPart) {
        List<ObjectNode> all = requests(pathPart);
        return all.get(all.size() - 1).path("body").asText();
    }

    /** The requests of a list endpoint, oldest first. */
    static List<ObjectNode> requests(String pathPart) {
        List<ObjectNode> out = new ArrayList<>();
        StubServer.requests().forEach(r -> {
            if (r.path("path").asText().contains(pathPart)) out.add((ObjectNode) r);
        });
        return out;
    }
}
