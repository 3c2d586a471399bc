/*
 * Opens ride details from a card in the rides tab and drives its actions against the stub server.
 * Another rider's ride can be rated with the seek bar. An own ride hides rating, exports its
 * points as GPX through the create-document flow, and starts a route ride that opens the tracking
 * screen, starts the recording service and writes the route to a file. A ride whose details
 * request fails is shown as the list stored it, and sharing opens a share screen that sends an
 * image with a trip link.
 */
package com.dalratix.myride.rides;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dalratix.myride.R;
import com.dalratix.myride.go_ride.GPSTrackingService;
import com.dalratix.myride.go_ride.RideTrackingActivity;
import com.dalratix.myride.testsupport.TestApp;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import stub.server.StubServer;

/** A ride's details opened from its card; rate, export as GPX, ride this route, share. */
@RunWith(RobolectricTestRunner.class)
public class RideDetailsTest {

    @Before
    public void setUp() {
        // Each test starts with a fresh stub server.
        TestApp.server();
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the view with that id is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void othersRideShowsItsDetailsAndIsRated() {
        Seed.ride(Seed.BEN, "Coast run", 20, 52.0, 4.5, "2024-06-01T09:00:00Z", true);
        FragmentActivity main = Seed.ridesTab();
        RideDetailsActivity details = Seed.details(main, RideType.ALL_RIDES, 0);
        // The details are stored without the card's map, so the Explore card signs it again and stores the ride as it
        // was then; rating before that lands would be overwritten. A rider looks at the details meanwhile.
        RidesFragment explore = Seed.tab(main, RideType.ALL_RIDES);
        TestApp.await(() -> Seed.requests("getgooglemapssignature").size() >= 2 && explore.rides.get(0).getStaticMap() != null);

        assertEquals("Coast run", text(details, R.id.layout_ride_details_map_nameTrip));
        assertEquals(View.VISIBLE, details.findViewById(R.id.activity_ride_details_rateContainer).getVisibility());
        // No ratings yet before the rider rates.
        assertEquals("0", text(details, R.id.layout_rate_numberOfRatingsTV));

        SeekBar bar = details.findViewById(R.id.layout_rate_ratingSeekBar);
        bar.setProgress(4);
        // setProgress alone sends nothing; onStopTrackingTouch is what releasing the thumb calls,
        // and the rating is sent from there.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        TestApp.await(() -> "1".equals(text(details, R.id.layout_rate_numberOfRatingsTV)));
        // The rate request carries the chosen progress, 4, as its first rating value.
        assertEquals("4", Seed.requests("trips/rate").get(0).path("query").path("rating").get(0).asText());
        // With a single rating of 4, the average text ends in " 4.0".
        assertTrue(text(details, R.id.layout_rate_averageRatingTV), text(details, R.id.layout_rate_averageRatingTV).endsWith(" 4.0"));
    }

    @Test
    public void ownRideIsExportedAsGpxAndRiddenAsARoute() throws IOException {
        Seed.ride(Seed.ANNA, "Dyke ride", 20, 52.0, 4.5, "2024-06-01T09:00:00Z", false);
        FragmentActivity main = Seed.ridesTab();
        RideDetailsActivity details = Seed.details(main, RideType.MY_RIDES, 0);
        // Own rides cannot be rated, so the rate container is gone.
        assertEquals(View.GONE, details.findViewById(R.id.activity_ride_details_rateContainer).getVisibility());

        details.findViewById(R.id.activity_ride_details_exportContainer).performClick();
        Intent create = shadowOf(details).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.getAction());
        // The suggested file name is the ride name plus .gpx.
        assertEquals("Dyke ride.gpx", create.getStringExtra(Intent.EXTRA_TITLE));
        // The storage state is set to mounted before the result arrives.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ByteArrayOutputStream gpx = new ByteArrayOutputStream();
        Uri target = Uri.parse("content://documents/Dyke%20ride.gpx");
        // Writes to the target URI land in the byte stream, so the file can be read back.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStream(target, gpx);
        // Returning the target as the created document starts the write.
        shadowOf(details).receiveResult(create, Activity.RESULT_OK, new Intent().setData(target));
        TestApp.await(() -> gpx.size() > 0);
        String xml = gpx.toString(StandardCharsets.UTF_8);
        // Pieces from split minus one counts the trkpt elements: 20, the same number passed to
        // Seed.ride.
        assertEquals(20, xml.split("<trkpt").length - 1);
        // The first point matches the latitude and longitude passed to Seed.ride.
        assertTrue(xml, xml.contains("<trkpt lat=\"52.0\" lon=\"4.5\">"));
        assertTrue(TestApp.shows(details, "Ride exported."));

        details.findViewById(R.id.activity_ride_details_rideRouteContainer).performClick();
        Intent tracking = TestApp.peekStarted();
        // The route ride opens the tracking screen.
        assertEquals(RideTrackingActivity.class.getName(), tracking.getComponent().getClassName());
        // The recording service is started for the new ride, as from the Go button.
        assertEquals(GPSTrackingService.class.getName(), shadowOf(details.getApplication()).getNextStartedService().getComponent().getClassName());
        String route;
        // Reads the app-private file named by the ride_route_coordinates string;
        // try-with-resources closes it.
        try (FileInputStream in = details.openFileInput(details.getString(R.string.ride_route_coordinates))) {
            route = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // One latitude per point, 20 again.
        assertEquals(20, route.split("latitude").length - 1);
    }

    /** Two of the rider's rides have a longest-ride entry each; a ride shown as stored keeps its own. */
    @Test
    public void eachRideKeepsItsOwnHighlights() {
        Seed.ride(Seed.ANNA, "Long ride", 30, 52.0, 4.5, "2024-06-01T09:00:00Z", false);
        String shortRide = Seed.ride(Seed.ANNA, "Short ride", 10, 52.0, 4.5, "2024-06-02T09:00:00Z", false).get("id").asText();
        FragmentActivity main = Seed.ridesTab();
        // In MY_RIDES, position 1 is the long ride and position 0 the short one.
        Seed.list(main, RideType.MY_RIDES).scrollToPosition(1);
        RideDetailsActivity longDetails = Seed.details(main, RideType.MY_RIDES, 1);
        assertEquals("Long ride", text(longDetails, R.id.layout_ride_details_map_nameTrip));
        assertEquals(View.VISIBLE, longDetails.findViewById(R.id.activity_ride_details_layoutRideHighlights).getVisibility());
        // Returns to the main screen before the other ride is opened.
        Seed.back(main, longDetails);

        // The short ride's details can't be fetched now, so it is shown as the list stored it: it set no record.
        StubServer.setting("unavailable", "v1.30/trips/" + shortRide + "/details");
        Seed.list(main, RideType.MY_RIDES).scrollToPosition(0);
        Seed.list(main, RideType.MY_RIDES).findViewHolderForAdapterPosition(0).itemView.performClick();
        RideDetailsActivity shortDetails = (RideDetailsActivity) Seed.opened();
        // Waits until the activity holds a ride that is still valid before its views are read.
        TestApp.await(() -> shortDetails.mRide != null && shortDetails.mRide.isValid());
        Seed.frames();
        assertEquals("Short ride", text(shortDetails, R.id.layout_ride_details_map_nameTrip));
        // The short ride shows no highlights although the long ride does, so the long ride's
        // record did not carry over.
        assertEquals(View.GONE, shortDetails.findViewById(R.id.activity_ride_details_layoutRideHighlights).getVisibility());
    }

    @Test
    public void rideIsSharedAsAnImageWithItsTripLink() {
        com.fasterxml.jackson.databind.node.ObjectNode ride = Seed.ride(Seed.ANNA, "Dyke ride", 20, 52.0, 4.5, "2024-06-01T09:00:00Z", false);
        FragmentActivity main = Seed.ridesTab();
        RideDetailsActivity details = Seed.details(main, RideType.MY_RIDES, 0);

        shadowOf(details).clickMenuItem(R.id.menu_ride_details_share);
        TestApp.idle();
        // The share menu item leads to RideShareActivity.
        Activity share = TestApp.follow(details);
        assertEquals(RideShareActivity.class, share.getClass());
        // Waits for the share button to become enabled before tapping it.
        TestApp.await(() -> share.findViewById(R.id.activity_ride_share_shareButton).isEnabled());
        share.findViewById(R.id.activity_ride_share_shareButton).performClick();
        TestApp.await(() -> TestApp.peekStarted() != null);
        Intent send = TestApp.peekStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The trip id follows tripid and a URL-encoded equals sign (%3D) in the text.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).contains("tripid%3D" + ride.get("id").asText()));
        // The image is attached as the stream extra, ending in sharePicture.jpg.
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("sharePicture.jpg"));
    }
}
