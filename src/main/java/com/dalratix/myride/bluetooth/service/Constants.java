/*
 * Holds shared Bluetooth identifiers: four UUIDs for a BLE UART service with its characteristics
 * and descriptor, the builder for the device name that scans filter on, and three unsigned code
 * values.
 */
package com.dalratix.myride.bluetooth.service;

import com.google.common.primitives.Ints;
import com.google.common.primitives.UnsignedInteger;

import java.util.UUID;

public class Constants {
    public final static UUID BLE_UART_SERVICE_UUID = UUID.fromString("");
    public final static UUID BLE_UART_RX_CHARACTERISTIC_UUID = UUID.fromString("");
    public final static UUID BLE_UART_TX_CHARACTERISTIC_UUID = UUID.fromString("");
    public final static UUID BLE_UART_DESCRIPTOR_UUID = UUID.fromString("");

    /**
     * YSCCUScanner filters scans on exactly this name; a null ccuId is appended as the text null.
     */
    public static String getYSCCUDeviceName(String ccuId) {
        return "" + ccuId;
    }

    /**
     * Ints.fromByteArray packs the first four bytes big-endian into an int, and fromIntBits reads
     * those bits as unsigned.
     */
    public final static UnsignedInteger DTC_0x1E30 = UnsignedInteger.fromIntBits(Ints.fromByteArray(new byte[] {}));
    public final static UnsignedInteger DTC_0x1E70 = UnsignedInteger.fromIntBits(Ints.fromByteArray(new byte[] {}));
    public final static UnsignedInteger DTC_0x0000 = UnsignedInteger.valueOf(0);


}
