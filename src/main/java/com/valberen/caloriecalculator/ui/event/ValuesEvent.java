/*
 * Event that carries a period and an optional map of values over the default EventBus. postPeriod
 * sends only the period, leaving the map empty. postWithValues replaces the map with the caller's
 * own map before posting.
 */
package com.valberen.caloriecalculator.ui.event;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class ValuesEvent {

    public Map getValues() {
        return values;
    }

    public void setValues(Map values) {
        this.values = values;
    }

    /**
     * Starts as an empty map, so events sent by postPeriod still give subscribers a non-null map.
     */
    public Map values = new HashMap();

    public int getPeriod() {
        return period;
    }

    private int period;
    /*
    Constructor with period
     */
    public ValuesEvent(int period) {
        this.period = period;
    }

    /**
     * Post ValuesEvent with period value
     */
    public static void postPeriod(int period) {
        EventBus.getDefault().post(new ValuesEvent(period));
    }

    /**
     * Post ValuesEvent with period and values
     */
    public static void postWithValues(int period, Map values) {
        ValuesEvent ve = new ValuesEvent(period);
        ve.setValues(values);
        EventBus.getDefault().post(ve);
    }}
