/*
 * Callback that receives one flag each time the missed-call state is reported.
 */
package com.dalratix.myride.bluetooth.notification.specification;

public interface IMissedCallsCallback {
    void missedCallsUpdate(boolean hasMissedCalls);
}
