/*
 * Checks the ride filters against a stub server. Each test seeds rides for BEN, opens the rides
 * tab, goes from the filter menu to one filter screen, picks a value, and backs out through the
 * filter list to the main screen before reloading explore. Results are read from explore's ride
 * list, its row of filter chips and the last public_filter request body.
 */
package com.dalratix.myride.rides;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dalratix.myride.R;
import com.dalratix.myride.rides.filter.CountryFilterActivity;
import com.dalratix.myride.rides.filter.DistanceFilterActivity;
import com.dalratix.myride.testsupport.TestApp;
import com.dalratix.myride.views.themed.ThemedCalendarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Filter the rides by country, length and rating, the filter chips, a chip and "clear". */
@RunWith(RobolectricTestRunner.class)
public class RideFiltersTest {

    @Before
    public void setUp() {
        TestApp.server();
    }

    @Test
    public void filterByCountryAndLengthThenClearWithTheChips() {
        Seed.ride(Seed.BEN, "Dutch short", 20, 52.0, 4.5, "2024-06-01T09:00:00Z", true);
        // 1000 points of about 111 m make a ride of roughly 111 km, against about 2 km for the
        // 20-point Dutch ride, so a length band can tell them apart.
        Seed.ride(Seed.BEN, "German long", 1000, 52.5, 13.4, "2024-03-01T09:00:00Z", true);
        FragmentActivity main = Seed.ridesTab();
        Seed.list(main, RideType.ALL_RIDES);

        shadowOf(main).clickMenuItem(R.id.filter);
        Activity filters = Seed.opened();
        filters.findViewById(R.id.activity_ride_filter_countryView).performClick();
        Activity countries = Seed.opened();
        assertEquals(CountryFilterActivity.class, countries.getClass());
        // Country rows are found by their view tag, here "DE", which the filter list then shows as
        // Germany.
        countries.findViewById(R.id.activity_country_filter_countriesLL).findViewWithTag("DE").performClick();
        Seed.back(filters, countries);
        assertEquals("Germany", ((TextView) filters.findViewById(R.id.activity_ride_filter_countryValueTV)).getText().toString());
        filters.findViewById(R.id.activity_ride_filter_distanceView).performClick();
        Activity lengths = Seed.opened();
        assertEquals(DistanceFilterActivity.class, lengths.getClass());
        // Ticking the first between-range box, together with the country, leaves only the long
        // ride, as the check below shows.
        lengths.findViewById(R.id.activity_distance_filter_firstBetweenCB).performClick();
        Seed.back(filters, lengths);
        Seed.back(main, filters);

        RidesFragment explore = Seed.tab(main, RideType.ALL_RIDES);
        // Listing again fetches explore with both filters applied.
        Seed.list(main, RideType.ALL_RIDES);

        assertEquals(1, explore.rides.size());
        assertEquals("German long", explore.rides.get(0).getName());
        // One chip per active filter, the country chip first, then the length chip.
        assertEquals(2, explore.filtersLayout.getChildCount());
        assertEquals("Germany", ((TextView) explore.filtersLayout.getChildAt(0)).getText().toString());

        // Tapping a chip drops only that filter; the length filter still keeps out the short ride,
        // so one ride remains.
        explore.filtersLayout.getChildAt(0).performClick();
        Seed.list(main, RideType.ALL_RIDES);
        assertEquals(1, explore.filtersLayout.getChildCount());
        assertEquals(1, explore.rides.size());

        // Clear removes every chip and both rides come back.
        explore.filtersAllReset.performClick();
        Seed.list(main, RideType.ALL_RIDES);
        assertEquals(0, explore.filtersLayout.getChildCount());
        assertEquals(2, explore.rides.size());
    }

    @Test
    public void ratingFilterSendsTheTickedStars() {
        Seed.ride(Seed.BEN, "Unrated", 20, 52.0, 4.5, "2024-06-01T09:00:00Z", true);
        FragmentActivity main = Seed.ridesTab();
        Seed.list(main, RideType.ALL_RIDES);

        shadowOf(main).clickMenuItem(R.id.filter);
        Activity filters = Seed.opened();
        filters.findViewById(R.id.activity_ride_filter_ratingView).performClick();
        Activity ratings = Seed.opened();
        // Five stars is ticked before four, yet the request lists the ratings ascending as [4,5].
        ratings.findViewById(R.id.activity_rating_filter_fiveStarsCB).performClick();
        ratings.findViewById(R.id.activity_rating_filter_fourStarsCB).performClick();
        assertTrue(((CheckBox) ratings.findViewById(R.id.activity_rating_filter_fiveStarsCB)).isChecked());
        Seed.back(filters, ratings);
        Seed.back(main, filters);

        RidesFragment explore = Seed.tab(main, RideType.ALL_RIDES);
        Seed.list(main, RideType.ALL_RIDES);
        assertTrue(Seed.lastBody("public_filter"), Seed.lastBody("public_filter").contains("\"filterType\":\"Rating\",\"ratings\":[4,5]"));
        // The seeded ride has no rating, so nothing matches, while the rating chip still shows.
        assertEquals(0, explore.rides.size());
        assertEquals(1, explore.filtersLayout.getChildCount());
    }

    @Test
    public void dateFilterKeepsRidesFromTheStartDay() {
        Seed.ride(Seed.BEN, "June first", 20, 52.0, 4.5, "2024-06-01T09:00:00Z", true);
        Seed.ride(Seed.BEN, "June third", 20, 52.0, 4.5, "2024-06-03T09:00:00Z", true);
        FragmentActivity main = Seed.ridesTab();
        Seed.list(main, RideType.ALL_RIDES);

        shadowOf(main).clickMenuItem(R.id.filter);
        Activity filters = Seed.opened();
        filters.findViewById(R.id.activity_ride_filter_dateView).performClick();
        Activity dates = Seed.opened();
        ((CheckBox) dates.findViewById(R.id.activity_date_filter_fromCheckBox)).setChecked(true);
        ((ThemedCalendarView) dates.findViewById(R.id.activity_date_filter_fromCalendarView))
                .setDate(java.time.LocalDate.of(2024, 6, 2).atTime(12, 0).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
        Seed.back(filters, dates);
        Seed.back(main, filters);

        RidesFragment explore = Seed.tab(main, RideType.ALL_RIDES);
        Seed.list(main, RideType.ALL_RIDES);
        assertTrue(Seed.lastBody("public_filter"), Seed.lastBody("public_filter").contains("\"filterType\":\"Date\""));
        assertEquals(1, explore.rides.size());
        assertEquals("June third", explore.rides.get(0).getName());
    }
}
