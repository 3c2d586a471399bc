package com.dalratix.myride.bluetooth.ui.livedata.model;

import android.bluetooth.BluetoothDevice;

/**
 * Wrapper to keep the scan results
 */
public class YsccuScanResult {
    /**
     * YSCCUScannerLiveData passes a device only with SCAN_RESULT. With every other status this is
     * null.
     */
    private final BluetoothDevice mResult;

    /**
     * Gets the result.
     *
     * @return the result
     */
    public BluetoothDevice getResult() {
        return mResult;
    }

    /**
     * Gets the status.
     *
     * @return the status
     */
    public YsccuScanStatus getStatus() {
        return mStatus;
    }

    private final YsccuScanStatus mStatus;

    /**
     * Instantiates a new YSCCU scan result.
     *
     * @param result the result
     * @param status      the status
     */
    public YsccuScanResult(BluetoothDevice result, YsccuScanStatus status) {
        mResult = result;
        mStatus = status;
    }
}
