// Stand-in for the MPAndroidChart library, which has no served package: the formatter the app
// sets on its pie data. The stand-in chart writes no values, so it formats nothing.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.charts.PieChart;

public class PercentFormatter {
    public PercentFormatter(PieChart chart) {
    }
}
