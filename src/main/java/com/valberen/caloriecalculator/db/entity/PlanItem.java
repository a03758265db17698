/*
 * Maps one planned food entry for a plan, weekday and time period to the PlanItem table, with the
 * same food and calorie columns as CountItem. Four constructors cover an empty default, an empty
 * slot, a titled entry with a given date, and a food-based entry. The food-based one derives
 * calories from the food's macros and the chosen servings. PlanItemQueries lists rows by plan, day
 * and period and deletes them by plan and day. PlanQueries.clearUnselectedDays removes whole days
 * when a plan's weekday flag is cleared.
 */
package com.valberen.caloriecalculator.db.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.valberen.caloriecalculator.core.AppUtils;

@Table(name = "PlanItem")
public class PlanItem extends Model implements Comparable<PlanItem> {

    @Column(name = "title")
    private String title;

    @Column(name = "count")
    private long count;

    @Column(name = "dateAdded")
    private long dateAdded;

    /**
     * The owning Plan's id: PlanQueries.clearUnselectedDays passes plan.getId() as this value when
     * it deletes rows.
     */
    @Column(name = "planId")
    private long planId;

    /**
     * Must hold a Calendar weekday constant (SUNDAY = 1 through SATURDAY = 7), because
     * clearUnselectedDays deletes by those values; a row with any other value is never removed by
     * that method.
     */
    @Column(name = "day")
    private long day;

    public long getDay() {
        return day;
    }

    public void setDay(long day) {
        this.day = day;
    }

    public void setPlanId(long planId) {
        this.planId = planId;
    }

    public long getPlanId() {
        return planId;
    }

    @Column(name = "target")
    private long target;

    @Column(name = "timePeriod")
    private long timePeriod;

    @Column(name = "foodNo")
    private String foodNo;
    @Column(name = "foodServings")
    private String foodServings;
    /**
     * Per-serving calories from the macros; count holds the total for foodServingNum servings.
     */
    @Column(name = "foodCalories")
    private long foodCalories;

    public void setFoodServingNum(double foodServingNum) {
        this.foodServingNum = foodServingNum;
    }

    @Column(name = "foodServingNum")
    private double foodServingNum;

    @Column(name = "foodProtein")
    private double foodProtein;
    @Column(name = "foodCarb")
    private double foodCarb;
    @Column(name = "foodFiber")
    private double foodFiber;
    @Column(name = "foodFat")
    private double foodFat;

    public void setType(long type) {
        this.type = type;
    }

    public long getType() {
        return type;
    }

    @Column(name = "type")
    private long type;

    public void setFoodFat(double foodFat) {
        this.foodFat = foodFat;
    }

    public double getFoodFiber() {
        return foodFiber;
    }

    public void setFoodFiber(double foodFiber) {
        this.foodFiber = foodFiber;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCount(long count) {
        this.count = count;
    }


    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }


    public void setFoodServings(String foodServings) {
        this.foodServings = foodServings;
    }


    public void setFoodNo(String foodNo) {
        this.foodNo = foodNo;
    }

    public void setFoodCalories(long foodCalories) {
        this.foodCalories = foodCalories;
    }

    public String getTitle() {
        return title;
    }

    public long getCount() {
        return count;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public String getFoodNo() {
        return foodNo;
    }

    public long getFoodCalories() {
        return foodCalories;
    }

    public String getFoodServings() {
        return foodServings;
    }

    /**
     * A new item defaults to today's key.
     */
    public PlanItem() {
        this.dateAdded = AppUtils.todayKey();
    }

    /**
     * Creates an empty entry for one plan slot. title and count stay unset, so isValid rejects it
     * until they are filled.
     */
    public PlanItem(long planId, long day, long timePeriod) {
        this.dateAdded = AppUtils.todayKey();
        this.planId = planId;
        this.day = day;
        this.timePeriod = timePeriod;
    }

    /**
     * Uses the caller's date instead of today; planId, day and timePeriod stay 0.
     */
    public PlanItem(String title, long count, long dateAdded) {
        this.title = title;
        this.count = count;
        this.dateAdded = dateAdded;
    }

    public double getFoodProtein() {
        return foodProtein;
    }

    public void setFoodProtein(double foodProtein) {
        this.foodProtein = foodProtein;
    }

    public double getFoodCarb() {
        return foodCarb;
    }

    public void setFoodCarb(double foodCarb) {
        this.foodCarb = foodCarb;
    }

    public long getTarget() {
        return target;
    }

    public void setTarget(long target) {
        this.target = target;
    }

    public double getFoodFat() {
        return foodFat;
    }

    /**
     * An int argument selects this overload, which stores the same widened value as
     * setFoodFat(double).
     */
    public void setFoodFat(int foodFat) {
        this.foodFat = foodFat;
    }

    public double getFoodServingNum() {
        return foodServingNum;
    }

    public long getTimePeriod() {
        return timePeriod;
    }

    public void setTimePeriod(long timePeriod) {
        this.timePeriod = timePeriod;
    }

    /**
     * Both helpers pass PlanItem.class and the row id to the matching static Model methods.
     */
    public static PlanItem load(long id) {
        return PlanItem.load(PlanItem.class, id);
    }

    public static void delete(long id) {
        PlanItem.delete(PlanItem.class, id);
    }

    /**
     * Unlike the CountItem version, this constructor takes no date and does not set dateAdded. The
     * field stays 0, so isValid returns "Date cannot be empty!" until setDateAdded is called.
     * planId and day also stay 0.
     */
    public PlanItem(double foodServingNum, Food food, long timePeriod, long target) {
        this.title = food.getName();
        this.target = target;
        this.timePeriod = timePeriod;
        this.foodServingNum = foodServingNum;
        this.foodNo = food.getNo();
        this.foodProtein = food.getProtein();
        this.foodCarb = food.getCarb();
        this.foodFat = food.getFat();
        // Each macro is truncated to whole grams before the 4/4/9 factors are applied. For
        // example, protein 3.9, carb 12.5 and fat 0.8 give 3*4 + 12*4 + 0*9 = 60.
        this.foodCalories = Double.valueOf(foodProtein).intValue() * 4 + Double.valueOf(foodCarb).intValue() * 4 + Double.valueOf(foodFat).intValue() * 9;

        // longValue drops any fraction of the multiply2 result, so count is a whole number of
        // calories.
        this.count = Double.valueOf(AppUtils.multiply2(foodServingNum, this.foodCalories)).longValue();

        this.foodServings = food.getServing();
    }

    /**
     * Returns null when the item passes. Otherwise it returns only the first failing message,
     * tested in the order title, then count, then date.
     */
    public String isValid() {
        String message = null;
        if (title == null || title.trim().length() == 0) {
            message = "Title cannot be empty!";
        } else if (count == 0) {
            message = "Calorie cannot be zero!";
        } else if (dateAdded <= 0) {
            message = "Date cannot be empty!";
        }
        return message;
    }

    @Override
    public int compareTo(PlanItem another) {
        // Sorts ascending by day key using the difference of the keys: 3 against 5 gives -2, so
        // this item sorts first.
        return Long.valueOf(dateAdded - another.getDateAdded()).intValue();
    }
}
