/*
 * Robolectric tests cover launch routing and profile setup. NavigatorActivity starts
 * ProfileActivity until a stored Goal has age, height and weight, and starts MainActivity after
 * that. The profile tests click views inside the form fragment, fill number pickers and pick items
 * in popup menus, then compare labels and computed calorie figures with fixed strings. Locale
 * qualifiers choose the default units. newProcess clears the static caches so the next launch
 * reads only what is stored. openProfile must run before the helpers that read profile and screen,
 * and running it again replaces both.
 */
package com.valberen.caloriecalculator;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.valberen.caloriecalculator.core.UnitSettings;
import com.valberen.caloriecalculator.db.dao.GoalQueries;
import com.valberen.caloriecalculator.db.entity.Goal;
import com.valberen.caloriecalculator.ui.activity.MainActivity;
import com.valberen.caloriecalculator.ui.activity.NavigatorActivity;
import com.valberen.caloriecalculator.ui.activity.ProfileActivity;
import com.valberen.caloriecalculator.ui.widget.spinnerwheel.AbstractWheel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Launcher routing and profile setup, driven through the screens, their pickers and menus. */
public class StartAndProfileTest extends AppTestSupport {

    /** A country outside InitFragment's list (kg and cm) that writes decimals with a point. */
    private static final String KG_CM = "en-rNZ";

    /**
     * Set by openProfile. The screen is the root view of the activity's first fragment, which
     * holds the form.
     */
    private ProfileActivity profile;
    private View screen;

    @Test
    public void launcherOpensSetupUntilAStoredGoalIsComplete() {
        // With no goal stored, the launcher starts the profile screen and finishes itself.
        NavigatorActivity launcher = Robolectric.buildActivity(NavigatorActivity.class).setup().get();
        assertEquals(ProfileActivity.class.getName(), nextStarted(launcher).getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        // A goal with age and height but no weight still counts as incomplete and routes to setup.
        Goal goal = new Goal();
        goal.setAge(30);
        goal.setHeight(165);
        goal.save();
        assertEquals(ProfileActivity.class.getName(), launch());
        goal.setWeight(60);
        goal.save();
        // The cached goal is cleared so that routing reads the stored row, which now has a weight.
        newProcess();
        assertEquals(MainActivity.class.getName(), launch());
    }

    @Test
    @Config(qualifiers = KG_CM)
    public void freshSetupThroughPickersSavesGoalAndOpensMain() {
        openProfile();
        View save = profile.findViewById(R.id.btn_save);
        // Save stays hidden until weight, height and age are all entered.
        assertEquals(View.GONE, save.getVisibility());
        click(R.id.gender_female);
        click(R.id.init_weight);
        // Weight and height use the picker manager of the form fragment.
        enterNumber(pickers(), "60");
        click(R.id.init_height);
        enterNumber(pickers(), "165");
        click(R.id.init_birthday);
        enterNumber(pickers(), "30");
        assertEquals("60 kg 165 cm 30", text(R.id.init_weight_value) + " " + text(R.id.init_weight_unit) + " "
                + text(R.id.init_height_value) + " " + text(R.id.init_height_unit) + " " + text(R.id.init_birthday_value));
        // With no activity level or weight goal picked yet, the recommended calories equal the
        // TDEE.
        assertEquals("1387 1664 1664", text(R.id.bmr_value) + " " + text(R.id.tdee_value) + " " + text(R.id.calorie_recommend_value));
        assertEquals(View.VISIBLE, save.getVisibility());
        save.performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(profile).getComponent().getClassName());
        newProcess();
        assertEquals(MainActivity.class.getName(), launch());
        // The stored weight is the value entered in kg.
        assertEquals(60, GoalQueries.getGoal().getOriginWeight(), 1e-9);
    }

