/*
 * Drives the Go welcome screen for a signed-in rider and for a guest. It checks that the weather
 * panel stays hidden until a position fix exists and then shows the first forecast temperature.
 * Each expected temperature is read back from the stub server's forecast endpoint with the same
 * coordinates, so the assertions follow whatever data the stub holds rather than a fixed number.
 * The guest test then carries on into tracking and checks the trial ride record.
 */
package com.dalratix.myride.go_ride;

import static com.dalratix.myride.go_ride.Riding.LAT;
import static com.dalratix.myride.go_ride.Riding.LON;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dalratix.myride.GoRideAsGuestActivity;
import com.dalratix.myride.R;
import com.dalratix.myride.testsupport.Services;
import com.dalratix.myride.testsupport.TestApp;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.server.StubServer;

/** The Go tab (signed in) and the guest start screen, with the forecast where the rider is. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Services.HostContext.class, Services.HostService.class})
public class GoTabTest {

    /** The first forecast slot as the weather host answers for the start position, in °C. */
    private static String firstForecast() throws Exception {
        // Asks the stub server directly for the forecast at the shared start coordinates, through
        // its per-host path, so the expected text comes from the same response the app receives.
        JsonNode forecast = new ObjectMapper().readTree(new URL(StubServer.baseUrl()
                + "hosts/api.openweathermap.org/data/2.5/forecast?lat=" + LAT + "&lon=" + LON));
        // Takes the first list entry's temperature, subtracts 273.15 to go from Kelvin to Celsius,
        // and truncates toward zero with the int cast. For example, 288.9 gives 15.75, shown as
        // "15 °C". A missing node reads as 0 through path(), giving "-273 °C" rather than an
        // exception.
        return (int) (forecast.path("list").path(0).path("main").path("temp").asDouble() - 273.15) + " °C";
    }

    // A ClassCastException here means the id does not belong to a TextView.
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void goTabShowsTheForecastOnceThePositionIsKnown() throws Exception {
        Riding.setUp("rider-anna");
        // Clears the last known location on every provider, so the screen starts with no position
        // and must show the prompt instead of the forecast.
        for (String provider : Riding.locations().getAllProviders()) shadowOf(Riding.locations()).setLastKnownLocation(provider, null);

        Activity main = TestApp.launch();
        Riding.settle();
        assertEquals(View.GONE, main.findViewById(R.id.fm_go_welcome_weatherDisplay).getVisibility());
        assertEquals("Show weather for my location", text(main, R.id.fragment_go_welcome_weatherInfoTV));

        // A fix at the start coordinates with 0 as its third argument. The retry button then asks
        // for the forecast again, now that a position exists.
        Riding.fix(LAT, LON, 0);
        main.findViewById(R.id.fragment_go_welcome_weatherRetryIB).performClick();
        // The forecast arrives asynchronously, so the test polls until the panel turns visible
        // instead of asserting at once.
        TestApp.await(() -> main.findViewById(R.id.fm_go_welcome_weatherDisplay).getVisibility() == View.VISIBLE);

        assertEquals(View.GONE, main.findViewById(R.id.fragment_go_welcome_weatherRetryLayout).getVisibility());
        assertEquals(firstForecast(), text(main, R.id.fm_go_welcome_firstTempTV));
        // Confirms the request carried the fix's latitude. The stub records each query value as an
        // array, hence path(0).
        assertEquals(String.valueOf(LAT), StubServer.lastRequest("GET", "forecast").path("query").path("lat").path(0).asText());
    }

    @Test
    public void aGuestStartsATrialRideFromTheStartScreen() throws Exception {
        // A null rider id means nobody is signed in, so the app opens on the start screen.
        Riding.setUp(null);
        Activity start = TestApp.launch();
        start.findViewById(R.id.rev_your_ride_goRideBT).performClick();

        // follow returns the activity that the click started, which must be the guest Go screen.
        Activity guest = TestApp.follow(start);
        assertTrue(guest instanceof GoRideAsGuestActivity);
        TestApp.await(() -> guest.findViewById(R.id.fm_go_welcome_weatherDisplay).getVisibility() == View.VISIBLE);
        assertEquals(firstForecast(), text(guest, R.id.fm_go_welcome_firstTempTV));

        Activity tracking = Riding.go(guest);
        assertTrue(tracking instanceof RideTrackingActivity);
        // One fix north of the start while the trial ride is being tracked.
        Riding.fix(LAT + 0.001, LON, 20);
        // A guest's ride is the trial ride, id -1, and carries the forecast it started with.
        assertNotNull(Riding.ride(-1).getWeatherType());
        // That single fix is the whole track of the trial ride.
        assertEquals(1, Riding.track(Riding.ride(-1)).size());
    }
}
