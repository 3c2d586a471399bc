/*
 * Signs out from the profile tab of a signed-in main screen, through the logout button and its
 * confirm dialog. It then checks the server request, the auth state, the preferences and the
 * started end-session intent. The rider is signed in before launch, so the app opens on the main
 * screen. Launching again at the end must show the start screen, so the signed-out state is what
 * the next start reads.
 */
package com.dalratix.myride.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.dalratix.myride.R;
import com.dalratix.myride.configuration.ConfigPreferences;
import com.dalratix.myride.testsupport.TestApp;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.server.StubServer;

/** Sign out from the profile tab: the backend logout, local data wiped, the sign-in service's end-session page. */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {

    @Test
    public void signOut() {
        TestApp.server();
        TestApp.installBrowser();
        ConfigPreferences prefs = TestApp.component().config();
        TestApp.pastFirstRun();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        TestApp.signIn("rider-anna");
        Activity main = TestApp.launch();
        ((BottomNavigationView) main.findViewById(R.id.activity_main_bottomNavigation)).setSelectedItemId(R.id.main_activity_menu_profile);
        TestApp.idle();

        main.findViewById(R.id.layout_profile_logoutButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.my_ride_dialog_positiveTextView).performClick();
        // Logout runs after the click, so the checks below wait until an activity intent has been
        // started.
        TestApp.await(() -> TestApp.peekStarted() != null);

        assertEquals(200, StubServer.lastRequest("GET", "v1.30/utils/logout").path("status").asInt());
        assertFalse(TestApp.component().authStateManager().getCurrent().isAuthorized());
        // The wiped user id reads as "-1". The onboarding flag below must survive the wipe, and
        // that is why the final launch skips onboarding.
        assertEquals("-1", prefs.getUserId());
        assertTrue(prefs.seenOnboarding().get());
        Intent endSession = TestApp.peekStarted();
        assertEquals(Intent.ACTION_VIEW, endSession.getAction());
        assertTrue(endSession.getDataString(), endSession.getDataString().matches("https://.*/idp/logout"));

        // Drops the recorded started intents, the end-session one included, before launching once
        // more.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        assertEquals(StartActivity.class, TestApp.launch().getClass());
    }
}
