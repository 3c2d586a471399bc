/*
 * Jackson-mapped pair of an availability code and an ngCode string; the no-arg constructor serves
 * deserialization and the two-argument one builds instances directly. Both fields are boxed and
 * may be null.
 */
package com.dalratix.myride.model.pairing;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckCcu {
    @JsonProperty("availability")
    private Integer mAvailability;
    @JsonProperty("ngCode")
    private String mNgCode;

    public Integer getAvailability() {
        return mAvailability;
    }

    public String getNgCode() {
        return mNgCode;
    }

    public CheckCcu(Integer availability, String ngCode) {
        mAvailability = availability;
        mNgCode = ngCode;
    }

    public CheckCcu() {}

}
