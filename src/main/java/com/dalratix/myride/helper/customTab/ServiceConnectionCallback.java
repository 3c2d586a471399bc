package com.dalratix.myride.helper.customTab;

import androidx.browser.customtabs.CustomTabsClient;

/**
 * Receives custom tabs service connect and disconnect events from ServiceConnection.
 */
public interface ServiceConnectionCallback {
    /**
     * Called when the service is connected.
     *
     * @param client a CustomTabsClient
     */
    void onServiceConnected(CustomTabsClient client);

    /**
     * Called when the service is disconnected.
     */
    void onServiceDisconnected();
}
