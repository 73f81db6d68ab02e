// Stand-in for the MPAndroidChart library, which has no served package: the colour lists the app
// gives its slices. A few plain colours each (ARGB).
package com.github.mikephil.charting.utils;

public class ColorTemplate {
    public static final int[] MATERIAL_COLORS = {0xFF2196F3, 0xFF4CAF50, 0xFFFFC107, 0xFFF44336};
    public static final int[] PASTEL_COLORS = {0xFFAEC6CF, 0xFFB2DFB2, 0xFFFFD1A4, 0xFFF4B6C2};
    public static final int[] COLORFUL_COLORS = {0xFF9C27B0, 0xFF00BCD4, 0xFFFF9800, 0xFF8BC34A};
    public static final int[] JOYFUL_COLORS = {0xFFE91E63, 0xFF3F51B5, 0xFFCDDC39, 0xFF009688};
    public static final int[] LIBERTY_COLORS = {0xFF6D8A96, 0xFF8E7F6F, 0xFFB5A887, 0xFF4E6E58};

    public static int getHoloBlue() {
        return 0xFF33B5E5;
    }
}
