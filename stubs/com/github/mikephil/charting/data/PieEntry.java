// Stand-in for the MPAndroidChart library, which has no served package: one slice, its value and
// its label. The icon is not kept (the app turns icons off).
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

public class PieEntry extends Entry {
    private final String label;

    public PieEntry(float value, String label, Drawable icon) {
        super(value);
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
