/*
 * Checks the diary's data rules: CountItem calorie counts, the order of its validation messages,
 * the CountQueries filters by date and meal, DailyFoodAdapter row text and totals, and how
 * LookupEvent and ValuesEvent treat values of the wrong type or missing values. The logFixture
 * entries feed the query, adapter and event tests. The event test also opens MainActivity's diary
 * page, to watch one meal list react to posted events.
 */
package com.valberen.caloriecalculator;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.valberen.caloriecalculator.core.AppUtils;
import com.valberen.caloriecalculator.db.dao.CountQueries;
import com.valberen.caloriecalculator.db.dao.FoodQueries;
import com.valberen.caloriecalculator.db.entity.CountItem;
import com.valberen.caloriecalculator.ui.activity.MainActivity;
import com.valberen.caloriecalculator.ui.adapter.DailyFoodAdapter;
import com.valberen.caloriecalculator.ui.event.LookupEvent;
import com.valberen.caloriecalculator.ui.event.ValuesEvent;
import com.valberen.caloriecalculator.ui.fragment.LogSummary;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class DiaryRulesTest extends AppTestSupport {

    /**
     * Read once when the class loads, so every test's today entries and lookups share one key.
     */
    private static final long TODAY = AppUtils.todayKey();
    /**
     * A fixed day key different from today, used to prove that the filters keep days apart.
     */
    private static final long OTHER_DAY = 20200101L;

    @Test
    public void countItemCaloriesFromMacrosAndServings() {
        CountItem oatmeal = new CountItem(1.5, FoodQueries.findFoodByNo("1013"), TODAY, 3, 0);
        // 1.5 servings of 155 kcal is 232.5, and the expected count of 232 shows that a half is
        // dropped, not rounded up.
        assertEquals(155, oatmeal.getFoodCalories());
        assertEquals(232, oatmeal.getCount());
        assertEquals("Oatmeal", oatmeal.getTitle());
        assertEquals("1 cup (234 g)", oatmeal.getFoodServings());
        // Food 1002 has 100 kcal per serving, as the adapter test below shows with 1.5 servings
        // giving 150. In double arithmetic 0.29 × 100 is 28.999…, yet the count must come out as
        // 29, so it is not a bare truncation of that product.
        assertEquals(29, new CountItem(0.29, FoodQueries.findFoodByNo("1002"), TODAY, 1, 0).getCount());
    }

    @Test
    public void countItemValidityMessagesInOrder() {
        CountItem item = new CountItem();
        // A fresh item dates itself today.
        assertEquals(TODAY, item.getDateAdded());
        // Checks run title, then calories, then date, and each message appears only once the
        // fields before it are filled. A title of only whitespace counts as empty.
        assertEquals("Title cannot be empty!", item.isValid());
        item.setTitle("  ");
        assertEquals("Title cannot be empty!", item.isValid());
        item.setTitle("Apple");
        assertEquals("Calorie cannot be zero!", item.isValid());
        item.setCount(100);
        item.setDateAdded(0);
        assertEquals("Date cannot be empty!", item.isValid());
        item.setDateAdded(TODAY);
        assertNull(item.isValid());
    }

    @Test
    public void countQueriesByDateAndByMeal() {
        logFixture();
        // The fixture puts three entries on today and one on the other day. Today's meal 2 holds
        // apple and spinach and meal 3 holds only spinach, while the other day has nothing in meal
        // 3.
        assertEquals(3, CountQueries.listByDate(TODAY).size());
        assertEquals(1, CountQueries.listByDate(OTHER_DAY).size());
        assertEquals(2, CountQueries.listByDateAndPeriod(TODAY, 2).size());
        assertEquals("Spinach", CountQueries.listByDateAndPeriod(TODAY, 3).get(0).getTitle());
        assertEquals(0, CountQueries.listByDateAndPeriod(OTHER_DAY, 3).size());
    }

    @Test
    public void dailyFoodAdapterTotalAndServingsText() {
        logFixture();
        DailyFoodAdapter adapter = new DailyFoodAdapter(RuntimeEnvironment.getApplication());
        adapter.loadByDateAndPeriod(TODAY, 2);
        // Loading the same day and meal twice still gives two rows, so a load replaces the list
        // rather than appending to it.
        adapter.loadByDateAndPeriod(TODAY, 2);
        assertEquals(2, adapter.getCount());
        // 150 is 1.5 × 100 kcal of apple plus 0 for the zero-serving spinach.
        assertEquals(150, adapter.getTotalCount());
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View apple = adapter.getView(0, null, parent);
        assertEquals("apple", text(apple, R.id.fd_name));
        assertEquals("150", text(apple, R.id.fd_cal));
        assertEquals("servings 1.5", text(apple, R.id.fd_num));
        assertEquals(View.VISIBLE, apple.findViewById(R.id.fd_num).getVisibility());
        View zero = adapter.getView(1, null, parent);
        // A zero-serving row shows no servings text and hides that view entirely.
        assertEquals("", text(zero, R.id.fd_num));
        assertEquals(View.GONE, zero.findViewById(R.id.fd_num).getVisibility());
        adapter.loadByDateAndPeriod(OTHER_DAY, 3);
        // Switching to an empty meal resets the total to zero.
        assertEquals(0, adapter.getTotalCount());
    }

    @Test
    public void lookupEventValuesOfWrongTypeOrMissing() {
        LookupEvent event = new LookupEvent(101);
        Map<String, Object> values = new HashMap<>();
        values.put("P_ID", 5L);
        values.put("day", 2);
        event.setValues(values);
        // Getters return the stored number only when its boxed type matches. A Long read as int,
        // an Integer read as long, a missing key and a null map all give -1.
        assertEquals(5L, event.getLong("P_ID"));
        assertEquals(2, event.getInt("day"));
        assertEquals(-1, event.getInt("P_ID"));
        assertEquals(-1L, event.getLong("day"));
        assertEquals(-1, event.getInt("none"));
        event.setValues(null);
        assertEquals(-1, event.getInt("day"));
        assertEquals(-1L, event.getLong("P_ID"));
    }

    @Test
    public void valuesEventWithWrongTypeOrMissingValueIsDropped() {
        storeGoal();
        logFixture();
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.navigation_diary).performClick();
        idle();
        ListView snacks = null;
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof LogSummary) {
                // Each meal list is a child fragment of LogSummary, tagged with its meal number;
                // tag "2" holds today's two meal-2 entries.
                snacks = f.getChildFragmentManager().findFragmentByTag("2").getView().findViewById(R.id.food_list);
            }
        }
        ValuesEvent.postPeriod(210);
        // The cast boxes the date as an Integer, and the list must ignore it and keep today's two
        // rows.
        ValuesEvent.postWithValues(210, map("P_DATE", (int) OTHER_DAY));
        idle();
        assertEquals(2, snacks.getAdapter().getCount());
        // Posted as a Long, the same date switches the list to the other day's single entry.
        ValuesEvent.postWithValues(210, map("P_DATE", OTHER_DAY));
        idle();
        assertEquals(1, snacks.getAdapter().getCount());

        ValuesEvent.postPeriod(300);
        // The log id is boxed as an Integer here, and with it the event must not open any dialog.
        Map<String, Object> values = map("P_LOG_ID", 1);
        values.put("P_FOOD_NO", "1002");
        values.put("P_FOOD_RECIPE", "food");
        ValuesEvent.postWithValues(300, values);
        idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Returns a mutable HashMap, so callers can add further keys.
     */
    private static Map<String, Object> map(String key, Object value) {
        Map<String, Object> values = new HashMap<>();
        values.put(key, value);
        return values;
    }

    /** Today: apple 1.5 and spinach 0 servings in meal 2, spinach in meal 3; another day: apple in meal 2. */
    private static void logFixture() {
        new CountItem(1.5, FoodQueries.findFoodByNo("1002"), TODAY, 2, 0).save();
        new CountItem(0, FoodQueries.findFoodByNo("1018"), TODAY, 2, 0).save();
        new CountItem(1, FoodQueries.findFoodByNo("1018"), TODAY, 3, 0).save();
        new CountItem(1, FoodQueries.findFoodByNo("1002"), OTHER_DAY, 2, 0).save();
    }
}
