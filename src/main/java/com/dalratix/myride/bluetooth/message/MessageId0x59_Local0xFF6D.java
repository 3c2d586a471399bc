/*
 * Ties message 0x59 to the single local LocalId0xFF6D. The constructor hands the raw bytes and
 * decoding context to MessageId0x59 with TYPE_FFD fixed as the type, and the nested variant
 * reports one group, a one-entry identifier map and a factory that builds this class.
 */
package com.dalratix.myride.bluetooth.message;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

/**
 * Message 0x59 variant that carries only local 0xFF6D.
 */
public class MessageId0x59_Local0xFF6D extends MessageId0x59 {

    public MessageId0x59_Local0xFF6D(byte[] data, byte startByte, Map<Class<? extends Local>, Local> locals, byte index, byte groupBits) {
        super(data, startByte, locals, index, groupBits, TYPE_FFD);
    }

    public static class MessageVariant extends Message.MessageVariant {

        public static final byte GROUPS = 1;
        /**
         * Built once when the class is initialised, and as a Guava ImmutableMap the single shared
         * instance that getLocalIdentifiers returns cannot be altered through that reference.
         */
        public static final Map<Class<? extends Local>, Local.LocalIdentifier> LOCAL_IDENTIFIERS = new ImmutableMap.Builder<Class<? extends Local>, Local.LocalIdentifier>()
                .put(LocalId0xFF6D.class, new LocalId0xFF6D.LocalIdentifier())
                .build();

        @Override
        public Map<Class<? extends Local>, Local.LocalIdentifier> getLocalIdentifiers() {
            return LOCAL_IDENTIFIERS;
        }

        @Override
        public Message createMessageInstance(byte[] rawData, byte startByte, Map<Class<? extends Local>, Local> locals, byte index, byte groupBits) {
            return new MessageId0x59_Local0xFF6D(rawData, startByte, locals, index, groupBits);
        }

        @Override
        public byte getGroups() {
            return GROUPS;
        }
    }
}
