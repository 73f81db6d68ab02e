// Stand-in for the MPAndroidChart library, which has no served package: a tapped slice, as the
// slice-tap listener receives it. The app does not read it.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
