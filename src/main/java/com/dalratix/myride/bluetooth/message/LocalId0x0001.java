/*
 * Defines the layout for local id 0x0001: thirty-one labeled fields, packed in the order the
 * static block puts them, which fixes each field's index. The nested LocalIdentifier returns the
 * same map, supplies the id bytes 00 01 and creates LocalId0x0001 records, so builders and records
 * for this id share one layout.
 */
package com.dalratix.myride.bluetooth.message;

import java.util.LinkedHashMap;
import java.util.Map;

public class LocalId0x0001 extends Local {

    public static final String DATA01 = "EG回転速度";
    public static final String DATA03 = "車速";
    public static final String DATA04 = "代表同期噴射時間";
    public static final String DATA05 = "代表点火時期";
    public static final String DATA06 = "ISC開度";
    public static final String DATA07 = "バッテリ電圧 (またはVM電圧)";
    public static final String DATA08 = "TPS 電圧";
    public static final String DATA09 = "相対スロットル開度";
    public static final String DATA10 = "APS 電圧";
    public static final String DATA11 = "相対 APS 開度";
    public static final String DATA12 = "O2センサ電圧 (バンク1)";
    public static final String DATA13 = "O2センサ電圧 (バンク2)";
    public static final String DATA14 = "傾斜角／油圧センサ電圧";
    public static final String DATA15 = "冷却水温または機温";
    public static final String DATA16 = "吸入空気温度";
    public static final String DATA17 = "吸入空気管圧力1";
    public static final String DATA18 = "吸入空気管圧力2";
    public static final String DATA19 = "大気圧";
    public static final String DATA20 = "ギアポジションまたはNT SW";
    public static final String DATA21 = "走行モード";
    public static final String DATA22 = "各種SW入力";
    public static final String DATA23 = "O2フィードバック補正係数";
    public static final String DATA24 = "検出異常個数 (FI系)";
    public static final String DATA25 = "検出異常DTC (FI系)";
    public static final String DATA27 = "燃料システム状態";
    public static final String DATA28 = "EG負荷率";
    public static final String DATA29 = "二次エア指令値";
    public static final String DATA30 = "燃料補正量Short (バンク1)";
    public static final String DATA31 = "燃料補正量Long (バンク1)";
    public static final String DATA32 = "燃料補正量Short (バンク2)";
    public static final String DATA33 = "燃料補正量Long (バンク2)";

    /**
     * Must be declared above the static block: static initializers run in source order, and the
     * puts need the map to exist.
     */
    private static final Map<String, DataAttribute> DATA_LABELS = new LinkedHashMap<>();

    @Override
    public Map<String, DataAttribute> getDataLabels() {
        return DATA_LABELS;
    }

    private static void put(String label, int length) {
        DataAttribute.put(DATA_LABELS, label, length);
    }

    static {
        // Put order is the byte order: DATA01 takes indexes 0–1, DATA03 takes index 2, and each
        // one-byte field after it follows in turn, so DATA24 lands at index 23.
        put(DATA01, 2);
        put(DATA03, 1);
        put(DATA04, 1);
        put(DATA05, 1);
        put(DATA06, 1);
        put(DATA07, 1);
        put(DATA08, 1);
        put(DATA09, 1);
        put(DATA10, 1);
        put(DATA11, 1);
        put(DATA12, 1);
        put(DATA13, 1);
        put(DATA14, 1);
        put(DATA15, 1);
        put(DATA16, 1);
        put(DATA17, 1);
        put(DATA18, 1);
        put(DATA19, 1);
        put(DATA20, 1);
        put(DATA21, 1);
        put(DATA22, 1);
        put(DATA23, 1);
        put(DATA24, 1);
        // DATA25 is the second two-byte field, at indexes 24–25. DATA27 therefore starts at 26 and
        // DATA33 ends the layout at 32, giving an ordinary length of 33 and a built record of 2 +
        // 1 + 33 = 36 bytes with 33 in its length byte.
        put(DATA25, 2);
        // No DATA26 is put, so no byte is reserved between DATA25 and DATA27.
        put(DATA27, 1);
        put(DATA28, 1);
        put(DATA29, 1);
        put(DATA30, 1);
        put(DATA31, 1);
        put(DATA32, 1);
        put(DATA33, 1);
    }

    public static class LocalIdentifier extends Local.LocalIdentifier {

        private static final byte[] LOCAL_ID = {0x00, 0x01};

        @Override
        public Map<String, DataAttribute> getDataLabels() {
            return LocalId0x0001.DATA_LABELS;
        }

        @Override
        public byte[] getLocalId() {
            return LOCAL_ID;
        }

        @Override
        public Local buildLocal(int offset, byte length) {
            return new LocalId0x0001(offset, length);
        }
    }

    public LocalId0x0001(int offset, byte length) {
        super(offset, length);
    }
}
