/*
 * Abstract base of the message family whose start byte is 0xA6; it adds no state and forwards its
 * constructor arguments to Message. Its nested MessageIdentifier maps that start byte to two
 * variants, MessageId0xA6_Local0x058A and MessageId0xA6_Local0x058B, returned through
 * getMessageVariants.
 */
package com.dalratix.myride.bluetooth.message;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

public abstract class MessageId0xA6 extends Message {

    public MessageId0xA6(byte[] bytes, byte instanceId, Map<Class<? extends Local>, Local> locals, byte groups, byte groupVersion) {
        super(bytes, instanceId, locals, groups, groupVersion);
    }

    public static class MessageIdentifier extends com.dalratix.myride.bluetooth.message.Message.MessageIdentifier {

        private static final byte START_BYTE = (byte) 0xA6;
        /**
         * Immutable static map shared by all callers; its entries are kept in the order shown,
         * 0x058A before 0x058B.
         */
        public static final Map<Class<? extends Message>, MessageVariant> MESSAGE_VARIANTS = new ImmutableMap.Builder<Class<? extends Message>, MessageVariant>()
                .put(MessageId0xA6_Local0x058A.class, new MessageId0xA6_Local0x058A.MessageVariant())
                .put(MessageId0xA6_Local0x058B.class, new MessageId0xA6_Local0x058B.MessageVariant())
                .build();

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
