/*
 * Robolectric tests drive the meal-plan screens end to end: the plans tab of the main screen, the
 * plan dialog, the preview, the per-day editor, the food search and detail screens, and the
 * shopping list. Each test seeds Plan, PlanItem or ShopItem rows through their save methods or
 * through the UI, clicks views and calls idle() so posted work completes. It then checks both the
 * rendered views and the rows read back through PlanQueries, PlanItemQueries and ShopItemQueries.
 * Screens are chained by taking the intent one screen started with nextStarted and starting the
 * target with it, so the extras of each hand-off are exercised too.
 */
package com.valberen.caloriecalculator;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valberen.caloriecalculator.core.AppConstants;
import com.valberen.caloriecalculator.db.dao.PlanItemQueries;
import com.valberen.caloriecalculator.db.dao.PlanQueries;
import com.valberen.caloriecalculator.db.dao.ShopItemQueries;
import com.valberen.caloriecalculator.db.entity.Food;
import com.valberen.caloriecalculator.db.entity.Plan;
import com.valberen.caloriecalculator.db.entity.PlanItem;
import com.valberen.caloriecalculator.db.entity.ShopItem;
import com.valberen.caloriecalculator.ui.activity.FoodPlanDetailActivity;
import com.valberen.caloriecalculator.ui.activity.FoodSearchActivity;
import com.valberen.caloriecalculator.ui.activity.MainActivity;
import com.valberen.caloriecalculator.ui.activity.PlanDayEditActivity;
import com.valberen.caloriecalculator.ui.activity.PlanPreviewActivity;
import com.valberen.caloriecalculator.ui.activity.ShopListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlansTest extends AppTestSupport {

    /**
     * Checkbox ids in dialog order. The assertions tie day_2 to Monday and day_4 to Wednesday, the
     * two days the dialog tests keep ticked.
     */
    private static final int[] DAYS = {R.id.day_1, R.id.day_2, R.id.day_3, R.id.day_4, R.id.day_5, R.id.day_6, R.id.day_7};

    /**
     * Stores a goal before starting MainActivity, then switches to the plans tab. The idle call
     * lets the tab change finish before callers look up the placeholder or list.
     */
    private static MainActivity plansPage() {
        storeGoal();
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.navigation_plan).performClick();
        idle();
        return main;
    }

    /**
     * A saved plan with only Monday and Wednesday selected, so the preview shows two day cards and
     * the edit dialog ticks day_2 and day_4. Saving gives it the id that the intents carry.
     */
    private static Plan mondayWednesday() {
        Plan plan = new Plan();
        plan.setTitle("Week A");
        plan.setMondaySel(1);
        plan.setWednesdaySel(1);
        plan.save();
        return plan;
    }

    /**
     * The same two extras the plans list puts on its preview intent, with the id under P_ID and
     * the title under P_TITLE. Both the preview and the shop list are started with it.
     */
    private static Intent planIntent(Plan plan) {
        return new Intent().putExtra("P_ID", plan.getId()).putExtra("P_TITLE", plan.getTitle());
    }

    @Test
    public void createsPlanFromPlaceholder() {
        // With no plans stored, the placeholder is shown in place of the empty list.
        MainActivity main = plansPage();
        View placeholder = main.findViewById(R.id.placeholder);
        ListView list = (ListView) main.findViewById(R.id.list_view);
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        // The first attempt leaves the title empty. The toast and the empty plan table show that
        // the title is checked before anything is saved.
        placeholder.performClick();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.day_1).performClick();
        dialog.getButton(BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Please enter a title", ShadowToast.getTextOfLatestToast());
        assertTrue(PlanQueries.listPlans().isEmpty());

        // The add button reuses the dialog instance from the first attempt, so its views are read
        // from the same `dialog` variable. The dialog comes back reset, with an empty title and
        // all seven days ticked, even though day_1 was toggled before.
        main.findViewById(R.id.btn_add).performClick();
        idle();
        EditText title = (EditText) dialog.findViewById(R.id.title_input);
        assertEquals("", title.getText().toString());
        // Every box starts ticked. Clicking all of them except day_2 and day_4 leaves only Monday
        // and Wednesday selected.
        for (int id : DAYS) {
            assertTrue(((CheckBox) dialog.findViewById(id)).isChecked());
            if (id != R.id.day_2 && id != R.id.day_4) {
                dialog.findViewById(id).performClick();
            }
        }
        title.setText("Week A");
        dialog.getButton(BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Plan saved", ShadowToast.getTextOfLatestToast());
        Plan plan = PlanQueries.listPlans().get(0);
        // Sunday, Tuesday and Saturday were unticked, so each of their selection flags is 0 and
        // the sum is 0.
        assertEquals(0, plan.getSundaySel() + plan.getTuesdaySel() + plan.getSaturdaySel());
        // Saving opens the preview for the new row, and the P_ID it carries equals the stored
        // plan's id.
        Intent preview = nextStarted(main);
        assertEquals(PlanPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals((long) plan.getId(), preview.getLongExtra("P_ID", 0));
        PlanPreviewActivity opened = start(PlanPreviewActivity.class, preview);
        assertEquals("Week A", ((Toolbar) opened.findViewById(R.id.toolbar)).getTitle());
        // The preview builds one child view per selected day, which gives 2 here.
        assertEquals(2, ((ViewGroup) opened.findViewById(R.id.days)).getChildCount());

        // The list refreshes without reopening the tab. The date column holds each selected day's
        // two-letter label followed by a space, and the day column holds the count.
        assertEquals(View.GONE, placeholder.getVisibility());
        View row = list.getChildAt(0);
        assertEquals("Week A", text(row, R.id.title));
        assertEquals("Mo We ", text(row, R.id.date));
        assertEquals("2 Days", text(row, R.id.day));
    }

    @Test
    public void rowMenuEditsAndDeletes() {
        // The lunch items sit on days 2 and 4. The edit below unticks Wednesday, and the check
        // then shows that only the day-4 item goes.
        Plan plan = mondayWednesday();
        new PlanItem(plan.getId(), 2, AppConstants.LUNCH).save();
        new PlanItem(plan.getId(), 4, AppConstants.LUNCH).save();
        MainActivity main = plansPage();
        ListView list = (ListView) main.findViewById(R.id.list_view);

        // The overflow button opens a popup menu. The newest ShadowPopupMenu is used to fire the
        // edit action directly.
        list.getChildAt(0).findViewById(R.id.btn_more).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.edit, 0);
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog is prefilled from the stored plan, with its title and only its two selected
        // days ticked.
        assertEquals("Week A", text(dialog.getWindow().getDecorView(), R.id.title_input));
        for (int id : DAYS) {
            assertEquals(id == R.id.day_2 || id == R.id.day_4, ((CheckBox) dialog.findViewById(id)).isChecked());
        }
        // Unticking Wednesday and saving deletes that day's plan items, while Monday's lunch item
        // stays. The row updates to one day in place.
        dialog.findViewById(R.id.day_4).performClick();
        dialog.getButton(BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, PlanItemQueries.listItems(plan.getId(), 2, AppConstants.LUNCH).size());
        assertTrue(PlanItemQueries.listItems(plan.getId(), 4, AppConstants.LUNCH).isEmpty());
        assertEquals("Mo ", text(list.getChildAt(0), R.id.date));
        assertEquals("1 Days", text(list.getChildAt(0), R.id.day));

        list.getChildAt(0).findViewById(R.id.btn_more).performClick();
        // Deleting the only plan empties the table and brings the placeholder back in place of the
        // list.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.delete, 0);
        idle();
        assertTrue(PlanQueries.listPlans().isEmpty());
        assertEquals(View.VISIBLE, main.findViewById(R.id.placeholder).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void previewAndDayEditorPlanFoods() {
        Plan plan = mondayWednesday();
        // The controller is kept so the preview can later receive the day editor's result.
        ActivityController<PlanPreviewActivity> previewController =
                Robolectric.buildActivity(PlanPreviewActivity.class, planIntent(plan)).setup();
        idle();
        PlanPreviewActivity preview = previewController.get();
        ViewGroup days = (ViewGroup) preview.findViewById(R.id.days);
        assertEquals(2, days.getChildCount());
        View monday = days.getChildAt(0);
        assertEquals("MONDAY", text(monday, R.id.title));
        assertEquals("WEDNESDAY", text(days.getChildAt(1), R.id.title));
        assertEquals("Breakfast Lunch Dinner Snack", text(monday, R.id.label_breakfast) + " " + text(monday, R.id.label_lunch)
                + " " + text(monday, R.id.label_dinner) + " " + text(monday, R.id.label_snack));
        // No foods are planned yet, so the Monday card's lunch text is empty.
        assertEquals("", text(monday, R.id.content_lunch));

        // Tapping a day card starts the day editor. The intent it started carries the day that the
        // editor's toolbar shows.
        monday.performClick();
        Intent dayIntent = nextStarted(preview);
        ActivityController<PlanDayEditActivity> editorController =
                Robolectric.buildActivity(PlanDayEditActivity.class, dayIntent).setup();
        idle();
        PlanDayEditActivity editor = editorController.get();
        assertEquals("MONDAY", ((Toolbar) editor.findViewById(R.id.toolbar)).getTitle());
        ViewGroup periods = (ViewGroup) editor.findViewById(R.id.periods);
        // The editor has four meal periods in the order breakfast, lunch, dinner and snack, so
        // lunch is child 1 and snack is child 3.
        assertEquals(4, periods.getChildCount());
        View lunch = periods.getChildAt(1);
        assertEquals("Lunch", text(lunch, R.id.title));
        assertEquals("Snack", text(periods.getChildAt(3), R.id.title));

        // The add button opens food search in plan mode, which is marked by P_DIARY_PLAN set to
        // "PLAN".
        lunch.findViewById(R.id.meal_add).performClick();
        Intent search = nextStarted(editor);
        assertEquals("PLAN", search.getStringExtra("P_DIARY_PLAN"));
        addFood(search, "Egg", "1.5");
        addFood(search, "Apple", "1");

        // The editor goes through a pause and resume, as it would when coming back from the detail
        // screens, before its lunch list is read.
        editorController.pause().resume();
        idle();
        ListView meals = (ListView) lunch.findViewById(R.id.meal_list);
        assertEquals(2, meals.getAdapter().getCount());
        View first = meals.getChildAt(0);
        View second = meals.getChildAt(1);
        // Apple is listed before egg even though egg was added first. Names show in lower case,
        // and only the egg row shows a servings figure of 1.5.
        assertEquals("apple 100", text(first, R.id.fd_name) + " " + text(first, R.id.fd_cal));
        assertEquals("egg 103 servings 1.5", text(second, R.id.fd_name) + " " + text(second, R.id.fd_cal)
                + " " + text(second, R.id.fd_num));

        // Even a cancelled result refreshes the preview, but only after a delay. The lunch text is
        // still empty at once and fills in after 300 ms of main-looper time, with names joined by
        // the platform line separator.
        shadowOf(preview).receiveResult(dayIntent, PlanDayEditActivity.RESULT_CANCELED, null);
        assertEquals("", text(monday, R.id.content_lunch));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("Apple" + System.getProperty("line.separator") + "Egg", text(monday, R.id.content_lunch));
        // Only Monday's card gains foods, and Wednesday's lunch stays empty.
        assertEquals("", text(days.getChildAt(1), R.id.content_lunch));
    }

    @Test
    public void recreatedPlanScreensKeepOneSetOfFragments() {
        // Each plan screen is rebuilt through recreated(). held() reduces the rebuilt screen to a
        // two-number string, which is compared with the value fixed for that screen.
        Plan plan = mondayWednesday();
        assertEquals("1 2", held(recreated(PlanPreviewActivity.class, planIntent(plan))));
        assertEquals("1 4", held(recreated(PlanDayEditActivity.class, new Intent().putExtra("P_ID", plan.getId()).putExtra("day", 2))));
        assertEquals("1 0", held(recreated(ShopListActivity.class, planIntent(plan))));
        // The detail screen takes a String P_ID, unlike the long P_ID the plan screens use. The
        // plan, period and day come in separate extras.
        Intent intent = new Intent().putExtra("P_ID", "1010").putExtra("P_PLAN_ID", plan.getId())
                .putExtra("P_PERIOD", AppConstants.LUNCH).putExtra("day", 2);
        FoodPlanDetailActivity detail = recreated(FoodPlanDetailActivity.class, intent);
        assertEquals("1 0", held(detail));
        // The recreated detail screen still saves. Entering 2 servings adds exactly one lunch item
        // for day 2 of the plan.
        detail.findViewById(R.id.fa_num_value).performClick();
        idle();
        enterNumber(detail.getSupportFragmentManager(), "2");
        detail.findViewById(R.id.btn_save).performClick();
        idle();
        assertEquals(1, PlanItemQueries.listItems(plan.getId(), 2, AppConstants.LUNCH).size());
    }

    /**
     * Completes one pass from search to saved plan item. The food is matched by exact,
     * case-sensitive name, and the servings are entered through the number picker shown in the
     * detail screen's fragment manager.
     */
    private void addFood(Intent search, String name, String servings) {
        FoodSearchActivity searchActivity = start(FoodSearchActivity.class, search);
        ListView foods = (ListView) searchActivity.findViewById(R.id.listview);
        for (int i = 0; i < foods.getAdapter().getCount(); i++) {
            if (name.equals(((Food) foods.getAdapter().getItem(i)).getName())) {
                // The position is passed as both the position and the row id of the click.
                foods.performItemClick(foods.getChildAt(i), i, i);
            }
        }
        // The item click started the detail screen, which is launched with that intent.
        FoodPlanDetailActivity detail = start(FoodPlanDetailActivity.class, nextStarted(searchActivity));
        detail.findViewById(R.id.fa_num_value).performClick();
        idle();
        enterNumber(detail.getSupportFragmentManager(), servings);
        detail.findViewById(R.id.btn_save).performClick();
        idle();
        // isFinishing shows that the save was accepted and the screen closed itself.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void entryWithoutServingsShowsError() {
        // The plan id 1 needs no stored plan here, because the save is rejected before anything is
        // written.
        Intent intent = new Intent().putExtra("P_ID", "1010").putExtra("P_PLAN_ID", 1L)
                .putExtra("P_PERIOD", AppConstants.LUNCH).putExtra("day", 2);
        FoodPlanDetailActivity detail = start(FoodPlanDetailActivity.class, intent);
        detail.findViewById(R.id.fa_num_value).performClick();
        idle();
        // Zero servings counts as no servings. The screen shows a toast, stays open and writes
        // nothing for day 2 lunch.
        enterNumber(detail.getSupportFragmentManager(), "0");
        detail.findViewById(R.id.btn_save).performClick();
        idle();
        assertEquals("Please enter the servings", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
        assertTrue(PlanItemQueries.listItems(1, 2, AppConstants.LUNCH).isEmpty());
    }

    @Test
    public void shoppingListFromPreviewCart() {
        Plan plan = mondayWednesday();
        PlanPreviewActivity preview = start(PlanPreviewActivity.class, planIntent(plan));
        ((Toolbar) preview.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(1, 0);
        Intent shop = nextStarted(preview);
        assertEquals(ShopListActivity.class.getName(), shop.getComponent().getClassName());

        ShopListActivity activity = start(ShopListActivity.class, shop);
        ListView list = (ListView) activity.findViewById(R.id.list_view);
        // Each add appends a blank row in edit mode, with a gray background on its editor.
        activity.findViewById(R.id.btn_add).performClick();
        idle();
        View row = list.getChildAt(0);
        EditText edit = (EditText) row.findViewById(R.id.title_edit);
        assertEquals("", edit.getText().toString());
        assertEquals(Color.GRAY, ((ColorDrawable) edit.getBackground()).getColor());
        edit.setText("Milk");
        // Ticking a row swaps the editor for a preview that shows the typed text struck through.
        row.findViewById(R.id.status).performClick();
        TextView struck = (TextView) row.findViewById(R.id.title_preivew);
        assertEquals(View.VISIBLE, struck.getVisibility());
        assertEquals("Milk", struck.getText().toString());
        assertTrue((struck.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals(View.GONE, edit.getVisibility());

        activity.findViewById(R.id.btn_add).performClick();
        idle();
        ((EditText) list.getChildAt(1).findViewById(R.id.title_edit)).setText("Bread");
        // Both added rows are stored by now, without any explicit save.
        assertEquals(2, ShopItemQueries.listShopItems(plan.getId()).size());
        // The row's delete button removes it from both the adapter and the table.
        list.getChildAt(1).findViewById(R.id.delete).performClick();
        idle();
        assertEquals(1, list.getAdapter().getCount());

        List<ShopItem> saved = ShopItemQueries.listShopItems(plan.getId());
        assertEquals(1, saved.size());
        // Starting the screen again with the same intent reloads from the table. Only Milk
        // remains, and it is still ticked.
        ListView reopened = (ListView) start(ShopListActivity.class, shop).findViewById(R.id.list_view);
        assertEquals(1, reopened.getAdapter().getCount());
        assertEquals("Milk", text(reopened.getChildAt(0), R.id.title_edit));
        assertTrue(((CheckBox) reopened.getChildAt(0).findViewById(R.id.status)).isChecked());
    }

    @Test
    public void redrawnShopRowsShowTheirOwnTickState() {
        Plan plan = mondayWednesday();
        // Three saved items, with Bread in the middle row.
        for (String title : new String[] {"Bananas", "Bread", "Milk"}) {
            ShopItem item = new ShopItem(plan.getId());
            item.setTitle(title);
            item.save();
        }
        ListView list = (ListView) start(ShopListActivity.class, planIntent(plan)).findViewById(R.id.list_view);
        // The tick on the middle row is stored. A second instance of the screen shows that row
        // with the editor gone and the preview visible.
        list.getChildAt(1).findViewById(R.id.status).performClick();
        ListView reopened = (ListView) start(ShopListActivity.class, planIntent(plan)).findViewById(R.id.list_view);
        assertEquals("GONE VISIBLE", shown(reopened.getChildAt(1)));
        // Deleting the ticked middle row in the first instance leaves the two remaining rows in
        // edit mode. The row that moves into position 1 does not keep the deleted row's struck
        // state.
        list.getChildAt(1).findViewById(R.id.delete).performClick();
        idle();
        assertEquals("VISIBLE GONE", shown(list.getChildAt(0)));
        assertEquals("VISIBLE GONE", shown(list.getChildAt(1)));
    }

    /** Whether a shopping row shows its editor and its struck-through preview. */
    private static String shown(View row) {
        // The editor's state comes first and the preview's second. INVISIBLE is reported as GONE.
        return (row.findViewById(R.id.title_edit).getVisibility() == View.VISIBLE ? "VISIBLE" : "GONE") + " "
                + (row.findViewById(R.id.title_preivew).getVisibility() == View.VISIBLE ? "VISIBLE" : "GONE");
    }
}
