/*
 * Binds local ID FF 6D to this block type; instances and the nested LocalIdentifier share one
 * static label map.
 */
package com.dalratix.myride.bluetooth.message;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Block type for local ID FF 6D: one FFD block of 0x46 bytes.
 */
public class LocalId0xFF6D extends Local
{
    public static final String DATA01 = "FFD";

    private static final Map<String, Local.DataAttribute> DATA_LABELS = new LinkedHashMap<>();
    /**
     * Kept below the DATA_LABELS declaration because static initializers run in text order; placed
     * above it, put would reach a null map.
     */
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

    public LocalId0xFF6D(int offset, byte length)
    {
        super(offset, length);
    }

    public static class LocalIdentifier extends Local.LocalIdentifier
    {
        /**
         * 0xFF is 255, above the byte maximum of 127, so it needs the cast and is stored as -1;
         * 0x6D (109) fits as is.
         */
        private static final byte[] LOCAL_ID = new byte[]{(byte) 0xFF, 0x6D};

        @Override
        public byte[] getLocalId()
        {
            return LOCAL_ID;
        }

        @Override
        public Local buildLocal(int offset, byte length)
        {
            return new LocalId0xFF6D(offset, length);
        }

        /**
         * Returns the outer class's map, so the identifier and any instance from buildLocal report
         * identical labels.
         */
        @Override
        public Map<String, DataAttribute> getDataLabels()
        {
            return DATA_LABELS;
        }
    }
}
