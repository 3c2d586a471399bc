package com.dalratix.myride.api;

/**
 * Carries the query parameters of a failed request.
 * Only used to describe a failure in Crashlytics reports.
 */
public class QueryException extends Exception {
    public QueryException(String message) {
        super(message);
    }

    public QueryException(String message, Throwable cause) {
        super(message, cause);
    }
}
