/*
 * Persists the user's body profile in the Goals table and converts height and weight between their
 * stored form and display units. getHeight, setHeight, getWeight and setWeight go through
 * UnitSettings, while getOriginHeight and getOriginWeight return the stored values as they are.
 * GoalQueries caches one instance, so changes made through the setters are seen by every later
 * caller of GoalQueries.getGoal. isCompleted checks the stored values.
 */
package com.valberen.caloriecalculator.db.entity;

import android.content.Context;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.valberen.caloriecalculator.R;
import com.valberen.caloriecalculator.core.UnitSettings;

@Table(name = "Goals")
public class Goal extends Model {

    public long getSync() {
        return sync;
    }

    public void setSync(long sync) {
        this.sync = sync;
    }

    /**
     * The field fat persists under the body_fat column, so queries must use that column name.
     */
    @Column(name = "body_fat")
    private double fat;

    public double getFat() {
        return fat;
    }

    public void setFat(double fat) {
        this.fat = fat;
    }

    @Column(name = "sync")
    private long sync;

    @Column(name = "dateTarget")
    private long dateTarget;
    /**
     * Queries must use the column name exactly as spelled here for this value to match.
     */
    @Column(name = "dateModifed")
    private long dateModifed;

    /**
     * Defaults to 1, which getSexValue shows as female, so a new Goal already passes the sex check
     * in isCompleted.
     */
    @Column(name = "sex")
    private long sex = 1;
    @Column(name = "activity")
    private long activity;

    public long getDateTarget() {
        return dateTarget;
    }

    public void setDateTarget(long dateTarget) {
        this.dateTarget = dateTarget;
    }

    public long getDateModifed() {
        return dateModifed;
    }

    public void setDateModifed(long dateModifed) {
        this.dateModifed = dateModifed;
    }

    public long getAge() {
        return age;
    }

    public void setAge(long age) {
        this.age = age;
    }

    @Column(name = "age")
    private long age;

    @Column(name = "height")
    private double height;

    /**
     * Converts the stored value for display; setHeight performs the inverse conversion, so values
     * passed between these two stay in display units.
     */
    public double getHeight() {
        return UnitSettings.cmToDisplayHeight(height);
    }

    public void setHeight(double height) {
        this.height = UnitSettings.displayHeightToCm(height);
    }

    public double getOriginHeight() {
        return this.height;
    }

    public long getSex() {
        return sex;
    }

    public void setSex(long sex) {
        this.sex = sex;
    }

    /**
     * Public, so a direct write skips the displayWeightToKg conversion that setWeight applies.
     */
    @Column(name = "weight")
    public double weight;

    public double getWeight() {
        return UnitSettings.kgToDisplayWeight(this.weight);
    }

    public double getOriginWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = UnitSettings.displayWeightToKg(weight);
    }

    /**
     * Maps 1 to the female label and 0 to the male label; any other value shows "--".
     */
    public String getSexValue(Context context) {
        String str = "--";
        if (this.sex == 1) {
            str = context.getString(R.string.label_female);
        } else if (this.sex == 0) {
            str = context.getString(R.string.label_male);
        }
        return str;
    }

    /**
     * Tests the stored values, so a display-unit conversion does not change the result. Any sex
     * code of 0 or more passes, including codes that getSexValue shows as "--".
     */
    public boolean isCompleted() {
        return (sex >= 0 && height > 0 && weight > 0 && age > 0);
    }


}
