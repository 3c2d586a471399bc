/*
 * Pairs a profile image string, used as the Realm primary key, with the rider details found under
 * the JSON key "result"; unknown JSON keys are skipped.
 */
package com.dalratix.myride.model.profile;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Rider data containing general personal details
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RiderData extends RealmObject {

    @PrimaryKey
    @JsonProperty("profileImage")
    private String profileImage;

    @JsonProperty("result")
    private RiderDetails result;

    public RiderDetails getResult() {
        return result;
    }

    public String getProfileImage() {
        return profileImage;
    }
}
