/*
 * Defines one row of the Room table "can": an auto-numbered id, a byte payload stored as a BLOB,
 * the ccuid and uploadkey strings and a timestamp, all declared NOT NULL.
 */
package com.dalratix.myride.bluetooth.data.entities;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

@Entity(tableName = "can")
public class CanEntity {
    /**
     * Neither constructor sets the id, so it stays 0, and Room treats 0 as unset and assigns the
     * next key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;
    @NonNull
    public byte[] data;
    @NonNull
    public String ccuid;
    @NonNull
    public String uploadkey;
    @NonNull
    public Date timestamp;

    public CanEntity(byte[] data, String ccuid, String uploadkey, Date timestamp) {
        this.data = data;
        this.ccuid = ccuid;
        this.uploadkey = uploadkey;
        this.timestamp = timestamp;
    }

    public CanEntity() {
    }
}
