package com.dalratix.myride.bluetooth.ui.livedata.model;

/**
 *
 * Enum to keep the property status of the scan result.
 *
 */
public enum YsccuScanStatus {
    /**
     * Only SCAN_RESULT comes with a device. The other statuses carry null.
     */
    SCAN_RESULT,
    SCANNING,
    IDLE,
    TIMEOUT
}
