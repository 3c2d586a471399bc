/*
 * Holds a registration reply that Jackson reads from JSON, ignoring unknown keys: a success flag,
 * arrays of error texts and numeric error codes, the username, and flags for whether verification
 * is needed and whether the account already exists.
 */
package com.dalratix.myride.model.profile;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RegistrationResponse {

    @JsonProperty("success")
    private boolean success;
    @JsonProperty("errors")
    private String[] errors;
    @JsonProperty("errorCodes")
    private int[] errorCodes;
    @JsonProperty("username")
    private String username;
    @JsonProperty("needsVerification")
    private boolean needsVerification;
    @JsonProperty("existing")
    private boolean existing;

    public boolean isSuccess() {
        return success;
    }

    /**
     * Returns the deserialized array itself, so a caller can change its contents. It is null when
     * the JSON had no "errors" key.
     */
    public String[] getErrors() {
        return errors;
    }

    public int[] getErrorCodes() {
        return errorCodes;
    }

    public String getUsername() {
        return username;
    }

    public boolean isNeedsVerification() {
        return needsVerification;
    }

    public boolean isExisting() {
        return existing;
    }
}
