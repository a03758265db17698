/*
 * Loads the first Goal row once and keeps it in a static field, so later calls return that same
 * instance without querying again.
 */
package com.valberen.caloriecalculator.db.dao;

import com.activeandroid.query.Select;
import com.valberen.caloriecalculator.db.entity.Goal;

public class GoalQueries {
    private static Goal goal;

    public static Goal getGoal() {
        if (goal == null) {
            goal = new Select().from(Goal.class).executeSingle();
        }
        return goal;
    }

}
