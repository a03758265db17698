// Stand-in for MPAndroidChart's PieChart (not served by any registry): a view that keeps the data, texts
// and settings it is given and draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;

public class PieChart extends View {
    private final Legend legend = new Legend();
    private PieData data;
    private Description description;
    private boolean usePercentValues;
    private CharSequence centerText;
    private float centerTextSize;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) {
        this.usePercentValues = enabled;
    }

    /**
     * Only stores the data. MPAndroidChart's setData also recalculates the chart from it.
     */
    public void setData(PieData data) {
        this.data = data;
    }

    public PieData getData() {
        return data;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setCenterText(CharSequence text) {
        this.centerText = text;
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    public void setCenterTextSize(float size) {
        this.centerTextSize = size;
    }
}
