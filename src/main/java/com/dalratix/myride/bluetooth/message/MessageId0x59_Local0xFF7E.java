/*
 * Defines one concrete message in the 0x59 family whose only local is LocalId0xFF7E. The nested
 * MessageVariant supplies the group count and the local-identifier map. It also provides a factory
 * that wraps the bytes, instance id, locals, groups and group version in this class.
 */
package com.dalratix.myride.bluetooth.message;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

public class MessageId0x59_Local0xFF7E extends MessageId0x59 {

    public MessageId0x59_Local0xFF7E(final byte[] uuidBytes, final byte instanceId, final Map<Class<? extends Local>, Local> locals, final byte groups, final byte groupVersion) {
        // Forwards every argument unchanged and adds the fixed string "MARKET" as the extra
        // argument the MessageId0x59 constructor takes.
        super(uuidBytes, instanceId, locals, groups, groupVersion, "MARKET");
    }

    public static class MessageVariant extends com.dalratix.myride.bluetooth.message.Message.MessageVariant {

        /**
         * One group, equal to the single entry in LOCAL_IDENTIFIERS.
         */
        public static final byte GROUPS = 0x01;
        public static final Map<Class<? extends Local>, Local.LocalIdentifier> LOCAL_IDENTIFIERS = new ImmutableMap.Builder<Class<? extends Local>, Local.LocalIdentifier>()
                .put(LocalId0xFF7E.class, new LocalId0xFF7E.LocalIdentifier()).build();

        @Override
        public Map<Class<? extends Local>, Local.LocalIdentifier> getLocalIdentifiers() {
            return LOCAL_IDENTIFIERS;
        }

        @Override
        public Message createMessageInstance(byte[] bytes, byte instanceId, Map<Class<? extends Local>, Local> locals, byte groups, byte groupVersion) {
            // Returns this concrete class, so callers can cast the result to
            // MessageId0x59_Local0xFF7E.
            return new MessageId0x59_Local0xFF7E(bytes, instanceId, locals, groups, groupVersion);
        }

        @Override
        public byte getGroups() {
            return GROUPS;
        }
    }
}
