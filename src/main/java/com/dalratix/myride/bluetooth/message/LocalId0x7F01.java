/*
 * Declares message 0x7F01 with one field of length 1 and two byte constants, 0 and 1, named NG and
 * OK. It has the usual identifier, which maps the ID bytes to new instances and shares the static
 * label map.
 */
package com.dalratix.myride.bluetooth.message;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Viewer処理開始通知
 */
public class LocalId0x7F01 extends Local {

    public static final String DATA01 = "StartProcessingFlg";

    public static final byte NG = 0;

    public static final byte OK = 1;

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

    public LocalId0x7F01(int numberOfMessages, byte id) {
        super(numberOfMessages, id);
    }

    public static class LocalIdentifier extends Local.LocalIdentifier {

        /**
         * 0x7F and 0x01 both fit in a signed byte, so neither needs a cast here, unlike ID bytes
         * of 0x80 or more.
         */
        private static final byte[] LOCAL_ID = {0x7F,0x01};

        @Override
        public byte[] getLocalId() {
            return LOCAL_ID;
        }

        @Override
        public Local buildLocal(int numberOfMessages, byte sequence) {
            // The sequence byte becomes the id passed to Local.
            return new LocalId0x7F01(numberOfMessages, sequence);
        }

        @Override
        public Map<String, DataAttribute> getDataLabels() {
            return DATA_LABELS;
        }
    }
}
