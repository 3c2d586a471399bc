/*
 * Tells Dagger how to build the Bluetooth objects: the system default adapter, a scanner built on
 * that adapter, the QR code helper from the pairing package, and LiveData holders for adapter
 * state, scan results and connection status. The adapter is unscoped, while the other five
 * bindings are singletons, so each of those is built once per component and shared by everything
 * that injects it.
 */
package com.dalratix.myride.bluetooth.di;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;

import com.dalratix.myride.bluetooth.pairing.QrCodeDeobfuscator;
import com.dalratix.myride.bluetooth.pairing.YSCCUScanner;
import com.dalratix.myride.bluetooth.ui.livedata.BluetoothStateLiveData;
import com.dalratix.myride.bluetooth.ui.livedata.YSCCUConnectionStatusLiveData;
import com.dalratix.myride.bluetooth.ui.livedata.YSCCUScannerLiveData;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class BleModule {

    /**
     * Unscoped, so each injection calls getDefaultAdapter again. It returns null on a device
     * without Bluetooth, and the factory's null check then throws instead of injecting null.
     */
    @Provides
    BluetoothAdapter provideBluetoothAdapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    @Singleton
    @Provides
    YSCCUScanner provideYsccuScanner(BluetoothAdapter bluetoothAdapter) {
        return new YSCCUScanner(bluetoothAdapter);
    }

    @Singleton
    @Provides
    QrCodeDeobfuscator provideQrCodeDeobfuscator() {
        return new QrCodeDeobfuscator();
    }

    @Singleton
    @Provides
    BluetoothStateLiveData provideBluetoothStateLiveData(BluetoothAdapter bluetoothAdapter, Application application) {
        return new BluetoothStateLiveData(application, bluetoothAdapter);
    }

    @Singleton
    @Provides
    YSCCUScannerLiveData provideYSCCUScannerLiveData(YSCCUScanner ysccuScanner) {
        return new YSCCUScannerLiveData(ysccuScanner);
    }

    @Singleton
    @Provides
    YSCCUConnectionStatusLiveData provideYSCCUConnectionStatusLiveData() {
        return new YSCCUConnectionStatusLiveData();
    }
}
