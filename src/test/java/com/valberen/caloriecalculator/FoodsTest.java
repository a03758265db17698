/*
 * Drives the Food page of MainActivity, the search screen and the detail screens through
 * Robolectric. openFoodsPage stores a goal, opens MainActivity, switches to the food tab and keeps
 * its ListView in the list field, which name, search and tap then read and drive. The tests cover
 * A-to-Z pages loaded while scrolling, search by text, opening a food or recipe detail from a row,
 * and how the detail screen handles missing or unknown extras and recipe data that does not
 * decode. They also check that recreated screens still work.
 */
package com.valberen.caloriecalculator;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valberen.caloriecalculator.db.entity.Food;
import com.valberen.caloriecalculator.ui.activity.FoodRecipeDetailActivity;
import com.valberen.caloriecalculator.ui.activity.FoodSearchActivity;
import com.valberen.caloriecalculator.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FoodsTest extends AppTestSupport {

    /**
     * Set by openFoodsPage and read by name, search and tap, so those helpers need it to have run
     * first.
     */
    private MainActivity main;
    private ListView list;

    @Before
    public void runPageLoadsAtOnce() {
        // A page load's background part runs when started; its result still comes on the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private void openFoodsPage() {
        storeGoal();
        main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.navigation_food).performClick();
        idle();
        list = (ListView) main.findViewById(R.id.listview);
    }

    @Test
    public void foodsPageListsAtoZAndScrollingLoadsEveryFoodOnce() {
        openFoodsPage();
        // The first page holds 15 foods. Row labels are lower case while getName keeps the stored
        // capitals: the row shows almonds, and the same food's name is Almonds.
        assertEquals(15, list.getCount());
        assertEquals("almonds", text(list.getChildAt(0), R.id.name));
        assertEquals("Orange", name(14));
        // Scrolling to the last row three times pulls in further pages, until 22 foods are loaded
        // and the last one is on screen.
        for (int i = 0; i < 3; i++) {
            list.setSelection(list.getCount() - 1);
            idle();
        }
        assertEquals(22, list.getCount());
        assertEquals(21, list.getLastVisiblePosition());
        Set<String> names = new HashSet<>();
        // Every name must be new and strictly greater than the one before it by case-sensitive
        // compareTo, so a page loaded twice or out of order fails here.
        for (int i = 0; i < list.getCount(); i++) {
            assertTrue(names.add(name(i)));
            assertTrue(i == 0 || name(i - 1).compareTo(name(i)) < 0);
        }

        list.setSelection(8);
        idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            ImageView cover = (ImageView) list.getChildAt(i).findViewById(R.id.cover);
            // Position 9 is the recipe that tap(9) opens in the next test. Only its row shows the
            // cover image, filled with the placeholder resource.
            boolean recipe = list.getFirstVisiblePosition() + i == 9;
            assertEquals(recipe ? View.VISIBLE : View.GONE, cover.getVisibility());
            if (recipe) {
                assertEquals(R.mipmap.placeholder, shadowOf(cover.getDrawable()).getCreatedFromResId());
            }
        }
    }

    @Test
    public void searchListsMatchesHidesAnEmptyResultAndEmptyTextListsAll() {
        openFoodsPage();
        // The mixed-case "BeRr" still finds three berries, so matching ignores case.
        search("BeRr");
        assertEquals(3, list.getCount());
        assertEquals("Blueberries", name(0));
        assertEquals("Strawberries", name(2));
        assertEquals("raspberries", text(list.getChildAt(1), R.id.name));

        search("zzz");
        // A search with no matches hides the list rather than showing it empty.
        assertEquals(View.GONE, list.getVisibility());

        // Clearing the text brings back the full first page of 15.
        search("");
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(15, list.getCount());
        assertEquals("Almonds", name(0));
    }

    @Test
    public void tappingAFoodOrARecipeOpensItsDetail() {
        openFoodsPage();
        tap(9);
        FoodRecipeDetailActivity recipe = detail(nextStarted(main));
        assertEquals("Chicken Salad Bowl", text(recipe, R.id.title));
        String tags = text(recipe, R.id.tags);
        // The spacing around and between the prepare and cook labels may vary, so the check uses a
        // pattern instead of exact text.
        assertTrue(tags, tags.matches("\\s*Prepare\\s+15 min\\s+Cook\\s+10 min\\s*"));
        ListView ingredients = (ListView) recipe.findViewById(R.id.ingredient_list);
        ListView directions = (ListView) recipe.findViewById(R.id.direction_list);
        // Child counts are the rows on screen: six ingredients and five directions.
        assertEquals(6, ingredients.getChildCount());
        assertEquals("1 tsp lemon juice", ingredients.getAdapter().getItem(5));
        assertEquals(5, directions.getChildCount());
        assertEquals("380 kcal", text(recipe, R.id.nut_calorie));
        assertEquals("38 g", text(recipe, R.id.nut_protein));
        assertEquals("14 g", text(recipe, R.id.nut_carb));
        assertEquals("18 g", text(recipe, R.id.nut_fat));

        search("spin");
        // Position 0 of the "spin" results is Spinach.
        tap(0);
        FoodRecipeDetailActivity food = detail(nextStarted(main));
        assertEquals("Spinach", text(food, R.id.fa_title));
        assertEquals("100 g", text(food, R.id.fa_serving_value));
        assertEquals("30", text(food, R.id.fa_cal_value));
        assertEquals("2g", text(food, R.id.fa_protein_value));
        assertEquals("3g", text(food, R.id.fa_carb_value));
        assertEquals("0g", text(food, R.id.fa_fat_value));
    }

    @Test
    public void unknownRecipeLeavesTheLayoutAndMissingOrUnknownExtrasClose() {
        FoodRecipeDetailActivity unknown = detail(extras("999", "recipe"));
        // An unknown recipe id keeps the screen open, with an empty title and no ingredient
        // adapter.
        assertFalse(unknown.isFinishing());
        assertEquals("", text(unknown, R.id.title));
        assertNull(((ListView) unknown.findViewById(R.id.ingredient_list)).getAdapter());

        // Each of these finishes the screen at once: both extras missing, the flag missing, the id
        // missing, or a flag that is neither food nor recipe.
        assertTrue(detail(new Intent()).isFinishing());
        assertTrue(detail(extras("1018", null)).isFinishing());
        assertTrue(detail(extras(null, "food")).isFinishing());
        assertTrue(detail(extras("1018", "drink")).isFinishing());
    }

    @Test
    public void recreatedSearchAndDetailScreensKeepOneWorkingFragment() {
        // Opened as if from the diary through P_DIARY_PLAN; after recreation it still shows the
        // first page of 15 foods.
        FoodSearchActivity search = recreated(FoodSearchActivity.class, new Intent().putExtra("P_DIARY_PLAN", "DIARY"));
        assertEquals("1 0", held(search));
        assertEquals(15, ((ListView) search.findViewById(R.id.listview)).getCount());
        FoodRecipeDetailActivity food = recreated(FoodRecipeDetailActivity.class, extras("1018", "food"));
        assertEquals("1 Spinach", held(food).charAt(0) + " " + text(food, R.id.fa_title));
        FoodRecipeDetailActivity recipe = recreated(FoodRecipeDetailActivity.class, extras("148877", "recipe"));
        assertEquals("1 Chicken Salad Bowl", held(recipe).charAt(0) + " " + text(recipe, R.id.title));
    }

    @Test
    public void recipeClosedBeforeItArrivesIsNotFilledAfterwards() {
        // One recipe shown first, so the image loader exists and a late load would reach the title.
        detail(extras("148878", "recipe"));
        // Only created and started, then stopped and destroyed before the queued recipe load is
        // delivered.
        ActivityController<FoodRecipeDetailActivity> closed =
                Robolectric.buildActivity(FoodRecipeDetailActivity.class, extras("148877", "recipe")).create().start();
        TextView title = closed.get().findViewById(R.id.title);
        closed.stop().destroy();
        idle();
        // The title read before destroy stays empty, so the late result is not written into the
        // closed screen.
        assertEquals("", title.getText().toString());
    }

    @Test
    public void recipeValuesThatDoNotDecodeLeaveTheLayout() throws Exception {
        // A temporary JSON file replaces the recipe data read through the firebase.database.file
        // property. One value is plainly not Base64, and the other is a second kind of bad value.
        File file = File.createTempFile("firebase", ".json");
        String json = "{\"prd\":{\"database\":{\"recipe\":{\"en\":{\"148877\":\"not base64!\","
                + "\"148878\":\"bm90IGpzb24=\"}}}}}";
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        // setProperty returns the earlier value, which is kept so the finally block can put it
        // back.
        String sample = System.setProperty("firebase.database.file", file.getPath());
        try {
            for (String no : new String[] {"148877", "148878"}) {
                FoodRecipeDetailActivity recipe = detail(extras(no, "recipe"));
                // Bad data neither closes the screen nor fills any field.
                assertFalse(recipe.isFinishing());
                assertEquals("", text(recipe, R.id.title));
                assertEquals("", text(recipe, R.id.nut_calorie));
            }
        } finally {
            // Restores the earlier path, or clears the property when there was none, so later
            // tests read their usual data; the temporary file is then deleted.
            if (sample != null) {
                System.setProperty("firebase.database.file", sample);
            } else {
                System.clearProperty("firebase.database.file");
            }
            file.delete();
        }
    }

    private String name(int position) {
        // Reads the Food behind a position from the adapter, so it also works for rows that are
        // off screen.
        return ((Food) list.getItemAtPosition(position)).getName();
    }

    private void search(String text) {
        ((EditText) main.findViewById(R.id.searchText)).setText(text);
        main.findViewById(R.id.btn_search).performClick();
        idle();
    }

    private void tap(int position) {
        list.setSelection(position);
        idle();
        // A ListView holds views only for visible rows, so the child index is the position minus
        // the first visible position. The setSelection call above brings the row into view first.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    private static FoodRecipeDetailActivity detail(Intent intent) {
        return start(FoodRecipeDetailActivity.class, intent);
    }

    private static Intent extras(String id, String flag) {
        return new Intent().putExtra("P_ID", id).putExtra("P_FOOD_RECIPE", flag);
    }

    /**
     * Takes either a View or an Activity and looks the id up in it; the view it finds must be a
     * TextView.
     */
    private static String text(Object parent, int id) {
        View view = parent instanceof View ? ((View) parent).findViewById(id)
                : ((android.app.Activity) parent).findViewById(id);
        return ((TextView) view).getText().toString();
    }
}
