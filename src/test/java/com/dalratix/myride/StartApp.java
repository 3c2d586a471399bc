package com.dalratix.myride;

import android.app.Activity;

import com.dalratix.myride.testsupport.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): the stand-in server on loopback, the app as Android starts it (application
 * from the manifest, its launcher activity, the activities that one starts), and the screen that shows.
 * Run by name only: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        TestApp.server();
        Activity shown = TestApp.launch();
        System.out.println(TestApp.screen(shown));
    }
}
