/*
 * Formats bytes as two-digit lowercase hex joined by a separator. For example, bytes 0x05 and 0xFF
 * with ":" give "05:ff".
 */
package com.dalratix.myride.bluetooth.service;

import com.google.common.base.Preconditions;
import com.google.common.primitives.UnsignedBytes;

public class YSCCUServiceHelper {

    public static String join(final String separator, final byte... array) {
        Preconditions.checkNotNull(separator);
        // An empty array gives an empty string. A null array, unlike a null separator, is not
        // checked and fails on this length access.
        if (array.length == 0) {
            return "";
        }
        // Reserves room for two hex digits per byte plus the separator, with one character to
        // spare.
        final StringBuilder builder = new StringBuilder(array.length * (separator.length() + 3));

        // UnsignedBytes.toString gives one digit when the high nibble is zero, so a "0" is
        // prefixed. For example, 0x05 becomes "05" rather than "5".
        final String start = (array[0] & 0xf0) == 0 ? "0" : "";
        builder.append(start).append(UnsignedBytes.toString(array[0], 16));

        for (int i = 1; i < array.length; i++) {
            builder.append(separator);
            final String padding = (array[i] & 0xf0) == 0 ? "0" : "";
            builder.append(padding).append(UnsignedBytes.toString(array[i], 16));
        }

        return builder.toString();
    }
}
