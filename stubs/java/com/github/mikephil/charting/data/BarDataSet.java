// Stand-in for MPAndroidChart's BarDataSet (not served): the bars of one series and how they are drawn.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class BarDataSet {
    private final List<BarEntry> entries;
    private final String label;
    int color = 0xFF8CEAFF;
    int highLightColor = 0xFFFFBB73;
    boolean drawValues = true;

    public BarDataSet(List<BarEntry> entries, String label) {
        // The list is copied, so later changes to the caller's list do not reach the chart,
        // whereas MPAndroidChart keeps the list it is given.
        this.entries = new ArrayList<>(entries);
        this.label = label;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public BarEntry getEntryForIndex(int index) {
        return entries.get(index);
    }

    public String getLabel() {
        return label;
    }

    public int getColor() {
        return color;
    }

    public int getHighLightColor() {
        return highLightColor;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setHighLightColor(int color) {
        highLightColor = color;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }
}
