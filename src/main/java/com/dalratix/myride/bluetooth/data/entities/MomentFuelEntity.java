/*
 * Logs one moment of riding as a Room row in table "moment_fuel": a float injection value and an
 * int speed beside the NOT NULL ccuid, uploadkey and timestamp.
 */
package com.dalratix.myride.bluetooth.data.entities;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

@Entity(tableName = "moment_fuel")
public class MomentFuelEntity {
    @PrimaryKey(autoGenerate = true)
    public long id;
    /**
     * Both numbers are primitives, so they default to 0 and cannot be null. Speed is an int, so
     * any fraction is lost before it reaches this class.
     */
    public float injection;
    public int speed;
    @NonNull
    public String ccuid;
    @NonNull
    public String uploadkey;
    @NonNull
    public Date timestamp;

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
