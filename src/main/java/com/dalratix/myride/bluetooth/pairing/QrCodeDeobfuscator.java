/*
 * Reorders a 24-character QR string with a fixed index table, then splits the result into a
 * 14-character id and a 6-character passkey. Each getter reorders the whole string again.
 */
package com.dalratix.myride.bluetooth.pairing;

public class QrCodeDeobfuscator {

    public String getCcuIdFromQrString(String qr) {
        return deobfuscateQrString(qr).substring(CCUID_INDEX, CCUID_LENGTH);
    }

    public String getPasskeyFromQrString(String qr) {
        // The passkey occupies reordered positions 14 to 19, taken with substring(14, 20); neither
        // getter returns the last four characters.
        return deobfuscateQrString(qr).substring(PASSKEY_INDEX, PASSKEY_INDEX + PASSKEY_LENGTH);
    }

    private String deobfuscateQrString(String qr) {
        if(qr.length() != QR_LENGTH)
            throw new IllegalArgumentException("invalid format.");

        StringBuilder builder = new StringBuilder();
        // Output position i takes the input character at index QR_SEQUENCE_KEY[i], so the table
        // must hold 24 indices in the range 0 to 23.
        for(int i = 0 ; i < QR_LENGTH ; i++)
            builder.append(qr.charAt(QR_SEQUENCE_KEY[i]));

        return builder.toString();
    }

    private static final int QR_LENGTH = 24;
    private static final int CCUID_INDEX = 0;
    private static final int CCUID_LENGTH = 14;
    private static final int PASSKEY_INDEX = CCUID_LENGTH;
    private static final int PASSKEY_LENGTH = 6;
    private static final int[] QR_SEQUENCE_KEY = new int[] {};

}
