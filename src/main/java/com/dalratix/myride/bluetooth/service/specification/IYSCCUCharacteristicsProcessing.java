/*
 * Single-method contract that accepts a GATT characteristic for the implementer to process.
 */
package com.dalratix.myride.bluetooth.service.specification;

import android.bluetooth.BluetoothGattCharacteristic;

public interface IYSCCUCharacteristicsProcessing {

    void processCharacteristic(BluetoothGattCharacteristic characteristic);
}
