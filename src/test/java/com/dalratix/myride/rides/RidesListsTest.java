/*
 * Checks the three rides tabs against a stub server: which rides each tab lists, paging of my
 * rides, pull-to-refresh, sending the last known location with explore, and retrying a failed load
 * from its snackbar. Request counts and query values come from the requests the stub server
 * recorded.
 */
package com.dalratix.myride.rides;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalratix.myride.R;
import com.dalratix.myride.testsupport.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stub.server.StubServer;

/** The explore, my rides and favourites tabs, their paging, pull-to-refresh and retry, and explore near me. */
@RunWith(RobolectricTestRunner.class)
public class RidesListsTest {

    @Before
    public void setUp() {
        TestApp.server();
    }

    private static String name(RecyclerView list, int position) {
        // Reads the text of the card bound at the given adapter position; the holder there must
        // already be laid out, or the lookup finds no view.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.layout_card_ride_map_AreaTextView)).getText().toString();
    }

    @Test
    public void threeTabsPageUntilAPageIsShortAndRefresh() {
        // Twelve private rides for ANNA, dated May 10 to 21, and one public ride for BEN.
        for (int i = 0; i < 12; i++) Seed.ride(Seed.ANNA, "Anna " + i, 20, 52.0, 4.0, "2024-05-" + (10 + i) + "T09:00:00Z", false);
        Seed.ride(Seed.BEN, "Ben coast", 20, 52.3, 4.5, "2024-06-01T09:00:00Z", true);
        FragmentActivity main = Seed.ridesTab();

        RecyclerView explore = Seed.list(main, RideType.ALL_RIDES);
        // Explore lists only the public ride; ANNA's twelve stay out.
        assertEquals(1, explore.getAdapter().getItemCount());
        assertEquals("Ben coast", name(explore, 0));
        RidesFragment favourites = Seed.tab(main, RideType.FAVORITE_RIDES);
        Seed.list(main, RideType.FAVORITE_RIDES);
        assertEquals("No favorite rides yet", favourites.noRidesTV.getText().toString());

        // Ten rides and the load-more row; near the end the second page comes, and it is the last.
        RecyclerView mine = Seed.list(main, RideType.MY_RIDES);
        assertEquals(11, mine.getAdapter().getItemCount());
        mine.scrollToPosition(10);
        // Scrolling to the load-more row fetches page 2, whose two rides take that row's place,
        // giving 12 items.
        TestApp.await(() -> mine.getAdapter().getItemCount() == 12);
        mine.scrollToPosition(0);
        TestApp.idle();
        // Scrolling to the end again must not request a third page, since page 2 held fewer than
        // ten rides.
        mine.scrollToPosition(11);
        TestApp.idle();
        assertEquals(2, Seed.requests("editedtrips_filter").size());
        assertEquals("2", Seed.requests("editedtrips_filter").get(1).path("query").path("currentPage").get(0).asText());

        SwipeRefreshLayout swipe = Seed.tab(main, RideType.MY_RIDES).swipeContainer;
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        TestApp.await(() -> Seed.requests("editedtrips_filter").size() == 3);
        // A refresh starts again from page 1.
        assertEquals("1", Seed.requests("editedtrips_filter").get(2).path("query").path("currentPage").get(0).asText());
    }

    @Test
    public void exploreSendsTheLastLocationAndShowsTheClosestFirst() {
        Seed.ride(Seed.BEN, "Far", 20, 48.0, 2.0, "2024-06-02T09:00:00Z", true);
        Seed.ride(Seed.BEN, "Near", 20, 52.1, 4.1, "2024-06-01T09:00:00Z", true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(52.0);
        here.setLongitude(4.0);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);

        FragmentActivity main = Seed.ridesTab();
        RecyclerView explore = Seed.list(main, RideType.ALL_RIDES);
        assertEquals(2, explore.getAdapter().getItemCount());
        // The simulated location is sent as the latitude string "52.0".
        assertEquals("52.0", Seed.requests("public_filter").get(0).path("body").asText().replaceAll(".*\"latitude\":\"([^\"]*)\".*", "$1"));
        // Near, a few kilometres from here, comes first even though Far is the newer ride.
        assertEquals("Near", name(explore, 0));
        assertEquals("Far", Seed.tab(main, RideType.ALL_RIDES).rides.get(1).getName());
    }

    @Test
    public void aFailedLoadIsRetriedFromItsSnackbar() {
        Seed.ride(Seed.ANNA, "Anna's", 20, 52.0, 4.0, "2024-06-01T09:00:00Z", false);
        // The stub server answers this path as unavailable, so the my-rides load fails and shows a
        // snackbar with a retry action.
        StubServer.setting("unavailable", "v1.30/user/editedtrips_filter");
        FragmentActivity main = Seed.ridesTab();
        Seed.list(main, RideType.MY_RIDES);
        View retry = main.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals(View.VISIBLE, retry.getVisibility());

        // Clearing the setting lets the retry succeed and list the one ride.
        StubServer.setting("unavailable", "");
        retry.performClick();
        TestApp.await(() -> Seed.tab(main, RideType.MY_RIDES).rides.size() == 1);
    }
}
