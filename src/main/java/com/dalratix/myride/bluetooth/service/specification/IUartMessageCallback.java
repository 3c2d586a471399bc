/*
 * Widens IUart0148DataCallback with three more handlers, so one implementer can receive every
 * parsed message kind the interfaces declare.
 */
package com.dalratix.myride.bluetooth.service.specification;

import com.dalratix.myride.bluetooth.message.MessageId0x56_Local0x020A_0x0216_0x023A_0x023E_0x0245;
import com.dalratix.myride.bluetooth.message.MessageId0x59;
import com.dalratix.myride.bluetooth.message.MessageId0x5B_Local0xF190_0xF194_0xF197_0xF1A1_0xF1A2_0xF421_0xF44D_0xF701;

public interface IUartMessageCallback extends IUart0148DataCallback {
    void onCanData(MessageId0x56_Local0x020A_0x0216_0x023A_0x023E_0x0245 message);
    /**
     * onFfdData and onMarketData take the same message type, so the method called, not the
     * argument, tells them apart.
     */
    void onFfdData(MessageId0x59 message);
    void onMarketData(MessageId0x59 message);

    /**
     * Same signature as the inherited method, so implementers still write only one
     * onCommonRecordsData.
     */
    @Override
    void onCommonRecordsData(MessageId0x5B_Local0xF190_0xF194_0xF197_0xF1A1_0xF1A2_0xF421_0xF44D_0xF701 message);
}
