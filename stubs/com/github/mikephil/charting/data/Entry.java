// Stand-in for the MPAndroidChart library, which has no served package: a chart value, as the
// slice-tap listener receives it (getY is the amount).
package com.github.mikephil.charting.data;

public class Entry {
    private final float y;

    public Entry(float y) {
        this.y = y;
    }

    public float getY() {
        return y;
    }
}
