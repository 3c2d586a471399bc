/*
 * Describes message 0x058A as seven fields whose lengths sum to 8, plus a chained builder that
 * packs two values into the last field. The builder keeps its own copy of that byte and merges
 * each new value with the bits already set. After every call it rewrites the whole byte through
 * setByteData, so the two setters can be called in either order. getBuilder returns a new builder
 * each time, so every builder's byte starts at zero.
 */
package com.dalratix.myride.bluetooth.message;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * スマホ情報送信
 */
public class LocalId0x058A extends Local {

    public static final String DATA01 = "current_year";

    public static final String DATA03 = "current_month";

    public static final String DATA04 = "current_day";

    public static final String DATA05 = "current_hours";

    public static final String DATA06 = "current_minutes";

    public static final String DATA07 = "current_seconds";

    public static final String DATA08 = "Smartdevice_battery";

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
        put(DATA03, 1);
        put(DATA04, 1);
        put(DATA05, 1);
        put(DATA06, 1);
        put(DATA07, 1);
        put(DATA08, 1);
    }

    public LocalId0x058A(int numberOfMessages, byte id) {
        super(numberOfMessages, id);
    }

    public static class LocalIdentifier extends Local.LocalIdentifier {

        private static final byte[] LOCAL_ID = {0x05,(byte)0x8A};

        @Override
        public byte[] getLocalId() {
            return LOCAL_ID;
        }

        @Override
        public Local buildLocal(int numberOfMessages, byte sequence) {
            return new LocalId0x058A(numberOfMessages, sequence);
        }

        @Override
        public Map<String, DataAttribute> getDataLabels() {
            return DATA_LABELS;
        }

        /**
         * 0x058Aを組み立てるためのヘルパーに対しチェイン方式でアクセスするためのクラス
         * 設定対象の要素名が分かりやすくなる。
         */
        public class LocalBuilder extends Local.LocalIdentifier.LocalBuilder {

            /**
             * Bit 0 of the packed byte holds the flag and bits 1 to 7 hold the capacity. Each
             * setter masks with the other field's mask so that field stays intact.
             */
            private static final byte INITIAL_INDICATOR_FLAG_MASK = 0x01;

            private static final byte INITIAL_INDICATOR_FLAG_OFFSET = 0x00;

            private static final byte BATTERY_CAPACITY_MASK = (byte)0xFE;

            private static final byte BATTERY_CAPACITY_OFFSET = 0x01;

            private byte mData08 = 0x00;

            /**
             * 時計あわせ初回表示表示フラグを設定する。
             * 0:Off
             * 1:On
             * @param initialIndicatorFlag
             *            true:On false:Off
             */
            public LocalBuilder initialIndicatorFlag(boolean initialIndicatorFlag) {
                int flag = initialIndicatorFlag ? 0x01 : 0x00;
                // Example: with the byte at 0x64, true gives (0x64 & 0xFE) | 0x01 = 0x65, and
                // false clears bit 0 back to 0x64.
                mData08 = (byte) ((mData08 & BATTERY_CAPACITY_MASK) | (flag << INITIAL_INDICATOR_FLAG_OFFSET));
                setByteData(DATA08, mData08);
                return this;
            }

            /**
             * バッテリー残量を設定する。
             * @param batteryCapacity
             *              バッテリー残量
             */
            public LocalBuilder batteryCapacity(int batteryCapacity) {
                // Example: with the flag set, capacity 50 gives 0x01 | 0x64 = 0x65. The shift is
                // not masked, so values above 127 lose their top bit in the byte cast: 200 << 1 =
                // 0x190 becomes 0x90, which reads back as 72. Bit 0 is zero after any left shift
                // by one, so the flag survives.
                mData08 = (byte) ((mData08 & INITIAL_INDICATOR_FLAG_MASK) | (batteryCapacity << BATTERY_CAPACITY_OFFSET));
                setByteData(DATA08, mData08);
                return this;
            }
        }

        @Override
        public LocalId0x058A.LocalIdentifier.LocalBuilder getBuilder() {
            // A fresh builder per call means chained settings never carry over between messages.
            return new LocalBuilder();
        }
    }
}
