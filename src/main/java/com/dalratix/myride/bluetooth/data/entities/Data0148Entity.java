/*
 * Maps a Room row in table "zero_one_forty_eight", shaped like the can and com rows but carrying a
 * second byte array, dckey, beside data.
 */
package com.dalratix.myride.bluetooth.data.entities;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

@Entity(tableName = "zero_one_forty_eight")
public class Data0148Entity {
    @PrimaryKey(autoGenerate = true)
    public long id;
    @NonNull
    public byte[] data;
    @NonNull
    public String ccuid;
    @NonNull
    public String uploadkey;
    @NonNull
    public byte[] dckey;
    @NonNull
    public Date timestamp;

    public Data0148Entity(byte[] data, String ccuid, String uploadkey, byte[] dckey, Date timestamp) {
        this.data = data;
        this.ccuid = ccuid;
        this.uploadkey = uploadkey;
        this.dckey = dckey;
        this.timestamp = timestamp;
    }

    public Data0148Entity() {
    }
}
