/*
 * Exercises MainActivity's four pages and the diary flow end to end. That covers moving between
 * days, logging a food from a meal through the search and log-detail screens, the per-entry sheet
 * for viewing or deleting, the standalone diary screen, and recreated screens. Entries are stored
 * directly with log. The diary is reached through openDiary, which finds LogSummary among the
 * activity's fragments, and meal and list then look up the child fragment tagged with a meal
 * number from 1 to 5 and its food list. Assertions read the rendered texts, so they check both the
 * stored data and what the screen shows.
 */
package com.valberen.caloriecalculator;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.github.mikephil.charting.charts.PieChart;
import com.valberen.caloriecalculator.core.AppUtils;
import com.valberen.caloriecalculator.db.dao.CountQueries;
import com.valberen.caloriecalculator.db.dao.FoodQueries;
import com.valberen.caloriecalculator.db.entity.CountItem;
import com.valberen.caloriecalculator.ui.activity.FoodDiaryActivity;
import com.valberen.caloriecalculator.ui.activity.FoodLogDetailActivity;
import com.valberen.caloriecalculator.ui.activity.FoodRecipeDetailActivity;
import com.valberen.caloriecalculator.ui.activity.FoodSearchActivity;
import com.valberen.caloriecalculator.ui.activity.MainActivity;
import com.valberen.caloriecalculator.ui.fragment.AdsBannerFragment;
import com.valberen.caloriecalculator.ui.fragment.LogSummary;
import com.valberen.caloriecalculator.ui.fragment.RecipeDetailFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainAndDiaryTest extends AppTestSupport {

    @Test
    public void mainScreenPagesFollowNavigationAndBackLeaves() {
        storeGoal();
        MainActivity main = start(MainActivity.class, null);
        ViewPager pager = main.findViewById(R.id.vpPager);
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        assertEquals(4, pager.getAdapter().getCount());
        // items and titles are indexed by page number, so page 0 is Profile and page 3 is Food.
        int[] items = {R.id.navigation_profile, R.id.navigation_diary, R.id.navigation_plan, R.id.navigation_food};
        String[] titles = {"Profile", "Diary", "Plan", "Food"};
        // Pages are visited out of order, so every click moves the pager to a new page.
        for (int page : new int[]{3, 1, 2, 0}) {
            main.findViewById(items[page]).performClick();
            idle();
            assertEquals(page, pager.getCurrentItem());
            assertEquals(titles[page], toolbar.getTitle().toString());
        }
        // Moving the pager directly must bring the bottom navigation and the toolbar title along
        // with it.
        pager.setCurrentItem(3);
        idle();
        assertEquals(R.id.navigation_food, navigation.getSelectedItemId());
        assertEquals("Food", toolbar.getTitle().toString());

        main.onBackPressed();
        // Back on the main screen finishes it rather than stepping back through the pages.
        assertTrue(main.isFinishing());
    }

    @Test
    public void diaryArrowsMoveEveryMealList() {
        storeGoal();
        // One oatmeal entry of 1.5 servings in meal 3, today.
        log("1013", 1.5, 3);
        MainActivity main = start(MainActivity.class, null);
        View diary = openDiary(main).getView();
        assertEquals(AppUtils.formatDateKey(AppUtils.todayKey()), text(diary, R.id.date_text));
        String[] meals = {"Breakfast", "Morning snack", "Lunch", "Afternoon snack", "Dinner"};
        for (int p = 1; p <= 5; p++) {
            assertEquals(meals[p - 1], text(meal(main, p), R.id.food_title));
            // Only meal 3 holds the entry, and the five titles follow meal numbers 1 to 5.
            assertEquals(p == 3 ? 1 : 0, list(main, p).getAdapter().getCount());
        }

        diary.findViewById(R.id.date_left).performClick();
        idle();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        // The left arrow moves to the day before, compared as a formatted day key built from the
        // calendar.
        assertEquals(AppUtils.formatDateKey(AppUtils.dateToKey(yesterday.getTime())), text(diary, R.id.date_text));
        for (int id : new int[]{R.id.ls_protein_value, R.id.ls_fat_value, R.id.ls_carb_value, R.id.ls_calorie_value}) {
            // An empty day shows dashes for every summary value and hides the chart.
            assertEquals("--", text(diary, id));
        }
        assertEquals(View.GONE, diary.findViewById(R.id.chart_layout).getVisibility());
        for (int p = 1; p <= 5; p++) {
            assertEquals(0, list(main, p).getAdapter().getCount());
            // Every meal list follows the date, and an empty meal shows no calorie text.
            assertEquals("", text(meal(main, p), R.id.food_cal));
        }

        diary.findViewById(R.id.date_right).performClick();
        idle();
        assertEquals(AppUtils.formatDateKey(AppUtils.todayKey()), text(diary, R.id.date_text));
        assertEquals(1, list(main, 3).getAdapter().getCount());
        // Back on today, 1.5 servings of a 155 kcal food show as 232 kCal, with the half dropped
        // as in the CountItem count.
        assertEquals("232 kCal", text(meal(main, 3), R.id.food_cal));
        assertEquals(View.VISIBLE, diary.findViewById(R.id.chart_layout).getVisibility());
    }

    @Test
    public void logFoodFromMealThroughSearchAndDetail() {
        storeGoal();
        log("1018", 1, 1);
        // Built by hand so the test can pause and stop the main screen while the search and detail
        // screens run, then restart and resume it to see the refreshed lists.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        MainActivity main = controller.get();
        LogSummary summary = openDiary(main);
        meal(main, 3).findViewById(R.id.add_layout).performClick();
        Intent search = nextStarted(main);
        assertEquals("DIARY", search.getStringExtra("P_DIARY_PLAN"));
        // The intent carries the meal and day of the tapped meal row: here lunch, today.
        assertEquals(3, search.getIntExtra("P_PERIOD", 0));
        assertEquals(AppUtils.todayKey(), search.getLongExtra("P_DATE", 0));
        controller.pause().stop();

        FoodSearchActivity searchScreen = start(FoodSearchActivity.class, search);
        ListView foods = searchScreen.findViewById(R.id.listview);
        // Row 1 of the search list is Apple, just after almonds.
        foods.performItemClick(foods.getChildAt(1), 1, foods.getItemIdAtPosition(1));
        FoodLogDetailActivity detail = start(FoodLogDetailActivity.class, nextStarted(searchScreen));
        assertEquals("Apple", text(detail.getWindow().getDecorView(), R.id.fa_title));
        enterServings(detail, "2");
        View screen = detail.getWindow().getDecorView();
        // Two servings double the apple's per-serving values, for example 100 kcal × 2 = 200.0.
        assertEquals("2.0", text(screen, R.id.fa_num_value));
        assertEquals("200.0", text(screen, R.id.fa_cal_value));
        assertEquals("50g", text(screen, R.id.fa_carb_value));
        assertEquals("1g", text(screen, R.id.fa_protein_value));
        // The meal starts from P_PERIOD 3, shown as Lunch.
        assertEquals("Lunch", text(screen, R.id.fa_period_value));
        screen.findViewById(R.id.fa_period_value).performClick();
        idle();
        AlertDialog meals = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 4 of the meal picker is the fifth meal, Dinner, so the entry is saved to meal 5.
        meals.getListView().performItemClick(meals.getListView().getChildAt(4), 4, 4);
        idle();
        assertEquals("Dinner", text(screen, R.id.fa_period_value));
        screen.findViewById(R.id.btn_save).performClick();
        idle();
        assertTrue(detail.isFinishing());

        controller.restart().resume();
        idle();
        // The entry moved with the picked meal, so lunch is empty and dinner holds it.
        assertEquals(0, list(main, 3).getAdapter().getCount());
        ListView dinner = list(main, 5);
        assertEquals(1, dinner.getAdapter().getCount());
        View row = dinner.getAdapter().getView(0, null, dinner);
        assertEquals("apple", text(row, R.id.fd_name));
        assertEquals("200", text(row, R.id.fd_cal));
        assertEquals("servings 2", text(row, R.id.fd_num));
        assertEquals("200 kCal", text(meal(main, 5), R.id.food_cal));
        View diary = summary.getView();
        // Day totals cover both the spinach breakfast entry and the apple dinner entry, so the
        // carbs exceed the apple's 50 g.
        assertEquals("3.9g", text(diary, R.id.ls_protein_value));
        assertEquals("1g", text(diary, R.id.ls_fat_value));
        assertEquals("53.8g", text(diary, R.id.ls_carb_value));
        assertEquals("233", text(diary, R.id.ls_calorie_value));
        assertEquals(View.VISIBLE, diary.findViewById(R.id.chart_layout).getVisibility());
        PieChart chart = diary.findViewById(R.id.chart);
        // The pie chart has three slices.
        assertEquals(3, chart.getData().getDataSet().getEntryCount());
        assertEquals("239 kCal", chart.getCenterText().toString());
    }

    @Test
    public void zeroServingsShowsErrorAndStoresNothing() {
        // No goal is stored, and the screen is started directly with the food, meal and day
        // extras.
        Intent intent = new Intent().putExtra("P_ID", "1002").putExtra("P_PERIOD", 1).putExtra("P_DATE", AppUtils.todayKey());
        FoodLogDetailActivity detail = start(FoodLogDetailActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), FoodLogDetailActivity.class));
        enterServings(detail, "0");
        detail.findViewById(R.id.btn_save).performClick();
        idle();
        // Zero servings is refused with a toast, leaving the screen open and the diary empty.
        assertEquals("Please enter the servings", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
        assertTrue(CountQueries.listByDate(AppUtils.todayKey()).isEmpty());
    }

    @Test
    public void entrySheetViewsDeletesAndClosesOnBack() {
        storeGoal();
        // Breakfast gets a recipe entry first and a food entry second; the food's id is kept to
        // check the delete.
        log("148877", 1, 1);
        long food = log("1002", 1, 1);
        MainActivity main = start(MainActivity.class, null);
        View diary = openDiary(main).getView();
        ListView breakfast = list(main, 1);

        Dialog sheet = tapEntry(breakfast, 0);
        assertEquals("View", text(sheet.getWindow().getDecorView(), R.id.view));
        assertEquals("Delete", text(sheet.getWindow().getDecorView(), R.id.delete));
        // Back first closes the sheet and leaves the activity open.
        main.onBackPressed();
        idle();
        assertFalse(sheet.isShowing());
        assertFalse(main.isFinishing());

        sheet = tapEntry(breakfast, 0);
        sheet.findViewById(R.id.view).performClick();
        // Advances the main looper by 400 ms, so work delayed after the click runs before the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertFalse(sheet.isShowing());
        Intent view = nextStarted(main);
        // View on a recipe entry opens the recipe detail, with the recipe flag and the recipe's
        // number.
        assertEquals("recipe", view.getStringExtra("P_FOOD_RECIPE"));
        assertEquals("148877", view.getStringExtra("P_ID"));
        FoodRecipeDetailActivity recipe = start(FoodRecipeDetailActivity.class, view);
        assertTrue(recipe.getSupportFragmentManager().findFragmentById(R.id.container) instanceof RecipeDetailFragment);

        sheet = tapEntry(breakfast, 1);
        sheet.findViewById(R.id.delete).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // Delete removes the stored row. The list, the meal total and the day summary then refresh
        // to the recipe alone, whose protein is 38g.
        assertNull(CountItem.load(food));
        assertEquals(1, breakfast.getAdapter().getCount());
        assertEquals("370 kCal", text(meal(main, 1), R.id.food_cal));
        assertEquals("38g", text(diary, R.id.ls_protein_value));
        // With no sheet open, back finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void foodDiaryActivityShowsTheDiaryUnderCloseToolbar() {
        storeGoal();
        log("1018", 1, 2);
        FoodDiaryActivity activity = start(FoodDiaryActivity.class, null);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Hosted alone, the diary has its toolbar titled Detail, and LogSummary sits in the
        // container.
        assertEquals("Detail", toolbar.getTitle().toString());
        View diary = activity.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        assertEquals(AppUtils.formatDateKey(AppUtils.todayKey()), text(diary, R.id.date_text));
        assertEquals("20", text(diary, R.id.ls_calorie_value));
        assertEquals(1, list(activity, 2).getAdapter().getCount());
        // The close button has no id, so every ImageButton in the toolbar is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recreatedDiaryAndEntryScreensKeepOneWorkingFragment() {
        storeGoal();
        log("1018", 1, 2);
        FoodDiaryActivity diary = recreated(FoodDiaryActivity.class, null);
        assertEquals("1 5", held(diary));
        assertEquals(1, list(diary, 2).getAdapter().getCount());
        Intent intent = new Intent().putExtra("P_ID", "1002").putExtra("P_PERIOD", 1).putExtra("P_DATE", AppUtils.todayKey());
        FoodLogDetailActivity detail = recreated(FoodLogDetailActivity.class, intent);
        assertEquals("1 0", held(detail));
        enterServings(detail, "2");
        detail.findViewById(R.id.btn_save).performClick();
        idle();
        // Saving after recreation still stores the entry, next to the spinach logged earlier.
        assertEquals(2, CountQueries.listByDate(AppUtils.todayKey()).size());
    }

    @Test
    public void adBannerStaysHiddenWithAndWithoutGoal() {
        // The banner stays hidden whether or not a goal is stored.
        assertEquals(View.GONE, banner(start(MainActivity.class, null)).getVisibility());
        storeGoal();
        assertEquals(View.GONE, banner(start(MainActivity.class, null)).getVisibility());
    }

    private static View banner(MainActivity main) {
        return ((AdsBannerFragment) main.getSupportFragmentManager().findFragmentById(R.id.ads_banner)).getView();
    }

    /**
     * Saves an entry for today and returns its row id.
     */
    private static long log(String foodNo, double servings, int meal) {
        CountItem item = new CountItem(servings, FoodQueries.findFoodByNo(foodNo), AppUtils.todayKey(), meal, 0);
        item.save();
        return item.getId();
    }

    private static LogSummary openDiary(MainActivity main) {
        main.findViewById(R.id.navigation_diary).performClick();
        idle();
        return summaryOf(main);
    }

    private static LogSummary summaryOf(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof LogSummary) {
                return (LogSummary) f;
            }
        }
        // Fails the test when the activity holds no diary fragment.
        throw new AssertionError("no diary");
    }

    private static View meal(FragmentActivity activity, int period) {
        // Meal fragments are children of LogSummary, tagged with the meal number as text.
        return summaryOf(activity).getChildFragmentManager().findFragmentByTag(String.valueOf(period)).getView();
    }

    private static ListView list(FragmentActivity activity, int period) {
        return meal(activity, period).findViewById(R.id.food_list);
    }

    /**
     * Taps a row, runs pending work and returns the newest dialog, which must be showing.
     */
    private static Dialog tapEntry(ListView list, int position) {
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        return sheet;
    }

    /**
     * Opens the servings input on the detail screen, then types the number through enterNumber on
     * the screen's fragment manager.
     */
    private static void enterServings(FoodLogDetailActivity detail, String servings) {
        detail.findViewById(R.id.fa_num_value).performClick();
        enterNumber(detail.getSupportFragmentManager(), servings);
    }
}
