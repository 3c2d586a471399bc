/*
 * Holds the maintenance record as a Room row in table "MaintenanceStatus", one row per bikeId,
 * with oil and battery dates, an error code, a distance, int status codes and two sync flags. The
 * nested enums map stored int codes back to constants: MaintenanceTypeStatus.valueOf turns a
 * stored code into GOOD, WARNING or CHECK, getColorResource picks a colour for that status, and
 * getImageResource picks a dashboard drawable per MaintenanceType. Room reaches the private fields
 * through the getters and setters and builds rows with the single constructor.
 */
package com.dalratix.myride.bluetooth.data.entities;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.dalratix.myride.R;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@Entity(tableName = "MaintenanceStatus")
public class MaintenanceStatusEntity {

    /**
     * Each constant carries an int code, and valueOf(int) looks it up in the static map. For
     * example, valueOf(1) gives BATTERY and valueOf(7) gives null.
     */
    public enum MaintenanceType {
        OIL(0),
        BATTERY(1),
        ERROR_CODE(2);
        private static Map<Integer, MaintenanceType> map = new HashMap<>();

        static {
            for (MaintenanceType type : MaintenanceType.values()) {
                map.put(type.mMaintenanceType, type);
            }
        }

        private int mMaintenanceType;

        MaintenanceType(int mMaintenanceType) {
            this.mMaintenanceType = mMaintenanceType;
        }

        /**
         * Overloads the built-in valueOf(String). Codes must stay unique, because a duplicate
         * would overwrite the earlier constant in the map.
         */
        public static MaintenanceType valueOf(int maintenanceType) {
            return map.get(maintenanceType);
        }
    }

    /**
     * Uses the same code lookup as MaintenanceType: valueOf(2) gives CHECK, and an unknown code
     * gives null.
     */
    public enum MaintenanceTypeStatus {
        GOOD(0),
        WARNING(1),
        CHECK(2);

        private static Map<Integer, MaintenanceTypeStatus> map = new HashMap<>();

        static {
            for (MaintenanceTypeStatus status : MaintenanceTypeStatus.values()) {
                map.put(status.mMaintenanceTypeStatus, status);
            }
        }

        private int mMaintenanceTypeStatus;

        MaintenanceTypeStatus(int mMaintenanceType) {
            this.mMaintenanceTypeStatus = mMaintenanceType;
        }

        public static MaintenanceTypeStatus valueOf(int maintenanceType) {
            return map.get(maintenanceType);
        }
    }


    @PrimaryKey
    @NonNull
    private String bikeId;
    private Date lastOilMaintenanceDate;
    private Date lastBatteryMaintenanceDate;
    private int errorCode;
    private float distance;
    /**
     * Statuses are kept as ints, not enums, so colouring one goes through
     * MaintenanceTypeStatus.valueOf first. For example, 1 becomes WARNING, which gives
     * R.color.bubble_warning.
     */
    private int oilStatus;
    private int batteryStatus;
    /**
     * synced and cloudUpdateNeeded are set independently, and nothing in this class keeps them
     * consistent with each other.
     */
    private boolean synced;
    private boolean cloudUpdateNeeded;

    public MaintenanceStatusEntity(String bikeId, Date lastOilMaintenanceDate, Date lastBatteryMaintenanceDate,
                                   int errorCode, float distance, int oilStatus, int batteryStatus,
                                   boolean synced, boolean cloudUpdateNeeded) {
        this.bikeId = bikeId;
        this.lastOilMaintenanceDate = lastOilMaintenanceDate;
        this.lastBatteryMaintenanceDate = lastBatteryMaintenanceDate;
        this.errorCode = errorCode;
        this.distance = distance;
        this.oilStatus = oilStatus;
        this.batteryStatus = batteryStatus;
        this.synced = synced;
        this.cloudUpdateNeeded = cloudUpdateNeeded;
    }

    /**
     * Switching on a null status throws NullPointerException, so a null from valueOf(int) has to
     * be handled before this call. The return after the switch is needed because Java does not
     * treat a switch statement as exhaustive, even though every constant already returns.
     */
    public static int getColorResource(MaintenanceTypeStatus maintenanceTypeStatus) {
        switch (maintenanceTypeStatus) {
            case WARNING:
                return R.color.bubble_warning;
            case CHECK:
                return R.color.bubble_check;
            case GOOD:
                return R.color.status_good;
        }
        return R.color.status_good;
    }

    /**
     * ERROR_CODE has no case and falls through to the generic dashboard_status drawable. A null
     * argument throws NullPointerException.
     */
    public static int getImageResource(MaintenanceType maintenanceType) {
        switch (maintenanceType) {
            case OIL:
                return R.drawable.dashboard_oil;
            case BATTERY:
                return R.drawable.dashboard_battery;
        }
        return R.drawable.dashboard_status;
    }

    public String getBikeId() {
        return bikeId;
    }

    public void setBikeId(String bikeId) {
        this.bikeId = bikeId;
    }

    public Date getLastOilMaintenanceDate() {
        return lastOilMaintenanceDate;
    }

    public void setLastOilMaintenanceDate(Date lastOilMaintenanceDate) {
        this.lastOilMaintenanceDate = lastOilMaintenanceDate;
    }

    public Date getLastBatteryMaintenanceDate() {
        return lastBatteryMaintenanceDate;
    }

    public void setLastBatteryMaintenanceDate(Date lastBatteryMaintenanceDate) {
        this.lastBatteryMaintenanceDate = lastBatteryMaintenanceDate;
    }

    public boolean isSynced() {
        return synced;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }


    public boolean isCloudUpdateNeeded() {
        return cloudUpdateNeeded;
    }

    public void setCloudUpdateNeeded(boolean cloudUpdateNeeded) {
        this.cloudUpdateNeeded = cloudUpdateNeeded;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public int getOilStatus() {
        return oilStatus;
    }

    public void setOilStatus(int oilStatus) {
        this.oilStatus = oilStatus;
    }

    public int getBatteryStatus() {
        return batteryStatus;
    }

    public void setBatteryStatus(int batteryStatus) {
        this.batteryStatus = batteryStatus;
    }
}
