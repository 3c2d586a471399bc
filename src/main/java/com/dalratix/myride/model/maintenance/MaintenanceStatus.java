/*
 * Holds one bike's maintenance state as Jackson maps it to and from JSON: the last oil and battery
 * service dates, oil and battery status codes, an error code and a distance. Unknown JSON
 * properties are ignored instead of causing a failure. The no-argument constructor lets Jackson
 * create the object and then fill the public fields.
 */
package com.dalratix.myride.model.maintenance;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MaintenanceStatus {

    @JsonProperty(value = "bikeId")
    public String bikeId;

    @JsonProperty(value = "lastOilMaintenanceDate")
    public Date lastOilMaintenanceDate;

    @JsonProperty(value = "lastBatteryMaintenanceDate")
    public Date lastBatteryMaintenanceDate;

    @JsonProperty(value = "oilStatus")
    public int oilStatus;

    @JsonProperty(value = "batteryStatus")
    public int batteryStatus;

    /**
     * The JSON name differs from the field name: this value travels as "errorCodeStatus".
     */
    @JsonProperty(value = "errorCodeStatus")
    public int errorCode;

    @JsonProperty(value = "distance")
    public float distance;

    /**
     * Used by Jackson; properties missing from the JSON keep their defaults, which are null dates
     * and zero numbers.
     */
    public MaintenanceStatus() {
    }

    public MaintenanceStatus(String bikeId, Date lastOilMaintenanceDate, Date lastBatteryMaintenanceDate, int oilStatus,
                             int batteryStatus, int errorCode, float distance) {
        this.bikeId = bikeId;
        this.lastOilMaintenanceDate = lastOilMaintenanceDate;
        this.lastBatteryMaintenanceDate = lastBatteryMaintenanceDate;
        this.oilStatus = oilStatus;
        this.batteryStatus = batteryStatus;
        this.errorCode = errorCode;
        this.distance = distance;
    }

    public String getBikeId() {
        return bikeId;
    }

    public Date getLastOilMaintenanceDate() {
        return lastOilMaintenanceDate;
    }

    public Date getLastBatteryMaintenanceDate() {
        return lastBatteryMaintenanceDate;
    }

    public int getOilStatus() {
        return oilStatus;
    }

    public int getBatteryStatus() {
        return batteryStatus;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public float getDistance() {
        return distance;
    }
}
