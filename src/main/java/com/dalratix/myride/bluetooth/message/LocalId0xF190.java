/*
 * Describes message 0xF190 as a single field of length 17 named VIN, registered in a static
 * ordered map that the message and its nested identifier both return. The identifier turns a
 * message count and a sequence into new instances.
 */
package com.dalratix.myride.bluetooth.message;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * VIN
 */
public class LocalId0xF190 extends Local {

    public static final String DATA01 = "VIN";

    private static final Map<String, DataAttribute> DATA_LABELS = new LinkedHashMap<>();

    @Override
    public Map<String, DataAttribute> getDataLabels() {
        return DATA_LABELS;
    }

    private static void put(String name, int length) {
        DataAttribute.put(DATA_LABELS, name, length);
    }

    static {
        put(DATA01, 17);
    }

    public LocalId0xF190(int numberOfMessages, byte id) {
        super(numberOfMessages, id);
    }

    public static class LocalIdentifier extends Local.LocalIdentifier {

        /**
         * Both ID bytes are above 0x7F, so each needs a byte cast: 0xF1 is stored as -15 and 0x90
         * as -112.
         */
        private static final byte[] LOCAL_ID = {(byte)0xF1,(byte)0x90};

        @Override
        public byte[] getLocalId() {
            return LOCAL_ID;
        }

        @Override
        public Local buildLocal(int numberOfMessages, byte sequence) {
            return new LocalId0xF190(numberOfMessages, sequence);
        }

        @Override
        public Map<String, DataAttribute> getDataLabels() {
            return DATA_LABELS;
        }
    }
}
