/*
 * Holds the identifiers and pass key of one bike, plus a paired flag, and converts it to and from
 * JSON with Gson.
 */
package com.dalratix.myride.bluetooth.model;

import com.google.gson.Gson;

public class IotBike {

    private String id;
    private String sccuAddress;
    private String sccuId;
    private String passKey;
    /**
     * Not set by the constructor, so it starts false until setPaired is called or a JSON value
     * supplies it.
     */
    private boolean isPaired;

    public IotBike(String id, String sccuAddress, String sccuId, String passKey) {
        this.id = id;
        this.sccuAddress = sccuAddress;
        this.sccuId = sccuId;
        this.passKey = passKey;
    }

    /**
     * Gson writes each field under its Java name, so the JSON keys are id, sccuAddress, sccuId,
     * passKey and isPaired. Private fields are included without needing getters.
     */
    public static String toJson(IotBike iotBike) {
        final Gson gson = new Gson();
        return gson.toJson(iotBike);
    }

    /**
     * This reverses toJson; any of the five keys absent from the input leaves that field at its
     * Java default (null or false).
     */
    public static IotBike fromJson(String json) {
        final Gson gson = new Gson();

        return gson.fromJson(json, IotBike.class);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSccuAddress() {
        return sccuAddress;
    }

    public void setSccuAddress(String sccuAddress) {
        this.sccuAddress = sccuAddress;
    }

    public String getSccuId() {
        return sccuId;
    }

    public void setSccuId(String sccuId) {
        this.sccuId = sccuId;
    }

    public String getPassKey() {
        return passKey;
    }

    public void setPassKey(String passKey) {
        this.passKey = passKey;
    }

    public boolean isPaired() {
        return isPaired;
    }

    public void setPaired(boolean paired) {
        isPaired = paired;
    }
}
