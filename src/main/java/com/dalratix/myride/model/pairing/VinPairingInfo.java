/*
 * Jackson-mapped triple of ccuId, passKey and vinCd. Jackson builds it through the empty
 * constructor, and code can build it directly through the three-argument one, whose parameter
 * order matches the field order.
 */
package com.dalratix.myride.model.pairing;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VinPairingInfo {
    @JsonProperty("ccuId")
    private String mCcuId;
    @JsonProperty("passKey")
    private String mPassKey;
    @JsonProperty("vinCd")
    private String mVinCd;

    public String getCcuId() {
        return mCcuId;
    }

    public String getPassKey() {
        return mPassKey;
    }

    public String getVinCd() {
        return mVinCd;
    }

    public VinPairingInfo(String ccuId, String passKey, String vinCd) {
        mCcuId = ccuId;
        mPassKey = passKey;
        mVinCd = vinCd;
    }

    public VinPairingInfo() {}
}
