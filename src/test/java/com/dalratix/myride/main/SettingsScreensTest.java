/*
 * Opens the notification and ride privacy screens from the settings page of a signed-in main
 * screen and checks where each switch stores its value. The notification switches save on the stub
 * server, and the test reads back its users table and request log. The failed-upload switch is the
 * exception and saves only locally. The privacy switches are checked one by one against their
 * local preferences.
 */
package com.dalratix.myride.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.dalratix.myride.R;
import com.dalratix.myride.configuration.ConfigPreferences;
import com.dalratix.myride.configuration.preferences.BoolPreference;
import com.dalratix.myride.testsupport.TestApp;
import com.dalratix.myride.views.themed.ThemedSwitchWithProgress;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

/** Opened from the settings page: push notification settings and ride privacy defaults. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    private ConfigPreferences prefs;
    private MainActivity main;

    @Before
    public void setUp() {
        TestApp.server();
        prefs = TestApp.component().config();
        TestApp.pastFirstRun();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        TestApp.signIn("rider-anna");
        main = (MainActivity) TestApp.launch();
        main.goToMenuItem(MainAdapter.MenuItem.SETTINGS);
        TestApp.idle();
    }

    /**
     * Taps a settings entry and returns the activity that tap started.
     */
    private Activity open(int entry) {
        main.findViewById(entry).performClick();
        return TestApp.follow(main);
    }

    /** Taps the switch row and lets its delayed click and the server's answer land. */
    private static void toggle(ThemedSwitchWithProgress row) {
        row.performClick();
        // Advancing the main looper 250 ms lets the delayed click run. Waiting for the row to be
        // enabled again then stands in for the request having completed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        TestApp.await(row::isEnabled);
    }

    /** The rider's push setting as the server keeps it. */
    private static boolean stored(String key) {
        // Jackson's path() gives a missing node instead of null, and asBoolean() on it is false,
        // so an absent setting reads as false. A missing rider fails through the AssertionError
        // below.
        for (com.fasterxml.jackson.databind.JsonNode u : StubServer.table("users"))
            if (u.path("id").asText().equals("rider-anna")) return u.path("settings").path(key).asBoolean();
        throw new AssertionError("no rider-anna");
    }

    @Test
    public void pushNotificationSettings() {
        Activity screen = open(R.id.fragment_settings_notificationsSettingsTV);
        // The settings come from the server, so the test waits until the content container is
        // visible before reading the switches.
        TestApp.await(() -> screen.findViewById(R.id.activity_notification_settings_contentContainer).getVisibility() == View.VISIBLE);
        ThemedSwitchWithProgress newRides = screen.findViewById(R.id.activity_notification_settings_newRideSwitch);
        ThemedSwitchWithProgress coRides = screen.findViewById(R.id.activity_notification_settings_coRiderSwitch);
        assertTrue(newRides.isChecked());

        toggle(newRides);
        assertFalse(newRides.isChecked());
        assertFalse(stored("PushNewRiders"));

        // a failed update puts the switch back and says why
        StubServer.setting("unavailable", "v1.30/settings/pushnotifications");
        // With the endpoint set to unavailable, the toggle must leave the switch checked and the
        // server's value true.
        toggle(coRides);
        assertTrue(coRides.isChecked());
        assertTrue(stored("PushCoRides"));
        // TestApp.screen(screen) serves as the failure message when no snackbar text is found.
        assertTrue(TestApp.screen(screen), screen.findViewById(com.google.android.material.R.id.snackbar_text) != null);

        // the failed-upload switch is kept on the phone only
        ThemedSwitchWithProgress failedUploads = screen.findViewById(R.id.activity_notification_settings_failedRideUploadsSwitch);
        boolean before = prefs.failedAndRecoveredRideUploadsNotification().get();
        // Clearing the log first means the zero-request check counts only this toggle. The
        // unavailable setting is still active, but no request may be sent at all.
        StubServer.clearRequests();
        toggle(failedUploads);
        assertEquals(!before, prefs.failedAndRecoveredRideUploadsNotification().get());
        assertEquals(0, StubServer.requests().size());
    }

    @Test
    public void ridePrivacyDefaults() {
        Activity screen = open(R.id.fragment_settings_ridePrivacySettingsTV);
        int[] switches = {R.id.activity_ride_privacy_visibilitySwitch, R.id.activity_ride_privacy_speedSwitch,
                R.id.activity_ride_privacy_accelerationSwitch, R.id.activity_ride_privacy_leanAngleSwitch};
        // stored[i] is the preference behind switches[i], so both arrays must stay in the same
        // order.
        BoolPreference[] stored = {prefs.showVisibility(), prefs.showSpeedInPublicRides(), prefs.showAccelerationInPublicRides(),
                prefs.showLeanAngleInPublicRides()};
        for (int i = 0; i < switches.length; i++) {
            SwitchCompat view = screen.findViewById(switches[i]);
            // Each switch must open in its stored state, and after a tap the preference must
            // follow the new checked state.
            assertEquals(stored[i].get(), view.isChecked());
            view.performClick();
            assertEquals(view.isChecked(), stored[i].get());
            assertEquals(View.VISIBLE, view.getVisibility());
        }
    }
}
