/*
 * Models one JSON entry with a timestamp, a type code and raw byte contents, ignoring unknown keys
 * when read.
 */
package com.dalratix.myride.model.gps;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Arrays;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FfddEntry {

    @JsonProperty("timeStamp")
    private String mTimeStamp;

    @JsonProperty("type")
    private Integer mType;

    @JsonProperty("contents")
    private byte[] mContents;


    public FfddEntry(String timeStamp, Integer type, byte[] contents) {
        this.mTimeStamp = timeStamp;
        this.mType = type;
        this.mContents = contents;
    }

    /**
     * Jackson needs this no-arg constructor because no other constructor is marked for creation;
     * fields then get filled from the JSON keys.
     */
    public FfddEntry() {

    }

    @Override
    public String toString() {
        // Timestamp and type are written unquoted, and the bytes appear through Arrays.toString,
        // for example [1, 2, 3].
        return "{\n" +
                "\"timeStamp\": " + mTimeStamp + ",\n" +
                "\"type\": " + mType + ",\n" +
                "\"contents\": " + Arrays.toString(mContents) + "\n" +
                "}";
    }
}
