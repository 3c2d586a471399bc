/*
 * Checks which screen the splash activity starts next, with the stub server running for each test.
 * route starts SplashActivity, reads the activity it started and clears Robolectric's queue of
 * started activities. routesInOrder adds conditions from lowest to highest priority: onboarding
 * seen, signed in, onboarding unseen, a mandatory update and a running ride service. Each step
 * expects the newest condition to win over everything set before it.
 */
package com.dalratix.myride.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.dalratix.myride.MandatoryUpdateActivity;
import com.dalratix.myride.configuration.ConfigPreferences;
import com.dalratix.myride.go_ride.GPSTrackingService;
import com.dalratix.myride.go_ride.RideTrackingActivity;
import com.dalratix.myride.login.StartActivity;
import com.dalratix.myride.main.MainActivity;
import com.dalratix.myride.onboarding.OnBoardingActivity;
import com.dalratix.myride.testsupport.TestApp;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher routes to the first screen that applies, in this order: ride, update, onboarding, sign-in, main. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() {
        TestApp.server();
    }

    private static String route() {
        TestApp.start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        String next = TestApp.peekStarted().getComponent().getClassName();
        // Without clearing, the next route's peekStarted would return this activity again instead
        // of the one started later.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return next;
    }

    @Test
    public void freshInstallStartsWithOnboarding() {
        // With no preferences set, launch lands on onboarding.
        assertEquals(OnBoardingActivity.class, TestApp.launch().getClass());
    }

    @Test
    public void routesInOrder() {
        ConfigPreferences prefs = TestApp.component().config();
        prefs.seenOnboarding().set(true);
        // Onboarding seen but nobody signed in leads to the start screen.
        assertEquals(StartActivity.class.getName(), route());

        TestApp.signIn("rider-anna");
        // Signing in, with onboarding still seen, moves the route on to the main screen.
        assertEquals(MainActivity.class.getName(), route());

        // Onboarding unseen again outranks being signed in.
        prefs.seenOnboarding().set(false);
        assertEquals(OnBoardingActivity.class.getName(), route());

        // A required update version outranks onboarding and sign-in.
        prefs.mandatoryUpdate().set("1.9.14");
        assertEquals(MandatoryUpdateActivity.class.getName(), route());

        // A GPSTrackingService listed among the running services counts as a ride in progress and
        // outranks all earlier conditions.
        ActivityManager.RunningServiceInfo ride = new ActivityManager.RunningServiceInfo();
        ride.service = new ComponentName(RuntimeEnvironment.getApplication(), GPSTrackingService.class);
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setServices(List.of(ride));
        assertEquals(RideTrackingActivity.class.getName(), route());
    }
}
