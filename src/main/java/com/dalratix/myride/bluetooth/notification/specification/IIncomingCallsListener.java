/*
 * Callback that receives one flag each time the incoming-call state is reported.
 */
package com.dalratix.myride.bluetooth.notification.specification;

public interface IIncomingCallsListener {
    void incomingCallUpdate(boolean isIncomingCall);
}
