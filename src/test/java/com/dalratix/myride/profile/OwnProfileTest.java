/*
 * Checks the own profile tab against data held in the stub server: name, follower, following and
 * request counts, the ride total, the longest-ride and top-speed records, and the current bike
 * list, whose row opens the bike details screen. The static helpers profile and text are also used
 * by the other profile tests to wait for a loaded profile and read view text.
 */
package com.dalratix.myride.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalratix.myride.R;
import com.dalratix.myride.bikes.BikeDetailsActivity;
import com.dalratix.myride.bikes.Garage;
import com.dalratix.myride.bluetooth.BtTest;
import com.dalratix.myride.testsupport.TestApp;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;

/** The own profile tab with details, follow counts and requests, stats, records and current bikes. */
@RunWith(RobolectricTestRunner.class)
public class OwnProfileTest {

    @Test
    public void detailsStatsRecordsAndBikes() {
        BtTest.signedIn("rider-anna");
        // One ride, so the ride total reads 1 and both record rows show; the longest-ride text
        // starts with the distance's leading digits 42.
        StubServer.addRide("rider-anna", new ObjectMapper().createObjectNode().put("name", "Dunes").put("distance", 42000.0)
                .put("startTime", "2024-05-10T09:00:00Z").put("timeRiding", 3600).put("timeTotal", 4000).put("maxSpeed", 30.0));
        // The rider with the ride signs in: the profile the tab syncs on its first opening equals the stored one.
        TestApp.signIn("rider-anna");
        FragmentActivity main = BtTest.mainOn(R.id.main_activity_menu_profile);
        UserProfileFragment profile = profile(main);
        // Waits for the one bike row to reach the adapter before any view is read.
        Garage.await(() -> profile.rvBikes.getAdapter().getItemCount() == 1);

        View root = profile.requireView();
        assertEquals("Anna Berg", text(root, R.id.layout_profile_profileNameTV));
        assertEquals("2", text(root, R.id.layout_circle_image_view_followersCountTV));
        assertEquals("0", text(root, R.id.layout_circle_image_view_followingCountTV));
        assertEquals("1", text(root, R.id.layout_circle_image_view_followersRequestCountTV));
        assertEquals("1", text(root, R.id.layout_bike_stats_totalRidesTV));
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_profile_records_longestRideLayout).getVisibility());
        assertTrue(text(root, R.id.layout_profile_records_longestRideTV).startsWith("42"));
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_profile_records_topSpeedLayout).getVisibility());

        RecyclerView bikes = profile.rvBikes;
        // Views are not laid out by the test runner here; measuring and laying out a fixed box
        // creates the view holders, so position 0 can be found.
        bikes.measure(0, 0);
        bikes.layout(0, 0, 1000, 2000);
        View row = bikes.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Red Arrow", text(row, R.id.item_list_bikes_nickTV));
        row.performClick();
        assertEquals(BikeDetailsActivity.class, TestApp.follow(main).getClass());
    }

    /** The profile tab's fragment once the profile is shown. */
    static UserProfileFragment profile(FragmentActivity main) {
        // Finds the profile fragment in the main activity's fragment manager.
        UserProfileFragment profile = BtTest.find(main.getSupportFragmentManager(), UserProfileFragment.class);
        // Ready means both the spinner is no longer visible and the name view has text, so callers
        // always read a loaded profile.
        Garage.await(() -> profile.mProgressBar.getVisibility() != View.VISIBLE && !text(profile.requireView(), R.id.layout_profile_profileNameTV).isEmpty());
        return profile;
    }

    static String text(View root, int id) {
        // Throws ClassCastException if the view is not a TextView and NullPointerException if root
        // has no view with that id.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
