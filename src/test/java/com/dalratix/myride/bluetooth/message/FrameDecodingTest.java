/*
 * Builds frames with the app's own message builders, parses them back through the identifier
 * matched from their bytes, and checks the decoded variant and fields. The two helpers hold the
 * steps each test repeats: ffdFrame wraps one local id's FFD block in a 0x59 frame, and parse
 * picks the identifier for the raw bytes and decodes with it. The tests cover the checksum over a
 * whole frame, a scaled numeric field, and frames the parser rejects or reads with a shortened
 * field.
 */
package com.dalratix.myride.bluetooth.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Frames built by the app's own builders decode to the variant their start byte and local ids name. */
@RunWith(RobolectricTestRunner.class)
public class FrameDecodingTest {

    /**
     * Puts the whole block into the FFD field of the given local id and frames it with the
     * variant's builder; a block of 0x46 (70) bytes gives a 77-byte frame.
     */
    static byte[] ffdFrame(Local.LocalIdentifier id, Class<? extends Message.MessageVariant> variant, byte[] block) {
        return Message.getMessageBuilder(variant).buildersToBytes(MessageId0x59.class, id.getBuilder().setBytesData("FFD", block));
    }

    /**
     * No null check between the two calls, so parse returns null exactly where bytesToMessage
     * does, as the rejected frames below assert.
     */
    static Message parse(byte[] frame) {
        return Message.getMatchedIdentifier(frame).bytesToMessage(frame);
    }

    @Test
    public void commonRecordsCarryVinAndCumulativeInjectionWithAZeroSumChecksum() {
        byte[] frame = Message.getMessageBuilder(MessageId0x5B_Local0xF190_0xF194_0xF197_0xF1A1_0xF1A2_0xF421_0xF44D_0xF701.MessageVariant.class)
                .buildersToBytes(MessageId0x5B.class,
                        new LocalId0xF190.LocalIdentifier().getBuilder().setBytesData(LocalId0xF190.DATA01, "JYARN23E0HA000001".getBytes()),
                        new LocalId0xF194.LocalIdentifier().getBuilder(), new LocalId0xF197.LocalIdentifier().getBuilder(),
                        new LocalId0xF1A1.LocalIdentifier().getBuilder(), new LocalId0xF1A2.LocalIdentifier().getBuilder(),
                        new LocalId0xF421.LocalIdentifier().getBuilder(), new LocalId0xF44D.LocalIdentifier().getBuilder(),
                        new LocalId0xF701.LocalIdentifier().getBuilder().setIntData(LocalId0xF701.DATA01, 1234567));
        // The length is fixed by all eight local ids' fields, including those whose builders were
        // left unset.
        assertEquals(67, frame.length);
        // Every byte is added as unsigned, checksum byte included; the total must be 0 modulo 256.
        int sum = 0;
        for (byte b : frame) sum += b & 0xFF;
        assertEquals(0, sum & 0xFF);

        MessageId0x5B_Local0xF190_0xF194_0xF197_0xF1A1_0xF1A2_0xF421_0xF44D_0xF701 m =
                (MessageId0x5B_Local0xF190_0xF194_0xF197_0xF1A1_0xF1A2_0xF421_0xF44D_0xF701) parse(frame);
        assertEquals("JYARN23E0HA000001", m.getVehicleVin());
        // The raw 1234567 reads as 12.34567 litres; BigDecimal.equals also compares scale, so the
        // getter must return exactly five decimal places.
        assertEquals(new BigDecimal("12.34567"), m.getIntegrationInjectionQuantityInLiters());
        // The checksum stored in the frame must match the one recomputed while decoding.
        assertEquals(m.getChecksum(), m.getActualChecksum());
    }

    @Test
    public void ffdFramesTellMarketFromFfdAndDropUnknownOrShortFrames() {
        byte[] block = new byte[0x46];
        // A non-zero marker in an otherwise zero block, to show the block's bytes arrive unchanged
        // in the decoded field.
        block[51] = 0x39;
        byte[] market = ffdFrame(new LocalId0xFF67.LocalIdentifier(), MessageId0x59_Local0xFF67.MessageVariant.class, block);
        assertEquals(77, market.length);
        MessageId0x59 m = (MessageId0x59) parse(market);
        assertTrue(m instanceof MessageId0x59_Local0xFF67);
        assertEquals(MessageId0x59.TYPE_MARKET, m.getType());
        assertEquals(0x39, m.getBytesData("FFD")[51]);

        // The same block under local id FF6A decodes to the other variant and type: the local id
        // alone picks them.
        MessageId0x59 ffd = (MessageId0x59) parse(ffdFrame(new LocalId0xFF6A.LocalIdentifier(), MessageId0x59_Local0xFF6A.MessageVariant.class, block));
        assertTrue(ffd instanceof MessageId0x59_Local0xFF6A);
        assertEquals(MessageId0x59.TYPE_FFD, ffd.getType());

        // Cloned so market keeps its bytes for the truncation cases below.
        byte[] unknown = market.clone();
        unknown[3] = 0x1A; // FF1A is no variant of 0x59
        assertNull(parse(unknown));
        // 40 bytes is short of the 77 the block needs, so this frame also parses to null.
        assertNull(parse(Arrays.copyOf(market, 40)));

        // A unit that sends only the first 10 bytes of the block: the cut field reads as empty.
        byte[] cut = Arrays.copyOf(market, 17);
        // The 17-byte frame keeps the first 5 header bytes and 10 block bytes, sets byte 4 to 10
        // and ends with the original's last two bytes, 75 and 76.
        cut[4] = 10;
        cut[15] = market[75];
        cut[16] = market[76];
        Message shortMarket = parse(cut);
        assertEquals(0, shortMarket.getBytesData("FFD").length);
        // toString prints the empty field as an empty list.
        assertTrue(shortMarket.toString().contains("FFD:[]"));
    }
}
