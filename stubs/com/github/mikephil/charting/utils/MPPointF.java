// Stand-in for the MPAndroidChart library, which has no served package: a point, which the app
// passes as the icon offset. Not kept, as the stand-in draws nothing.
package com.github.mikephil.charting.utils;

public class MPPointF {
    public MPPointF(float x, float y) {
    }
}
