/*
 * Checks how the app's HTTP client handles the rider's token against the stub server. setUp starts
 * the server and signs rider-anna in before each test. backendCall runs the asynchronous login
 * through the app's dependency graph and blocks until a callback reports. The tests then inspect
 * the stub's recorded requests and the app's auth state: a refresh grant after an expired token, a
 * forced sign-out when the stub's tokenSeconds is -1, and no user on requests sent to the weather
 * host.
 */
package com.dalratix.myride.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.dalratix.myride.bluetooth.BtTest;
import com.dalratix.myride.data.DataSource;
import com.dalratix.myride.login.LoginActivity;
import com.dalratix.myride.login.UserModule;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.testsupport.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

/** Rules of every backend call: an expired token is refreshed once and the call retried; a second 401 signs the rider out; other hosts never get the token. */
@RunWith(RobolectricTestRunner.class)
public class TokenInterceptorTest {

    @Before
    public void setUp() {
        // Each test needs the stub server running and a signed-in rider, so there are tokens to
        // expire and requests to record.
        TestApp.server();
        TestApp.signIn("rider-anna");
    }

    /** The app's backend login (validateuser) through the app's HTTP client; returns its error or "". */
    private static String backendCall() {
        // The one-slot array lets the anonymous callback store the outcome; null means no callback
        // has run yet, which is what the await below polls for.
        String[] result = {null};
        // A fresh log-out subcomponent built with a new UserModule supplies the API data source,
        // so the call goes through the same client and interceptor the app uses.
        TestApp.component().newLogOutSubComponent(new UserModule()).apiDataSource().loginUser(new DataSource.DataSourceSyncCallback() {
            @Override
            public void onOk() {
                // An empty string marks success, so tests can compare against "" and get the
                // message on failure.
                result[0] = "";
            }

            @Override
            public void onError(String message) {
                result[0] = message;
            }
        });
        // Blocks the test thread until onOk or onError has set the slot.
        TestApp.await(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void expiredTokenIsRefreshedAndTheCallRetried() {
        // Read before expiry so the test can show that the token changed after the refresh.
        String before = TestApp.component().authStateManager().getCurrent().getAccessToken();
        StubServer.expireTokens("rider-anna");
        assertEquals("", backendCall());
        // The regex keeps only the word after grant_type= in the body of the last token POST, so a
        // body like client_id=x&grant_type=refresh_token&... gives refresh_token.
        assertEquals("refresh_token", StubServer.lastRequest("POST", "idp/token").path("body").asText().replaceAll(".*grant_type=(\\w+).*", "$1"));
        assertNotEquals(before, TestApp.component().authStateManager().getCurrent().getAccessToken());
        // A 200 on the last validateuser GET shows that the retried call succeeded, not just the
        // refresh.
        assertEquals(200, StubServer.lastRequest("GET", "validateuser").path("status").asInt());
    }

    @Test
    public void secondUnauthorizedSignsOut() {
        // With this stub setting in place, the expired call and its retry both end in a 401 in
        // this test.
        StubServer.setting("tokenSeconds", "-1");
        StubServer.expireTokens("rider-anna");
        // the 401 reaches the caller readable, as the forced sign-out message
        assertEquals(BtTest.text(StringKey.APP_FORCED_LOGOUT_MESSAGE), backendCall());
        // Sign-out clears the authorization, flags re-authentication in the device config and
        // starts the login screen.
        assertFalse(TestApp.component().authStateManager().getCurrent().isAuthorized());
        assertTrue(TestApp.component().deviceUserConfig().reAuthenticationRequired());
        assertEquals(LoginActivity.class.getName(), TestApp.peekStarted().getComponent().getClassName());
    }

    @Test
    public void theTokenGoesToTheBackendOnly() {
        // Marks the first run as done so launch is not routed to onboarding, where a fresh install
        // goes.
        TestApp.pastFirstRun();
        // Location permission and a simulated GPS fix give the Go tab a position to request the
        // forecast for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(52.37);
        here.setLongitude(4.9);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        // the Go tab asks the weather host for the forecast here
        TestApp.launch();
        // The weather request is sent after launch without blocking, so the test waits until the
        // stub has recorded it.
        TestApp.await(() -> StubServer.lastRequest("GET", "hosts/api.openweathermap.org") != null);
        // A null user on the weather host's request and rider-anna on the backend request in the
        // same run show the token reaches the backend only.
        assertTrue(StubServer.lastRequest("GET", "hosts/api.openweathermap.org").path("user").isNull());
        assertEquals("rider-anna", StubServer.lastRequest("GET", "validateuser").path("user").asText());
    }
}
