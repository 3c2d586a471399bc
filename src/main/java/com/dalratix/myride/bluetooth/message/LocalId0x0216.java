/*
 * Describes the layout of message 0x0216 as four fields, each of length 1. They are registered in
 * order into a static map that both the message object and its nested identifier return, and the
 * identifier creates instances for incoming sequences.
 */
package com.dalratix.myride.bluetooth.message;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * ECU状態（追加分）
 */
public class LocalId0x0216 extends Local {

    public static final String DATA01 = "ISC_target_rev_H";

    public static final String DATA02 = "ISC_target_rev_L";

    public static final String DATA03 = "TC_mode";

    public static final String DATA04 = "TC_indicator";

    /**
     * A LinkedHashMap keeps insertion order, so the put calls below fix the field order. It is
     * declared before the static block so that it already exists when the block runs.
     */
    private static final Map<String, DataAttribute> DATA_LABELS = new LinkedHashMap<>();

    @Override
    public Map<String, DataAttribute> getDataLabels() {
        return DATA_LABELS;
    }

    private static void put(String name, int length) {
        DataAttribute.put(DATA_LABELS, name, length);
    }

    static {
        put(DATA01, 1);
        put(DATA02, 1);
        put(DATA03, 1);
        put(DATA04, 1);
    }

    public LocalId0x0216(int numberOfMessages, byte id) {
        super(numberOfMessages, id);
    }

    public static class LocalIdentifier extends Local.LocalIdentifier {

        private static final byte[] LOCAL_ID = {0x02,0x16};

        @Override
        public byte[] getLocalId() {
            return LOCAL_ID;
        }

        @Override
        public Local buildLocal(int numberOfMessages, byte sequence) {
            return new LocalId0x0216(numberOfMessages, sequence);
        }

        @Override
        public Map<String, DataAttribute> getDataLabels() {
            return DATA_LABELS;
        }
    }
}
