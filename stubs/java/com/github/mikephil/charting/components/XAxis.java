// Stand-in for MPAndroidChart's XAxis (not served): bar labels under the bars.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
}
