/*
 * Maps the Food table onto an ActiveAndroid model. Every column has a getter and none has a
 * setter, so values reach an instance only through ActiveAndroid loading a stored row. Protein,
 * carb and fat are decimals, while calories is a whole number.
 */
package com.valberen.caloriecalculator.db.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * A food of the catalogue, filled from the assets' init.sql. Recipes have the category "recipe".
 */
@Table(name = "Food")
public class Food extends Model {

    @Column(name = "no")
    private String no;

    @Column(name = "name")
    private String name;

    @Column(name = "description")
    private String description;

    @Column(name = "category")
    private String category;

    @Column(name = "serving")
    private String serving;

    @Column(name = "protein")
    private double protein;

    @Column(name = "carb")
    private double carb;

    @Column(name = "fat")
    private double fat;

    /**
     * Stored as a long, unlike the three macro columns, so calorie values carry no fraction.
     */
    @Column(name = "calories")
    private long calories;

    public String getNo() {
        return no;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return description;
    }

    public String getCate() {
        return category;
    }

    public String getServing() {
        return serving;
    }

    public double getProtein() {
        return protein;
    }

    public double getCarb() {
        return carb;
    }

    public double getFat() {
        return fat;
    }

    /**
     * Returns the calories column.
     */
    public long getMainCalories() {
        return calories;
    }
}
