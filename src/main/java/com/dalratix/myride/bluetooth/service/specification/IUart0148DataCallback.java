/*
 * Receives two kinds of parsed messages, each as its own message type; IUartMessageCallback builds
 * on this contract with further message kinds.
 */
package com.dalratix.myride.bluetooth.service.specification;

import com.dalratix.myride.bluetooth.message.MessageId0x55_Local0x0001_0x0048;
import com.dalratix.myride.bluetooth.message.MessageId0x5B_Local0xF190_0xF194_0xF197_0xF1A1_0xF1A2_0xF421_0xF44D_0xF701;

public interface IUart0148DataCallback {
    void on0148Data(MessageId0x55_Local0x0001_0x0048 message);
    void onCommonRecordsData(MessageId0x5B_Local0xF190_0xF194_0xF197_0xF1A1_0xF1A2_0xF421_0xF44D_0xF701 message);
}
