/*
 * Base for messages whose frame starts with 0x55. Its identifier reports that start byte and
 * registers one variant, so bytesToMessage for this family yields either
 * MessageId0x55_Local0x0001_0x0048 or null.
 */
package com.dalratix.myride.bluetooth.message;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

public abstract class MessageId0x55 extends Message
{

    public MessageId0x55(byte[] bytes, byte startByte, Map<Class<? extends Local>, Local> localMap, byte counter, byte checksum)
    {
        super(bytes, startByte, localMap, counter, checksum);
    }

    public static class MessageIdentifier extends Message.MessageIdentifier
    {
        private static final byte START_BYTE = 0x55;

        /**
         * Variants are tried in this insertion order, and an entry added here becomes a parse
         * candidate for every 0x55 frame.
         */
        public static final Map<Class<? extends Message>, Message.MessageVariant> MESSAGE_VARIANTS =
                new ImmutableMap.Builder<Class<? extends Message>, Message.MessageVariant>()
                    .put(MessageId0x55_Local0x0001_0x0048.class, new MessageId0x55_Local0x0001_0x0048.MessageVariant())
                    .build();


        @Override
        public byte getStartByte()
        {
            return START_BYTE;
        }

        @Override
        public Map<Class<? extends Message>, MessageVariant> getMessageVariants()
        {
            return MESSAGE_VARIANTS;
        }

    }

}
