/*
 * Wraps a list of FfddEntry objects with OS info, app info and a unit id as a JSON request body,
 * and can render itself as indented JSON-like text for logging.
 */
package com.dalratix.myride.model.gps;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FfddRequest {

    @JsonProperty("osInfo")
    private String mOsInfo;

    @JsonProperty("appInfo")
    private String mAppInfo;

    @JsonProperty("ccuId")
    private String mCcuid;

    @JsonProperty("ffdList")
    private List<FfddEntry> mFfdList;

    public FfddRequest(String osInfo, String appInfo, String ccuid, List<FfddEntry> ffdList) {
        this.mOsInfo = osInfo;
        this.mAppInfo = appInfo;
        this.mCcuid = ccuid;
        this.mFfdList = ffdList;
    }

    /**
     * Used by Jackson for deserialization; the list stays null until filled.
     */
    public FfddRequest() {

    }

    @Override
    public String toString() {
        String out = "{\n" +
                "\"osInfo\": " + mOsInfo + ",\n" +
                "\"appInfo\": " + mAppInfo + ",\n" +
                "\"ccuId\": " + mCcuid + ",\n" +
                "\"ffdList\": [\n";
        // Every entry, including the last, gets a trailing comma, and a null list makes this loop
        // throw NullPointerException.
        for (FfddEntry entry : mFfdList) {
            out += entry.toString() + ",\n";
        }
        out += "]\n" +
                "}";
        return out;
    }

}
