/*
 * Builds the immutable JSON body for a profile image upload, pairing the user id, the image data
 * string and the file name with an identification id created in the constructor.
 */
package com.dalratix.myride.model.profile;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dalratix.myride.helper.MediaUtils;

import java.util.UUID;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ProfileImageUploadModel {

    @JsonProperty("userId")
    private final String userId;
    @JsonProperty("imageData")
    private final String imageData;
    @JsonProperty("fileName")
    private final String fileName;
    @JsonProperty("identificationId")
    private final String uniqueId;

    public ProfileImageUploadModel(String userId, String imageData, String fileName) {
        this.userId = userId;
        this.imageData = imageData;
        this.fileName = fileName;
        // Each instance gets a new id built from a random UUID, a dash, the user id, a dash and
        // whatever MediaUtils returns for 0L. Because the UUID is random, two uploads of the same
        // file by the same user still get different ids.
        uniqueId = UUID.randomUUID() + "-" + userId + "-" + MediaUtils.getUniqueImageID(0L);
    }

    @Override
    public String toString() {
        return "{\n" +
                "\"userId\": " + userId + "\n" +
                "\"imageData\": " + imageData + "\n" +
                "\"fileName\": " + fileName + "\n" +
                "\"identificationId\": " + uniqueId + "\n" +
                "}";
    }
}
