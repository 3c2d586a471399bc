/*
 * Covers what becomes of a guest's trial ride after it is finished: kept and uploaded for the
 * account that signs in, deleted by declining, or deleted from the summary, plus cancelling a
 * second ride. The shared setup rides as a guest, finishes, records the generated name and taps
 * Save. Each test therefore starts on the sign-up prompt, with the summary still underneath it.
 * The trial ride is looked up by id -1 throughout, and its absence proves it was removed from the
 * device.
 */
package com.dalratix.myride.go_ride;

import static com.dalratix.myride.go_ride.Riding.LAT;
import static com.dalratix.myride.go_ride.Riding.LON;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dalratix.myride.GoRideAsGuestActivity;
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

/** A guest's trial ride is kept by signing in (then uploaded for that rider) or discarded. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Services.HostContext.class, Services.HostService.class})
public class GuestRideTest {

    // Kept so a test can return to the summary after backing out of the prompt.
    private Activity summary;
    private Activity loginToSave;
    // The name the summary generated, compared later with the uploaded trip's name.
    private String name;

    /** A guest rides from the start screen, finishes and taps Save: the app asks to sign up or in. */
    @Before
    public void setUp() {
        Riding.setUp(null);
        // The sign-in test passes through a browser step, so a browser is installed before launch.
        TestApp.installBrowser();
        Activity start = TestApp.launch();
        start.findViewById(R.id.rev_your_ride_goRideBT).performClick();
        // follow(start) yields the guest Go screen, and go starts tracking from there.
        Activity tracking = Riding.go(TestApp.follow(start));
        Riding.fix(LAT + 0.001, LON, 20);
        summary = Riding.finish(tracking);
        // No elevation or snap call is made for a guest: the stats show at once.
        assertEquals(View.GONE, summary.findViewById(R.id.activity_ride_summary_progressBar).getVisibility());
        name = ((TextView) summary.findViewById(R.id.layout_edit_map_view_summaryNameRideTV)).getText().toString();
        // Saving as a guest uploads nothing; it leads to the prompt to sign up or sign in.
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
        // Completes the browser sign-in with the test account. The app then starts its next screen
        // asynchronously, hence the wait for a started activity.
        TestApp.browserSignIn(login, "anna@example.com");
        TestApp.await(() -> TestApp.peekStarted() != null);

        assertTrue(TestApp.follow(login) instanceof MainActivity);
        // Upload and local cleanup both run in the background. The wait ends only when exactly one
        // trip reached the server and the trial ride is gone from the device.
        TestApp.await(() -> StubServer.table("trips").size() == 1 && Riding.ride(-1) == null);
        assertEquals(name, StubServer.table("trips").get(0).path("name").asText());
        // The trip is stored under the id of the rider who signed in.
        assertEquals("rider-anna", StubServer.table("trips").get(0).path("userId").asText());
    }

    @Test
    public void noThanksDeletesTheRide() {
        loginToSave.findViewById(R.id.activity_login_to_save_noThanksBT).performClick();
        // Accepts the dialog that asks to confirm the deletion.
        Riding.confirm();

        // Declining returns the guest to the start screen, and the trial ride is gone.
        assertTrue(TestApp.follow(loginToSave) instanceof StartActivity);
        assertNull(Riding.ride(-1));
    }

    /** Back on the summary the guest deletes the ride, then rides again and cancels: each time back to the guest Go screen. */
    @Test
    public void deletingOrCancellingLeadsBackToTheGuestGoScreen() {
        loginToSave.onBackPressed();
        // Backing out finishes the prompt, and backTo resumes the summary it covered.
        TestApp.backTo(summary, loginToSave);
        // Delete is a menu item on the summary, clicked through the Robolectric shadow.
        shadowOf(summary).clickMenuItem(R.id.menu_save_abort_deleteItem);
        Riding.confirm();
        Activity guest = TestApp.follow(summary);
        assertTrue(guest instanceof GoRideAsGuestActivity);
        assertNull(Riding.ride(-1));

        // A second ride from the same guest screen. Cancelling it also returns there, not to the
        // start screen.
        Activity tracking = Riding.go(guest);
        tracking.findViewById(R.id.activity_ride_tracking_cancelBT).performClick();
        Riding.confirm();
        assertTrue(TestApp.follow(tracking) instanceof GoRideAsGuestActivity);
    }
}
