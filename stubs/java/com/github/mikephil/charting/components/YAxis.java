// Stand-in for MPAndroidChart's YAxis (not served): value scale at one side of the chart.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
