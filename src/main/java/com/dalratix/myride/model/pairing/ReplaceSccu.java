/*
 * Jackson-mapped holder of a new ccu id and pass key together with the old ccu id, as named by its
 * JSON keys. The three-argument constructor takes them in the order new id, new pass key, old id,
 * and the empty one is for Jackson.
 */
package com.dalratix.myride.model.pairing;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ReplaceSccu {
    @JsonProperty("newCcuId")
    private String mNewCcuId;
    @JsonProperty("newPassKey")
    private String mNewPassKey;
    @JsonProperty("oldCcuId")
    private String mOldCcuId;


    public String getNewCcuId() {
        return mNewCcuId;
    }

    public String getNewPassKey() {
        return mNewPassKey;
    }

    public String getOldCcuId() {
        return mOldCcuId;
    }

    public ReplaceSccu(String newCcuId, String newPassKey, String oldCcuId) {
        mNewCcuId = newCcuId;
        mNewPassKey = newPassKey;
        mOldCcuId = oldCcuId;
    }

    public ReplaceSccu() {}
}
