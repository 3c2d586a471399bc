/*
 * Declares a paired callback for starting and stopping CAN sending.
 */
package com.dalratix.myride.bluetooth.service.specification;

public interface ICanCallback {
    void startSendingCan();
    void stopSendingCan();
}
