package com.dalratix.myride.bluetooth.data.entities;

import java.util.Date;

public class FfddEntity {
    public long id;
    public int type;
    public byte[] data;
    public String ccuid;
    public String uploadkey;
    public Date timestamp;

    /**
     * type is stored as a plain int with no range check, and data is kept as the caller's array.
     */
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