    @Test
    public void incompleteProfileInUsLocaleShowsDashesAndHidesMacrosAndSave() {
        openProfile();
        click(R.id.init_birthday);
        enterNumber(pickers(), "40");
        // In the default US locale, only the age is set. Weight and height stay in lb and inches
        // with their hint labels.
        assertEquals("40 lb in", text(R.id.init_birthday_value) + " " + text(R.id.init_weight_unit) + " " + text(R.id.init_height_unit));
        assertEquals(profile.getString(R.string.hint_input_weight), text(R.id.init_weight_label));
        // Without weight and height there is nothing to compute from, so dashes replace the
        // figures. The macro section and the save button stay hidden, and no goal is stored.
        assertEquals("-- --", text(R.id.bmr_value) + " " + text(R.id.tdee_value));
        assertEquals(View.GONE, screen.findViewById(R.id.macro_layout).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.btn_save).getVisibility());
        assertNull(GoalQueries.getGoal());
        // Going back from an unsaved first setup closes the screen without starting anything.
        profile.onBackPressed();
        assertTrue(profile.isFinishing());
        assertNull(nextStarted(profile));
    }

    @Test
    @Config(qualifiers = KG_CM)
    public void unitMenusConvertTheShownValuesAndInchesUseFeetInchWheels() {
        storeGoal();
        openProfile();
        click(R.id.unit_weight_layout);
        pick("lb");
        // The shown weight is converted from the stored 60 kg: 60 kg is 132.28 lb and 9.45 st, to
        // two decimals.
        assertEquals("132.28 lb", text(R.id.init_weight_value) + " " + text(R.id.init_weight_unit));
        click(R.id.unit_weight_layout);
        pick("st");
        assertEquals("9.45 st", text(R.id.init_weight_value) + " " + text(R.id.init_weight_unit));
        click(R.id.unit_height_layout);
        pick("inches");
        // In inches the height is shown in feet and inches, and 165 cm becomes 5'5". The BMR does
        // not change with the unit.
        assertEquals("5'5\" in 1387", text(R.id.init_height_value) + " " + text(R.id.init_height_unit) + " " + text(R.id.bmr_value));
        click(R.id.unit_height_layout);
        pick("cm");
        click(R.id.init_height);
        // 182 cm is about 71.65 inches, which is shown as 6'0".
        enterNumber(pickers(), "182");
        click(R.id.unit_height_layout);
        pick("inches");
        assertEquals("6'0\"", text(R.id.init_height_value));
        click(R.id.init_height);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        AbstractWheel feet = dialog.findViewById(R.id.feet);
        AbstractWheel inch = dialog.findViewById(R.id.inch);
        // In inch mode the height picker is a dialog with separate feet and inch wheels, preset to
        // the shown 6'0".
        assertEquals("6 0", feet.getValue() + " " + inch.getValue());
        inch.setValue(1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("6'1\"", text(R.id.init_height_value));
        // 6'1" is 73 inches, and 73 × 2.54 gives the stored 185.42 cm.
        assertEquals(185.42, GoalQueries.getGoal().getOriginHeight(), 1e-6);
        click(R.id.unit_height_layout);
        pick("cm");
        click(R.id.unit_weight_layout);
        pick("kg");
        // Returning to kg still shows 60 after the lb and st round trip.
        assertEquals("60 185.42", text(R.id.init_weight_value) + " " + text(R.id.init_height_value));
        profile.onBackPressed();
        // Going back from a profile whose goal is already stored leads to the main screen.
        assertEquals(MainActivity.class.getName(), nextStarted(profile).getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = KG_CM)
    public void activityLevelAndWeightGoalAdjustTheTarget() {
        storeGoal();
        openProfile();
        click(R.id.activity_3);
        // The third activity level raises the TDEE to 2149, and with no weight goal the target
        // matches it.
        assertEquals("2149 2149", text(R.id.tdee_value) + " " + text(R.id.calorie_recommend_value));
        assertEquals(View.GONE, screen.findViewById(R.id.weight_to_layout).getVisibility());
        click(R.id.weight_loss);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.weight_to_layout).getVisibility());
        // Weight loss shows the rate fields and starts at 0.45 kg a week. The monthly figure is
        // the weekly one × 30 / 7, so 0.45 gives 1.93.
        assertEquals("0.45 kg 1.93 1650", text(R.id.weight_week_value) + " " + text(R.id.weight_week_unit) + " "
                + text(R.id.weight_month_value) + " " + text(R.id.calorie_recommend_value));
        click(R.id.weight_gain);
        assertEquals("2648", text(R.id.calorie_recommend_value));
        click(R.id.weight_week_layout);
        enterNumber(profile.getSupportFragmentManager(), "1");
        // Setting 1 kg a week gives 1 × 30 / 7 = 4.29 a month.
        assertEquals("1 4.29 3251", text(R.id.weight_week_value) + " " + text(R.id.weight_month_value) + " " + text(R.id.calorie_recommend_value));
        click(R.id.weight_month_layout);
        enterNumber(profile.getSupportFragmentManager(), "3");
        // Setting 3 a month works the other way, giving 3 × 7 / 30 = 0.7 a week.
        assertEquals("0.7 3 2920", text(R.id.weight_week_value) + " " + text(R.id.weight_month_value) + " " + text(R.id.calorie_recommend_value));
        click(R.id.weight_loss);
        // Going back to loss restores the 0.45 starting rate rather than the 0.7 entered before.
        assertEquals("0.45 1650", text(R.id.weight_week_value) + " " + text(R.id.calorie_recommend_value));
    }

    @Test
    @Config(qualifiers = KG_CM)
    public void dietSplitsShowTheirPieAndCustomMacrosRebalance() {
        storeGoal();
        openProfile();
        assertEquals("Protein 60%, Carbs 25%, Fat 15%", text(R.id.diet_recommend_4_desc));
        // The pie lists protein, fat and carbs, so diet 4's 60/25/15 description appears as "60 15
        // 25" once it is picked.
        assertEquals("50 25 25", pie());
        click(R.id.diet_recommend_4_layout);
        assertTrue(((CompoundButton) screen.findViewById(R.id.diet_recommend_4_btn)).isChecked());
        assertFalse(((CompoundButton) screen.findViewById(R.id.diet_recommend_1_btn)).isChecked());
        assertEquals("60 15 25", pie());
        click(R.id.diet_recommend_6_layout);
        assertEquals("10 45 45", pie());
        click(R.id.diet_btn_2);
        assertEquals(View.GONE, screen.findViewById(R.id.diet_recommend_layout).getVisibility());
        // Custom mode hides the presets. Masses are shares of the 1664 target: 50% gives 832, and
        // 25% gives 416.
        assertEquals("50% 832 Calories 25% 416 Calories 25% 416 Calories", macros());
        click(R.id.custom_protein_layout);
        enterNumber(profile.getSupportFragmentManager(), "45");
        // Setting protein to 45% spreads the other 55 points as carbs 28 and fat 27. Masses are
        // truncated, so 0.45 × 1664 = 748.8 shows as 748.
        assertEquals("45% 748 Calories 28% 465 Calories 27% 449 Calories", macros());
        assertEquals("45 27 28", pie());
        click(R.id.custom_carb_layout);
        enterNumber(profile.getSupportFragmentManager(), "30");
        // Carbs up 2 points takes 1 each from protein and fat, giving 44 and 26.
        assertEquals("44% 30% 26%", text(R.id.protein_value) + " " + text(R.id.carb_value) + " " + text(R.id.fat_value));
        click(R.id.custom_fat_layout);
        enterNumber(profile.getSupportFragmentManager(), "20");
        // Fat down 6 points gives 3 each to protein and carbs, giving 47 and 33.
        assertEquals("47% 33% 20%", text(R.id.protein_value) + " " + text(R.id.carb_value) + " " + text(R.id.fat_value));
    }

    @Test
    @Config(qualifiers = KG_CM)
    public void choicesAreTickedAgainWhenTheProfileReopens() {
        storeGoal();
        openProfile();
        click(R.id.activity_2);
        click(R.id.weight_loss);
        click(R.id.diet_recommend_6_layout);
        String figures = text(R.id.tdee_value) + " " + text(R.id.calorie_recommend_value);
        // Reopening builds a new form from stored state, with the same figures and the same
        // choices ticked.
        openProfile();
        assertEquals(figures, text(R.id.tdee_value) + " " + text(R.id.calorie_recommend_value));
        for (int id : new int[] {R.id.activity_2, R.id.weight_loss, R.id.diet_recommend_6_btn}) {
            assertTrue(((CompoundButton) screen.findViewById(id)).isChecked());
        }
    }

    @Test
    @Config(qualifiers = "en-rGB")
    public void countryUnitsComeFirstAndAPickedUnitStays() {
        openProfile();
        // The British locale defaults to lb and inches.
        assertEquals("lb in", text(R.id.init_weight_unit) + " " + text(R.id.init_height_unit));
        click(R.id.unit_weight_layout);
        pick("kg");
        // The picked kg survives clearing the caches, while height keeps its country default of
        // inches.
        newProcess();
        openProfile();
        assertEquals("kg in", text(R.id.init_weight_unit) + " " + text(R.id.init_height_unit));
    }

    @Test
    @Config(qualifiers = KG_CM)
    public void recreatedProfileKeepsOneForm() {
        storeGoal();
        ProfileActivity recreated = recreated(ProfileActivity.class, launchIntent());
        assertEquals("1 0", held(recreated));
        assertEquals("60", ((TextView) recreated.findViewById(R.id.init_weight_value)).getText().toString());
    }

    private static Intent launchIntent() {
        // Each call builds a new launcher, so routing is worked out again from the current state.
        return nextStarted(Robolectric.buildActivity(NavigatorActivity.class).setup().get());
    }

    private static String launch() {
        return launchIntent().getComponent().getClassName();
    }

    /** What a new process starts from: nothing cached, only what the database and settings hold. */
    private static void newProcess() {
        try {
            // The private static field is cleared by reflection. A missing field fails the test
            // rather than skipping the reset.
            Field cached = GoalQueries.class.getDeclaredField("goal");
            cached.setAccessible(true);
            cached.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Both unit fields are set to -1 along with the goal cache.
        UnitSettings.weightUnit = -1;
        UnitSettings.heightUnit = -1;
    }

    private void openProfile() {
        profile = start(ProfileActivity.class, launchIntent());
        // The first fragment in the activity's manager is the form, and its view is where the
        // helpers look up ids.
        screen = profile.getSupportFragmentManager().getFragments().get(0).getView();
    }

    /** Where the profile's own pickers show (the activity's manager shows the goal and macro ones). */
    private FragmentManager pickers() {
        return profile.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager();
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private String macros() {
        return text(R.id.protein_value) + " " + text(R.id.protein_mass) + " " + text(R.id.carb_value) + " "
                + text(R.id.carb_mass) + " " + text(R.id.fat_value) + " " + text(R.id.fat_mass);
    }

    /** The pie's slices: protein, fat, carbs. */
    private String pie() {
        // Slice values are cast to int before joining.
        PieDataSet set = ((PieChart) screen.findViewById(R.id.chart_macro)).getData().getDataSet();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < set.getEntryCount(); i++) {
            out.append(i > 0 ? " " : "").append((int) set.getEntryForIndex(i).getValue());
        }
        return out.toString();
    }

    /** Taps the item of the shown popup menu (the newest window) by its title. */
    private static void pick(String title) {
        // A popup menu opens its own window, so the item list is looked up in the newest window
        // view.
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        ListView list = find(windows.get(windows.size() - 1), null, ListView.class);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), title, TextView.class) != null) {
                // The first row containing a TextView with the title is clicked, using the
                // adapter's id for that position. If no row matches, an AssertionError is thrown.
                list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
                idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }
}
