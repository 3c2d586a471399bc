/*
 * Holds the state for a Bluetooth pairing screen. It exposes the adapter state as a readable name,
 * the CCU id and passkey taken from a scanned QR string, and the address of the device a scan
 * finds. The UI posts a QR scan request through action and hands the scanned text to
 * setQrCodeValue. It then starts a device scan, which runs only once ccuId is set. Scan results
 * come back through the listener callback and post a second action.
 */
package com.dalratix.myride.bluetooth.ui.viewmodel;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.view.View;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.dalratix.myride.bluetooth.pairing.QrCodeDeobfuscator;
import com.dalratix.myride.bluetooth.pairing.YSCCUScanner;
import com.dalratix.myride.bluetooth.ui.livedata.BluetoothStateLiveData;
import com.dalratix.myride.bluetooth.ui.livedata.event.Event;

public class BluetoothConnectionViewModel extends AndroidViewModel implements YSCCUScanner.OnScanResultListener {

    public final LiveData<String>                   connectionState;
    public final BluetoothStateLiveData             stateLiveData;
    public final MutableLiveData<Event<String>>     action;
    public final MutableLiveData<String>            ccuId;
    public final MutableLiveData<String>            passkey;
    public final MutableLiveData<String>            sccuAddress;

    private final QrCodeDeobfuscator    mQrDeobfuscator;
    private final YSCCUScanner          mYsccuScanner;

    public BluetoothConnectionViewModel(Application application,
                                        QrCodeDeobfuscator qrDeobfuscator,
                                        BluetoothStateLiveData bluetoothStateLiveData,
                                        YSCCUScanner ysccuScanner) {
        super(application);
        mQrDeobfuscator = qrDeobfuscator;
        mYsccuScanner   = ysccuScanner;
        stateLiveData   = bluetoothStateLiveData;

        // Turns each integer adapter state into the name of the matching BluetoothAdapter
        // constant, and any other value into STATE_UNKNOWN. The mapping runs only while
        // connectionState has an active observer.
        connectionState = Transformations.map(stateLiveData, input -> {
            switch(input) {
                case BluetoothAdapter.STATE_TURNING_ON:
                    return "STATE_TURNING_ON";
                case BluetoothAdapter.STATE_ON:
                    return "STATE_ON";
                case BluetoothAdapter.STATE_TURNING_OFF:
                    return "STATE_TURNING_OFF";
                case BluetoothAdapter.STATE_OFF:
                    return "STATE_OFF";
                default:
                    return "STATE_UNKNOWN";
            }
        });
        action = new MutableLiveData<>();
        ccuId     = new MutableLiveData<>(); // ccu id from qr code
        passkey   = new MutableLiveData<>(); // passkey from qr code
        sccuAddress = new MutableLiveData<>(); // mac address from scanner
    }

    public void onScanBarcodeClicked(View view) {
        // The screen observes action and reacts to the string tag. Each click posts a new Event,
        // so repeated clicks post repeated requests.
        action.postValue(new Event<>("ScanQr"));
    }

    public void onScanSccuClicked(View view) {
        // Does nothing until setQrCodeValue has stored an id. The listener is set before startScan
        // so that results are routed to this view model.
        if (ccuId.getValue() != null) {
            mYsccuScanner.setOnScanResultListener(this);
            mYsccuScanner.startScan(ccuId.getValue());
        }
    }

    /**
     * Both values are parsed from the same raw QR text. setValue must run on the main thread,
     * unlike the postValue calls elsewhere.
     */
    public void setQrCodeValue(String value) {
        String ccuId = mQrDeobfuscator.getCcuIdFromQrString(value);
        String passkey = mQrDeobfuscator.getPasskeyFromQrString(value);
        this.ccuId.setValue(ccuId);
        this.passkey.setValue(passkey);
    }

    @Override
    public void onBluetoothDeviceScanResult(BluetoothDevice device) {
        // A null device is ignored, so neither the address nor the action changes. The address is
        // set synchronously before the posted action arrives, so an observer handling GotAddress
        // can already read it.
        if (device != null) {
            sccuAddress.setValue(device.getAddress());
            action.postValue(new Event<>("GotAddress"));
        }
    }

    @Override
    public void onBluetoothDeviceScanTimeout() {

    }
}
