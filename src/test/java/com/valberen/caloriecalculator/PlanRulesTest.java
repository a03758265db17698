/*
 * Covers plan rules below the screens: clearing plan items for unselected weekdays, listing items
 * by plan, day and meal, PlanItem calories and validation, the weekday text PlanAdapter shows, and
 * how ShopListAdapter writes title edits. item saves a PlanItem, and stored lists every saved item
 * as planId/day, sorted by plan then day, to compare what survives a clear.
 */
package com.valberen.caloriecalculator;

import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.valberen.caloriecalculator.core.AppConstants;
import com.valberen.caloriecalculator.db.dao.FoodQueries;
import com.valberen.caloriecalculator.db.dao.PlanItemQueries;
import com.valberen.caloriecalculator.db.dao.PlanQueries;
import com.valberen.caloriecalculator.db.dao.ShopItemQueries;
import com.valberen.caloriecalculator.db.entity.Plan;
import com.valberen.caloriecalculator.db.entity.PlanItem;
import com.valberen.caloriecalculator.db.entity.ShopItem;
import com.valberen.caloriecalculator.ui.adapter.PlanAdapter;
import com.valberen.caloriecalculator.ui.adapter.ShopListAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class PlanRulesTest extends AppTestSupport {

    /**
     * Saves a PlanItem for a plan, day and meal with only a title set, so rows differ only by
     * those keys and the title.
     */
    private static PlanItem item(long planId, long day, long period, String title) {
        PlanItem item = new PlanItem(planId, day, period);
        item.setTitle(title);
        item.save();
        return item;
    }

    private static List<String> stored() {
        List<String> keys = new ArrayList<>();
        // Ordered by plan then day, so the expected list can be written in a fixed order.
        for (PlanItem item : new Select().from(PlanItem.class).orderBy("planId, day").<PlanItem>execute()) {
            keys.add(item.getPlanId() + "/" + item.getDay());
        }
        return keys;
    }

    @Test
    public void clearUnselectedDaysRemovesOnlyUntickedDaysOfThePlan() {
        Plan plan = new Plan();
        plan.setMondaySel(1);
        plan.setWednesdaySel(1);
        plan.save();
        for (int day = 1; day <= 7; day++) {
            item(plan.getId(), day, AppConstants.LUNCH, "Egg");
        }
        // An item under another plan id, which the clear must not touch.
        item(plan.getId() + 1, 1, AppConstants.LUNCH, "Egg");

        // A null plan clears nothing, and all eight items stay.
        PlanQueries.clearUnselectedDays(null);
        assertEquals(8, stored().size());
        PlanQueries.clearUnselectedDays(plan);
        // Days are numbered from Sunday as 1, so Monday and Wednesday are 2 and 4. Those stay, the
        // plan's other five days go, and the other plan's day 1 survives.
        assertEquals(Arrays.asList(plan.getId() + "/2", plan.getId() + "/4", (plan.getId() + 1) + "/1"), stored());
    }

    @Test
    public void planItemsByPlanDayAndMealInTitleOrder() {
        item(1, 2, AppConstants.LUNCH, "Oats");
        item(1, 2, AppConstants.LUNCH, "Apple");
        item(1, 2, AppConstants.DINNER, "Rice");
        item(1, 3, AppConstants.LUNCH, "Soup");
        item(2, 2, AppConstants.LUNCH, "Fish");
        // Only plan 1, day 2, lunch matches, sorted by title so Apple comes before Oats.
        List<PlanItem> items = PlanItemQueries.listItems(1, 2, AppConstants.LUNCH);
        assertEquals(2, items.size());
        assertEquals("Apple", items.get(0).getTitle());
        assertEquals("Oats", items.get(1).getTitle());
    }

    @Test
    public void planItemCaloriesAndValidity() {
        PlanItem egg = new PlanItem(1.5, FoodQueries.findFoodByNo("1010"), AppConstants.LUNCH, 0L);
        // Calories are built from macro grams, 6 × 4 + 5 × 9 = 69. 1.5 servings gives 103.5, which
        // is counted as 103.
        assertEquals(6 * 4 + 5 * 9, egg.getFoodCalories());
        assertEquals(103, egg.getCount());
        assertEquals("1010", egg.getFoodNo());

        // The messages come in the same order as for CountItem: a blank title first, then zero
        // calories, then a zero third argument, which is reported as the date.
        assertEquals("Title cannot be empty!", new PlanItem(" ", 5, 1).isValid());
        assertEquals("Calorie cannot be zero!", new PlanItem("Egg", 0, 1).isValid());
        assertEquals("Date cannot be empty!", new PlanItem("Egg", 5, 0).isValid());
        assertNull(new PlanItem("Egg", 5, 1).isValid());
    }

    @Test
    public void planAdapterDayText() {
        Plan all = new Plan();
        all.setSundaySel(1);
        all.setMondaySel(1);
        all.setTuesdaySel(1);
        all.setWednesdaySel(1);
        all.setThursdaySel(1);
        all.setFridaySel(1);
        all.setSaturdaySel(1);
        Plan none = new Plan();
        // A value of 2 is not treated as selected, so this plan counts no days.
        none.setMondaySel(2);
        Application app = RuntimeEnvironment.getApplication();
        PlanAdapter adapter = new PlanAdapter(app, Arrays.asList(all, none));
        View row = adapter.getView(0, null, new FrameLayout(app));
        // Days print as two-letter names starting from Sunday, with their count shown beside them.
        assertEquals("Su Mo Tu We Th Fr Sa", ((TextView) row.findViewById(R.id.date)).getText().toString());
        assertEquals("7 Days", ((TextView) row.findViewById(R.id.day)).getText().toString());
        // The first row is reused as convertView, and both of its texts are replaced for the
        // second plan.
        adapter.getView(1, row, new FrameLayout(app));
        assertEquals("", ((TextView) row.findViewById(R.id.date)).getText().toString());
        assertEquals("0 Days", ((TextView) row.findViewById(R.id.day)).getText().toString());
    }

    @Test
    public void shopListSavesOnlyChangedTitlesAndDropsUnsavedRows() {
        ShopItem milk = new ShopItem(7);
        milk.setTitle("Milk");
        milk.save();
        Application app = RuntimeEnvironment.getApplication();
        ShopListAdapter adapter = new ShopListAdapter(app);
        adapter.loadList(7);
        adapter.addItem();
        View saved = adapter.getView(0, null, new FrameLayout(app));
        View fresh = adapter.getView(1, null, new FrameLayout(app));

        // The stored row is changed behind the adapter's back to Bread.
        ShopItem elsewhere = ShopItem.load(ShopItem.class, milk.getId());
        elsewhere.setTitle("Bread");
        elsewhere.save();
        ((EditText) saved.findViewById(R.id.title_edit)).setText("Milk");
        ((EditText) saved.findViewById(R.id.title_edit)).setText("");
        ((EditText) fresh.findViewById(R.id.title_edit)).setText("");
        // Neither typing the loaded title again nor blanking either row writes to the database, so
        // the stored row still reads Bread.
        List<ShopItem> items = ShopItemQueries.listShopItems(7);
        assertEquals(1, items.size());
        assertEquals("Bread", items.get(0).getTitle());

        // Deleting the unsaved row drops it from the adapter and leaves the stored row alone.
        fresh.findViewById(R.id.delete).performClick();
        assertEquals(1, adapter.getCount());
        assertEquals(1, ShopItemQueries.listShopItems(7).size());
    }
}
