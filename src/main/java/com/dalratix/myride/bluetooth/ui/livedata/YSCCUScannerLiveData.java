package com.dalratix.myride.bluetooth.ui.livedata;

import android.bluetooth.BluetoothDevice;

import androidx.lifecycle.LiveData;

import com.dalratix.myride.bluetooth.pairing.YSCCUScanner;
import com.dalratix.myride.bluetooth.ui.livedata.model.YsccuScanResult;
import com.dalratix.myride.bluetooth.ui.livedata.model.YsccuScanStatus;

/**
 * Wrapper to manage the YSCCU scanning states.
 */
public class YSCCUScannerLiveData extends LiveData<YsccuScanResult> implements YSCCUScanner.OnScanResultListener {

    private final YSCCUScanner mScanner;

    /**
     * Instantiates a new YSCCU scanner live data.
     *
     * @param scanner the scanner
     */
    public YSCCUScannerLiveData(YSCCUScanner scanner) {
        mScanner = scanner;
    }

    /**
     * Start scanning.
     *
     * @param ccuid the ccuid
     * @return the live data for observe for changes
     */
    public LiveData<YsccuScanResult> scan(String ccuid) {
        // Set on the calling main thread before the scan starts, so a later activation keeps it
        // and the scan's results, which are posted, come after it.
        setValue(new YsccuScanResult(null, YsccuScanStatus.SCANNING));
        mScanner.startScan(ccuid);
        return this;
    }

    @Override
    protected void onActive() {
        super.onActive();
        // The scanner reports to this object only once an observer is active.
        mScanner.setOnScanResultListener(this);
        // IDLE only as the first value. Later activations keep the IDLE that going inactive
        // posted, or a scan started since then.
        if (getValue() == null) {
            postValue(new YsccuScanResult(null, YsccuScanStatus.IDLE));
        }
    }

    @Override
    protected void onInactive() {
        // Going inactive stops the scanner and resets to IDLE, so the next observer starts from
        // IDLE rather than an old result.
        mScanner.clear();
        postValue(new YsccuScanResult(null, YsccuScanStatus.IDLE));
        super.onInactive();
    }

    @Override
    public void onBluetoothDeviceScanResult(BluetoothDevice dev) {
        postValue(new YsccuScanResult(dev, YsccuScanStatus.SCAN_RESULT));
    }

    @Override
    public void onBluetoothDeviceScanTimeout() {
        postValue(new YsccuScanResult(null, YsccuScanStatus.TIMEOUT));
    }

}
