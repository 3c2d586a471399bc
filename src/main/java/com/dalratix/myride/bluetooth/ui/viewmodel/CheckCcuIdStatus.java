package com.dalratix.myride.bluetooth.ui.viewmodel;

/**
 * Possible stages of checking whether a CCU ID is valid.
 */

public enum CheckCcuIdStatus {
    /**
     * IDLE and FETCHING come before a result; the last three are outcomes.
     */
    IDLE,
    FETCHING,
    SUCCESS,
    INVALID_CCUID,
    ERROR
}
