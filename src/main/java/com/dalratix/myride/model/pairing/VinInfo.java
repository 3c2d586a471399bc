/*
 * Jackson-mapped result holding an existence flag and a vinCd string.
 */
package com.dalratix.myride.model.pairing;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VinInfo {
    @JsonProperty("existence")
    private Boolean mExistence;
    @JsonProperty("vinCd")
    private String mVinCd;

    public Boolean getExistence() {
        return mExistence;
    }

    public String getVinCd() {
        return mVinCd;
    }

    /**
     * Takes a primitive boolean, so objects built here always have a non-null existence flag,
     * while a deserialized object leaves it null when the key is missing.
     */
    public VinInfo(boolean existence, String vinCd) {
        mExistence = existence;
        mVinCd = vinCd;
    }

    public VinInfo() {}
}
