// Stand-in for the MPAndroidChart library, which has no served package: the easing the app passes
// to PieChart.animateY. The stand-in chart does not animate.
package com.github.mikephil.charting.animation;

public enum Easing {
    EaseInOutQuad
}
