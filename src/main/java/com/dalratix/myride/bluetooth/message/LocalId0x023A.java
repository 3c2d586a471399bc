/*
 * Defines message 0x023A as two fields of length 1 in a shared, ordered label map. Its identifier
 * class maps the two ID bytes to new LocalId0x023A instances.
 */
package com.dalratix.myride.bluetooth.message;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * FI警告灯
 */
public class LocalId0x023A extends Local {

    public static final String DATA01 = "FI_warning_lamp_blink";

    public static final String DATA02 = "FI_warning_lamp";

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
    }

    public LocalId0x023A(int numberOfMessages, byte id) {
        super(numberOfMessages, id);
    }

    public static class LocalIdentifier extends Local.LocalIdentifier {

        /**
         * getLocalId hands back this same static array on every call, so a caller that writes into
         * it changes the ID for every later lookup.
         */
        private static final byte[] LOCAL_ID = {0x02,0x3A};

        @Override
        public byte[] getLocalId() {
            return LOCAL_ID;
        }

        @Override
        public Local buildLocal(int numberOfMessages, byte sequence) {
            // The sequence argument is passed to the constructor's id parameter.
            return new LocalId0x023A(numberOfMessages, sequence);
        }

        @Override
        public Map<String, DataAttribute> getDataLabels() {
            return DATA_LABELS;
        }
    }
}
