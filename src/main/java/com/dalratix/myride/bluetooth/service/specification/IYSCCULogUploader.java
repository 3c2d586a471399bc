/*
 * Gathers the feeds an uploader receives: single 0148 and CAN messages, batches of 0x59 messages
 * and GPS locations, a total mileage, and fuel consumption paired with a mileage value.
 */
package com.dalratix.myride.bluetooth.service.specification;

import android.location.Location;

import com.dalratix.myride.bluetooth.message.MessageId0x55_Local0x0001_0x0048;
import com.dalratix.myride.bluetooth.message.MessageId0x56_Local0x020A_0x0216_0x023A_0x023E_0x0245;
import com.dalratix.myride.bluetooth.message.MessageId0x59;
import com.dalratix.myride.bluetooth.message.MessageId0x59_Local0xFF67;

import java.math.BigDecimal;
import java.util.List;

public interface IYSCCULogUploader {

    void on0148Data(MessageId0x55_Local0x0001_0x0048 message);
    void onCanData(MessageId0x56_Local0x020A_0x0216_0x023A_0x023E_0x0245 message);
    void onFfdData(List<MessageId0x59> locations);
    void onGpsdLocations(List<Location> locations);
    void onTotalMilageKilometers(Long milageKilometers);

    /**
     * Mileage here is a BigDecimal, unlike the Long total passed to onTotalMilageKilometers.
     */
    void onFuelConsumption(MessageId0x59_Local0xFF67 message, BigDecimal milageKilometers);

}
