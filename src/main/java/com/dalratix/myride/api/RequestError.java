package com.dalratix.myride.api;

/**
 * A failed request as shown to the user: the translated message, and whether the failure is
 * unexpected enough to be reported to Crashlytics.
 */
public class RequestError {
    public final String errorMessage;
    public final boolean collectAnalytics;

    public RequestError(String errorMessage, boolean collectAnalytics) {
        this.errorMessage = errorMessage;
        this.collectAnalytics = collectAnalytics;
    }
}
