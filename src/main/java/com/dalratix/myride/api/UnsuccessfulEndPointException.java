/*
 * Checked exception whose message is an endpoint path, wrapping the underlying cause.
 */
package com.dalratix.myride.api;

public class UnsuccessfulEndPointException extends Exception {
    public UnsuccessfulEndPointException(String path, Exception e) {
        super(path, e);
    }
}
