/*
 * Returns one plan's ShopItem rows, ordered by title, through a single ActiveAndroid select.
 */
package com.valberen.caloriecalculator.db.dao;

import com.activeandroid.query.Select;
import com.valberen.caloriecalculator.db.entity.ShopItem;

import java.util.List;

public class ShopItemQueries {

    public static List<ShopItem> listShopItems(long planId) {
        return new Select().from(ShopItem.class).where("planId=?", planId).orderBy("title asc").execute();
    }

}
