/*
 * Connection-state callbacks for a GATT link, plus one delivering the discovered UART service.
 */
package com.dalratix.myride.bluetooth.service.specification;

import android.bluetooth.BluetoothGattService;

public interface IYSCCUGattCallback {

    void onConnecting();
    void onConnected();
    void onDisconnected();
    void onUARTServiceDiscovered(BluetoothGattService uartService);
}
