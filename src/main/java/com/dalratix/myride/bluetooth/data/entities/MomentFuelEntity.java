package com.dalratix.myride.bluetooth.data.entities;

import java.util.Date;

public class MomentFuelEntity {
    public long id;
    public float injection;
    public int speed;
    public String ccuid;
    public String uploadkey;
    public Date timestamp;

    /**
     * injection and speed are stored as given, with no unit conversion or range check; id stays 0.
     */
    public MomentFuelEntity(float injection, int speed, String ccuid, String uploadkey, Date timestamp) {
        this.injection = injection;
        this.speed = speed;
        this.ccuid = ccuid;
        this.uploadkey = uploadkey;
        this.timestamp = timestamp;
    }

    public MomentFuelEntity() {
    }
}
