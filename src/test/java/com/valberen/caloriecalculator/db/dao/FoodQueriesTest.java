/*
 * Checks FoodQueries.searchFoods(text, page) against the seeded Food rows. The result pairs a flag
 * with the page's rows, and the flag is false when the page is empty. Pages start at 1, hold 15
 * rows sorted by name, and a null or blank text means no filter, giving 22 rows over two pages.
 * Matching is a case-insensitive substring of the name.
 */
package com.valberen.caloriecalculator.db.dao;

import com.activeandroid.Cache;
import com.valberen.caloriecalculator.AppTestSupport;
import com.valberen.caloriecalculator.db.entity.Food;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FoodQueriesTest extends AppTestSupport {

    @Test
    public void pagesHoldFifteenRowsByNameUntilAnEmptyPage() {
        List<Food> first = FoodQueries.searchFoods(null, 1).second;
        assertEquals(15, first.size());
        assertEquals("Almonds", first.get(0).getName());
        assertEquals("Orange", first.get(14).getName());

        // A blank string pages exactly like null.
        List<Food> second = FoodQueries.searchFoods(" ", 2).second;
        assertTrue(FoodQueries.searchFoods(" ", 2).first);
        assertEquals(7, second.size());
        assertEquals("Peanut Butter", second.get(0).getName());
        assertEquals("Whole Wheat Bread", second.get(6).getName());

        assertFalse(FoodQueries.searchFoods(null, 3).first);
        assertTrue(FoodQueries.searchFoods(null, 3).second.isEmpty());
    }

    @Test
    public void searchMatchesPartOfTheNameInAnyCaseAndPages() {
        for (String q : new String[] {"berr", "BERR", "bErR"}) {
            List<Food> found = FoodQueries.searchFoods(q, 1).second;
            assertEquals(3, found.size());
            assertEquals("Blueberries", found.get(0).getName());
            assertEquals("Raspberries", found.get(1).getName());
            assertEquals("Strawberries", found.get(2).getName());
        }
        // "e" matches 17 foods: 15 on page 1 and 2 on page 2.
        List<Food> second = FoodQueries.searchFoods("e", 2).second;
        assertEquals(2, second.size());
        assertEquals("Vegetable Omelette", second.get(0).getName());
        assertFalse(FoodQueries.searchFoods("zzz", 1).first);
    }

    @Test
    public void aQuoteInTheSearchTextMatchesLiterally() {
        // The doubled quote stores the name Baker's Bread. Searching for text with a quote must
        // find it, and SQL-looking text matches no name, so the search text never changes the
        // query itself.
        Cache.openTable(Food.class).execSQL("INSERT INTO Food (no, name) VALUES ('2001', 'Baker''s Bread')");
        List<Food> found = FoodQueries.searchFoods("baker's", 1).second;
        assertEquals(1, found.size());
        assertEquals("2001", found.get(0).getNo());
        assertTrue(FoodQueries.searchFoods("' OR 1=1 --", 1).second.isEmpty());
    }
}
