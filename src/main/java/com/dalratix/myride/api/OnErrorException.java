package com.dalratix.myride.api;

/**
 * A request to the endpoint failed with an exception (no response). The endpoint becomes the
 * message, and the cause is kept.
 */
public class OnErrorException extends Exception {
    public OnErrorException(String endpoint, Throwable cause) {
        super(endpoint, cause);
    }
}
