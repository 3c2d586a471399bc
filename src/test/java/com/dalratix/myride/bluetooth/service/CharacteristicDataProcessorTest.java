/*
 * Builds the processor around a writable characteristic whose write callback copies each written
 * value into a list, then checks the bytes of the frames the processor writes and how processing
 * of an incoming frame ends. The values are cloned so each list entry keeps the bytes as they were
 * at its write.
 */
package com.dalratix.myride.bluetooth.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothGattCharacteristic;

import com.dalratix.myride.bluetooth.message.LocalId0x7F01;
import com.dalratix.myride.bluetooth.message.Message;
import com.dalratix.myride.bluetooth.message.MessageId0x5A;
import com.dalratix.myride.bluetooth.message.MessageId0x5A_Local0x7F01;
import com.dalratix.myride.bluetooth.message.MessageId0xA9_Local0xFF01;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The frames the processor writes to the unit, and where decoding stops on the withheld Constants. */
@RunWith(RobolectricTestRunner.class)
public class CharacteristicDataProcessorTest {

    private final List<byte[]> written = new ArrayList<>();
    /**
     * All other collaborators are null; the paths these tests reach run with them null.
     */
    private final YSCCUCharacteristicDataProcessor processor = new YSCCUCharacteristicDataProcessor(
            new BluetoothGattCharacteristic(UUID.randomUUID(), BluetoothGattCharacteristic.PROPERTY_WRITE, 0), null,
            null, null, c -> written.add(c.getValue().clone()), null,
            null);

    /**
     * The low byte of the unsigned sum; 0 means the checksum balances the frame.
     */
    private static int sum(byte[] frame) {
        int sum = 0;
        for (byte b : frame) sum += b & 0xFF;
        return sum & 0xFF;
    }

    @Test
    public void authorisationAndFfdRequestFramesCarryCounterAndZeroSumChecksum() {
        String seed = "0123456789ABCDEF0123456789ABCDEF";
        // Three writes in order: authorisation with the last argument false, the FFD request,
        // authorisation with it true.
        processor.sendAuthenticationData("CCU00000000042", "123456", seed, false);
        processor.sendPacket(MessageId0xA9_Local0xFF01.createBytes());
        processor.sendAuthenticationData("CCU00000000042", "123456", seed, true);

        byte[] auth = written.get(0);
        // 5 header bytes, 52 text bytes, bytes 57 and 58, then the checksum: 60 in all.
        assertEquals(60, auth.length);
        assertArrayEquals(new byte[]{(byte) 0xAA, 0x01, 0x7F, 0x00, 0x35}, Arrays.copyOf(auth, 5));
        // 14 characters of unit id, 6 of PIN and 32 of seed make the 52.
        assertEquals("CCU00000000042123456" + seed, new String(auth, 5, 52));
        // Byte 57 follows the last argument: false writes 1, true writes 0, as the third frame
        // shows.
        assertEquals(1, auth[57]); // first connect
        assertEquals(0, auth[58]);
        assertEquals(0, sum(auth));

        byte[] request = written.get(1);
        assertArrayEquals(new byte[]{(byte) 0xA9, 0x01, (byte) 0xFF, 0x01, 0x00, 0x01}, Arrays.copyOf(request, 6));
        assertEquals(0, sum(request));

        assertEquals(0, written.get(2)[57]); // reconnect
        assertEquals(2, written.get(2)[58]);
    }

    @Test
    public void aNotifiedFrameStopsWhereTheWithheldConstantsLoad() {
        byte[] startProcessing = Message.getMessageBuilder(MessageId0x5A_Local0x7F01.MessageVariant.class)
                .buildersToBytes(MessageId0x5A.class, new LocalId0x7F01.LocalIdentifier().getBuilder().setByteData("StartProcessingFlg", (byte) 1));
        // A notify characteristic carrying the frame stands for data arriving from the unit.
        BluetoothGattCharacteristic tx = new BluetoothGattCharacteristic(UUID.randomUUID(), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        tx.setValue(startProcessing);

        // Processing ends in a LinkageError, and the empty list shows it ends before any reply is
        // written.
        assertThrows(LinkageError.class, () -> processor.processCharacteristic(tx));
        assertTrue(written.isEmpty());
    }
}
