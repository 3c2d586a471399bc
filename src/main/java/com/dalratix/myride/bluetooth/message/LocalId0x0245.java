/*
 * Describes message 0x0245 as a single field of length 1, kept in a static ordered map that both
 * the instance and its identifier return. The identifier creates new instances from a message
 * count and a sequence.
 */
package com.dalratix.myride.bluetooth.message;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * ギヤ通知
 */
public class LocalId0x0245 extends Local {

    public static final String DATA01 = "gear_position_3";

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
    }

    /**
     * Both arguments go straight to Local, and the field layout comes from the static map rather
     * than from anything stored per instance.
     */
    public LocalId0x0245(int numberOfMessages, byte id) {
        super(numberOfMessages, id);
    }

    public static class LocalIdentifier extends Local.LocalIdentifier {

        private static final byte[] LOCAL_ID = {0x02,0x45};

        @Override
        public byte[] getLocalId() {
            return LOCAL_ID;
        }

        @Override
        public Local buildLocal(int numberOfMessages, byte sequence) {
            return new LocalId0x0245(numberOfMessages, sequence);
        }

        @Override
        public Map<String, DataAttribute> getDataLabels() {
            return DATA_LABELS;
        }
    }
}
