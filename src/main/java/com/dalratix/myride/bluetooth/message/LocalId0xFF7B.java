/*
 * Describes the local block whose two ID bytes are 0xFF 0x7B. It holds one label, DATA01, at data
 * index 0x46. The nested identifier gives the parser those ID bytes and then builds an instance
 * from the data offset and the length byte read from the frame.
 */
package com.dalratix.myride.bluetooth.message;

import java.util.LinkedHashMap;
import java.util.Map;

public class LocalId0xFF7B extends Local
{
    public static final String DATA01 = "FFD";

    /**
     * Static, so each instance and the nested identifier return this same map; LinkedHashMap keeps
     * labels in insertion order, which Message.toString follows.
     */
    private static final Map<String, Local.DataAttribute> DATA_LABELS = new LinkedHashMap<>();
    static
    {
        put(DATA01, 0x46);
    }

    @Override
    public Map<String, DataAttribute> getDataLabels()
    {
        return DATA_LABELS;
    }


    private static void put(String label, int index)
    {
        Local.DataAttribute.put(DATA_LABELS, label, index);
    }

    public LocalId0xFF7B(int offset, byte length)
    {
        super(offset, length);
    }


    public static class LocalIdentifier extends Local.LocalIdentifier
    {
        /**
         * The parser compares these bytes one by one against the frame, and getLocalId hands out
         * this array itself.
         */
        private static final byte[] LOCAL_ID = new byte[]{(byte) 0xFF, 0x7B};

        @Override
        public byte[] getLocalId()
        {
            return LOCAL_ID;
        }

        @Override
        public Local buildLocal(int offset, byte length)
        {
            return new LocalId0xFF7B(offset, length);
        }

        @Override
        public Map<String, DataAttribute> getDataLabels()
        {
            return DATA_LABELS;
        }

    }

}
