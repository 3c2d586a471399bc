// Stand-in for MPAndroidChart's Legend (not served): the data set labels in the chart's bottom-left corner.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
