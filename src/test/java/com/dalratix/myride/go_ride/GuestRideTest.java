package com.dalratix.myride.go_ride;

import static com.dalratix.myride.go_ride.Riding.LAT;
import static com.dalratix.myride.go_ride.Riding.LON;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.dalratix.myride.LoginToSaveActivity;
import com.dalratix.myride.R;
import com.dalratix.myride.login.LoginActivity;
import com.dalratix.myride.login.StartActivity;
import com.dalratix.myride.main.MainActivity;
import com.dalratix.myride.testsupport.Services;
import com.dalratix.myride.testsupport.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.server.StubServer;

/** Job 17: a guest's trial ride is kept by signing in (then uploaded for that rider) or discarded. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Services.HostContext.class, Services.HostService.class})
public class GuestRideTest {

    private Activity loginToSave;
    private String name;

    /** A guest rides from the start screen, finishes and taps Save: the app asks to sign up or in. */
    @Before
    public void setUp() {
        Riding.setUp(null);
        TestApp.installBrowser();
        Activity start = TestApp.launch();
        start.findViewById(R.id.rev_your_ride_goRideBT).performClick();
        Activity tracking = Riding.go(TestApp.follow(start));
        Riding.fix(LAT + 0.001, LON, 20);
        Activity summary = Riding.finish(tracking);
        name = ((TextView) summary.findViewById(R.id.layout_edit_map_view_summaryNameRideTV)).getText().toString();
        Riding.save(summary);
        loginToSave = TestApp.follow(summary);
        assertTrue(loginToSave instanceof LoginToSaveActivity);
    }

    @Test
    public void signingInKeepsTheRideAndUploadsIt() {
        loginToSave.findViewById(R.id.activity_login_to_save_loginBT).performClick();
        Activity login = TestApp.follow(loginToSave);
        assertTrue(login instanceof LoginActivity);
        login.findViewById(R.id.login_accountButton).performClick();
        TestApp.browserSignIn(login, "anna@example.com");
        TestApp.await(() -> TestApp.peekStarted() != null);

        assertTrue(TestApp.follow(login) instanceof MainActivity);
        TestApp.await(() -> StubServer.table("trips").size() == 1 && Riding.ride(-1) == null);
        assertEquals(name, StubServer.table("trips").get(0).path("name").asText());
        assertEquals("rider-anna", StubServer.table("trips").get(0).path("userId").asText());
    }

    @Test
    public void noThanksDeletesTheRide() {
        loginToSave.findViewById(R.id.activity_login_to_save_noThanksBT).performClick();
        Riding.confirm();

        assertTrue(TestApp.follow(loginToSave) instanceof StartActivity);
        assertNull(Riding.ride(-1));
    }
}
