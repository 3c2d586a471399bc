/*
 * Defines the one 0xA9 message, whose single local, LocalId0xFF01, is declared privately inside
 * it. createBytes serialises this message from an empty local builder. The variant maps the local
 * class to its identifier and creates instances from decoded bytes. The nested local has one data
 * label at offset 0, kept in a static map that both the local and its identifier return.
 */
package com.dalratix.myride.bluetooth.message;

import com.google.common.collect.ImmutableMap;

import java.util.LinkedHashMap;
import java.util.Map;

public class MessageId0xA9_Local0xFF01 extends MessageId0xA9 {

    public MessageId0xA9_Local0xFF01(final byte[] uuidBytes, final byte instanceId, final Map<Class<? extends Local>, Local> locals, final byte groups, final byte groupVersion) {
        super(uuidBytes, instanceId, locals, groups, groupVersion);
    }

    /**
     * No values are set on the builder before it is serialised, so the only local content is what
     * the builder holds by default.
     */
    public static byte[] createBytes() {
        Local.LocalIdentifier.LocalBuilder builder = new LocalId0xFF01.LocalIdentifier().getBuilder();
        return Message.getMessageBuilder(MessageId0xA9_Local0xFF01.MessageVariant.class).buildersToBytes(MessageId0xA9.class, builder);
    }

    public static class MessageVariant extends com.dalratix.myride.bluetooth.message.Message.MessageVariant {

        /**
         * One group, equal to the single entry in LOCAL_IDENTIFIERS.
         */
        public static final byte GROUPS = 0x01;
        public static final Map<Class<? extends Local>, Local.LocalIdentifier> LOCAL_IDENTIFIERS = new ImmutableMap.Builder<Class<? extends Local>, Local.LocalIdentifier>()
                .put(LocalId0xFF01.class, new LocalId0xFF01.LocalIdentifier()).build();

        @Override
        public Map<Class<? extends Local>, Local.LocalIdentifier> getLocalIdentifiers() {
            return LOCAL_IDENTIFIERS;
        }

        @Override
        public Message createMessageInstance(byte[] bytes, byte instanceId, Map<Class<? extends Local>, Local> locals, byte groups, byte groupVersion) {
            return new MessageId0xA9_Local0xFF01(bytes, instanceId, locals, groups, groupVersion);
        }

        @Override
        public byte getGroups() {
            return GROUPS;
        }
    }

    /**
     * Private to this message, so outside code can reach it only through the LocalIdentifier
     * registered in LOCAL_IDENTIFIERS.
     */
    private static class LocalId0xFF01 extends Local {

        public static final String DATA00 = "";
        /**
         * Must be declared before the static block that fills it; putting the block first would
         * make put see a null map.
         */
        private static final Map<String, DataAttribute> DATA_LABELS = new LinkedHashMap<>();
        static {
            // Registers the only label, placed at data offset 0.
            put(DATA00, 0);
        }

        @Override
        public Map<String, DataAttribute> getDataLabels() {
            return DATA_LABELS;
        }

        private static void put(String label, int dataOffset) {
            // Delegates to DataAttribute.put, which adds the label and offset to DATA_LABELS.
            DataAttribute.put(DATA_LABELS, label, dataOffset);
        }

        public LocalId0xFF01(int localIndex, byte dataFlag) {
            super(localIndex, dataFlag);
        }

        public static class LocalIdentifier extends Local.LocalIdentifier {

            /**
             * The same array instance is returned on every call, so callers must not modify it.
             */
            private static final byte[] LOCAL_ID = new byte[] { (byte) 0xFF, 0x01 };

            @Override
            public byte[] getLocalId() {
                return LOCAL_ID;
            }

            @Override
            public Local buildLocal(int localIndex, byte dataFlag) {
                // Lets generic decoding code create this private local by index and data flag.
                return new LocalId0xFF01(localIndex, dataFlag);
            }

            @Override
            public Map<String, DataAttribute> getDataLabels() {
                // Returns the outer class's map, so the identifier and every built local report
                // the same label set.
                return DATA_LABELS;
            }
        }
    }
}
