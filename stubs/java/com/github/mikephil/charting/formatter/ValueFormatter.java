// Stand-in for MPAndroidChart's ValueFormatter (not served): the text of an axis label.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(Math.round(value));
    }
}
