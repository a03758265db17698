/*
 * Adapts android.widget.NumberPicker to index-based calls: the adapter supplies only the minimum
 * and maximum, and an item index is the offset from that minimum. Cyclic mode maps onto the
 * picker's selector wrapping.
 */
package com.valberen.caloriecalculator.ui.widget.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.valberen.caloriecalculator.ui.widget.spinnerwheel.adapters.NumericWheelAdapter;

/**
 * A number wheel on android.widget.NumberPicker. Items are indexed from 0, item 0 being the
 * adapter's minimum.
 */
public class AbstractWheel extends NumberPicker {

    public AbstractWheel(Context context) {
        super(context);
    }

    public AbstractWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The adapter's range becomes the picker's minimum and maximum value.
     */
    public void setViewAdapter(NumericWheelAdapter adapter) {
        setMinValue(adapter.getMinValue());
        setMaxValue(adapter.getMaxValue());
    }

    public void setCyclic(boolean cyclic) {
        setWrapSelectorWheel(cyclic);
    }

    /**
     * With a range of 1 to 12, index 0 selects 1 and index 4 selects 5.
     */
    public void setCurrentItem(int index) {
        setValue(getMinValue() + index);
    }

    /**
     * The inverse of setCurrentItem: with a range of 1 to 12, a value of 5 gives index 4.
     */
    public int getCurrentItem() {
        return getValue() - getMinValue();
    }
}
