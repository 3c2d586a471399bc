/*
 * Stores one Room row in table "ffdd": the usual NOT NULL payload, keys and timestamp, plus an int
 * type column that can never be null.
 */
package com.dalratix.myride.bluetooth.data.entities;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

@Entity(tableName = "ffdd")
public class FfddEntity {
    @PrimaryKey(autoGenerate = true)
    public long id;
    /**
     * A primitive int, so a row built with the no-arg constructor and never given a type is saved
     * with type 0.
     */
    public int type;
    @NonNull
    public byte[] data;
    @NonNull
    public String ccuid;
    @NonNull
    public String uploadkey;
    @NonNull
    public Date timestamp;

    public FfddEntity(int type, byte[] data, String ccuid, String uploadkey, Date timestamp) {
        this.type = type;
        this.data = data;
        this.ccuid = ccuid;
        this.uploadkey = uploadkey;
        this.timestamp = timestamp;
    }

    public FfddEntity() {
    }
}
