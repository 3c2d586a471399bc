package com.dalratix.myride.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.dalratix.myride.R;
import com.dalratix.myride.login.StartActivity;
import com.dalratix.myride.testsupport.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The three onboarding pages, then "Start" leads to the start screen and is not shown again. */
@RunWith(RobolectricTestRunner.class)
public class OnBoardingTest {

    @Test
    public void pagesThenStart() {
        TestApp.server();
        Activity onboarding = TestApp.launch();
        Button next = onboarding.findViewById(R.id.activity_onboarding_nextButton);
        next.performClick();
        TestApp.idle();
        next.performClick();
        TestApp.idle();
        // the last page shows "Start" at once, without waiting for its video
        assertEquals(View.VISIBLE, next.getVisibility());
        assertEquals("Start", next.getText().toString());
        next.performClick();
        assertEquals(StartActivity.class, TestApp.follow(onboarding).getClass());
        assertTrue(TestApp.component().config().seenOnboarding().get());
    }
}
