/*
 * Single-method contract for handing a GATT characteristic over to be written.
 */
package com.dalratix.myride.bluetooth.service.specification;

import android.bluetooth.BluetoothGattCharacteristic;

public interface IWriteCharacteristic {

    void writeCharacteristic(BluetoothGattCharacteristic characteristic);
}
