// Stand-in for MPAndroidChart's colour templates (not served by any registry): the one palette the app uses.
package com.github.mikephil.charting.utils;

public class ColorTemplate {
    public static final int[] COLORFUL_COLORS = {
            0xFFE57373, 0xFFFFB74D, 0xFFFFF176, 0xFF81C784, 0xFF64B5F6
    };

    private ColorTemplate() {
    }
}
