/*
 * Describes byte records made of a local id, one length byte and a run of packed data fields. Each
 * subclass fills an insertion-ordered map from field label to DataAttribute, where each index is
 * the sum of the lengths put before it. A Local holds an offset and an actual length given at
 * construction, alongside that layout. The nested LocalIdentifier supplies the id bytes, creates
 * Local instances and makes LocalBuilders, which write field values at id length + 1 + field
 * index.
 */
package com.dalratix.myride.bluetooth.message;

import com.google.common.collect.Iterables;
import com.google.common.primitives.Ints;
import com.google.common.primitives.Shorts;

import java.util.Map;

public abstract class Local {

    public int getOffset() {
        return mOffset;
    }

    public byte getActualLength() {
        return mLength;
    }

    /**
     * Relies on the map keeping insertion order, as the LinkedHashMap subclasses do, so the last
     * entry ends the layout; an empty map makes Iterables.getLast throw NoSuchElementException.
     */
    public int getOrdinaryLength() {
        //The last entry is the ordinary data attribute with the longest offset
        DataAttribute lastAttr = Iterables.getLast(getDataLabels().entrySet()).getValue();
        return lastAttr.index + lastAttr.length;
    }

    public abstract Map<String, DataAttribute> getDataLabels();

    protected Local(int offset, byte length) {
        this.mOffset = offset;
        this.mLength = length;
    }

    protected static class DataAttribute {

        final int index;
        final int length;

        DataAttribute(int index, int length) {
            this.index = index;
            this.length = length;
        }

        /**
         * Places each new field directly after those already present, using the running total of
         * lengths as its index; for example, lengths 2 then 1 give indexes 0 and 2.
         */
        static void put(Map<String, DataAttribute> map,
                        String label, int length) {

            int index = 0;
            for (Map.Entry<String, DataAttribute> entry : map.entrySet()) {
                index += entry.getValue().length;
            }

            map.put(label, new DataAttribute(index, length));
        }
    }

    private final int mOffset;
    private final byte mLength;


    public static abstract class LocalIdentifier {

        public abstract Map<String, DataAttribute> getDataLabels();

        public abstract byte[] getLocalId();

        public abstract Local buildLocal(int offset, byte length);

        public int getOrdinaryLength() {
            //The last entry is the ordinary data attribute with the longest offset
            DataAttribute lastAttr = Iterables.getLast(getDataLabels().entrySet()).getValue();
            return lastAttr.index + lastAttr.length;
        }

        /**
         * LocalBuilder is an inner class, so each builder uses this identifier's id bytes and
         * labels.
         */
        public LocalBuilder getBuilder() {

            return new LocalBuilder();
        }

        public class LocalBuilder {
            private final byte[] mBytes;

            // Layout: local id, one length byte, then the data fields
            public LocalBuilder() {
                // The length byte counts only the data fields, and the cast keeps just the low 8
                // bits, so a layout of 128 to 255 bytes reads back as negative.
                int ordinaryLength = getOrdinaryLength();
                int totalLength = getLocalId().length + 1 + ordinaryLength;
                mBytes = new byte[totalLength];
                System.arraycopy(getLocalId(), 0, mBytes, 0, getLocalId().length);
                mBytes[getLocalId().length] = (byte)ordinaryLength;
            }

            /**
             * Returns the backing array itself, so setter calls made later still show through it.
             */
            public byte[] getBytes() {
                return mBytes;
            }

            /**
             * Keys that are not in the labels are silently ignored. Every write lands after id
             * length + 1, so the id and the length byte stay intact.
             */
            public LocalBuilder setByteData(String key, byte value) {
                DataAttribute attr = getDataLabels().get(key);
                if (attr != null) {
                    mBytes[getLocalId().length + 1 + attr.index] = value;
                }
                return this;
            }

            public LocalBuilder setBytesData(String key, byte[] values) {
                DataAttribute attr = getDataLabels().get(key);
                if (attr != null) {
                    // Copies exactly the field's declared length from values, so a shorter array
                    // makes System.arraycopy throw IndexOutOfBoundsException.
                    System.arraycopy(values, 0, mBytes, getLocalId().length + 1 + attr.index, attr.length);
                }
                return this;
            }

            public LocalBuilder setShortData(String key, short value) {
                DataAttribute attr = getDataLabels().get(key);
                if (attr != null) {
                    // Writes two bytes big-endian starting at the field's index, whatever length
                    // the field declares.
                    System.arraycopy(Shorts.toByteArray(value), 0,
                            mBytes, getLocalId().length + 1 + attr.index, 2);
                }
                return this;
            }

            public LocalBuilder setIntData(String key, int value) {
                DataAttribute attr = getDataLabels().get(key);
                if (attr != null) {
                    // Writes four bytes big-endian; for example, 0x00000102 becomes 00 00 01 02.
                    System.arraycopy(Ints.toByteArray(value), 0,
                            mBytes, getLocalId().length + 1 + attr.index, 4);
                }
                return this;
            }
        }
    }
}
