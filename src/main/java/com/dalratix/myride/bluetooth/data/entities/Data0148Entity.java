package com.dalratix.myride.bluetooth.data.entities;

import java.util.Date;

public class Data0148Entity {
    public long id;
    public byte[] data;
    public String ccuid;
    public String uploadkey;
    public byte[] dckey;
    public Date timestamp;

    /**
     * Both data and dckey are kept as the caller's own arrays, not copies; id stays 0 until
     * assigned.
     */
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
