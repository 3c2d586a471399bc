/*
 * Abstract base of the message family whose start byte is 0xA9; it keeps no state and forwards
 * every constructor argument to Message. Its nested MessageIdentifier exposes that start byte and
 * a map holding the family's one variant, MessageId0xA9_Local0xFF01.
 */
package com.dalratix.myride.bluetooth.message;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

public abstract class MessageId0xA9 extends Message {
    public MessageId0xA9(byte[] bytes, byte instanceId, Map<Class<? extends Local>, Local> locals, byte groups, byte groupVersion) {
        super(bytes, instanceId, locals, groups, groupVersion);
    }

    public static class MessageIdentifier extends com.dalratix.myride.bluetooth.message.Message.MessageIdentifier {

        private static final byte START_BYTE = (byte) 0xA9;
        /**
         * Immutable static map with a single entry; another 0xA9 variant would be registered by
         * adding a put here.
         */
        public static final Map<Class<? extends Message>, MessageVariant> MESSAGE_VARIANTS = new ImmutableMap.Builder<Class<? extends Message>, MessageVariant>()
                .put(MessageId0xA9_Local0xFF01.class, new MessageId0xA9_Local0xFF01.MessageVariant()).build();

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
