/*
 * Ties message 0x59 to the single local LocalId0xFF74. The constructor hands the raw bytes and
 * decoding context to MessageId0x59 with TYPE_FFD fixed as the type, and the nested variant
 * reports one group, a one-entry identifier map and a factory that builds this class.
 */
package com.dalratix.myride.bluetooth.message;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

/**
 * Message 0x59 variant that carries only local 0xFF74.
 */
public class MessageId0x59_Local0xFF74 extends MessageId0x59 {

    public MessageId0x59_Local0xFF74(byte[] data, byte startByte, Map<Class<? extends Local>, Local> locals, byte index, byte groupBits) {
        super(data, startByte, locals, index, groupBits, TYPE_FFD);
    }

    public static class MessageVariant extends Message.MessageVariant {

        public static final byte GROUPS = 1;
        public static final Map<Class<? extends Local>, Local.LocalIdentifier> LOCAL_IDENTIFIERS = new ImmutableMap.Builder<Class<? extends Local>, Local.LocalIdentifier>()
                .put(LocalId0xFF74.class, new LocalId0xFF74.LocalIdentifier())
                .build();

        @Override
        public Map<Class<? extends Local>, Local.LocalIdentifier> getLocalIdentifiers() {
            return LOCAL_IDENTIFIERS;
        }

        @Override
        public Message createMessageInstance(byte[] rawData, byte startByte, Map<Class<? extends Local>, Local> locals, byte index, byte groupBits) {
            // The five arguments go on in the order they arrive, so building through this factory
            // gives the same object as calling the constructor directly.
            return new MessageId0x59_Local0xFF74(rawData, startByte, locals, index, groupBits);
        }

        @Override
        public byte getGroups() {
            return GROUPS;
        }
    }
}
