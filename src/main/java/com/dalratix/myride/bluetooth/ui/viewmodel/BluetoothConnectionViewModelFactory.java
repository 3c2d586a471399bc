/*
 * Builds BluetoothConnectionViewModel with collaborators created once per factory: a QR parser,
 * plus a state source and a scanner that both use the default Bluetooth adapter. Every create call
 * ignores the requested class and returns a new view model sharing these same instances.
 */
package com.dalratix.myride.bluetooth.ui.viewmodel;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.dalratix.myride.bluetooth.pairing.QrCodeDeobfuscator;
import com.dalratix.myride.bluetooth.pairing.YSCCUScanner;
import com.dalratix.myride.bluetooth.ui.livedata.BluetoothStateLiveData;

public class BluetoothConnectionViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private final Application               mApplication;
    private final QrCodeDeobfuscator        mQrCodeDeobfuscator;
    private final BluetoothStateLiveData    bluetoothStateLiveData;
    private final YSCCUScanner              ysccuScanner;

    public BluetoothConnectionViewModelFactory(Application application) {
        mApplication            = application;
        mQrCodeDeobfuscator     = new QrCodeDeobfuscator();
        // getDefaultAdapter returns null on devices without Bluetooth, and that null is passed to
        // both objects unchanged.
        BluetoothAdapter btA    = BluetoothAdapter.getDefaultAdapter();
        bluetoothStateLiveData  = new BluetoothStateLiveData(application, btA);
        ysccuScanner            = new YSCCUScanner(btA);
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new BluetoothConnectionViewModel(mApplication, mQrCodeDeobfuscator, bluetoothStateLiveData, ysccuScanner);
    }
}
