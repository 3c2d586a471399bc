/*
 * Callback pair reporting whether starting the processing flag succeeded or failed.
 */
package com.dalratix.myride.bluetooth.service.specification;

public interface IProcessingFlagUpdate {
    void onStartProcessingFlgFailure();
    void onStartProcessingFlgSuccess();
}
