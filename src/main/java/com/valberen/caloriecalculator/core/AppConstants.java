package com.valberen.caloriecalculator.core;

/**
 * Meal periods. The diary uses 1 to 5 (see AppUtils.getMealLabel); plans use BREAKFAST, LUNCH,
 * DINNER and SNACK.
 */
public class AppConstants {
    public static final int BREAKFAST = 1;
    public static final int SNACK_MORNING = 2;
    public static final int LUNCH = 3;
    public static final int SNACK_AFTERNOON = 4;
    public static final int DINNER = 5;
    public static final int SNACK = 6;

    public static final int DEFAULT_PERIOD = BREAKFAST;
    public static final int MIN_PERIOD = -1;
}
