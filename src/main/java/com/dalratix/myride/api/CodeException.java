package com.dalratix.myride.api;

/**
 * Carries the backend error code of an unsuccessful response.
 * Only used to describe a failure in Crashlytics reports.
 */
public class CodeException extends Exception {
    public CodeException(String message) {
        super(message);
    }

    public CodeException(String message, Throwable cause) {
        super(message, cause);
    }
}
