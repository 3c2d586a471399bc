// Stand-in for ML Kit's Barcode (ML Kit's barcode detector is an Android native library): one decoded code.
package com.google.mlkit.vision.barcode;

public class Barcode {
    public static final int FORMAT_QR_CODE = 256;
    public static final int FORMAT_AZTEC = 4096;
    public static final int TYPE_TEXT = 7;

    private final int valueType;
    private final String rawValue;

    public Barcode(int valueType, String rawValue) {
        this.valueType = valueType;
        this.rawValue = rawValue;
    }

    public int getValueType() {
        return valueType;
    }

    public String getRawValue() {
        return rawValue;
    }
}
