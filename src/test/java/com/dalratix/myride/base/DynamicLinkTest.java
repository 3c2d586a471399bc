/*
 * Checks how shared links open in the app. setUp starts the stub server, marks the first run as
 * done and grants location permissions. open wraps a share URL in a page.link URL as a browsable
 * VIEW intent, checks that the manifest resolves it to DynamicLinkActivity, starts that activity
 * and follows it to the screen it starts. One test stores another rider's ride and expects trip
 * and rider links to open the ride details and rider profile with their content loaded. The other
 * expects links without either parameter to route as a normal start.
 */
package com.dalratix.myride.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.dalratix.myride.configuration.ConfigPreferences;
import com.dalratix.myride.login.StartActivity;
import com.dalratix.myride.main.MainActivity;
import com.dalratix.myride.model.gps.GeoDataVersion;
import com.dalratix.myride.model.gps.TrackPoint;
import com.dalratix.myride.model.gps.TrackPointEncoder;
import com.dalratix.myride.profile.RiderProfileActivity;
import com.dalratix.myride.rides.RideDetailsActivity;
import com.dalratix.myride.testsupport.TestApp;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

/** A shared trip or rider link opens that screen above the main screen; a link without either starts the app as usual. */
@RunWith(RobolectricTestRunner.class)
public class DynamicLinkTest {

    @Before
    public void setUp() {
        TestApp.server();
        // With the first run done, routing through the link is not sent to onboarding.
        TestApp.pastFirstRun();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The shared link as a browser hands it to Android, resolved through the manifest. */
    private static Activity open(String query) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://myride.page.link/?link="
                + Uri.encode("https://myride.example/share" + query))).addCategory(Intent.CATEGORY_BROWSABLE);
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(link, 0);
        // Fails early if the manifest's intent filter no longer matches this URL.
        assertEquals(DynamicLinkActivity.class.getName(), found.get(0).activityInfo.name);
        // setClassName pins the resolved activity so exactly that one is started; follow returns
        // the screen it starts next.
        return TestApp.follow(TestApp.start(link.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name)));
    }

    @Test
    public void tripAndRiderLinks() {
        TestApp.signIn("rider-anna");
        // The ride fields the details screen shows; the name is what the test later waits for on
        // screen.
        ObjectNode ride = new ObjectMapper().createObjectNode().put("name", "Harbour loop").put("distance", 111.2)
                .put("startTime", "2024-05-10T09:00:00Z").put("timeRiding", 20).put("timeTotal", 24).put("maxSpeed", 11.0)
                .put("viewingStatus", "Public");
        // Two track points encoded in version 3 give the ride its geo data.
        ride.putObject("geoData").put("version", 3).put("coordinates", TrackPointEncoder.encodeTrackPoints(
                List.of(new TrackPoint(0, 10, 52.0, 4.0), new TrackPoint(10_000, 11, 52.001, 4.0)), GeoDataVersion.VERSION_3, false));
        // The ride belongs to rider-ben, not the signed-in rider, so the link opens another
        // rider's ride; the stub's reply carries the new id.
        String tripId = StubServer.addRide("rider-ben", ride).path("id").asText();

        Activity trip = open("?tripid=" + tripId);
        assertEquals(RideDetailsActivity.class, trip.getClass());
        // Waits for the details to load from the stub, not just for the screen to open.
        TestApp.await(() -> TestApp.screen(trip).contains("Harbour loop"));

        Activity rider = open("?riderid=rider-ben");
        assertEquals(RiderProfileActivity.class, rider.getClass());
        // Like the trip, the profile counts as opened only once its content shows.
        TestApp.await(() -> TestApp.screen(rider).contains("Ben"));
    }

    @Test
    public void linkWithoutTripOrRiderStartsTheApp() {
        // A link with neither parameter goes to the start screen while signed out and to the main
        // screen once signed in.
        assertEquals(StartActivity.class, open("?ref=mail").getClass());
        TestApp.signIn("rider-anna");
        assertEquals(MainActivity.class, open("").getClass());
    }
}
