/*
 * Maps failures to RequestError values that hold a translated message and an analytics flag.
 * getErrorMessageFromRequest picks a string key by switching on a backend error code. getErrorText
 * sorts a thrown exception by type and sends an HTTP 401 back through the code path as
 * UNAUTHORIZED. Both log with Timber first and build the result through error, which looks the key
 * up in StringResources.
 */
package com.dalratix.myride.api;

import com.dalratix.myride.data.Constants;
import com.dalratix.myride.data.MyRideResponseModel;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.string_resources.StringResources;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.io.IOException;
import java.net.SocketTimeoutException;

import javax.inject.Inject;

import retrofit2.HttpException;
import timber.log.Timber;

/**
 * Turns backend error codes and request failures into the text shown to the user. Errors the user
 * can meet in normal use (wrong password, no network, a ride that was deleted...) are not
 * reported to Crashlytics; anything unexpected is.
 */
public class ErrorUtil {

    private final StringResources mStringResources;

    @Inject
    public ErrorUtil(StringResources stringResources) {
        mStringResources = stringResources;
    }

    public RequestError getErrorMessageFromRequest(MyRideResponseModel<?> model) {
        // Only unpacks the code and message; the result matches the two-argument call.
        return getErrorMessageFromRequest(model.getErrorCode(), model.getErrorMessage());
    }

    public RequestError getErrorMessageFromRequest(String errorCode, String errorMessage) {
        Timber.e("Request failed: %s %s", errorCode, errorMessage);
        // A switch on a null String throws, so a missing code is handled first as the default
        // error and is reported.
        if (errorCode == null) {
            return error(StringKey.APP_DEFAULT_ERROR, true);
        }
        // Codes match only as exact strings; an unknown code, or one that differs only in case,
        // falls to the default.
        switch (errorCode) {
            case Constants.WRONG_USERNAME_PASSWORD:
                return error(StringKey.APP_INVALID_USERNAME_OR_PASSWORD, false);
            case Constants.SOCIAL_MEDIA_ACCOUNT_EXISTS:
                return error(StringKey.APP_ALREADY_LINKED_TO_SOCIAL_MEDIA_ACCOUNT, false);
            case Constants.ACCOUNT_DISABLED:
                return error(StringKey.APP_ACCOUNT_IS_DISABLED, false);
            case Constants.ACCOUNT_INACTIVE:
                return error(StringKey.APP_ACCOUNT_IS_INACTIVE, false);
            case Constants.ACCOUNT_NOT_VALIDATED:
                return error(StringKey.APP_NOT_YET_VALID_ACCOUNT_MESSAGE, false);
            case Constants.INVALID_GRANT:
                return error(StringKey.APP_INVALID_GRANT, false);
            case Constants.INVALID_SOCIAL_MEDIA_TOKEN:
                return error(StringKey.APP_FAILED_LOGGING_IN_SOCIAL_MEDIA, false);
            case Constants.UNAUTHORIZED:
                return error(StringKey.APP_FORCED_LOGOUT_MESSAGE, false);
            case Constants.RIDER_ALREADY_EXISTS:
                return error(StringKey.APP_ACCOUNT_ALREADY_EXISTS, false);
            case Constants.CONNECTION_TIMEOUT:
                return error(StringKey.APP_CONNECTION_TIMEOUT, false);
            case Constants.TRIP_NOT_FOUND:
                return error(StringKey.APP_TRIP_NOT_FOUND, false);
            // These three share one message and are not reported, while ACTION_FAILED below shows
            // the same text but is reported.
            case Constants.ENTITY_NOT_FOUND:
            case Constants.NOT_ALLOWED:
            case Constants.TRIP_ALREADY_EXISTS:
                return error(StringKey.APP_ACTION_FAILED, false);
            case Constants.USER_NOT_IN_TOKEN:
                return error(StringKey.APP_INCORRECT_AUTHENTICATION, true);
            case Constants.NO_TOKEN_IN_RESPONSE:
                return error(StringKey.APP_NO_TOKEN_IN_RESPONSE, true);
            case Constants.UNEXPECTED_FORMAT_OF_RESPONSE:
                return error(StringKey.APP_UNEXPECTED_FORMAT, true);
            case Constants.ACTION_FAILED:
                return error(StringKey.APP_ACTION_FAILED, true);
            default:
                // DEFAULT_ERROR, MINUS_ONE and codes this app version does not know.
                return error(StringKey.APP_DEFAULT_ERROR, true);
        }
    }

    public RequestError getErrorText(Throwable throwable) {
        Timber.e(throwable);
        // For example, a 503 gives the server issue text and a 404 the default text, both
        // reported, while a 401 takes the UNAUTHORIZED path and is not reported.
        if (throwable instanceof HttpException) {
            int code = ((HttpException) throwable).code();
            if (code == 401) {
                return getErrorMessageFromRequest(Constants.UNAUTHORIZED, throwable.getMessage());
            }
            return error(code >= 500 ? StringKey.APP_SERVER_ISSUE : StringKey.APP_DEFAULT_ERROR, true);
        }
        // SocketTimeoutException is an IOException, so it must be tested before the IOException
        // branch, or the timeout message would never appear.
        if (throwable instanceof SocketTimeoutException) {
            return error(StringKey.APP_SOCKET_TIMEOUT_MESSAGE, false);
        }
        // Jackson's JsonProcessingException is also an IOException; testing it first reports a bad
        // body as an unexpected format rather than a connection error.
        if (throwable instanceof JsonProcessingException) {
            return error(StringKey.APP_UNEXPECTED_FORMAT, true);
        }
        if (throwable instanceof IOException) {
            // No network, host not reachable, connection dropped.
            return error(StringKey.APP_GENERAL_CONNECTION_ERROR, false);
        }
        // Anything else, such as a runtime exception, shows the default text and is reported.
        return error(StringKey.APP_DEFAULT_ERROR, true);
    }

    private RequestError error(StringKey key, boolean collectAnalytics) {
        return new RequestError(mStringResources.getStringResource(key), collectAnalytics);
    }
}
