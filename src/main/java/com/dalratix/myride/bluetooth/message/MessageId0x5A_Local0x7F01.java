/*
 * Defines the one concrete 0x5A message, whose single local is LocalId0x7F01. Its nested
 * MessageVariant reports one group and the local-identifier map. It also creates instances of this
 * class from the bytes, instance id, locals, groups and group version.
 */
package com.dalratix.myride.bluetooth.message;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

public class MessageId0x5A_Local0x7F01 extends MessageId0x5A {

    public MessageId0x5A_Local0x7F01(final byte[] uuidBytes, final byte instanceId, final Map<Class<? extends Local>, Local> locals, final byte groups, final byte groupVersion) {
        // Unlike the 0x59 variants, no extra argument is added; everything goes to MessageId0x5A
        // unchanged.
        super(uuidBytes, instanceId, locals, groups, groupVersion);
    }

    public static class MessageVariant extends com.dalratix.myride.bluetooth.message.Message.MessageVariant {

        /**
         * One group, equal to the number of entries in LOCAL_IDENTIFIERS.
         */
        public static final byte GROUPS = 0x01;
        /**
         * Keyed by local class; the immutable map is shared by every caller of
         * getLocalIdentifiers.
         */
        public static final Map<Class<? extends Local>, Local.LocalIdentifier> LOCAL_IDENTIFIERS = new ImmutableMap.Builder<Class<? extends Local>, Local.LocalIdentifier>()
                .put(LocalId0x7F01.class, new LocalId0x7F01.LocalIdentifier()).build();

        @Override
        public Map<Class<? extends Local>, Local.LocalIdentifier> getLocalIdentifiers() {
            return LOCAL_IDENTIFIERS;
        }

        @Override
        public Message createMessageInstance(byte[] bytes, byte instanceId, Map<Class<? extends Local>, Local> locals, byte groups, byte groupVersion) {
            // The returned object is this concrete class, so callers may cast it to reach any
            // class-specific behaviour.
            return new MessageId0x5A_Local0x7F01(bytes, instanceId, locals, groups, groupVersion);
        }

        @Override
        public byte getGroups() {
            return GROUPS;
        }
    }
}
