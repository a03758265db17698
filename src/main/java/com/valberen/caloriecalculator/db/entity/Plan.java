/*
 * Stores a meal plan's title, day count, creation key and one selection flag for each weekday.
 * PlanQueries.listPlans orders rows by dateAdded. PlanQueries.clearUnselectedDays reads the seven
 * flags and deletes the plan's PlanItem rows for each weekday whose flag is 0. No constructor is
 * declared, so every field starts at its default until its setter is called.
 */
package com.valberen.caloriecalculator.db.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "Plan")
public class Plan extends Model {

    @Column(name = "title")
    private String title;

    /**
     * Stored separately from the seven flags; nothing here keeps it in step with how many days are
     * selected.
     */
    @Column(name = "days")
    private int days;

    /**
     * Nothing here sets it, so it stays 0 unless setDateAdded is called, and listPlans sorts on
     * it.
     */
    @Column(name = "dateAdded")
    private long dateAdded;

    /**
     * Each weekday flag follows the same rule: 0 means unselected and triggers deletion of that
     * day's items in clearUnselectedDays, while any other value keeps them.
     */
    @Column(name = "sundaySel")
    private long sundaySel;

    @Column(name = "mondaySel")
    private long mondaySel;

    @Column(name = "tuesdaySel")
    private long tuesdaySel;

    @Column(name = "wednesdaySel")
    private long wednesdaySel;

    @Column(name = "thursdaySel")
    private long thursdaySel;

    @Column(name = "fridaySel")
    private long fridaySel;

    @Column(name = "saturdaySel")
    private long saturdaySel;

    public long getSundaySel() {
        return sundaySel;
    }

    public void setSundaySel(long sundaySel) {
        this.sundaySel = sundaySel;
    }

    public long getMondaySel() {
        return mondaySel;
    }

    public void setMondaySel(long mondaySel) {
        this.mondaySel = mondaySel;
    }

    public long getTuesdaySel() {
        return tuesdaySel;
    }

    public void setTuesdaySel(long tuesdaySel) {
        this.tuesdaySel = tuesdaySel;
    }

    public long getWednesdaySel() {
        return wednesdaySel;
    }

    public void setWednesdaySel(long wednesdaySel) {
        this.wednesdaySel = wednesdaySel;
    }

    public long getThursdaySel() {
        return thursdaySel;
    }

    public void setThursdaySel(long thursdaySel) {
        this.thursdaySel = thursdaySel;
    }

    public long getFridaySel() {
        return fridaySel;
    }

    public void setFridaySel(long fridaySel) {
        this.fridaySel = fridaySel;
    }

    public long getSaturdaySel() {
        return saturdaySel;
    }

    public void setSaturdaySel(long saturdaySel) {
        this.saturdaySel = saturdaySel;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }


}
