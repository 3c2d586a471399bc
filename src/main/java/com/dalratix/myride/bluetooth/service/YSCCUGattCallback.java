/*
 * Turns Android GATT callbacks into calls on three collaborators, all passed to the constructor.
 * Connection-state changes and a discovered UART service go to the IYSCCUGattCallback. Each
 * characteristic notification goes to the characteristics processor. A successful descriptor write
 * prompts the authorize callback to send authentication data. The public userDisconnected flag is
 * shared with whoever holds this object and suppresses connected reports while set.
 */
package com.dalratix.myride.bluetooth.service;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

import com.dalratix.myride.bluetooth.service.specification.IYSCCUAuthorize;
import com.dalratix.myride.bluetooth.service.specification.IYSCCUCharacteristicsProcessing;
import com.dalratix.myride.bluetooth.service.specification.IYSCCUGattCallback;

import java.util.concurrent.atomic.AtomicBoolean;

public class YSCCUGattCallback extends BluetoothGattCallback {

    private static final String TAG = YSCCUGattCallback.class.getSimpleName();
    // When set, a STATE_CONNECTED change is not reported to the callback.
    public AtomicBoolean userDisconnected = new AtomicBoolean(false);
    private IYSCCUGattCallback mCallback;
    private final IYSCCUCharacteristicsProcessing mCharacteristicsProcessing;
    private IYSCCUAuthorize mAuthorizeCallback;

    public YSCCUGattCallback(IYSCCUGattCallback callback, IYSCCUCharacteristicsProcessing charactestisticsProcessing, IYSCCUAuthorize authorize) {
        mCallback = callback;
        mCharacteristicsProcessing = charactestisticsProcessing;
        mAuthorizeCallback = authorize;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        Log.i(TAG, "GATT state changed to " + newState + " status: " + status);
        // The status argument is only logged, never checked. While userDisconnected is true, a
        // connected event matches none of the branches and nothing is reported. Other states, such
        // as disconnecting, are also dropped.
        if (newState == BluetoothProfile.STATE_CONNECTED && !userDisconnected.get()) {
            Log.i(TAG, "GATT connection state changed to STATE_CONNECTED");
            mCallback.onConnected();
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            Log.i(TAG, "GATT connection state changed to STATE_DISCONNECTED");
            mCallback.onDisconnected();
        } else if (newState == BluetoothProfile.STATE_CONNECTING) {
            mCallback.onConnecting();
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            Log.i(TAG, "onServicesDiscovered received: GATT_SUCCESS");
            // getService returns null when the device lacks the UART service UUID, and in that
            // case no callback fires.
            BluetoothGattService uartService = gatt.getService(Constants.BLE_UART_SERVICE_UUID);

            if(uartService != null)
                mCallback.onUARTServiceDiscovered(uartService);
        } else {
            Log.i(TAG, "onServicesDiscovered received: " + status);
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Each notification is handed over as the characteristic itself, with no filtering by UUID
        // here.
        mCharacteristicsProcessing.processCharacteristic(characteristic);
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        // A failed descriptor write does not trigger authentication and reports nothing to any
        // callback.
        if(status == BluetoothGatt.GATT_SUCCESS){
            mAuthorizeCallback.onSendAuthenticationData();
        }
    }
}
