/*
 * Gives local id 0x0048 a single four-byte field, with a nested LocalIdentifier that supplies the
 * id bytes 00 48 and creates LocalId0x0048 records.
 */
package com.dalratix.myride.bluetooth.message;

import java.util.LinkedHashMap;
import java.util.Map;

public class LocalId0x0048 extends Local {

    public static final String DATA01 = "走行距離 (32bit値)";

    private static final Map<String, DataAttribute> DATA_LABELS = new LinkedHashMap<>();

    @Override
    public Map<String, DataAttribute> getDataLabels() {
        return DATA_LABELS;
    }

    private static void put(String label, int length) {
        DataAttribute.put(DATA_LABELS, label, length);
    }

    static {
        // One four-byte field at index 0 makes the ordinary length 4, so a builder produces 7
        // bytes: 00 48 04, then the value, which setIntData writes big-endian.
        put(DATA01, 4);
    }

    public static class LocalIdentifier extends Local.LocalIdentifier {

        private static final byte[] LOCAL_ID = {0x00, 0x48};

        @Override
        public Map<String, DataAttribute> getDataLabels() {
            return LocalId0x0048.DATA_LABELS;
        }

        @Override
        public byte[] getLocalId() {
            return LOCAL_ID;
        }

        @Override
        public Local buildLocal(int offset, byte length) {
            return new LocalId0x0048(offset, length);
        }
    }

    public LocalId0x0048(int offset, byte length) {
        super(offset, length);
    }
}
