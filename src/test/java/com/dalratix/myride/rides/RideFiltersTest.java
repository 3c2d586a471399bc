package com.dalratix.myride.rides;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dalratix.myride.R;
import com.dalratix.myride.rides.filter.CountryFilterActivity;
import com.dalratix.myride.rides.filter.DistanceFilterActivity;
import com.dalratix.myride.testsupport.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 4: filter the rides by country and length, the filter chips, a chip and "clear". */
@RunWith(RobolectricTestRunner.class)
public class RideFiltersTest {

    @Before
    public void setUp() {
        TestApp.server();
    }

    @Test
    public void filterByCountryAndLengthThenClearWithTheChips() {
        Seed.ride(Seed.BEN, "Dutch short", 20, 52.0, 4.5, "2024-06-01T09:00:00Z", true);
        Seed.ride(Seed.BEN, "German long", 1000, 52.5, 13.4, "2024-03-01T09:00:00Z", true);
        FragmentActivity main = Seed.ridesTab();
        Seed.list(main, RideType.ALL_RIDES);

        shadowOf(main).clickMenuItem(R.id.filter);
        Activity filters = Seed.opened();
        filters.findViewById(R.id.activity_ride_filter_countryView).performClick();
        Activity countries = Seed.opened();
        assertEquals(CountryFilterActivity.class, countries.getClass());
        countries.findViewById(R.id.activity_country_filter_countriesLL).findViewWithTag("DE").performClick();
        Seed.back(filters, countries);
        assertEquals("Germany", ((TextView) filters.findViewById(R.id.activity_ride_filter_countryValueTV)).getText().toString());
        filters.findViewById(R.id.activity_ride_filter_distanceView).performClick();
        Activity lengths = Seed.opened();
        assertEquals(DistanceFilterActivity.class, lengths.getClass());
        lengths.findViewById(R.id.activity_distance_filter_firstBetweenCB).performClick();
        Seed.back(filters, lengths);
        
        Seed.back(main, filters);

        RidesFragment explore = Seed.tab(main, RideType.ALL_RIDES);
        Seed.list(main, RideType.ALL_RIDES);

        assertEquals(1, explore.rides.size());
        assertEquals("German long", explore.rides.get(0).getName());
        assertEquals(2, explore.filtersLayout.getChildCount());
        assertEquals("Germany", ((TextView) explore.filtersLayout.getChildAt(0)).getText().toString());

        explore.filtersLayout.getChildAt(0).performClick();
        Seed.list(main, RideType.ALL_RIDES);
        assertEquals(1, explore.filtersLayout.getChildCount());
        assertEquals(1, explore.rides.size());

        explore.filtersAllReset.performClick();
        Seed.list(main, RideType.ALL_RIDES);
        assertEquals(0, explore.filtersLayout.getChildCount());
        assertEquals(2, explore.rides.size());
    }
}
