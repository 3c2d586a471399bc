/*
 * Checks ErrorUtil's mapping from a failed request to its shown text and to the collectAnalytics
 * flag. assertError compares the message with the app string for a StringKey, so each expectation
 * follows the current text. One test feeds server error codes, both through a parsed response
 * model and as code and message pairs. The other feeds thrown exceptions.
 */
package com.dalratix.myride.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dalratix.myride.data.MyRideResponseModel;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.testsupport.TestApp;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

/** Every screen shows the text ErrorUtil gives for a failed request, and reports only unexpected failures. */
@RunWith(RobolectricTestRunner.class)
public class ErrorUtilTest {
    private final Application mApp = RuntimeEnvironment.getApplication();
    private final ErrorUtil mErrorUtil = TestApp.component().errorUtil();

    private void assertError(RequestError error, StringKey key, boolean collectAnalytics) {
        assertEquals(mApp.getString(key.getStringResource()), error.errorMessage);
        assertEquals(collectAnalytics, error.collectAnalytics);
    }

    private static HttpException http(int code) {
        // Every HTTP failure carries the same minimal body, so only the status code differs
        // between cases.
        return new HttpException(Response.error(code, ResponseBody.create(null, "{\"success\":false}")));
    }

    @Test
    public void serverErrorCodes() throws IOException {
        // Jackson parses a full JSON response, so the code reaches ErrorUtil through the response
        // model rather than as a bare string.
        MyRideResponseModel<Object> tripGone = new ObjectMapper().readValue(
                "{\"success\":false,\"errorCode\":\"TRIP_NOT_FOUND\",\"errorMessage\":\"No ride 7\"}",
                new TypeReference<MyRideResponseModel<Object>>() {});
        assertError(mErrorUtil.getErrorMessageFromRequest(tripGone), StringKey.APP_TRIP_NOT_FOUND, false);
        assertError(mErrorUtil.getErrorMessageFromRequest("AC_ACCOUNT_DISABLED_APP", null), StringKey.APP_ACCOUNT_IS_DISABLED, false);
        // The server's own message is not what is shown: ACTION_FAILED gives the app's text and is
        // reported.
        assertError(mErrorUtil.getErrorMessageFromRequest("ACTION_FAILED", "rating is 1 to 5"), StringKey.APP_ACTION_FAILED, true);
        // An unknown code and a null code both fall back to the default text with reporting on.
        assertError(mErrorUtil.getErrorMessageFromRequest("SOMETHING_NEW", "?"), StringKey.APP_DEFAULT_ERROR, true);
        assertError(mErrorUtil.getErrorMessageFromRequest(null, null), StringKey.APP_DEFAULT_ERROR, true);
    }

    @Test
    public void requestFailures() {
        assertError(mErrorUtil.getErrorText(new SocketTimeoutException()), StringKey.APP_SOCKET_TIMEOUT_MESSAGE, false);
        assertError(mErrorUtil.getErrorText(new UnknownHostException("api")), StringKey.APP_GENERAL_CONNECTION_ERROR, false);
        // 401 gives the forced-logout text without reporting, while 503 is reported as a server
        // issue.
        assertError(mErrorUtil.getErrorText(http(401)), StringKey.APP_FORCED_LOGOUT_MESSAGE, false);
        assertError(mErrorUtil.getErrorText(http(503)), StringKey.APP_SERVER_ISSUE, true);
        // An exception outside the listed kinds gives the default text and is reported.
        assertError(mErrorUtil.getErrorText(new IllegalStateException()), StringKey.APP_DEFAULT_ERROR, true);
    }
}
