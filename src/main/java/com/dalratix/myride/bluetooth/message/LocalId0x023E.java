/*
 * Declares the layout of message 0x023E as two length-1 fields registered in order. A nested
 * identifier supplies the ID bytes, creates instances and exposes the same label map.
 */
package com.dalratix.myride.bluetooth.message;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * インジェクション
 */
public class LocalId0x023E extends Local {

    public static final String DATA01 = "injection_H";

    public static final String DATA02 = "injection_L";

    private static final Map<String, DataAttribute> DATA_LABELS = new LinkedHashMap<>();

    @Override
    public Map<String, DataAttribute> getDataLabels() {
        return DATA_LABELS;
    }

    private static void put(String name, int length) {
        DataAttribute.put(DATA_LABELS, name, length);
    }

    static {
        // Registration order here is the order the fields keep in DATA_LABELS, so swapping these
        // two lines swaps their positions in the layout.
        put(DATA01, 1);
        put(DATA02, 1);
    }

    public LocalId0x023E(int numberOfMessages, byte id) {
        super(numberOfMessages, id);
    }

    public static class LocalIdentifier extends Local.LocalIdentifier {

        private static final byte[] LOCAL_ID = {0x02,0x3E};

        @Override
        public byte[] getLocalId() {
            return LOCAL_ID;
        }

        @Override
        public Local buildLocal(int numberOfMessages, byte sequence) {
            // Each call builds a fresh instance, and the superclass receives the sequence byte as
            // its id.
            return new LocalId0x023E(numberOfMessages, sequence);
        }

        @Override
        public Map<String, DataAttribute> getDataLabels() {
            return DATA_LABELS;
        }
    }
}
