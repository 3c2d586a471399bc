/*
 * Single no-argument callback signalling that authentication data should be sent.
 */
package com.dalratix.myride.bluetooth.service.specification;

public interface IYSCCUAuthorize {

    void onSendAuthenticationData();
}
