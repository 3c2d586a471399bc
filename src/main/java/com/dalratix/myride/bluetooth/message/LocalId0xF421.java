/*
 * Describes the local id F4 21, whose data is one entry named by DATA01 with length 2. The nested
 * LocalIdentifier matches that id and builds instances through buildLocal. It and every instance
 * return the same static label map, which is filled once when the class is initialised.
 */
package com.dalratix.myride.bluetooth.message;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 *MIL点灯後走行距離
 */
public class LocalId0xF421 extends Local {

    public static final String DATA01 = "MIL点灯後走行距離";

    /**
     * A LinkedHashMap keeps the order of the put calls, so the labels come back in the order the
     * static block lists them.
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
        put(DATA01, 2);
    }

    public LocalId0xF421(int numberOfMessages, byte id) {
        super(numberOfMessages, id);
    }

    public static class LocalIdentifier extends Local.LocalIdentifier {

        private static final byte[] LOCAL_ID = {(byte)0xF4,(byte)0x21};

        @Override
        public byte[] getLocalId() {
            return LOCAL_ID;
        }

        @Override
        public Local buildLocal(int numberOfMessages, byte sequence) {
            return new LocalId0xF421(numberOfMessages, sequence);
        }

        @Override
        public Map<String, DataAttribute> getDataLabels() {
            return DATA_LABELS;
        }
    }
}
