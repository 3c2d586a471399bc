/*
 * Decodes one message that carries five local data blocks and reads four values from it by field
 * name through the inherited getByteData. The nested MessageVariant ties the class to its five
 * local identifiers, reports five groups and builds instances from raw bytes.
 */
package com.dalratix.myride.bluetooth.message;

import com.google.common.collect.ImmutableMap;
import com.google.common.primitives.UnsignedBytes;

import java.util.Map;

public class MessageId0x56_Local0x020A_0x0216_0x023A_0x023E_0x0245 extends MessageId0x56 {

    public MessageId0x56_Local0x020A_0x0216_0x023A_0x023E_0x0245(byte[] data, byte startByte, Map<Class<? extends Local>, Local> locals, byte index, byte groupBits) {
        super(data, startByte, locals, index, groupBits);
    }

    public byte getStartSwStatus() {
        return getByteData("start_sw_status");
    }

    public byte getWarningLampBlink() {
        return getByteData("FI_warning_lamp_blink");
    }

    public byte getWarningLamp() {
        return getByteData("FI_warning_lamp");
    }

    public float getIntegrationInjectionQuantity() {
        // Both bytes go through UnsignedBytes.toInt, so values above 0x7F count as 128 to 255
        // rather than as negatives. The result is high*256+low scaled by 1/100: for H=0x01 and
        // L=0x2C this gives 256+44=300, returned as 3.0, and the largest possible result is
        // 65535/100 = 655.35.
        return (UnsignedBytes.toInt(getByteData("injection_H")) * 256 + UnsignedBytes.toInt(getByteData("injection_L"))) / 100.0F;
    }

    public static class MessageVariant extends Message.MessageVariant {

        /**
         * Equals the number of entries in LOCAL_IDENTIFIERS, five.
         */
        public static final byte GROUPS = 5;
        /**
         * Guava's builder throws on a repeated key when build() runs, so each local class can
         * appear only once here.
         */
        public static final Map<Class<? extends Local>, Local.LocalIdentifier> LOCAL_IDENTIFIERS = new ImmutableMap.Builder<Class<? extends Local>, Local.LocalIdentifier>()
                .put(LocalId0x020A.class, new LocalId0x020A.LocalIdentifier())
                .put(LocalId0x0216.class, new LocalId0x0216.LocalIdentifier())
                .put(LocalId0x023A.class, new LocalId0x023A.LocalIdentifier())
                .put(LocalId0x023E.class, new LocalId0x023E.LocalIdentifier())
                .put(LocalId0x0245.class, new LocalId0x0245.LocalIdentifier())
                .build();

        @Override
        public Map<Class<? extends Local>, Local.LocalIdentifier> getLocalIdentifiers() {
            return LOCAL_IDENTIFIERS;
        }

        @Override
        public Message createMessageInstance(byte[] rawData, byte startByte, Map<Class<? extends Local>, Local> locals, byte index, byte groupBits) {
            return new MessageId0x56_Local0x020A_0x0216_0x023A_0x023E_0x0245(rawData, startByte, locals, index, groupBits);
        }

        @Override
        public byte getGroups() {
            return GROUPS;
        }
    }
}
