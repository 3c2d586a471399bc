/*
 * Base for messages whose frame starts with 0x56. Its identifier reports that start byte and
 * registers a single variant, MessageId0x56_Local0x020A_0x0216_0x023A_0x023E_0x0245, which
 * bytesToMessage tries for each frame of this family.
 */
package com.dalratix.myride.bluetooth.message;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

public abstract class MessageId0x56 extends Message
{

    public MessageId0x56(byte[] bytes, byte startByte, Map<Class<? extends Local>, Local> localMap, byte counter, byte checksum)
    {
        super(bytes, startByte, localMap, counter, checksum);
    }

    public static class MessageIdentifier extends Message.MessageIdentifier
    {
        private static final byte START_BYTE = 0x56;

        /**
         * Sets the order in which variants are tried when parsing. A variant added here for this
         * start byte is tried after the existing one.
         */
        public static final Map<Class<? extends Message>, Message.MessageVariant> MESSAGE_VARIANTS =
                new ImmutableMap.Builder<Class<? extends Message>, Message.MessageVariant>()
                        .put(MessageId0x56_Local0x020A_0x0216_0x023A_0x023E_0x0245.class, new MessageId0x56_Local0x020A_0x0216_0x023A_0x023E_0x0245.MessageVariant())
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
