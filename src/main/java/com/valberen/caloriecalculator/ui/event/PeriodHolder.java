/*
 * Carries a single period number, set in the constructor and exposed only through getPeriod.
 */
package com.valberen.caloriecalculator.ui.event;

import java.util.HashMap;
import java.util.Map;

public class PeriodHolder {

    private Map values = new HashMap();

    public int getPeriod() {
        return period;
    }

    private int period;

    public PeriodHolder(int period) {
        this.period = period;
    }

}
