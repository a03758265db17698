package com.valberen.caloriecalculator.ui.widget.spinnerwheel.adapters;

import android.content.Context;

/**
 * The range of numbers a wheel shows, min to max inclusive.
 */
public class NumericWheelAdapter {
    private int minValue;
    private int maxValue;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public int getMinValue() {
        return minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }
}
