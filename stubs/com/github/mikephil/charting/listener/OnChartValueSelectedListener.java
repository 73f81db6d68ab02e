// Stand-in for the MPAndroidChart library, which has no served package: told when a slice is
// tapped or the tap is cleared. The stand-in chart keeps it (PieChart.getOnChartValueSelectedListener)
// but never calls it; a test may.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {
    void onValueSelected(Entry entry, Highlight highlight);

    void onNothingSelected();
}
