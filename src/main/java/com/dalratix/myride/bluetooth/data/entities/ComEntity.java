package com.dalratix.myride.bluetooth.data.entities;

import java.util.Date;

public class ComEntity {
    public long id;
    public byte[] data;
    public String ccuid;
    public String uploadkey;
    public Date timestamp;

    /**
     * Leaves id at 0 and keeps the caller's data array itself rather than a copy.
     */
    public ComEntity(byte[] data, String ccuid, String uploadkey, Date timestamp) {
        this.data = data;
        this.ccuid = ccuid;
        this.uploadkey = uploadkey;
        this.timestamp = timestamp;
    }

    public ComEntity() {
    }
}
