/*
 * Abstract base of the message family whose start byte is 0x5A; it adds no state and passes every
 * constructor argument straight to Message. Its nested MessageIdentifier pairs that start byte
 * with the family's one variant, MessageId0x5A_Local0x7F01, through getStartByte and
 * getMessageVariants.
 */
package com.dalratix.myride.bluetooth.message;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

public abstract class MessageId0x5A extends Message {
    public MessageId0x5A(byte[] bytes, byte instanceId, Map<Class<? extends Local>, Local> locals, byte groups, byte groupVersion) {
        super(bytes, instanceId, locals, groups, groupVersion);
    }

    public static class MessageIdentifier extends com.dalratix.myride.bluetooth.message.Message.MessageIdentifier {

        private static final byte START_BYTE = (byte) 0x5A;
        /**
         * Immutable and static, so every caller of getMessageVariants shares one map; supporting
         * another 0x5A variant means adding a put here.
         */
        public static final Map<Class<? extends Message>, MessageVariant> MESSAGE_VARIANTS = new ImmutableMap.Builder<Class<? extends Message>, MessageVariant>()
                .put(MessageId0x5A_Local0x7F01.class, new MessageId0x5A_Local0x7F01.MessageVariant()).build();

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
