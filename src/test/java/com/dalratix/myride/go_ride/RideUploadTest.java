/*
 * Records a short ride through the `Riding` helpers, saves it, and checks the upload against the
 * stub server's tables and recorded requests and against the local Realm tracking store. Each test
 * builds its state in that order: record and add a photo, change a server setting if needed, save,
 * then await the background outcome. A finished upload shows up as the ride and its photos being
 * deleted locally. A failed one leaves the ride flagged, and the next app launch sends it again.
 * Launching the app also drops a completed ride that has no track.
 */
package com.dalratix.myride.go_ride;

import static com.dalratix.myride.go_ride.Riding.LAT;
import static com.dalratix.myride.go_ride.Riding.LON;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.TextView;

import com.dalratix.myride.R;

import com.dalratix.myride.main.MainActivity;
import com.dalratix.myride.model.go_ride.TrackingData;
import com.dalratix.myride.testsupport.Services;
import com.dalratix.myride.testsupport.TestApp;
import com.fasterxml.jackson.databind.JsonNode;

import io.realm.Realm;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.server.StubServer;

/** Completed rides and their photos go to the server in the background (TripSavingService), retried when that fails. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Services.HostContext.class, Services.HostService.class})
public class RideUploadTest {

    @Before
    public void setUp() {
        // Signs in before each test (a non-null id). It also starts the stub server and gives the
        // app a starting fix at `LAT`/`LON`.
        Riding.setUp("rider-anna");
    }

    /** Records a short ride and adds a photo on its summary; Save is left to the test. */
    private static Activity summaryWithAPhoto() {
        Activity tracking = Riding.go(TestApp.launch());
        // Three fixes at 20 m/s, each 0.001° further north (about 111 m apart), give the ride a
        // non-zero distance.
        for (int i = 1; i <= 3; i++) Riding.fix(LAT + 0.001 * i, LON, 20);
        Activity summary = Riding.finish(tracking);
        Riding.addPhotoFromGallery(summary);
        return summary;
    }

    // Counts recorded requests whose method and path match exactly. A request node missing either
    // field gives an empty string through `path().asText()`, so it never matches a non-empty
    // argument.
    private static long requests(String method, String path) {
        long n = 0;
        for (JsonNode request : StubServer.requests()) {
            if (request.path("method").asText().equals(method) && request.path("path").asText().equals(path)) n++;
        }
        return n;
    }

    // Keeps only notifications on the failed-save channel and drops group summaries, so each count
    // is of rider-facing messages alone.
    private static Notification[] notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications().stream()
                .filter(n -> "FAILED_RIDE_SAVE_CHANNEL_ID".equals(n.getChannelId()) && (n.flags & Notification.FLAG_GROUP_SUMMARY) == 0)
                .toArray(Notification[]::new);
    }

    @Test
    public void aSavedRideAndItsPhotoAreUploaded() throws Exception {
        Activity summary = summaryWithAPhoto();
        // Read before saving, because a finished upload deletes the ride and its photos from the
        // local store. A null id reads the current ride.
        TrackingData ride = Riding.ride(null);
        File photo = new File(Riding.photos(ride.getId()).get(0).getLocalImagePath());
        String name = ((TextView) summary.findViewById(R.id.layout_edit_map_view_summaryNameRideTV)).getText().toString();

        Riding.save(summary);
        assertTrue(TestApp.follow(summary) instanceof MainActivity);
        // Waits for the image row on the server and for the local ride and photo to be gone, which
        // together mark the upload as complete.
        TestApp.await(() -> StubServer.table("images").size() == 1 && Riding.photos(ride.getId()).isEmpty() && Riding.ride(ride.getId()) == null);

        JsonNode trip = StubServer.table("trips").get(0);
        // Allows half a metre between the distance stored locally and the one the server received.
        assertEquals(ride.getDistanceInMeters(), trip.path("distance").asDouble(), 0.5);
        assertEquals(name, trip.path("name").asText());
        JsonNode image = StubServer.table("images").get(0);
        // The image row refers to the trip by the id the server gave it.
        assertEquals(trip.path("id").asText(), image.path("tripId").asText());
        // Fetches the stored photo by its link. A byte count equal to the local file's length
        // shows the whole photo was sent.
        HttpURLConnection blob = (HttpURLConnection) new URL(image.path("link").asText()).openConnection();
        assertEquals(200, blob.getResponseCode());
        assertEquals(photo.length(), blob.getInputStream().readAllBytes().length);
    }

    @Test
    public void aFailedUploadIsKeptAndSentAgainAtTheNextStart() {
        Activity summary = summaryWithAPhoto();
        int rideId = Riding.ride(null).getId();
        // Makes the trips endpoint unavailable, so the save in the background fails.
        StubServer.setting("unavailable", "v1.30/trips");

        Riding.save(summary);
        Activity main = TestApp.follow(summary);
        // Waits until the ride is flagged as a failed upload instead of being deleted.
        TestApp.await(() -> Riding.ride(rideId).isFailedUpload());
        // Kept with its photo, reported to the failure log, and the rider told once.
        assertEquals(1, Riding.photos(rideId).size());
        // Exactly one failure-log POST and one notification: the failure is reported once, not
        // once per attempt.
        assertEquals(1, requests("POST", "utils/failedlog"));
        assertEquals(1, notifications().length);

        // Restores the endpoint, then closes the main screen and launches the app again. The retry
        // happens at this new start.
        StubServer.setting("unavailable", "");
        main.finish();
        TestApp.follow(main);
        TestApp.launch();
        // Success again shows as the ride and its photo being deleted locally, with a single trip
        // row on the server.
        TestApp.await(() -> Riding.ride(rideId) == null && Riding.photos(rideId).isEmpty());
        assertEquals(1, StubServer.table("trips").size());
        // The recovery is announced as well.
        assertEquals(2, notifications().length);
    }

    @Test
    public void aCompletedRideWithoutATrackIsDroppedNotUploaded() {
        // A ride with id 7 that is marked completed but has no track points. It is written
        // straight into the tracking Realm, and that instance is closed afterwards.
        TrackingData empty = new TrackingData(7, TestApp.component().config());
        empty.setCompleted();
        Realm realm = Realm.getInstance(TrackingModule.getTrackingRealmConfiguration());
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(empty));
        realm.close();

        // The launch's check of stored rides removes this ride. The zero count shows it was
        // removed without any trip POST.
        TestApp.launch();
        TestApp.await(() -> Riding.ride(7) == null);

        assertEquals(0, requests("POST", "v1.30/trips"));
    }
}
