package com.valberen.caloriecalculator.db.dao;

import com.activeandroid.query.Select;
import com.valberen.caloriecalculator.db.entity.CountItem;

import java.util.List;

public class CountQueries {
    /**
     * Matches dateAdded exactly, so dateMs must be the same day key the items were stored with.
     */
    public static List<CountItem> listByDate(long dateMs) {
        return new Select().from(CountItem.class).where("dateAdded=?", dateMs).execute();
    }

    public static List<CountItem> listByDateAndPeriod(long dateMs, long timePeriod) {
        return new Select().from(CountItem.class).where("dateAdded=? and timePeriod=?", dateMs, timePeriod).execute();
    }


}
