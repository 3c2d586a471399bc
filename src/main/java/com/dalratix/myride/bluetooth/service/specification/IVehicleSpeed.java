/*
 * Single callback delivering speed as a boxed Integer, so null is possible.
 */
package com.dalratix.myride.bluetooth.service.specification;

public interface IVehicleSpeed {

    void vehicleSpeedInKmPerHour(Integer kmph);
}
