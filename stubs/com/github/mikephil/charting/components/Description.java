// Stand-in for the MPAndroidChart library, which has no served package: the chart's description
// label, which the app only switches off. Nothing is drawn.
package com.github.mikephil.charting.components;

public class Description {
    public void setEnabled(boolean enabled) {
    }
}
