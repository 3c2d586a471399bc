/*
 * Parses notifications from the vehicle unit's UART TX characteristic into typed messages, hands
 * each to the message, 01/48-data, CAN and processing-flag callbacks, and writes outgoing packets
 * back through the RX characteristic. It also runs a small state machine for fault data. A warning
 * lamp seen in CAN data arms counting over the next 300 01/48 messages. If trouble counts and
 * reportable DTCs turn up, it pauses CAN sending and requests FFD. Retries and the resumption of
 * CAN sending are checked only when a later message is parsed, so their timing depends on incoming
 * traffic, and sendPacket fills the last two bytes of every outgoing packet with a rolling counter
 * and a checksum.
 */
package com.dalratix.myride.bluetooth.service;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import com.dalratix.myride.bluetooth.message.Message;
import com.dalratix.myride.bluetooth.message.MessageId0x55_Local0x0001_0x0048;
import com.dalratix.myride.bluetooth.message.MessageId0x56_Local0x020A_0x0216_0x023A_0x023E_0x0245;
import com.dalratix.myride.bluetooth.message.MessageId0x59;
import com.dalratix.myride.bluetooth.message.MessageId0x5A_Local0x7F01;
import com.dalratix.myride.bluetooth.message.MessageId0x5B_Local0xF190_0xF194_0xF197_0xF1A1_0xF1A2_0xF421_0xF44D_0xF701;
import com.dalratix.myride.bluetooth.message.MessageId0xA9_Local0xFF01;
import com.dalratix.myride.bluetooth.service.specification.ICanCallback;
import com.dalratix.myride.bluetooth.service.specification.IProcessingFlagUpdate;
import com.dalratix.myride.bluetooth.service.specification.IUart0148DataCallback;
import com.dalratix.myride.bluetooth.service.specification.IUartMessageCallback;
import com.dalratix.myride.bluetooth.service.specification.IWriteCharacteristic;
import com.dalratix.myride.bluetooth.service.specification.IYSCCUCharacteristicsProcessing;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class YSCCUCharacteristicDataProcessor implements IYSCCUCharacteristicsProcessing {
    private static final String TAG = YSCCUCharacteristicDataProcessor.class.getSimpleName();

    private BluetoothGattCharacteristic mRxCharacteristic;
    private IUartMessageCallback mMessageCallback;
    private ICanCallback mCanCallback;
    private IUart0148DataCallback m0148Callback;
    private IWriteCharacteristic mWriteCharacteristic;
    private IProcessingFlagUpdate mProcessingFlagUpdate;
    /**
     * True from the end of a 300-message counting round until a CAN message reports the warning
     * lamp as 0x00; while true, a lit lamp cannot arm a new round.
     */
    private boolean sentFfdRequest = false;
    /**
     * Latched by a CAN warning lamp of 0x01; while set, each 01/48 message is counted and its
     * abnormality count and DTC are recorded.
     */
    private boolean receivedFIWarningLamp = false;
    /**
     * Distinct DTCs seen during the current round; duplicates collapse, so one DTC reported on
     * every message is held once.
     */
    private Set troubleDtcSet = new HashSet();
    /**
     * Text of each FFD message received since the last request; in this class only whether it is
     * empty is checked.
     */
    private List ffdArray =  new ArrayList();
    /**
     * Number of 01/48 messages counted since the lamp latched; reaching exactly 300 closes the
     * round.
     */
    private int count300;
    private int troubleCountTotal;
    /**
     * Time of the latest FFD request in epoch milliseconds; 0 means no request is pending and
     * skips the retry check.
     */
    private long requestFfdTime;
    /**
     * Requests sent in the current FFD cycle, the first one included; reset to 0 when CAN sending
     * resumes.
     */
    private int requestFfdRetryCount;
    /**
     * Rolling counter written into each outgoing packet; only its low byte is sent, so 255 is
     * followed by 0.
     */
    private int sendingCurrentRoundingCount ;

    /**
     * Authentication packet template reused across calls: sendAuthenticationData overwrites
     * offsets 5 to 57 and sendPacket the last two bytes, so those offsets only line up while the
     * array stays 60 bytes long.
     */
    private byte[] authenticationData = {(byte) 0xAA, 0x01, 0x7F, 0x00, 0x35, 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08, 0x09, 0x0A, 0x0B, 0x0C, 0x0D, 0x0E, 0x0F, 0x10, 0x11, 0x12, 0x13, 0x14, 0x15, 0x16, 0x17, 0x18, 0x19, 0x1A, 0x1B, 0x1C, 0x1D, 0x1E, 0x1F, 0x20, 0x21, 0x22, 0x23, 0x24, 0x25, 0x26, 0x27, 0x28, 0x29, 0x2A, 0x2B, 0x2C, 0x2D, 0x2E, 0x2F, 0x30, 0x31, 0x32, 0x33, 0x34, 0x35, 0x00, 0x00};

    public YSCCUCharacteristicDataProcessor(BluetoothGattCharacteristic rxCharacteristic,
                                            BluetoothGattCharacteristic txCharacteristic,
                                            IUartMessageCallback messageCallback,
                                            IUart0148DataCallback data0148,
                                            IWriteCharacteristic writeCharacteristic,
                                            ICanCallback canCallback,
                                            IProcessingFlagUpdate processingFlagUpdate) {
        mRxCharacteristic = rxCharacteristic;
        mMessageCallback = messageCallback;
        m0148Callback = data0148;
        mCanCallback = canCallback;
        mWriteCharacteristic = writeCharacteristic;
        mProcessingFlagUpdate = processingFlagUpdate;
    }

    /**
     * Lets the owner set or clear the gate that keeps a lit warning lamp from arming a new
     * counting round.
     */
    public void setSentFfdRequest(boolean sentFfdRequest) {
        this.sentFfdRequest = sentFfdRequest;
    }

    @Override
    public void processCharacteristic(BluetoothGattCharacteristic characteristic) {
        // Only TX-characteristic notifications are handled; a value that matches no identifier or
        // fails to convert is ignored without a log.
        if (Constants.BLE_UART_TX_CHARACTERISTIC_UUID.equals(characteristic.getUuid())) {
            Message.MessageIdentifier messageIdentifier =
                    Message.getMatchedIdentifier(characteristic.getValue());

            if (messageIdentifier != null) {
                Message message = messageIdentifier.bytesToMessage(characteristic.getValue());
                if (message != null) {
                    if (message instanceof MessageId0x5A_Local0x7F01) {
                        MessageId0x5A_Local0x7F01 startProcessingFlg =
                                (MessageId0x5A_Local0x7F01) message;
                        // Any value other than 1, 0 included, counts as failure, and CAN sending
                        // is then not started.
                        int flg = message.getUnsignedInteger("StartProcessingFlg").intValue();

                        if (flg == 1) {
                            Log.d(TAG, "Start Processing Flg is success");
                            mProcessingFlagUpdate.onStartProcessingFlgSuccess();
                            mCanCallback.startSendingCan();
                        }
                        else {
                            Log.d(TAG, "Start Processing Flg is failure");
                            mProcessingFlagUpdate.onStartProcessingFlgFailure();
                        }

                    } else if(message instanceof MessageId0x5B_Local0xF190_0xF194_0xF197_0xF1A1_0xF1A2_0xF421_0xF44D_0xF701){

                        MessageId0x5B_Local0xF190_0xF194_0xF197_0xF1A1_0xF1A2_0xF421_0xF44D_0xF701 comRecords = (MessageId0x5B_Local0xF190_0xF194_0xF197_0xF1A1_0xF1A2_0xF421_0xF44D_0xF701)message;
                        // Common records go to both the general message callback and the 01/48
                        // callback.
                        mMessageCallback.onCommonRecordsData(comRecords);
                        m0148Callback.onCommonRecordsData(comRecords);
                        Log.d(TAG, "onCommonRecordsData");

                    } else if(message instanceof MessageId0x56_Local0x020A_0x0216_0x023A_0x023E_0x0245){

                        MessageId0x56_Local0x020A_0x0216_0x023A_0x023E_0x0245 canData = (MessageId0x56_Local0x020A_0x0216_0x023A_0x023E_0x0245) message;

                        mMessageCallback.onCanData(canData);
                        Log.d(TAG, "onCanData");

                        // The lamp latches only while no round is outstanding, so a lamp that
                        // stays lit after a round starts no new one until it has been seen off.
                        if(!sentFfdRequest){

                            if(canData.getWarningLamp() == 0x01){
                                receivedFIWarningLamp = true;
                            }
                        }

                        if(sentFfdRequest){
                            if(canData.getWarningLamp() == 0x00){
                                //WarningLamp is off
                                sentFfdRequest = false;
                            }
                        }

                    } else if(message instanceof MessageId0x55_Local0x0001_0x0048 ){

                        MessageId0x55_Local0x0001_0x0048 data0148 = (MessageId0x55_Local0x0001_0x0048) message;
                        mMessageCallback.on0148Data(data0148);
                        m0148Callback.on0148Data(data0148);
                        Log.d(TAG, "on01&48Data");

                        // count300 only advances after the lamp latched, so the 300 check below
                        // can only fire during an armed round.
                        if(receivedFIWarningLamp){

                            count300++;
                            troubleCountTotal = troubleCountTotal + data0148.getDetectionAbnormalityCount();
                            troubleDtcSet.add(data0148.getDetectionAbnormalityDtc());
                        }

                        // Example: 300 messages with a total abnormality count of 2 and DTCs
                        // {DTC_0x0000, X} leave {X} after the removals, so CAN stops and a request
                        // goes out; a total of 0 or only excluded DTCs sends nothing, but the
                        // round still resets.
                        if(count300 == 300){

                             if(troubleCountTotal > 0){
                                 troubleDtcSet.remove(Constants.DTC_0x1E30);
                                 troubleDtcSet.remove(Constants.DTC_0x1E70);
                                 troubleDtcSet.remove(Constants.DTC_0x0000);
                                 if(!troubleDtcSet.isEmpty()){

                                     // CAN is paused and ffdArray cleared first, so the retry
                                     // check below only sees FFD data that answers this request.
                                     mCanCallback.stopSendingCan();
                                     ffdArray.clear();
                                     sendPacket(MessageId0xA9_Local0xFF01.createBytes());
                                     requestFfdTime = System.currentTimeMillis();
                                     requestFfdRetryCount=requestFfdRetryCount+1;

                                 }
                             }
                            // These resets run whether or not a request was sent, so the next
                            // round starts from zero and needs the lamp to go off and on again.
                            sentFfdRequest = true;
                            receivedFIWarningLamp = false;
                            count300 = 0;
                            troubleCountTotal = 0;
                            troubleDtcSet.clear();
                        }
                    } else if (message instanceof MessageId0x59) {
                        MessageId0x59 marketData = (MessageId0x59) message;
                        // Only the types MARKET and FFD are forwarded, and any other type is
                        // dropped silently; only FFD messages count as an answer to the request.
                        switch (marketData.getType()) {
                            case "MARKET":
                                mMessageCallback.onMarketData(marketData);
                                Log.d(TAG, "onMarketData");
                                break;
                            case "FFD":
                                mMessageCallback.onFfdData(marketData);
                                Log.d(TAG, "onFfdData");
                                ffdArray.add(message.toString());
                                break;
                        }
                    }else {
                        Log.w(TAG, "Unkown data type");
                    }

                    // Example: request at t=0 and no FFD by a message at t=1200 ms sends a retry
                    // and restarts the clock; the first send set the count to 1, so two retries
                    // happen before the third lapse resumes CAN.
                    if(requestFfdTime != 0){
                        if((System.currentTimeMillis() - requestFfdTime) > 1000 && ffdArray.size() < 1) {
                            if (requestFfdRetryCount < 3) {
                                sendPacket(MessageId0xA9_Local0xFF01.createBytes());
                                requestFfdTime = System.currentTimeMillis();
                                requestFfdRetryCount++;
                            } else {
                                mCanCallback.startSendingCan();
                                requestFfdTime = 0;
                                requestFfdRetryCount = 0;
                            }
                        } else if (System.currentTimeMillis() - requestFfdTime > 5000){
                            mCanCallback.startSendingCan();
                            requestFfdTime = 0;
                            requestFfdRetryCount = 0;
                            ffdArray.clear();
                        }
                    }
                }
            }
        }
    }


    /**
     * Modifies the caller's array in place: the counter byte goes in first, then a checksum over
     * every byte before the last, so the counter is part of the sum.
     */
    public void sendPacket(byte[] packet) {
        packet[packet.length - 2] = (byte) getCrc();
        packet[packet.length - 1] = (byte) getCheckSum(packet, 0, packet.length - 1);
        write(packet);
    }

    private int getCrc() {
        return sendingCurrentRoundingCount++;
    }

    /**
     * Returns the two's complement of the byte sum over [start, end), so the summed bytes plus the
     * result give 0 modulo 256; bytes summing to 0x1FE give (-0x1FE) & 0xFF = 0x02.
     */
    private int getCheckSum(byte[] data, int start, int end) {
        int sum = 0;
        for (int i = start; i < end; ++i) {
            sum += data[i] & 0xFF;
        }
        return (-sum) & 0xFF;
    }

    public void write(byte[] data) {
        // After dispose this field is null, so writes are dropped with a warning instead of
        // reaching the GATT layer.
        if (mRxCharacteristic == null) {
            Log.w(TAG, "RxCharacteristic not initialized");
            return;
        }
        mRxCharacteristic.setValue(data);

        mWriteCharacteristic.writeCharacteristic(mRxCharacteristic);
    }

    public void dispose() {
        if(mMessageCallback != null){
            mMessageCallback = null;
        }

        if(mCanCallback != null){
            mCanCallback = null;
        }

        if(mRxCharacteristic != null){
            mRxCharacteristic = null;
        }

        if(mWriteCharacteristic != null){
            mWriteCharacteristic = null;
        }
        if(mProcessingFlagUpdate != null){
            mProcessingFlagUpdate = null;
        }
    }

    public void sendAuthenticationData(String deviceID, String peerID, String totpSeed, boolean isBonding) {
        // Each copy takes a fixed count from the string's default-charset bytes: deviceID needs at
        // least 14, peerID 6 and totpSeed 32 or arraycopy throws, and extra bytes are ignored;
        // they land at offsets 5-18, 19-24 and 25-56.
        System.arraycopy(deviceID.getBytes(), 0, authenticationData, 5, 14);
        System.arraycopy(peerID.getBytes(), 0, authenticationData, 19, 6);
        System.arraycopy(totpSeed.getBytes(), 0, authenticationData, 25, 32);
        // 1 - connect, 0 - reconnect
        int updateBondingFlg = !isBonding ? 1 : 0;
        authenticationData[57] = (byte) updateBondingFlg;
        sendPacket(authenticationData);
        Log.i(TAG, "Auth data sent with UpdateBondingFlg set to " + String.valueOf(updateBondingFlg) + " (" + (isBonding ? "reconnect" : "connect") + ")");
    }
}
