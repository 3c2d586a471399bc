/*
 * Defines one concrete message in the 0x59 family whose only local is LocalId0xFF7F. The nested
 * MessageVariant supplies the group count and the local-identifier map. It also provides a factory
 * that builds this class from the bytes, instance id, locals, groups and group version.
 */
package com.dalratix.myride.bluetooth.message;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

public class MessageId0x59_Local0xFF7F extends MessageId0x59 {

    public MessageId0x59_Local0xFF7F(final byte[] uuidBytes, final byte instanceId, final Map<Class<? extends Local>, Local> locals, final byte groups, final byte groupVersion) {
        // Every argument is forwarded unchanged, plus the fixed string "MARKET" that the
        // MessageId0x59 constructor expects as its last parameter.
        super(uuidBytes, instanceId, locals, groups, groupVersion, "MARKET");
    }

    public static class MessageVariant extends com.dalratix.myride.bluetooth.message.Message.MessageVariant {

        /**
         * One group, matching the single entry in LOCAL_IDENTIFIERS.
         */
        public static final byte GROUPS = 0x01;
        public static final Map<Class<? extends Local>, Local.LocalIdentifier> LOCAL_IDENTIFIERS = new ImmutableMap.Builder<Class<? extends Local>, Local.LocalIdentifier>()
                .put(LocalId0xFF7F.class, new LocalId0xFF7F.LocalIdentifier()).build();

        @Override
        public Map<Class<? extends Local>, Local.LocalIdentifier> getLocalIdentifiers() {
            return LOCAL_IDENTIFIERS;
        }

        @Override
        public Message createMessageInstance(byte[] bytes, byte instanceId, Map<Class<? extends Local>, Local> locals, byte groups, byte groupVersion) {
            // Produces this class rather than a generic Message, so the result can be cast to
            // MessageId0x59_Local0xFF7F.
            return new MessageId0x59_Local0xFF7F(bytes, instanceId, locals, groups, groupVersion);
        }

        @Override
        public byte getGroups() {
            return GROUPS;
        }
    }
}
