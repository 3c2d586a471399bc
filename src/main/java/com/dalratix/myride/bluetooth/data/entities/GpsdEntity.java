package com.dalratix.myride.bluetooth.data.entities;

import java.util.Date;

public class GpsdEntity {
    public long id;
    public double latitude;
    public double longitude;
    public String ccuid;
    public String uploadkey;
    public Date timestamp;

    /**
     * Coordinates are stored as given, with no check that they fall in valid latitude or longitude
     * ranges; id stays 0.
     */
    public GpsdEntity(double latitude, double longitude, String ccuid, String uploadkey, Date timestamp) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.ccuid = ccuid;
        this.uploadkey = uploadkey;
        this.timestamp = timestamp;
    }

    public GpsdEntity() {
    }
}
