/*
 * Scans for a single BLE device whose name is built from a given id, and reports either the first
 * match or a timeout to a listener. startScan first stops any earlier scan, schedules a timeout on
 * a Handler, then starts a low-latency scan filtered by that name. A match and the timeout both go
 * through stopScan, which ends the scan and removes pending timeouts. Scan failures are only
 * logged, so the listener then learns of them only through the timeout.
 */
package com.dalratix.myride.bluetooth.pairing;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.util.Log;

import com.dalratix.myride.bluetooth.service.Constants;

import java.util.ArrayList;
import java.util.List;

public class YSCCUScanner {

    private final String TAG = YSCCUScanner.class.getSimpleName();
    /**
     * Milliseconds (10 s) before a scan with no match ends and reports a timeout.
     */
    private static final long SCAN_PERIOD = 10000;

    private final BluetoothLeScanner mBluetoothLeScanner;
    private final Handler mHandler;
    private OnScanResultListener mOnScanResultListener;

    private final ScanCallback mLeScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BluetoothDevice bluetoothDevice = result.getDevice();
            Log.i(TAG, "Got result " + bluetoothDevice.getName());
            // Stopping before notifying ends the scan and removes the pending timeout, so the
            // listener can start a new scan from its callback without it being cancelled
            // afterwards.
            stopScan();
            if (mOnScanResultListener != null)
                mOnScanResultListener.onBluetoothDeviceScanResult(bluetoothDevice);
        }

        @Override
        public void onScanFailed(int errorCode) {
            Log.e(TAG, "Scan failed " + errorCode);
        }
    };

    public YSCCUScanner(BluetoothAdapter bluetoothAdapter) {
        this.mBluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
        // new Handler() binds to the current thread's Looper, so the timeout runs on the thread
        // that built the scanner, and that thread must have a Looper.
        mHandler = new Handler();
    }

    public void startScan(String ccuId) {
        // Clears any earlier timeout and scan, so repeated calls never leave two timeouts pending.
        stopScan();
        mHandler.postDelayed(this::stopScanTimeout, SCAN_PERIOD);
        ScanSettings scanSettings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        List<ScanFilter> l = getScanFilters(ccuId);
        mBluetoothLeScanner.startScan(l, scanSettings, mLeScanCallback);
    }

    private void stopScanTimeout() {
        Log.i(TAG, "Scan timeout");
        stopScan();
        if (mOnScanResultListener != null)
            mOnScanResultListener.onBluetoothDeviceScanTimeout();
    }

    public void stopScan() {
        // Passing null removes every pending post on this handler, which in this class can only be
        // the timeout.
        mHandler.removeCallbacksAndMessages(null);
        mBluetoothLeScanner.stopScan(mLeScanCallback);
    }

    /**
     * Also drops the listener, so any callback that arrives later notifies no one.
     */
    public void clear() {
        stopScan();
        mOnScanResultListener = null;
    }

    public void setOnScanResultListener(OnScanResultListener onScanResultListener) {
        this.mOnScanResultListener = onScanResultListener;
    }

    private List<ScanFilter> getScanFilters(String ccuId) {
        ScanFilter filter = new ScanFilter.Builder().setDeviceName(Constants.getYSCCUDeviceName(ccuId)).build();
        List<ScanFilter> l = new ArrayList<>();
        l.add(filter);
        return l;
    }

    public interface OnScanResultListener {
        public void onBluetoothDeviceScanResult(BluetoothDevice result);

        public void onBluetoothDeviceScanTimeout();
    }
}
