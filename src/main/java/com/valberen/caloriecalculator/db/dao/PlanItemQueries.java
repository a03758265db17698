/*
 * Reads and deletes PlanItem rows by plan and weekday; listItems also narrows to one time period
 * and sorts by title.
 */
package com.valberen.caloriecalculator.db.dao;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.valberen.caloriecalculator.db.entity.PlanItem;

import java.util.List;

public class PlanItemQueries {
    public static List<PlanItem> listItems(long planId, long day, long timePeriod) {
        return new Select().from(PlanItem.class).where("planId=? and day=? and timePeriod=?", planId, day, timePeriod).orderBy("title asc").execute();
    }

    /**
     * Removes the plan's items for that day in every time period; PlanQueries.clearUnselectedDays
     * passes Calendar weekday constants here.
     */
    public static void deleteDayItems(long planId, int day) {
        new Delete().from(PlanItem.class).where("planId=? and day=?", planId, day).execute();
    }

}
