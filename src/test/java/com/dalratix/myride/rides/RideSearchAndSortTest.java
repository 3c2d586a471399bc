/*
 * Checks the shared search box and the sort screen against two public rides seeded for BEN, a
 * 10-point coast ride and a 50-point forest ride. Results come from explore's list and from the
 * filter request bodies the stub server recorded.
 */
package com.dalratix.myride.rides;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;

import com.dalratix.myride.R;
import com.dalratix.myride.testsupport.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Search the rides (at least 3 characters) and sort them by a field and direction. */
@RunWith(RobolectricTestRunner.class)
public class RideSearchAndSortTest {

    @Before
    public void setUp() {
        TestApp.server();
        Seed.ride(Seed.BEN, "Coast run", 10, 52.0, 4.5, "2024-06-01T09:00:00Z", true);
        Seed.ride(Seed.BEN, "Forest loop", 50, 52.1, 4.6, "2024-06-02T09:00:00Z", true);
    }


    @Test
    public void searchNeedsThreeCharactersThenFiltersEveryTab() {
        FragmentActivity main = Seed.ridesTab();
        Seed.list(main, RideType.ALL_RIDES);
        SearchView search = main.findViewById(R.id.search);

        // "co" is two characters: a snackbar asks for three and no request is sent, so the first
        // explore load stays the only public_filter request.
        search.setQuery("co", true);
        assertEquals("Enter at least 3 characters to search.", Seed.snackbar(main));
        assertEquals(1, Seed.requests("public_filter").size());

        search.setQuery("coast", true);
        RidesFragment explore = Seed.tab(main, RideType.ALL_RIDES);
        Seed.list(main, RideType.ALL_RIDES);
        assertEquals(1, explore.rides.size());
        assertEquals("Coast run", explore.rides.get(0).getName());
        // One search applies to every tab: the explore, my-rides and favourites requests all carry
        // the same search filter.
        for (String list : new String[]{"public_filter", "editedtrips_filter", "favouritetrips_filter"})
            assertTrue(Seed.lastBody(list), Seed.lastBody(list).contains("{\"filterType\":\"Search\",\"searchString\":\"coast\"}"));
    }

    @Test
    public void sortByLengthShortestFirst() {
        FragmentActivity main = Seed.ridesTab();
        Seed.list(main, RideType.ALL_RIDES);

        shadowOf(main).clickMenuItem(R.id.sort);
        Activity sorting = Seed.opened();
        sorting.findViewById(R.id.activity_ride_sorting_distanceRB).performClick();
        // Choosing distance and then tapping its row sets the direction, shown as Shortest and
        // sent as Ascending.
        sorting.findViewById(R.id.activity_ride_sorting_distanceContainer).performClick();
        assertEquals("Shortest", ((TextView) sorting.findViewById(R.id.activity_ride_sorting_distanceTV)).getText().toString());
        Seed.back(main, sorting);

        RidesFragment explore = Seed.tab(main, RideType.ALL_RIDES);
        Seed.list(main, RideType.ALL_RIDES);
        assertTrue(Seed.lastBody("public_filter").contains("\"sort\":{\"sortBy\":\"Distance\",\"sortOrder\":\"Ascending\"}"));
        // Coast run, at 10 points, is shorter than Forest loop, at 50, so it comes first.
        assertEquals("Coast run", explore.rides.get(0).getName());
        assertEquals("Forest loop", explore.rides.get(1).getName());
    }
}
