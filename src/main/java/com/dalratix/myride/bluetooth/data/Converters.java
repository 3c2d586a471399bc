/*
 * Tells Room how to store values it has no column type for: dates become epoch milliseconds and
 * the two maintenance enums become their ordinal ints.
 */
package com.dalratix.myride.bluetooth.data;

import androidx.room.TypeConverter;

import com.dalratix.myride.bluetooth.data.entities.MaintenanceStatusEntity;

import java.util.Date;

public class Converters {

    @TypeConverter
    public static Date fromTimestamp(Long value) {
        // A null column reads back as the current time, so a converted Date field is never null.
        return value == null ? new Date() : new Date(value);
    }

    @TypeConverter
    public static Long dateToTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }

    @TypeConverter
    public static MaintenanceStatusEntity.MaintenanceType fromMaintenanceTypeInt(int value) {
        // The stored int is the enum position, so 2 gives the third constant. Reordering or
        // removing constants changes what existing rows mean, and an out-of-range value throws
        // ArrayIndexOutOfBoundsException.
        return MaintenanceStatusEntity.MaintenanceType.values()[value];
    }

    @TypeConverter
    public static int enumToInt(MaintenanceStatusEntity.MaintenanceType type) {
        return type.ordinal();
    }

    @TypeConverter
    public static MaintenanceStatusEntity.MaintenanceTypeStatus fromMaintenanceTypeStatusInt(int value) {
        return MaintenanceStatusEntity.MaintenanceTypeStatus.values()[value];
    }

    @TypeConverter
    public static int enumToInt(MaintenanceStatusEntity.MaintenanceTypeStatus status) {
        return status.ordinal();
    }

}
