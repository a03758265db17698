// Stand-in for MPAndroidChart's percent value formatter (not served by any registry): keeps its number
// format (one decimal unless one is given); the chart stand-in draws no values.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class PercentFormatter {
    private final DecimalFormat format;

    public PercentFormatter() {
        this(new DecimalFormat("###,###,##0.0"));
    }

    public PercentFormatter(DecimalFormat format) {
        this.format = format;
    }
}
