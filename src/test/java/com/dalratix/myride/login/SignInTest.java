/*
 * Drives sign-in end to end on a Robolectric device against the stub server and a test browser.
 * Each test begins on the start screen. login() opens the login screen from there, and signIn()
 * goes on through the browser step to whatever screen comes next. The two happy paths check where
 * a rider lands and what is stored locally. The last test walks three failure branches in one
 * sequence, and their order matters.
 */
package com.dalratix.myride.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalratix.myride.R;
import com.dalratix.myride.bikes.AddBikeActivity;
import com.dalratix.myride.configuration.ConfigPreferences;
import com.dalratix.myride.main.MainActivity;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.testsupport.TestApp;

import net.openid.appauth.RedirectUriReceiverActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sign in through the sign-in service, then the backend login stores the profile and default bike. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * The start screen launched before each test; every login() call taps its login button.
     */
    private Activity start;

    @Before
    public void setUp() {
        TestApp.server();
        TestApp.installBrowser();
        ConfigPreferences prefs = TestApp.component().config();
        // pastFirstRun is called before launch, so launch lands on the start screen that holds the
        // login button.
        TestApp.pastFirstRun();
        start = TestApp.launch();
    }

    private Activity login() {
        start.findViewById(R.id.rev_your_ride_loginBT).performClick();
        return TestApp.follow(start);
    }

    private Activity signIn(String email) {
        Activity login = login();
        login.findViewById(R.id.login_accountButton).performClick();
        TestApp.browserSignIn(login, email);
        // The browser step finishes asynchronously, so this waits until some activity has been
        // started before following it.
        TestApp.await(() -> TestApp.peekStarted() != null);
        return TestApp.follow(login);
    }

    private static String text(StringKey key) {
        return TestApp.component().stringResources().getStringResource(key);
    }

    @Test
    public void riderWithBikeGoesToMain() {
        assertEquals(MainActivity.class, signIn("anna@example.com").getClass());
        ConfigPreferences prefs = TestApp.component().config();
        assertEquals("rider-anna", prefs.getUserId());
        assertEquals("Anna", prefs.firstName().get());
        // Any non-empty bike type is accepted, which is enough to show a default bike was stored.
        assertFalse(prefs.getBikeType().isEmpty());
        assertTrue(TestApp.component().authStateManager().getCurrent().isAuthorized());
    }

    @Test
    public void riderWithoutBikeGoesToAddBike() {
        assertEquals(AddBikeActivity.class, signIn("carla@example.com").getClass());
    }

    @Test
    public void noNetworkInvalidConfigAndEmptyResult() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = cm.getActiveNetworkInfo();
        // With no active network, tapping the account button must show the connection error.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity login = login();
        login.findViewById(R.id.login_accountButton).performClick();
        assertTrue(TestApp.shows(login, text(StringKey.APP_GENERAL_CONNECTION_ERROR)));

        // a sign-in flow that hands back no result
        shadowOf(cm).setActiveNetworkInfo(connected);
        // The saved network info was put back just above, so this tap gets past the network check
        // this time.
        login.findViewById(R.id.login_accountButton).performClick();
        // Hands the flow a cancelled result with no data intent; this empty result must give the
        // unsuccessful-login message.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(TestApp.shows(login, text(StringKey.APP_LOGIN_UNSUCCESSFUL)));

        // the redirect URI must come back to this app
        RuntimeEnvironment.getApplication().getPackageManager().setComponentEnabledSetting(
                new ComponentName(RuntimeEnvironment.getApplication(), RedirectUriReceiverActivity.class),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        // The disabled redirect receiver is reported as soon as the login screen opens, with no
        // tap needed. This step comes last because the disabled state stays for the rest of the
        // test.
        assertTrue(TestApp.shows(login(), "Not a valid configuration"));
    }
}
