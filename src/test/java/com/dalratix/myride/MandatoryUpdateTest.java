package com.dalratix.myride;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.dalratix.myride.configuration.ConfigPreferences;
import com.dalratix.myride.login.StartActivity;
import com.dalratix.myride.main.MainActivity;
import com.dalratix.myride.testsupport.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

/** The server's version answer decides; "not valid" forces the update screen, from then on at every start. */
@RunWith(RobolectricTestRunner.class)
public class MandatoryUpdateTest {

    private ConfigPreferences prefs;

    @Before
    public void setUp() {
        TestApp.server();
        prefs = TestApp.component().config();
        TestApp.pastFirstRun();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Starts the app and returns the screen in front once its version check has been answered. */
    private static Activity startAndCheck() {
        StubServer.clearRequests();
        Activity first = TestApp.launch();
        TestApp.await(() -> StubServer.lastRequest("GET", "checkversion") != null);
        TestApp.idle();
        return TestApp.follow(first);
    }

    @Test
    public void versionBelowTheMinimumForcesTheUpdate() {
        StubServer.setting("minVersion", "1.9.15");
        Activity update = startAndCheck();
        assertEquals(MandatoryUpdateActivity.class, update.getClass());
        assertEquals("1.9.14", prefs.mandatoryUpdate().get());

        update.findViewById(R.id.activity_mandatory_update_googlePlayButton).performClick();
        Intent store = TestApp.peekStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.dalratix.myride", store.getDataString());

        // sticky: the next start shows it straight away, whatever the server says now
        StubServer.setting("minVersion", "1.9.14");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        assertEquals(MandatoryUpdateActivity.class, TestApp.launch().getClass());
    }

    @Test
    public void versionDecision() {
        // valid, or the server unreachable: the rider stays
        assertEquals(StartActivity.class, startAndCheck().getClass());
        StubServer.setting("unavailable", "v1.30/openutils/checkversion");
        assertEquals(StartActivity.class, startAndCheck().getClass());
        assertEquals("", prefs.mandatoryUpdate().get());

        // a blacklisted version, checked again by the main screen
        StubServer.setting("unavailable", "");
        StubServer.setting("blacklist", "1.9.14");
        TestApp.signIn("rider-anna");
        Activity shown = startAndCheck();
        assertEquals(MandatoryUpdateActivity.class, shown.getClass());
        assertNull(TestApp.peekStarted());
    }
}
