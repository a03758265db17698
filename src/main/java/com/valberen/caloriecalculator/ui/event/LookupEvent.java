/*
 * Event object that carries a period number and a map of values through the default EventBus. A
 * sender builds one with postWithValues. Subscribers then read typed entries with getInt or
 * getLong, which return -1 when an entry is absent, of another type or cannot be read.
 */
package com.valberen.caloriecalculator.ui.event;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class LookupEvent {

    /**
     * Stores the caller's map by reference. A later change to that map is visible to subscribers.
     */
    public void setValues(Map values) {
        this.values = values;
    }

    private Map values = new HashMap();

    public int getPeriod() {
        return period;
    }

    private int period;

    public LookupEvent(int period) {
        this.period = period;
    }

    /**
     * Only an Integer entry counts. A Long stored under the key gives -1. A null map set through
     * setValues throws inside the try and also gives -1.
     */
    public int getInt(String key){
        try {
            Object i = values.get(key);
            if(i instanceof Integer){
                return ((Integer)i).intValue();
            }else {
                return -1;
            }
        }catch(Exception e){
            e.printStackTrace();
            return -1;
        }
    }

    public long getLong(String key){
        try {
            Object i = values.get(key);
            if(i instanceof Long){
                return ((Long)i).longValue();
            }else {
                return -1;
            }
        }catch(Exception e){
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * EventBus delivers the event to every registered subscriber that accepts this type.
     */
    public static void postWithValues(int period, Map values) {
        LookupEvent ve = new LookupEvent(period);
        ve.setValues(values);
        EventBus.getDefault().post(ve);
    }}
