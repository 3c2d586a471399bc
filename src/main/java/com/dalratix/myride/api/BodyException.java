package com.dalratix.myride.api;

/**
 * Carries the body of a failed request.
 * Only used to describe a failure in Crashlytics reports.
 */
public class BodyException extends Exception {
    public BodyException(String message) {
        super(message);
    }

    public BodyException(String message, Throwable cause) {
        super(message, cause);
    }
}
