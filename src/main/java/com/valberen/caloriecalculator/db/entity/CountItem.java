/*
 * Maps one logged food entry for a day to the CountItem table through ActiveAndroid. The
 * Food-based constructor copies the food's name, number, macros and serving text, and derives
 * per-serving calories and the total for the chosen servings. isValid reports the first rule a row
 * breaks, and compareTo sorts entries by their day key. CountQueries reads these rows back by
 * dateAdded alone or together with timePeriod.
 */
package com.valberen.caloriecalculator.db.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.valberen.caloriecalculator.core.AppUtils;

@Table(name = "CountItem")
public class CountItem extends Model implements Comparable<CountItem> {

    @Column(name = "title")
    private String title;

    @Column(name = "count")
    private long count;

    /**
     * Holds a day key rather than a timestamp; the no-arg constructor fills it from
     * AppUtils.todayKey.
     */
    @Column(name = "dateAdded")
    private long dateAdded;

    @Column(name = "planItemId")
    private long planItemId;

    public void setPlanItemId(long planItemId) {
        this.planItemId = planItemId;
    }

    public long getPlanItemId() {
        return planItemId;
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
     * Calories for one serving, derived from the macros in the Food constructor; count holds the
     * total for all servings logged.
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
     * A new item defaults to today's key, so a caller only needs setDateAdded to log on another
     * day.
     */
    public CountItem() {
        this.dateAdded = AppUtils.todayKey();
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
     * Both helpers pass CountItem.class and the row id to the matching static Model methods.
     */
    public static CountItem load(long id) {
        return CountItem.load(CountItem.class, id);
    }

    public static void delete(long id) {
        CountItem.delete(CountItem.class, id);
    }

    /**
     * foodFiber is not copied from the food, so it keeps its default 0.
     */
    public CountItem(double foodServingNum, Food food, long dateAdded, long timePeriod, long target) {
        this.title = food.getName();
        this.dateAdded = dateAdded;
        this.target = target;
        this.timePeriod = timePeriod;
        this.foodServingNum = foodServingNum;
        this.foodNo = food.getNo();
        this.foodProtein = food.getProtein();
        this.foodCarb = food.getCarb();
        this.foodFat = food.getFat();
        // Each macro is truncated to whole grams before the 4/4/9 kcal per gram factors are
        // applied. For example, protein 10.7, carb 20.2 and fat 5.9 give 10*4 + 20*4 + 5*9 = 165.
        this.foodCalories = Double.valueOf(foodProtein).intValue() * 4 + Double.valueOf(foodCarb).intValue() * 4 + Double.valueOf(foodFat).intValue() * 9;

        // longValue drops any fraction of the multiply2 result instead of rounding it, so count is
        // a whole number of calories.
        this.count = Double.valueOf(AppUtils.multiply2(foodServingNum, this.foodCalories)).longValue();

        this.foodServings = food.getServing();
    }

    /**
     * Returns null when the item passes. Otherwise it returns only the message of the first failed
     * check, tested in the order title, then count, then date.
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
    public int compareTo(CountItem another) {
        // Sorts ascending by day key using the difference of the two keys: 5 against 3 gives 2, so
        // this item sorts after the other.
        return Long.valueOf(dateAdded - another.getDateAdded()).intValue();
    }
}
