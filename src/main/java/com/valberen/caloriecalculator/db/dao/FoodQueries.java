/*
 * Pages through Food rows 15 at a time in name order, optionally keeping only names that contain
 * the search text, and looks up a single food by its no column. searchFoods returns a pair whose
 * first element tells the caller whether the page held any rows.
 */
package com.valberen.caloriecalculator.db.dao;

import android.support.v4.util.Pair;

import com.activeandroid.query.Select;
import com.valberen.caloriecalculator.db.entity.Food;

import java.util.ArrayList;
import java.util.List;

public class FoodQueries {
    public static Pair<Boolean, List<Food>> searchFoods(String s, int page) {
        int maxLimit = 15;
        // page is 1-based: page 3 gives start 30 and the limit string "30,15" (offset 30, 15
        // rows).
        int start = (page - 1) * maxLimit;
        String limit = start + "," + maxLimit;
        List<Food> recipes = new ArrayList<>();
        try {
            if (s == null || s.trim().length() == 0) {
                recipes = new Select()
                        .from(Food.class)
                        .limit(limit)
                        .orderBy("name asc")
                        .execute();
            } else {
                // The search text is inlined into the LIKE literal, so each single quote is
                // doubled to keep the literal from ending early.
                String name = s.toUpperCase().replace("'", "''");
                recipes = new Select()
                        .from(Food.class)
                        .where("name like '%" + name + "%'")
                        .limit(limit)
                        .orderBy("name asc")
                        .execute();
            }
        } catch (Exception ex) {
            // On any failure recipes stays the empty list, so the pair reports false.
            ex.printStackTrace();
        }
        return new Pair<Boolean, List<Food>>(recipes.size() > 0, recipes);
    }

    public static Food findFoodByNo(String no) {
        return new Select().from(Food.class).where("no=?", no).executeSingle();
    }

}
