/*
 * Gives local id 0x020A two one-byte fields, start_sw_status then EG_mode, with a nested
 * LocalIdentifier that supplies the id bytes 02 0A and creates LocalId0x020A records.
 */
package com.dalratix.myride.bluetooth.message;

import java.util.LinkedHashMap;
import java.util.Map;

public class LocalId0x020A extends Local {

    public static final String DATA01 = "start_sw_status";
    public static final String DATA02 = "EG_mode";

    private static final Map<String, DataAttribute> DATA_LABELS = new LinkedHashMap<>();

    @Override
    public Map<String, DataAttribute> getDataLabels() {
        return DATA_LABELS;
    }

    private static void put(String label, int length) {
        DataAttribute.put(DATA_LABELS, label, length);
    }

    static {
        // Put order sets the indexes: DATA01 at 0 and DATA02 at 1. The ordinary length is
        // therefore 2, and a built record is 02 0A 02 followed by the two values.
        put(DATA01, 1);
        put(DATA02, 1);
    }

    public static class LocalIdentifier extends Local.LocalIdentifier {

        private static final byte[] LOCAL_ID = {0x02, 0x0A};

        @Override
        public Map<String, DataAttribute> getDataLabels() {
            return LocalId0x020A.DATA_LABELS;
        }

        @Override
        public byte[] getLocalId() {
            return LOCAL_ID;
        }

        @Override
        public Local buildLocal(int offset, byte length) {
            return new LocalId0x020A(offset, length);
        }
    }

    public LocalId0x020A(int offset, byte length) {
        super(offset, length);
    }
}
