/*
 * Abstract base of the message family whose start byte is 0x5B; it holds no state of its own and
 * hands every constructor argument to Message. Its nested MessageIdentifier exposes that start
 * byte and a map holding the family's single variant, the eight-local message class.
 */
package com.dalratix.myride.bluetooth.message;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

public abstract class MessageId0x5B extends Message {
    public MessageId0x5B(byte[] bytes, byte instanceId, Map<Class<? extends Local>, Local> locals, byte groups, byte groupVersion) {
        super(bytes, instanceId, locals, groups, groupVersion);
    }

    public static class MessageIdentifier extends com.dalratix.myride.bluetooth.message.Message.MessageIdentifier {

        private static final byte START_BYTE = (byte) 0x5B;
        /**
         * Immutable static map with exactly one entry, keyed by the variant's message class;
         * another 0x5B variant would need its own put.
         */
        public static final Map<Class<? extends Message>, MessageVariant> MESSAGE_VARIANTS = new ImmutableMap.Builder<Class<? extends Message>, MessageVariant>()
                .put(MessageId0x5B_Local0xF190_0xF194_0xF197_0xF1A1_0xF1A2_0xF421_0xF44D_0xF701.class, new MessageId0x5B_Local0xF190_0xF194_0xF197_0xF1A1_0xF1A2_0xF421_0xF44D_0xF701.MessageVariant()).build();

        @Override
        public Map<Class<? extends Message>, MessageVariant> getMessageVariants() {
            return MESSAGE_VARIANTS;
        }

        @Override
        public byte getStartByte() {
            return START_BYTE;
        }
    }

}
