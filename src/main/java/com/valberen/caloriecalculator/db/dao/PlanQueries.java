/*
 * Lists plans oldest first and removes a plan's items for weekdays it no longer selects.
 * clearUnselectedDays reads the seven per-day flags on Plan and calls
 * PlanItemQueries.deleteDayItems with the matching Calendar constant. PlanItem.day must therefore
 * hold those same constants for the delete to match.
 */
package com.valberen.caloriecalculator.db.dao;

import com.activeandroid.query.Select;
import com.valberen.caloriecalculator.db.entity.Plan;

import java.util.Calendar;
import java.util.List;

public class PlanQueries {
    public static List<Plan> listPlans() {
        return new Select().from(Plan.class).orderBy("dateAdded asc").execute();
    }

    /**
     * Only a flag equal to 0 counts as unselected; any other value keeps that day's items. A null
     * plan does nothing.
     */
    public static void clearUnselectedDays(Plan plan) {
        if(plan!=null) {
            if(plan.getSundaySel()==0)
                PlanItemQueries.deleteDayItems(plan.getId(), Calendar.SUNDAY);
            if(plan.getMondaySel()==0)
                PlanItemQueries.deleteDayItems(plan.getId(), Calendar.MONDAY);
            if(plan.getTuesdaySel()==0)
                PlanItemQueries.deleteDayItems(plan.getId(), Calendar.TUESDAY);
            if(plan.getWednesdaySel()==0)
                PlanItemQueries.deleteDayItems(plan.getId(), Calendar.WEDNESDAY);
            if(plan.getThursdaySel()==0)
                PlanItemQueries.deleteDayItems(plan.getId(), Calendar.THURSDAY);
            if(plan.getFridaySel()==0)
                PlanItemQueries.deleteDayItems(plan.getId(), Calendar.FRIDAY);
            if(plan.getSaturdaySel()==0)
                PlanItemQueries.deleteDayItems(plan.getId(), Calendar.SATURDAY);
        }
    }

}
