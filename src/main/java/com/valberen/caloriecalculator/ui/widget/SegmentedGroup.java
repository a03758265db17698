package com.valberen.caloriecalculator.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's name for info.hoang8f.android.segmented.SegmentedGroup, which does the work.
 */
public class SegmentedGroup extends info.hoang8f.android.segmented.SegmentedGroup {

    public SegmentedGroup(Context context) {
        super(context);
    }

    public SegmentedGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
