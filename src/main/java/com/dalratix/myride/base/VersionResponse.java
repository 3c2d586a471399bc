/*
 * Jackson data holder for a version-check response. Each field is filled from the JSON property
 * named in its annotation, and the getters expose validity, version, device type, minimum required
 * version and blacklist status. If a property is missing, its boolean field stays false and its
 * string field stays null.
 */
package com.dalratix.myride.base;

import com.fasterxml.jackson.annotation.JsonProperty;

public class VersionResponse {

    @JsonProperty("isValid")
    private boolean isValid;

    @JsonProperty("version")
    private String version;

    @JsonProperty("deviceType")
    private String deviceType;

    @JsonProperty("minimumVersionRequired")
    private String minimumVersionRequired;

    @JsonProperty("latestVersion")
    private String latestVersion;

    @JsonProperty("isLatest")
    private boolean isLatest;

    @JsonProperty("isBlackListed")
    private boolean isBlackListed;

    public boolean isValid() {
        return isValid;
    }

    public String getVersion() {
        return version;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getMinimumVersionRequired() {
        return minimumVersionRequired;
    }

    public boolean isBlackListed() {
        return isBlackListed;
    }

}
