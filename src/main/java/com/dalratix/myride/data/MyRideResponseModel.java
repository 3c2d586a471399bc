/*
 * Generic JSON response envelope carrying a success flag, error code and message, a total count,
 * an execution time and a data payload of type T.
 */
package com.dalratix.myride.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown JSON fields are ignored rather than failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MyRideResponseModel<T> {

    @JsonProperty("redirectUri")
    private String redirectUri;

    @JsonProperty("errorCode")
    private String errorCode;

    @JsonProperty("errorMessage")
    private String errorMessage;

    /**
     * If the JSON omits success or totalCount, these fields keep their primitive defaults of false
     * and 0.
     */
    @JsonProperty("success")
    private boolean success;

    @JsonProperty("totalCount")
    private long totalCount;

    @JsonProperty("totalExecutionTime")
    private String totalExecutionTime;

    @JsonProperty("data")
    private T data;

    public String getRedirectUri() {
        return redirectUri;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
