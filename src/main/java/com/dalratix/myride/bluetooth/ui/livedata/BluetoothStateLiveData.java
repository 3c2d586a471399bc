/*
 * Publishes the Bluetooth adapter's on/off state as LiveData, starting from the adapter's state at
 * construction. While there are active observers, a broadcast receiver registered on the given
 * context turns state-change broadcasts into new values. Registration in onActive and
 * unregistration in onInactive always come in pairs.
 */
package com.dalratix.myride.bluetooth.ui.livedata;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.lifecycle.LiveData;

/**
 * Wrapper to listen to the Bluetooth state changes.
 */
public class BluetoothStateLiveData extends LiveData<Integer> {
    private final Context application;

    /**
     * Instantiates a new Bluetooth state live data.
     *
     * @param application      the application
     * @param bluetoothAdapter the bluetooth adapter
     */
    public BluetoothStateLiveData(Context application, BluetoothAdapter bluetoothAdapter) {
        this.application = application;
        // postValue hands the value to the main thread later, so observers receive the initial
        // state asynchronously.
        postValue(bluetoothAdapter.getState());
    }

    @Override
    protected void onActive() {
        super.onActive();
        IntentFilter intentFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        application.registerReceiver(bluetoothStateBroadcastReceiver, intentFilter);
    }

    @Override
    protected void onInactive() {
        super.onInactive();
        // Must follow the registration in onActive; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        application.unregisterReceiver(bluetoothStateBroadcastReceiver);
    }

    private final BroadcastReceiver
            bluetoothStateBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
	        //Ignore updates where there is no action or if the action is not state change
            if (action == null || !action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                return;
            }

            int mBluetoothState;
            // A missing extra yields ERROR, which, like any value other than the four handled
            // states, posts nothing and leaves the last state in place.
            mBluetoothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            switch (mBluetoothState) {
                case BluetoothAdapter.STATE_OFF:
                    postValue(BluetoothAdapter.STATE_OFF);
                    break;
                case BluetoothAdapter.STATE_TURNING_OFF:
                    postValue(BluetoothAdapter.STATE_TURNING_OFF);
                    break;
                case BluetoothAdapter.STATE_ON:
                    postValue(BluetoothAdapter.STATE_ON);
                    break;
                case BluetoothAdapter.STATE_TURNING_ON:
                    postValue(BluetoothAdapter.STATE_TURNING_ON);
                    break;
            }
        }
    };

}
