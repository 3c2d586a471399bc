/*
 * Records one fuel reading as a Room row in table "fuel_consumption", keyed by an auto id and
 * tagged by bikeid, ccuid and timestamp.
 */
package com.dalratix.myride.bluetooth.data.entities;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

@Entity(tableName = "fuel_consumption")
public class FuelConsumptionEntity {
    @PrimaryKey(autoGenerate = true)
    public long id;
    @NonNull
    public String bikeid;
    @NonNull
    public String ccuid;
    @NonNull
    public Date timestamp;
    /**
     * The five double columns are primitives, so they hold 0.0 rather than null when the no-arg
     * constructor is used.
     */
    public double milage;
    public double fe;
    public double afe;
    public double cumulativemileage;
    public double prevcumulativemileage;

    /**
     * Argument order matters: milage, fe, afe, cumulativemileage and prevcumulativemileage are all
     * doubles, so swapping two of them still compiles and stores the values under the wrong
     * columns.
     */
    public FuelConsumptionEntity(String bikeid, String ccuid, Date timestamp, double milage, double fe, double afe,
                                 double cumulativemileage, double prevcumulativemileage) {
        this.bikeid = bikeid;
        this.ccuid = ccuid;
        this.timestamp = timestamp;
        this.milage = milage;
        this.fe = fe;
        this.afe = afe;
        this.cumulativemileage = cumulativemileage;
        this.prevcumulativemileage = prevcumulativemileage;
    }

    public FuelConsumptionEntity() {
    }
}
