/*
 * Opens one rider's own ride list from a card's rider area, through the profile's show-all row,
 * and checks that its search and sort work on their own. Its requests go to trips/trips_filter
 * with a null latitude, and a later sort change keeps the search already entered.
 */
package com.dalratix.myride.rides;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;

import com.dalratix.myride.R;
import com.dalratix.myride.testsupport.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A rider's rides, opened from a card's rider, with its own search and sort. */
@RunWith(RobolectricTestRunner.class)
public class RidersRidesTest {

    @Before
    public void setUp() {
        TestApp.server();
    }

    @Test
    public void ridersRidesAreSearchedAndSortedOnTheirOwn() {
        Seed.ride(Seed.BEN, "Coast run", 20, 52.0, 4.5, "2024-06-02T09:00:00Z", true);
        Seed.ride(Seed.BEN, "Forest loop", 20, 52.1, 4.6, "2024-06-01T09:00:00Z", true);
        Seed.ride(Seed.BEN, "Forest climb", 20, 52.2, 4.7, "2024-06-03T09:00:00Z", true);
        FragmentActivity main = Seed.ridesTab();
        // Every seeded ride is BEN's, so tapping the rider area of the first card opens his
        // profile.
        Seed.list(main, RideType.ALL_RIDES).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.layout_card_ride_map_profileInfoContainer).performClick();
        Activity profile = Seed.opened();
        TestApp.await(() -> TestApp.screen(profile).contains("Ben Claes") && TestApp.screen(profile).contains("#layout_profile_rides_showAllLayout"));
        profile.findViewById(R.id.layout_profile_rides_showAllLayout).performClick();
        FragmentActivity list = (FragmentActivity) Seed.opened();
        RidesListFragment rides = (RidesListFragment) list.getSupportFragmentManager().findFragmentById(R.id.activity_riders_rides_content);
        // The rider list loads asynchronously; all three of BEN's rides must be there before
        // searching.
        TestApp.await(() -> rides.rides != null && rides.rides.size() == 3);

        SearchView search = (SearchView) shadowOf(list).getOptionsMenu().findItem(R.id.menu_search_sort_search).getActionView();
        // Two characters send no search, and the empty-list text asks for three.
        search.setQuery("fo", true);
        assertEquals("Enter at least 3 characters to search.", rides.noRidesTV.getText().toString());
        search.setQuery("forest", true);
        // "forest" matches Forest loop and Forest climb but not Coast run.
        TestApp.await(() -> rides.rides.size() == 2);
        assertTrue(Seed.lastBody("trips/trips_filter"), Seed.lastBody("trips/trips_filter").contains("{\"filterType\":\"Search\",\"searchString\":\"forest\"}"));
        // This list sends a null latitude, where explore sends the device's last location.
        assertTrue(Seed.lastBody("trips/trips_filter"), Seed.lastBody("trips/trips_filter").contains("\"latitude\":null"));

        shadowOf(list).clickMenuItem(R.id.menu_search_sort_sort);
        Activity sorting = Seed.opened();
        sorting.findViewById(R.id.activity_ride_sorting_dateRB).performClick();
        // Choosing date and then tapping its row sets Ascending, so the oldest ride comes first:
        // Forest loop of June 1 before Forest climb of June 3.
        sorting.findViewById(R.id.activity_ride_sorting_dateContainer).performClick();
        Seed.back(list, sorting);
        TestApp.await(() -> Seed.lastBody("trips/trips_filter").contains("\"sort\":{\"sortBy\":\"TripDate\",\"sortOrder\":\"Ascending\"}"));
        Seed.frames();
        TestApp.await(() -> rides.rides.size() == 2 && "Forest loop".equals(rides.rides.get(0).getName()));
        // The sort change keeps the earlier search string in the request.
        assertTrue(Seed.lastBody("trips/trips_filter"), Seed.lastBody("trips/trips_filter").contains("\"searchString\":\"forest\""));
        assertEquals("Forest climb", rides.rides.get(1).getName());
    }
}
