package com.valberen.caloriecalculator.db.dao;

import com.activeandroid.query.Select;
import com.valberen.caloriecalculator.db.entity.CountItem;

import java.util.List;

public class CountQueries {
    /**
     * Matches dateAdded exactly, so dateKey must be the same day key the items were stored with.
     */
    public static List<CountItem> listByDate(long dateKey) {
        return new Select().from(CountItem.class).where("dateAdded=?", dateKey).execute();
    }

    public static List<CountItem> listByDateAndPeriod(long dateKey, long timePeriod) {
        return new Select().from(CountItem.class).where("dateAdded=? and timePeriod=?", dateKey, timePeriod).execute();
    }


}
