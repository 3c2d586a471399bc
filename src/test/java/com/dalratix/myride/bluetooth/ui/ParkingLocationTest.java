/*
 * Uploads a parking location the way the link service does when the link drops, with the phone
 * reporting a simulated fix. It then opens that location from the bike card and checks the map and
 * the route drawn from the phone's position to the bike. Location fixes are sent again each time a
 * wait condition is checked, so a location request that comes late still gets an answer.
 */
package com.dalratix.myride.bluetooth.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.dalratix.myride.R;
import com.dalratix.myride.bluetooth.BtTest;
import com.dalratix.myride.bluetooth.parkinglocation.BikeParkingLocationUploader;
import com.dalratix.myride.testsupport.TestApp;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.Polyline;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stub.server.StubServer;

/** Where the bike was parked, from the bike card to the map with the route from the phone. */
@RunWith(RobolectricTestRunner.class)
public class ParkingLocationTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Lets the phone report itself at the place until the condition holds. */
    private void at(double latitude, double longitude, BooleanSupplier until) {
        // Each fix is built with the current time, at the given place, on the GPS provider.
        LocationManager locations = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        TestApp.await(() -> {
            Location here = new Location(LocationManager.GPS_PROVIDER);
            here.setLatitude(latitude);
            here.setLongitude(longitude);
            here.setTime(System.currentTimeMillis());
            shadowOf(locations).simulateLocation(here);
            return until.getAsBoolean();
        });
    }

    @Test
    public void theParkedBikeShowsWithTheRouteFromThePhone() {
        BtTest.signedIn("rider-anna");
        BtTest.online();
        String bikeId = BtTest.pairedBike();
        // As the link service uploads it when the link drops.
        BikeParkingLocationUploader.uploadParkingLocation(app, bikeId);
        // The upload completes once it gets a fix; the wait ends when the parking table holds one
        // row.
        at(52.37, 4.89, () -> StubServer.table("parking").size() == 1);

        // The bike card tells when it was parked (the bike has no photo); its image opens the map.
        View card = BtTest.card(BtTest.mainOn(R.id.main_activity_menu_my_bikes));
        // The card shows when the bike was parked. Tapping its image opens the parking screen.
        TestApp.await(() -> card.findViewById(R.id.last_known_location_text).getVisibility() == View.VISIBLE);
        card.findViewById(R.id.layout_circle_image_IV).performClick();
        Activity parking = BtTest.startNext();
        // The map layout becomes visible once the parking location has loaded, and the date text
        // is filled in.
        TestApp.await(() -> parking.findViewById(R.id.mapLayout).getVisibility() == View.VISIBLE);
        assertFalse(((TextView) parking.findViewById(R.id.parkingDate)).getText().toString().isEmpty());
        // The phone moves to 52.38, 4.91; the wait ends once the screen has set its polyline
        // field.
        at(52.38, 4.91, () -> ReflectionHelpers.getField(parking, "mPolyLine") != null);
        List<LatLng> route = ((Polyline) ReflectionHelpers.getField(parking, "mPolyLine")).getPoints();
        // The route runs from the phone to the bike: its first point is near 52.38 and its last
        // point near 52.37.
        assertTrue(route.size() >= 2);
        assertEquals(52.38, route.get(0).latitude, 0.01);
        assertEquals(52.37, route.get(route.size() - 1).latitude, 0.01);
    }
}
