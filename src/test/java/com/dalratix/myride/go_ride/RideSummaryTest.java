/*
 * Checks the ride summary of a signed-in rider after short rides. It covers server-side elevation,
 * road snapping, records against an earlier ride, name validation, gallery photos, choosing
 * co-riders from recent ones and by search, and trimming the track's start. Earlier rides are
 * seeded on the stub server before the app starts, so records and recent co-riders come from them.
 * Helpers read texts, lay out recycler views so their rows exist, and test whether a coordinate
 * sits on a 0.002° grid.
 */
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

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dalratix.myride.model.ride.ListUser;
import com.google.android.material.slider.RangeSlider;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.server.StubServer;

/** The ride summary, its photos, start and finish edit, and co-riders. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Services.HostContext.class, Services.HostService.class})
public class RideSummaryTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The list laid out, so that its rows exist and can be tapped. */
    private static RecyclerView laidOut(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // Measuring with unspecified size and laying out at a fixed 1000 x 2000 makes the list
        // create and bind its rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    private static String rowName(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.layout_rider_list_view_nameTV)).getText().toString();
    }

    private static boolean onRoadGrid(double degrees) {
        // True when the value is within a thousandth of a step of a multiple of 0.002. For
        // example, 0.0040001 / 0.002 is 2.00005, off by 0.00005, so true.
        return Math.abs(degrees / 0.002 - Math.round(degrees / 0.002)) < 1e-3;
    }

    @Test
    public void summaryShowsTheServersStatsNewRecordsAndChecksTheName() {
        Riding.setUp("rider-anna");
        // An earlier 50 m ride at low speeds, which this ride beats on distance and speed.
        StubServer.addRide("rider-anna", Map.of("name", "Short one", "distance", 50, "maxSpeed", 5, "avgSpeed", 4));
        Activity tracking = Riding.go(TestApp.launch());
        // Four fixes, each stepping 0.0005° north and 0.0002° east.
        for (int i = 1; i <= 4; i++) Riding.fix(LAT + 0.0005 * i, LON + 0.0002 * i, 20);

        Activity summary = Riding.finish(tracking);
        // Gives the summary's server calls time to complete.
        Riding.later(500);

        // Elevation from the server's prepare call, the track snapped to its roads.
        TrackingData ride = Riding.ride(null);
        assertEquals("Min " + ride.getMinElevation().intValue() + " m / Max " + ride.getMaxElevation().intValue() + " m",
                text(summary, R.id.layout_ride_stats_elevationTV));
        assertTrue(ride.hasSnappedLocations());
        for (TrackPoint point : Riding.track(ride)) {
            // Each snapped point lies on the grid on at least one axis.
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
        // A one-character name sets the field's error at once.
        assertEquals("Enter at least 2 characters.", name.getError().toString());
        Riding.save(summary);
        // Save still goes ahead and returns to the main screen.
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
        // The stored photo file exists and is not empty.
        assertTrue(new File(photos.get(0).getLocalImagePath()).length() > 0);
        RecyclerView cells = summary.findViewById(R.id.layout_ride_images_recyclerView);
        // One photo gives two cells: the list holds one cell more than there are photos.
        assertEquals(2, cells.getAdapter().getItemCount());
        // Deleting the photo's cell removes it from the ride and leaves only the extra cell.
        cells.getChildAt(0).findViewById(R.id.item_view_pictures_deleteIB).performClick();
        Riding.settle();
        assertEquals(0, Riding.photos(rideId).size());
        assertEquals(1, cells.getAdapter().getItemCount());
    }

    @Test
    public void coRidersArePickedFromTheRecentOnesAndBySearch() {
        Riding.setUp("rider-anna");
        // An earlier ride with one co-rider makes that rider a recent one.
        StubServer.addRide("rider-anna", Map.of("name", "With Ben", "coRiders", List.of("rider-ben")));
        Activity tracking = Riding.go(TestApp.launch());
        Riding.fix(LAT + 0.001, LON, 20);
        Activity summary = Riding.finish(tracking);

        // Tapping the first row of the summary's co-rider list opens the search screen.
        laidOut(summary, R.id.layout_co_riders_recyclerView).getChildAt(0).performClick();
        Riding.settle();
        Activity search = TestApp.follow(summary);
        assertTrue(search instanceof CoRiderSearchActivity);
        // The recent co-riders under their header: Ben rode along before.
        TestApp.await(() -> laidOut(search, R.id.activity_rider_search_recyclerView).getChildCount() == 2);
        RecyclerView list = laidOut(search, R.id.activity_rider_search_recyclerView);
        // Row 0 is the header, so the recent rider sits in row 1.
        assertEquals("Ben Claes", rowName(list, 1));
        list.getChildAt(1).findViewById(R.id.item_co_rider_checkBox).performClick();

        Toolbar toolbar = search.findViewById(R.id.menu_toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.menu_search_search).getActionView()).setQuery("eriksen", false);
        TestApp.await(() -> laidOut(search, R.id.activity_rider_search_recyclerView).getChildCount() == 1
                && rowName(list, 0).equals("Dev Eriksen"));
        list.getChildAt(0).findViewById(R.id.item_co_rider_checkBox).performClick();
        search.onBackPressed();
        // Backing out returns the picks to the summary.
        TestApp.backTo(summary, search);
        Riding.settle();

        Set<String> picked = new HashSet<>();
        for (ListUser rider : Riding.ride(null).getCoRiders()) picked.add(rider.getId());
        // Both picks, one from the recent list and one from the search, are stored on the ride.
        assertEquals(Set.of("rider-ben", "rider-dev"), picked);
        assertEquals(3, laidOut(summary, R.id.layout_co_riders_recyclerView).getChildCount());
    }

    @Test
    public void startAndFinishAreTrimmed() {
        Riding.setUp("rider-anna");
        Activity tracking = Riding.go(TestApp.launch());
        for (int i = 1; i <= 5; i++) Riding.fix(LAT + 0.003 * i, LON, 20);
        Activity summary = Riding.finish(tracking);
        List<TrackPoint> track = Riding.track(Riding.ride(null));

        summary.findViewById(R.id.activity_ride_summary_editStartAndFinish).performClick();
        Activity edit = TestApp.follow(summary);
        RangeSlider slider = edit.findViewById(R.id.edit_start_finish_rangeSlider);
        // The slider runs over point indexes from 0 to size - 1, so the test waits until its end
        // matches the track.
        TestApp.await(() -> slider.getValueTo() == track.size() - 1);
        // Moving the start to index 1 drops only the first point.
        slider.setValues(1f, (float) track.size() - 1);
        edit.findViewById(R.id.edit_start_finish_doneButton).performClick();
        TestApp.await(edit::isFinishing);
        TestApp.backTo(summary, edit);
        Riding.later(500);

        // The edited coordinates are stored encoded; decoding gives the points kept, starting at
        // the former second point.
        List<TrackPoint> kept = Riding.decode(Riding.ride(null).getmEditedCoordinates());
        assertEquals(track.size() - 1, kept.size());
        assertEquals(track.get(1).getUnfilteredLatitude(), kept.get(0).getUnfilteredLatitude(), 1e-6);
        assertEquals(View.VISIBLE, summary.findViewById(R.id.layout_ride_map_view_editedText).getVisibility());
        // The map then carries the "Edited" label.
        assertEquals("Edited", text(summary, R.id.layout_ride_map_view_editedText));
    }
}
