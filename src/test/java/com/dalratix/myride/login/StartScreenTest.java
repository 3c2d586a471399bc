/*
 * Taps the start screen's three buttons in turn and checks which activity each one starts. Marking
 * onboarding as seen is what makes the launch land on the start screen itself.
 */
package com.dalratix.myride.login;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.dalratix.myride.GoRideAsGuestActivity;
import com.dalratix.myride.R;
import com.dalratix.myride.testsupport.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From the start screen a rider rides as a guest, registers or signs in. */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    @Test
    public void eachChoiceOpensItsScreen() {
        TestApp.server();
        TestApp.component().config().seenOnboarding().set(true);
        Activity start = TestApp.launch();
        assertEquals(StartActivity.class, start.getClass());

        // All three taps reuse the same start activity; follow reads the activity each tap
        // started.
        start.findViewById(R.id.rev_your_ride_goRideBT).performClick();
        assertEquals(GoRideAsGuestActivity.class, TestApp.follow(start).getClass());
        start.findViewById(R.id.rev_your_ride_signUpBT).performClick();
        assertEquals(SignupActivity.class, TestApp.follow(start).getClass());
        start.findViewById(R.id.rev_your_ride_loginBT).performClick();
        assertEquals(LoginActivity.class, TestApp.follow(start).getClass());
    }
}
