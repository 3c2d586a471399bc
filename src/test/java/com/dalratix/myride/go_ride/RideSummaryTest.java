package com.dalratix.myride.go_ride;

import static com.dalratix.myride.go_ride.Riding.LAT;
import static com.dalratix.myride.go_ride.Riding.LON;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalratix.myride.R;
import com.dalratix.myride.main.MainActivity;
import com.dalratix.myride.model.Image;
import com.dalratix.myride.model.go_ride.TrackingData;
import com.dalratix.myride.model.gps.TrackPoint;
import com.dalratix.myride.testsupport.Services;
import com.dalratix.myride.testsupport.TestApp;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.server.StubServer;

/** Job 9 and the screens after it: the ride summary, its photos, co-riders, visibility and sharing. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Services.HostContext.class, Services.HostService.class})
public class RideSummaryTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean onRoadGrid(double degrees) {
        return Math.abs(degrees / 0.002 - Math.round(degrees / 0.002)) < 1e-3;
    }

    @Test
    public void summaryShowsTheServersStatsNewRecordsAndChecksTheName() {
        Riding.setUp("rider-anna");
        StubServer.addRide("rider-anna", Map.of("name", "Short one", "distance", 50, "maxSpeed", 5, "avgSpeed", 4));
        Activity tracking = Riding.go(TestApp.launch());
        for (int i = 1; i <= 4; i++) Riding.fix(LAT + 0.0005 * i, LON + 0.0002 * i, 20);

        Activity summary = Riding.finish(tracking);
        Riding.later(500);

        // Elevation from the server's prepare call, the track snapped to its roads.
        TrackingData ride = Riding.ride(null);
        assertEquals("Min " + ride.getMinElevation().intValue() + " m / Max " + ride.getMaxElevation().intValue() + " m",
                text(summary, R.id.layout_ride_stats_elevationTV));
        assertTrue(ride.hasSnappedLocations());
        for (TrackPoint point : Riding.track(ride)) {
            assertTrue(onRoadGrid(point.getSnapLatitude()) || onRoadGrid(point.getSnapLongitude()));
        }
        // Longer and faster than the rider's best so far: two new records.
        assertEquals(View.VISIBLE, summary.findViewById(R.id.activity_ride_summary_layoutRideHighlights).getVisibility());
        assertEquals("Longest ride: 0.2 km", text(summary, R.id.achievements_recordTypeTV));
        // Under 1 km a ride cannot be public.
        assertEquals(View.INVISIBLE, summary.findViewById(R.id.layout_edit_map_view_publicRideSwitchLayout).getVisibility());

        EditText name = summary.findViewById(R.id.layout_edit_map_view_summaryNameRideTV);
        String generated = name.getText().toString();
        name.setText("A");
        assertEquals("Enter at least 2 characters.", name.getError().toString());
        Riding.save(summary);
        assertTrue(TestApp.follow(summary) instanceof MainActivity);
        // Saved under the generated name, not the rejected one (uploaded in the background).
        TestApp.await(() -> StubServer.table("trips").findValuesAsText("name").contains(generated));
        assertFalse(StubServer.table("trips").findValuesAsText("name").contains("A"));
    }

    @Test
    public void photosAreAddedFromTheGalleryAndRemoved() {
        Riding.setUp("rider-anna");
        Activity tracking = Riding.go(TestApp.launch());
        Riding.fix(LAT + 0.001, LON, 20);
        Activity summary = Riding.finish(tracking);
        int rideId = Riding.ride(null).getId();

        Riding.addPhotoFromGallery(summary);

        List<Image> photos = Riding.photos(rideId);
        assertEquals(1, photos.size());
        assertTrue(new File(photos.get(0).getLocalImagePath()).length() > 0);
        RecyclerView cells = summary.findViewById(R.id.layout_ride_images_recyclerView);
        assertEquals(2, cells.getAdapter().getItemCount());
        cells.getChildAt(0).findViewById(R.id.item_view_pictures_deleteIB).performClick();
        Riding.settle();
        assertEquals(0, Riding.photos(rideId).size());
        assertEquals(1, cells.getAdapter().getItemCount());
    }
}
