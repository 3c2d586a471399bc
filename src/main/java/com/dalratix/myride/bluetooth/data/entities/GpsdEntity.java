/*
 * Keeps one position per Room row in table "gpsd", with latitude and longitude as doubles beside
 * the NOT NULL ccuid, uploadkey and timestamp.
 */
package com.dalratix.myride.bluetooth.data.entities;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

@Entity(tableName = "gpsd")
public class GpsdEntity {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public double latitude;
    public double longitude;
    @NonNull
    public String ccuid;
    @NonNull
    public String uploadkey;
    @NonNull
    public Date timestamp;

    /**
     * Latitude comes before longitude. Both are plain doubles, so swapping them still compiles and
     * is stored without any check.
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
