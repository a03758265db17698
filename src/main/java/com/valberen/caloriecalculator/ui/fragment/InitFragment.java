/*
 * Setup screen that collects sex, weight, height and age into a Goal, then derives BMR, an
 * activity-scaled TDEE, a daily calorie target for maintaining, gaining or losing weight, and a
 * protein/carb/fat split drawn as a pie chart. onCreateView loads the stored Goal and four saved
 * selections, writes country-based default units when none are saved, wires listeners and calls
 * refreshView. Every click, picker result and unit change writes to the Goal or to AppUtils
 * settings and then calls refreshView, which cascades through updateCalorieValues,
 * updateWeightValues and updateDietMacros. Each refresh with a completed Goal saves it and posts
 * PeriodHolder(101) on the default EventBus. Unit labels and conversions come from UnitSettings,
 * which is reinitialized after any unit is saved and before the refresh that reads it.
 */
package com.valberen.caloriecalculator.ui.fragment;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.codetroopers.betterpickers.numberpicker.NumberPickerBuilder;
import com.codetroopers.betterpickers.numberpicker.NumberPickerDialogFragment;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.valberen.caloriecalculator.R;
import com.valberen.caloriecalculator.core.AppUtils;
import com.valberen.caloriecalculator.core.BmrCalculator;
import com.valberen.caloriecalculator.core.FontManager;
import com.valberen.caloriecalculator.core.UnitSettings;
import com.valberen.caloriecalculator.db.dao.GoalQueries;
import com.valberen.caloriecalculator.db.entity.Goal;
import com.valberen.caloriecalculator.ui.event.PeriodHolder;
import com.valberen.caloriecalculator.ui.widget.SegmentedGroup;
import com.valberen.caloriecalculator.ui.widget.spinnerwheel.AbstractWheel;
import com.valberen.caloriecalculator.ui.widget.spinnerwheel.adapters.NumericWheelAdapter;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Registered as the click listener for every tappable row and button in setupViews, so all user
 * input arrives through onClick and is routed by view id.
 */
public class InitFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.gender_male) RadioButton radioMale;
    @BindView(R.id.gender_female) RadioButton radioFemale;
    @BindView(R.id.segment_gender) SegmentedGroup segGender;
    @BindView(R.id.container) View container;
    @BindView(R.id.place_holder) View placeHolder;
    @BindView(R.id.init_weight_label) TextView initWeightLabel;
    @BindView(R.id.init_height_label) TextView initHeightLabel;
    @BindView(R.id.init_weight_value) TextView weightView;
    @BindView(R.id.init_height_value) TextView heightView;
    @BindView(R.id.init_height_unit) TextView initHeightUnit;
    @BindView(R.id.init_weight_unit) TextView initWeightUnit;
    @BindView(R.id.init_birthday_value) TextView ageView;

    // Calorie Needed
    @BindView(R.id.bmr_value) TextView bmrValue;
    @BindView(R.id.bmr_calorie) TextView bmrCalorie;
    @BindView(R.id.tdee_value) TextView tdeeValue;
    @BindView(R.id.tdee_calorie) TextView tdeeCalorie;

    @BindView(R.id.activity_1) RadioButton activityBtn1;
    @BindView(R.id.activity_2) RadioButton activityBtn2;
    @BindView(R.id.activity_3) RadioButton activityBtn3;
    @BindView(R.id.activity_4) RadioButton activityBtn4;
    @BindView(R.id.activity_5) RadioButton activityBtn5;
    @BindView(R.id.activity_title) TextView activityTitle;
    @BindView(R.id.bmr_label) TextView bmrLabel;
    @BindView(R.id.activity_desc) TextView activityDesc;
    @BindView(R.id.activity_segment) SegmentedGroup activitySegment;
    @BindView(R.id.bmr_desc) TextView bmrDesc;
    @BindView(R.id.tdee_label) TextView tdeeLabel;

    // Recommend
    @BindView(R.id.weight_maintain) RadioButton weightMaintainBtn;
    @BindView(R.id.weight_gain) RadioButton weightGainBtn;
    @BindView(R.id.weight_loss) RadioButton weightLoseBtn;
    @BindView(R.id.target_segment) SegmentedGroup weightTarget;
    @BindView(R.id.weight_to_layout) View weightLayout;
    @BindView(R.id.weight_to_desc) TextView weightToDesc;
    @BindView(R.id.weight_week_layout) View weightWeekLayout;
    @BindView(R.id.weight_week_label) TextView weightWeekLabel;
    @BindView(R.id.weight_week_value) TextView weightWeekValue;
    @BindView(R.id.weight_week_unit) TextView weightWeekUnit;
    @BindView(R.id.weight_month_layout) View weightMonthLayout;
    @BindView(R.id.weight_month_label) TextView weightMonthLabel;
    @BindView(R.id.weight_month_value) TextView weightMonthValue;
    @BindView(R.id.weight_month_unit) TextView weightMonthUnit;
    @BindView(R.id.calorie_recommend_label) TextView calorieRecommendLabel;
    @BindView(R.id.calorie_recommend_value) TextView calorieRecommendValue;
    @BindView(R.id.diet_btn_1) RadioButton dietRecommend;
    @BindView(R.id.diet_btn_2) RadioButton dietCustom;
    @BindView(R.id.diet_recommend_layout) View dietRecommendLayout;
    @BindView(R.id.diet_recommend_1_layout) View dietCateLayout1;
    @BindView(R.id.diet_recommend_2_layout) View dietCateLayout2;
    @BindView(R.id.diet_recommend_3_layout) View dietCateLayout3;
    @BindView(R.id.diet_recommend_4_layout) View dietCateLayout4;
    @BindView(R.id.diet_recommend_5_layout) View dietCateLayout5;
    @BindView(R.id.diet_recommend_6_layout) View dietCateLayout6;
    @BindView(R.id.diet_recommend_1_label) TextView dietLabel1;
    @BindView(R.id.diet_recommend_2_label) TextView dietLabel2;
    @BindView(R.id.diet_recommend_3_label) TextView dietLabel3;
    @BindView(R.id.diet_recommend_4_label) TextView dietLabel4;
    @BindView(R.id.diet_recommend_5_label) TextView dietLabel5;
    @BindView(R.id.diet_recommend_6_label) TextView dietLabel6;
    @BindView(R.id.diet_recommend_1_desc) TextView dietDesc1;
    @BindView(R.id.diet_recommend_2_desc) TextView dietDesc2;
    @BindView(R.id.diet_recommend_3_desc) TextView dietDesc3;
    @BindView(R.id.diet_recommend_4_desc) TextView dietDesc4;
    @BindView(R.id.diet_recommend_5_desc) TextView dietDesc5;
    @BindView(R.id.diet_recommend_6_desc) TextView dietDesc6;
    @BindView(R.id.diet_recommend_1_btn) RadioButton dietBtn1;
    @BindView(R.id.diet_recommend_2_btn) RadioButton dietBtn2;
    @BindView(R.id.diet_recommend_3_btn) RadioButton dietBtn3;
    @BindView(R.id.diet_recommend_4_btn) RadioButton dietBtn4;
    @BindView(R.id.diet_recommend_5_btn) RadioButton dietBtn5;
    @BindView(R.id.diet_recommend_6_btn) RadioButton dietBtn6;
    @BindView(R.id.diet_custom_layout) View dietCustomLayout;
    @BindView(R.id.chart_macro) PieChart pieChart;
    @BindView(R.id.ic_protein_arrow) ImageView icProteinArrow;
    @BindView(R.id.ic_carb_arrow) ImageView icCarbArrow;
    @BindView(R.id.ic_fat_arrow) ImageView icFatArrow;
    @BindView(R.id.custom_protein_layout) View customProteinLayout;
    @BindView(R.id.custom_carb_layout) View customCarbLayout;
    @BindView(R.id.custom_fat_layout) View customFatLayout;
    @BindView(R.id.protein_value) TextView proteinValue;
    @BindView(R.id.carb_value) TextView carbValue;
    @BindView(R.id.fat_value) TextView fatValue;
    @BindView(R.id.protein_mass) TextView proteinMass;
    @BindView(R.id.carb_mass) TextView carbMass;
    @BindView(R.id.fat_mass) TextView fatMass;
    @BindView(R.id.protein_label) TextView proteinLabel;
    @BindView(R.id.carb_label) TextView carbLabel;
    @BindView(R.id.fat_label) TextView fatLabel;
    @BindView(R.id.macros_title) TextView macrosTitle;
    @BindView(R.id.macro_segment) SegmentedGroup marcoSegment;
    @BindView(R.id.calorie_title) TextView calorieTitle;

    /**
     * Shown only while the Goal is complete; updateCalorieValues sets its visibility on every
     * refresh.
     */
    @BindView(R.id.macro_layout)
    View macroLayout;

    /**
     * The single Goal edited by every input: loaded in onCreateView, or created with age 30 when
     * none is stored, and saved by refreshView whenever it is complete.
     */
    private Goal goal;
    /**
     * Pattern #.## prints at most two decimals and drops trailing zeros, so 70.0 shows as 70 and
     * 72.456 as 72.46; used for weight and for height in unit 1.
     */
    private DecimalFormat decimalFormat;

    /**
     * Selections are read back from their settings on each view creation, 1 when none is stored.
     * activityLevel 1 to 5 maps to activity_1 to activity_5. weightAction is 1 maintain, 2 gain,
     * 3 loss. dietType is 1 recommended, 2 custom. dietCategory 1 to 6 maps to the six recommended
     * splits.
     */
    private int activityLevel = 1;
    private int weightAction = 1; // Maintain weight
    private int dietType = 1; // Recommend
    private int dietCategory = 1;
    // Weight unit selector
    private PopupMenu weightUnitMenu;
    // Height unit selector
    private PopupMenu heightUnitMenu;

    // Date picker for age entry
    private DatePickerDialog.OnDateSetListener ageDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, year);
            cal.set(Calendar.MONTH, monthOfYear);
            cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            goal.setAge(AppUtils.dateToKey(cal.getTime()));
            refreshView();
        }
    };

    private DatePickerDialog.OnDateSetListener targetDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, year);
            cal.set(Calendar.MONTH, monthOfYear);
            cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            goal.setDateTarget(AppUtils.dateToKey(cal.getTime()));
            refreshView();
        }
    };

    /**
     * Order matters: the Goal and the four selections must be loaded before setupViews and
     * refreshView read them. Each selection falls back to 1 when no setting is stored, which
     * matches the field defaults.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.init, container, false);
        ButterKnife.bind(this, v);

        // A fresh Goal is not saved here; refreshView saves it only once it is complete.
        goal = GoalQueries.getGoal();
        if (goal == null) {
            goal = new Goal();
            goal.setAge(30);
        }
        // These keys are the same ones the on* handlers save to, so the selections survive the
        // view being created again.
        activityLevel = AppUtils.loadInt(getActivity(), "PARAM_CALORIE_ACTIVITY", 1);
        weightAction = AppUtils.loadInt(getActivity(), "PARAM_CALORIE_ACTION", 1);
        dietType = AppUtils.loadInt(getActivity(), "PARAM_CALORIE_DIET_TYPE", 1);
        dietCategory = AppUtils.loadInt(getActivity(), "PARAM_CALORIE_DIET_CATE", 1);

        decimalFormat = new DecimalFormat("#.##");

        // Country units are written, on the first view only, before refreshView reads the unit
        // labels.
        initUnitsByLocale();
        setupViews();
        refreshView();
        return v;
    }

    /**
     * Runs on every view creation but writes the country default only while no unit is saved, so
     * a unit picked from the menus is kept.
     */
    private void initUnitsByLocale() {
        // Only the weight key is checked, with -1 as the no-value default; a saved height unit on
        // its own does not stop both defaults from being written.
        if (AppUtils.loadInt(getActivity(), "UNIT_WEIGHT", -1) > 0) {
            return;
        }
        try {
            String locale = Locale.getDefault().getCountry();
            // Country codes are compared ignoring case, and any country outside these five gets
            // the metric pair.
            if (("US".equalsIgnoreCase(locale)) || ("GB".equalsIgnoreCase(locale))
                    || ("IE".equalsIgnoreCase(locale)) || ("CA".equalsIgnoreCase(locale)) || ("AU".equalsIgnoreCase(locale))) {
                // Pound + feet + inches
                AppUtils.saveInt(getActivity(), "UNIT_WEIGHT", 1);
                AppUtils.saveInt(getActivity(), "UNIT_HEIGHT", 2);
            } else {
                // Kg + cm
                AppUtils.saveInt(getActivity(), "UNIT_WEIGHT", 2);
                AppUtils.saveInt(getActivity(), "UNIT_HEIGHT", 1);
            }
            // Reloads the preferences so the units just written are in effect.
            UnitSettings.initialize(getActivity());
        } catch (Exception ex) {
            // A failure is printed and swallowed, so the view still builds with whatever
            // UnitSettings already holds; if the save had not happened, the next view creation
            // tries again.
            ex.printStackTrace();
        }
    }

    /**
     * Runs once per view creation: styles the four segmented groups, routes every tappable row and
     * button to onClick, fills the six recommended-split descriptions, then applies fonts.
     */
    private void setupViews() {
        int accentBgActive = Color.parseColor("#eafcfd");
        int accent = Color.parseColor("#00a8b5");
        segGender.setTintColor(accent, Color.WHITE);
        segGender.setBackgroundColor(accentBgActive);

        activitySegment.setTintColor(accent, Color.WHITE);
        activitySegment.setBackgroundColor(accentBgActive);

        marcoSegment.setTintColor(accent, Color.WHITE);
        marcoSegment.setBackgroundColor(accentBgActive);

        weightTarget.setTintColor(accent, Color.WHITE);
        weightTarget.setBackgroundColor(accentBgActive);

        radioMale.setOnClickListener(this);
        radioFemale.setOnClickListener(this);

        // The weight, height and age rows and the two unit selectors are found inside the bound
        // container view instead of bound fields; onClick still tells them apart by id.
        container.findViewById(R.id.init_weight).setOnClickListener(this);
        container.findViewById(R.id.init_height).setOnClickListener(this);
        container.findViewById(R.id.init_birthday).setOnClickListener(this);

        container.findViewById(R.id.unit_height_layout).setOnClickListener(this);
        container.findViewById(R.id.unit_weight_layout).setOnClickListener(this);

        // Activity
        activityBtn1.setOnClickListener(this);
        activityBtn2.setOnClickListener(this);
        activityBtn3.setOnClickListener(this);
        activityBtn4.setOnClickListener(this);
        activityBtn5.setOnClickListener(this);

        weightMaintainBtn.setOnClickListener(this);
        weightGainBtn.setOnClickListener(this);
        weightLoseBtn.setOnClickListener(this);

        weightWeekLayout.setOnClickListener(this);
        weightMonthLayout.setOnClickListener(this);
        dietRecommend.setOnClickListener(this);
        dietCustom.setOnClickListener(this);
        dietCateLayout1.setOnClickListener(this);
        dietCateLayout2.setOnClickListener(this);
        dietCateLayout3.setOnClickListener(this);
        dietCateLayout4.setOnClickListener(this);
        dietCateLayout5.setOnClickListener(this);
        dietCateLayout6.setOnClickListener(this);
        customProteinLayout.setOnClickListener(this);
        customCarbLayout.setOnClickListener(this);
        customFatLayout.setOnClickListener(this);

        String label_protein = getString(R.string.label_protein);
        String label_carbohydrates = getString(R.string.label_carbohydrates);
        String label_food_fat = getString(R.string.label_food_fat);
        // These percentages are written out again in updatePieChart's switch, in the order
        // protein, carbs, fat; a split changed in one place and not the other makes the
        // description and the chart disagree.
        dietDesc1.setText(label_protein + " 50%, " + label_carbohydrates + " 25%, " + label_food_fat + " 25%");
        dietDesc2.setText(label_protein + " 55%, " + label_carbohydrates + " 25%, " + label_food_fat + " 20%");
        dietDesc3.setText(label_protein + " 40%, " + label_carbohydrates + " 30%, " + label_food_fat + " 30%");
        dietDesc4.setText(label_protein + " 60%, " + label_carbohydrates + " 25%, " + label_food_fat + " 15%");
        dietDesc5.setText(label_protein + " 25%, " + label_carbohydrates + " 40%, " + label_food_fat + " 35%");
        dietDesc6.setText(label_protein + " 10%, " + label_carbohydrates + " 45%, " + label_food_fat + " 45%");

        applyFonts();
    }

    /**
     * Each text view that should use the Asap typeface is passed to FontManager one by one; the
     * segmented groups and arrow images are not included.
     */
    private void applyFonts() {
        FontManager.applyAsapTypeface(radioMale);
        FontManager.applyAsapTypeface(radioFemale);
        FontManager.applyAsapTypeface(initHeightLabel);
        FontManager.applyAsapTypeface(initWeightLabel);
        FontManager.applyAsapTypeface(heightView);
        FontManager.applyAsapTypeface(weightView);
        FontManager.applyAsapTypeface(initHeightUnit);
        FontManager.applyAsapTypeface(initWeightUnit);
        FontManager.applyAsapTypeface(ageView);

        FontManager.applyAsapTypeface(activityTitle);
        FontManager.applyAsapTypeface(activityDesc);
        FontManager.applyAsapTypeface(bmrLabel);
        FontManager.applyAsapTypeface(bmrDesc);
        FontManager.applyAsapTypeface(bmrValue);
        FontManager.applyAsapTypeface(bmrCalorie);
        FontManager.applyAsapTypeface(tdeeLabel);
        FontManager.applyAsapTypeface(tdeeValue);
        FontManager.applyAsapTypeface(tdeeCalorie);
        FontManager.applyAsapTypeface(calorieTitle);

        FontManager.applyAsapTypeface(weightMaintainBtn);
        FontManager.applyAsapTypeface(weightLoseBtn);
        FontManager.applyAsapTypeface(weightGainBtn);
        FontManager.applyAsapTypeface(weightToDesc);
        FontManager.applyAsapTypeface(weightWeekLabel);
        FontManager.applyAsapTypeface(weightWeekValue);
        FontManager.applyAsapTypeface(weightWeekUnit);
        FontManager.applyAsapTypeface(weightMonthLabel);
        FontManager.applyAsapTypeface(weightMonthValue);
        FontManager.applyAsapTypeface(weightMonthUnit);

        FontManager.applyAsapTypeface(calorieRecommendLabel);
        FontManager.applyAsapTypeface(calorieRecommendValue);
        FontManager.applyAsapTypeface(dietRecommend);
        FontManager.applyAsapTypeface(dietCustom);

        FontManager.applyAsapTypeface(fatLabel);
        FontManager.applyAsapTypeface(fatValue);
        FontManager.applyAsapTypeface(fatMass);
        FontManager.applyAsapTypeface(proteinLabel);
        FontManager.applyAsapTypeface(proteinValue);
        FontManager.applyAsapTypeface(proteinMass);
        FontManager.applyAsapTypeface(carbLabel);
        FontManager.applyAsapTypeface(carbValue);
        FontManager.applyAsapTypeface(carbMass);
        FontManager.applyAsapTypeface(macrosTitle);

        FontManager.applyAsapTypeface(dietLabel1);
        FontManager.applyAsapTypeface(dietLabel2);
        FontManager.applyAsapTypeface(dietLabel3);
        FontManager.applyAsapTypeface(dietLabel4);
        FontManager.applyAsapTypeface(dietLabel5);
        FontManager.applyAsapTypeface(dietLabel6);
        FontManager.applyAsapTypeface(dietDesc1);
        FontManager.applyAsapTypeface(dietDesc2);
        FontManager.applyAsapTypeface(dietDesc3);
        FontManager.applyAsapTypeface(dietDesc4);
        FontManager.applyAsapTypeface(dietDesc5);
        FontManager.applyAsapTypeface(dietDesc6);
    }

    /**
     * Central redraw called after every change. It sets unit labels from UnitSettings, shows each
     * input or a hint or placeholder when the value is not above zero, then cascades into
     * updateCalorieValues. Because it also saves a complete Goal, every edit reaches storage right
     * away.
     */
    private void refreshView() {
        initHeightUnit.setText(UnitSettings.getHeightUnitLabel());
        initWeightUnit.setText(UnitSettings.getWeightUnitLabel());
        // A weight of zero or below counts as not entered: the label switches to the input hint
        // and the value is left blank. The stored weight is shown without unit conversion.
        initWeightLabel.setText((goal.getWeight() > 0) ? getString(R.string.label_weight) : getString(R.string.hint_input_weight));
        weightView.setText((goal.getWeight() > 0) ? decimalFormat.format(goal.getWeight()) : "");
        ageView.setText((goal.getAge() > 0) ? String.valueOf(goal.getAge()) : "--");
        // Height unit 1 shows the stored number as is; any other unit passes the stored value
        // through displayHeightToCm and formatFeetInches. The stored value is whatever the active
        // picker wrote: the typed number for unit 1, total inches from showHeightPicker.
        if (UnitSettings.getHeightUnit() == 1L) {
            heightView.setText((goal.getHeight() > 0) ? decimalFormat.format(goal.getHeight()) : "");
        } else {
            heightView.setText((goal.getHeight() > 0) ? AppUtils.formatFeetInches(UnitSettings.displayHeightToCm(goal.getHeight())) : "");
        }
        initHeightLabel.setText((goal.getHeight() > 0) ? getString(R.string.label_height) : getString(R.string.hint_input_height));
        // Sex is coded 0 for male and 1 for female; any other value leaves both buttons unchecked.
        radioMale.setChecked(goal.getSex() == 0);
        radioFemale.setChecked(goal.getSex() == 1);

        updateCalorieValues();
        // The save runs before the PeriodHolder event with code 101 is posted, and neither happens
        // while the Goal is incomplete.
        if (goal != null && goal.isCompleted()) {
            goal.save();
            EventBus.getDefault().post(new PeriodHolder(101));
        }
    }

    /**
     * Checks the activity button matching activityLevel, then computes BMR and TDEE only for a
     * complete Goal. An incomplete one shows -- for both and skips updateWeightValues, so the
     * target and diet sections are not redrawn.
     */
    private void updateCalorieValues() {
        activityBtn1.setChecked(activityLevel == 1);
        activityBtn2.setChecked(activityLevel == 2);
        activityBtn3.setChecked(activityLevel == 3);
        activityBtn4.setChecked(activityLevel == 4);
        activityBtn5.setChecked(activityLevel == 5);
        updateActivityDesc();

        // Hiding the macro section for an incomplete Goal matches the branch below, which skips
        // every calorie and diet update in that case.
        macroLayout.setVisibility((goal.isCompleted()) ? View.VISIBLE : View.GONE);

        if (goal.isCompleted()) {
            // BmrCalculator receives height, weight, age and sex as stored, and its double result
            // is truncated toward zero; a result of 0 or less shows as --.
            int bmr = Double.valueOf(BmrCalculator.calculateBmr(goal.getHeight(), goal.getWeight(), goal.getAge(), goal.getSex())).intValue();
            bmrValue.setText((bmr > 0) ? String.valueOf(bmr) : "--");
            int tdee = calculateTdee(bmr);
            tdeeValue.setText((tdee > 0) ? String.valueOf(tdee) : "--");
            updateWeightValues(tdee);
        } else {
            bmrValue.setText("--");
            tdeeValue.setText("--");
        }
    }

    /**
     * Does nothing unless tdee is positive. Otherwise it syncs the maintain, gain and loss buttons
     * and text, shows the rate rows only for gain or loss, and ends by computing the calorie
     * target and handing it to updateDietMacros.
     */
    private void updateWeightValues(int tdee) {
        if (tdee > 0) {
            // Weight Goal
            String wUnit = UnitSettings.getWeightUnitLabel();
            weightWeekUnit.setText(wUnit);
            weightMonthUnit.setText(wUnit);
            weightMaintainBtn.setChecked(weightAction == 1);
            weightGainBtn.setChecked(weightAction == 2);
            weightLoseBtn.setChecked(weightAction == 3);
            updateWeightToDesc();
            // Maintain hides the rate rows, and adjustCaloriesForGoal adds no difference for it
            // either.
            weightLayout.setVisibility((weightAction == 1) ? View.GONE : View.VISIBLE);
            if (weightAction > 1) {
                // Gain and loss keep separate weekly rates, stored after displayWeightToKg in
                // onClick, and both default to 0.453592 until a rate is entered.
                float changePerWeek = AppUtils.loadFloat(getActivity(), (weightAction == 2) ? "PARAM_CALORIE_ACTION_GAIN_CHANGE_W" : "PARAM_CALORIE_ACTION_LOSS_CHANGE_W", 0.453592F);
                double weightPerWeek = AppUtils.roundTwoDecimals(changePerWeek);
                // To Month
                double weightPerMonth = AppUtils.multiply2(AppUtils.divide2(weightPerWeek, 7.0), 30.0);
                // Rates are kept in kilograms and converted to the active weight unit only for
                // display.
                weightWeekValue.setText(AppUtils.formatTwoDecimals(UnitSettings.kgToDisplayWeight(weightPerWeek)));
                weightMonthValue.setText(AppUtils.formatTwoDecimals(UnitSettings.kgToDisplayWeight(weightPerMonth)));
            }

            // Calculate calorie required
            int calories = adjustCaloriesForGoal(tdee);
            // A target of 0 or below, which a loss rate larger than the TDEE can produce, shows --
            // and makes updateDietMacros skip the chart and custom figures.
            calorieRecommendValue.setText((calories > 0) ? String.valueOf(calories) : "--");
            updateDietMacros(calories);
        }
    }

    /**
     * Shows the recommended list or the custom editor by dietType and colors the chosen category
     * label, all regardless of calories; the chart and custom figures need a positive calorie
     * target.
     */
    private void updateDietMacros(int calories) {
        dietRecommendLayout.setVisibility((dietType == 1) ? View.VISIBLE : View.GONE);
        dietCustomLayout.setVisibility((dietType == 2) ? View.VISIBLE : View.GONE);
        dietRecommend.setChecked(dietType == 1);
        dietCustom.setChecked(dietType == 2);
        dietBtn1.setChecked(dietCategory == 1);
        dietBtn2.setChecked(dietCategory == 2);
        dietBtn3.setChecked(dietCategory == 3);
        dietBtn4.setChecked(dietCategory == 4);
        dietBtn5.setChecked(dietCategory == 5);
        dietBtn6.setChecked(dietCategory == 6);
        // The chosen category label takes the same accent value used for the tints in setupViews,
        // the other five take warmGray.
        int accent = Color.parseColor("#00a8b5");
        int warmGray = Color.parseColor("#b2bec3");
        dietLabel1.setTextColor((dietCategory == 1) ? accent : warmGray);
        dietLabel2.setTextColor((dietCategory == 2) ? accent : warmGray);
        dietLabel3.setTextColor((dietCategory == 3) ? accent : warmGray);
        dietLabel4.setTextColor((dietCategory == 4) ? accent : warmGray);
        dietLabel5.setTextColor((dietCategory == 5) ? accent : warmGray);
        dietLabel6.setTextColor((dietCategory == 6) ? accent : warmGray);
        if (calories > 0) {
            // The chart is drawn for both diet types; updatePieChart picks the split itself from
            // dietType.
            updatePieChart(calories);
            if (dietType == 2) {
                // Custom values
                float protein = AppUtils.loadFloat(getActivity(), "PARAM_CALORIE_DIET_CUSTOM_PROTEIN", 50);
                float carb = AppUtils.loadFloat(getActivity(), "PARAM_CALORIE_DIET_CUSTOM_CARB", 25);
                float fat = AppUtils.loadFloat(getActivity(), "PARAM_CALORIE_DIET_CUSTOM_FAT", 25);
                proteinValue.setText(((int) protein) + "%");
                carbValue.setText(((int) carb) + "%");
                fatValue.setText(((int) fat) + "%");

                // Each figure is that macro's share of the calorie target, truncated and labelled
                // in calories rather than grams: 50% of 2000 gives 1000.
                proteinMass.setText(Double.valueOf(AppUtils.multiply2(AppUtils.divide2(protein, 100.0), calories)).intValue() + " " + getString(R.string.label_calorie));
                carbMass.setText(Double.valueOf(AppUtils.multiply2(AppUtils.divide2(carb, 100.0), calories)).intValue() + " " + getString(R.string.label_calorie));
                fatMass.setText(Double.valueOf(AppUtils.multiply2(AppUtils.divide2(fat, 100.0), calories)).intValue() + " " + getString(R.string.label_calorie));
            }
        }
    }

    // TDEE = BMR x Activity_Level
    private int calculateTdee(int bmr) {
        // Multipliers rise by 0.175 per level from 1.2 to 1.9, and a level outside 1 to 5 keeps
        // 1.2. Example: BMR 1600 at level 3 gives 1.55 × 1600 = 2480, which is then truncated to
        // an int.
        double levelValue = 1.200;
        switch(activityLevel) {
            case 1:
                levelValue = 1.200;
                break;
            case 2:
                levelValue = 1.375;
                break;
            case 3:
                levelValue = 1.550;
                break;
            case 4:
                levelValue = 1.725;
                break;
            case 5:
                levelValue = 1.900;
                break;
        }
        return Double.valueOf(AppUtils.multiply2(levelValue, bmr)).intValue();
    }

    /**
     * Single dispatcher for every registered view, chosen by id. Each picker handler writes its
     * value to the Goal or to settings and then calls refreshView, so the screen and the stored
     * Goal follow the edit.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.init_height) {
            // Height unit 1 uses free number entry with decimals and a minimum of 1; other units
            // open the feet-and-inches wheels in showHeightPicker.
            if (UnitSettings.getHeightUnit() == 1L) {
                NumberPickerBuilder builder = new NumberPickerBuilder()
                        .setFragmentManager(getChildFragmentManager())
                        .setStyleResId(R.style.BetterPickersDialogFragment_Light);
                builder.addNumberPickerDialogHandler(new NumberPickerDialogFragment.NumberPickerDialogHandlerV2() {

                    @Override
                    public void onDialogNumberSet(int reference, BigInteger number, double decimal, boolean isNegative, BigDecimal fullNumber) {
                        // The typed value is stored unconverted, in the active height unit.
                        goal.setHeight(fullNumber.doubleValue());
                        refreshView();
                    }
                });

                builder.setMinNumber(new BigDecimal(1));
                builder.setPlusMinusVisibility(View.INVISIBLE);
                builder.show();
            } else {
                showHeightPicker();
            }
        } else if (v.getId() == R.id.init_weight) {
            showWeightPicker();
        } else if (v.getId() == R.id.init_birthday) {
            // The age row asks for a whole number from 15 to 85 with decimals and sign hidden, and
            // intValue drops any fraction.
            NumberPickerBuilder builder = new NumberPickerBuilder()
                    .setFragmentManager(getChildFragmentManager())
                    .setStyleResId(R.style.BetterPickersDialogFragment_Light);
            builder.addNumberPickerDialogHandler(new NumberPickerDialogFragment.NumberPickerDialogHandlerV2() {

                @Override
                public void onDialogNumberSet(int reference, BigInteger number, double decimal, boolean isNegative, BigDecimal fullNumber) {
                    goal.setAge(fullNumber.intValue());
                    refreshView();
                }
            });

            builder.setMinNumber(new BigDecimal(15));
            builder.setMaxNumber(new BigDecimal(85));
            builder.setDecimalVisibility(View.INVISIBLE);
            builder.setPlusMinusVisibility(View.INVISIBLE);
            builder.show();

        } else if (v.getId() == R.id.gender_male || v.getId() == R.id.gender_female) {
            onGenderChanged(v);
        } else if (v.getId() == R.id.unit_height_layout) {
            showHeightUnitMenu(v);
        } else if (v.getId() == R.id.unit_weight_layout) {
            showWeightUnitMenu(v);
        } else if (v.getId() == R.id.activity_1 || v.getId() == R.id.activity_2
                || v.getId() == R.id.activity_3 || v.getId() == R.id.activity_4
                || v.getId() == R.id.activity_5) {
            onActivityChanged(v.getId());
        } else if (v.getId() == R.id.weight_maintain || v.getId() == R.id.weight_gain
                || v.getId() == R.id.weight_loss) {
            onWeightActionChanged(v.getId());
        } else if (v.getId() == R.id.diet_recommend_1_layout || v.getId() == R.id.diet_recommend_2_layout
                || v.getId() == R.id.diet_recommend_3_layout || v.getId() == R.id.diet_recommend_4_layout
                || v.getId() == R.id.diet_recommend_5_layout || v.getId() == R.id.diet_recommend_6_layout) {
            onDietCategoryChanged(v.getId());
        } else if (v.getId() == R.id.diet_btn_1 || v.getId() == R.id.diet_btn_2) {
            onDietTypeChanged(v.getId());
        } else if (v.getId() == R.id.custom_protein_layout || v.getId() == R.id.custom_carb_layout
                || v.getId() == R.id.custom_fat_layout) {
            // Custom macro pickers take whole percentages of at least 1; the tapped row's id tells
            // adjustCustomMacro which macro was set.
            NumberPickerBuilder builder = new NumberPickerBuilder()
                    .setFragmentManager(getActivity().getSupportFragmentManager())
                    .setStyleResId(R.style.BetterPickersDialogFragment_Light);
            builder.setMinNumber(new BigDecimal(1));
            builder.setPlusMinusVisibility(View.INVISIBLE);
            builder.setDecimalVisibility(View.INVISIBLE);
            builder.addNumberPickerDialogHandler(new NumberPickerDialogFragment.NumberPickerDialogHandlerV2() {

                @Override
                public void onDialogNumberSet(int reference, BigInteger number, double decimal, boolean isNegative, BigDecimal fullNumber) {
                    adjustCustomMacro(v.getId(), fullNumber.intValue());
                    refreshView();
                }
            });
            builder.show();
        } else if (v.getId() == R.id.weight_week_layout) {
            // The weekly rate is typed in the display unit, converted to kilograms, and saved
            // under the gain key when gaining and the loss key otherwise; the minimum is 0.1.
            NumberPickerBuilder builder = new NumberPickerBuilder()
                    .setFragmentManager(getActivity().getSupportFragmentManager())
                    .setStyleResId(R.style.BetterPickersDialogFragment_Light);
            builder.setMinNumber(new BigDecimal(0.1));
            builder.setPlusMinusVisibility(View.INVISIBLE);
            builder.addNumberPickerDialogHandler(new NumberPickerDialogFragment.NumberPickerDialogHandlerV2() {

                @Override
                public void onDialogNumberSet(int reference, BigInteger number, double decimal, boolean isNegative, BigDecimal fullNumber) {
                    double weightKgs = UnitSettings.displayWeightToKg(fullNumber.doubleValue());
                    AppUtils.saveFloat(getActivity(), (weightAction == 2) ? "PARAM_CALORIE_ACTION_GAIN_CHANGE_W" : "PARAM_CALORIE_ACTION_LOSS_CHANGE_W", (float) weightKgs);
                    refreshView();

                }
            });

            builder.show();
        } else if (v.getId() == R.id.weight_month_layout) {
            NumberPickerBuilder builder = new NumberPickerBuilder()
                    .setFragmentManager(getActivity().getSupportFragmentManager())
                    .setStyleResId(R.style.BetterPickersDialogFragment_Light);
            builder.setMinNumber(new BigDecimal(0.1));
            builder.setPlusMinusVisibility(View.INVISIBLE);
            builder.addNumberPickerDialogHandler(new NumberPickerDialogFragment.NumberPickerDialogHandlerV2() {

                @Override
                public void onDialogNumberSet(int reference, BigInteger number, double decimal, boolean isNegative, BigDecimal fullNumber) {
                    double weightKgs = UnitSettings.displayWeightToKg(fullNumber.doubleValue());
                    // Convert Month to Week
                    double weightPerWeek = AppUtils.multiply2(AppUtils.divide2(weightKgs, 30), 7);
                    AppUtils.saveFloat(getActivity(), (weightAction == 2) ? "PARAM_CALORIE_ACTION_GAIN_CHANGE_W" : "PARAM_CALORIE_ACTION_LOSS_CHANGE_W", (float) weightPerWeek);
                    refreshView();

                }
            });

            builder.show();
        }
    }

    /**
     * Sets the sex only if the clicked button is now checked, 0 for male and 1 for female, then
     * refreshes so BMR and everything after it follow.
     */
    private void onGenderChanged(View view) {
        boolean checked = ((RadioButton) view).isChecked();
        switch(view.getId()) {
            case R.id.gender_male:
                if (checked)
                    goal.setSex(0);
                break;
            case R.id.gender_female:
                if (checked)
                    goal.setSex(1);
                break;
        }
        refreshView();
    }

    /**
     * Accepts any number of at least 1, decimals allowed, and stores it unconverted; refreshView
     * shows the weight as stored.
     */
    private void showWeightPicker() {
        NumberPickerBuilder builder = new NumberPickerBuilder()
                .setFragmentManager(getChildFragmentManager())
                .setStyleResId(R.style.BetterPickersDialogFragment_Light);
        builder.addNumberPickerDialogHandler(new NumberPickerDialogFragment.NumberPickerDialogHandlerV2() {

            @Override
            public void onDialogNumberSet(int reference, BigInteger number, double decimal, boolean isNegative, BigDecimal fullNumber) {
                goal.setWeight(fullNumber.doubleValue());
                refreshView();
            }
        });

        builder.setMinNumber(new BigDecimal(1));
        builder.setPlusMinusVisibility(View.INVISIBLE);
        builder.show();
    }

    /**
     * Imperial height entry with two wheels for feet and inches, seeded from the stored height. OK
     * writes total inches. The dialog is not cancelable, so the back key and outside taps do not
     * close it; only its two buttons do.
     */
    private void showHeightPicker() {
        double currentHeight = 0;
        if (goal.getHeight() > 0) {
            currentHeight = goal.getHeight();
        } else {
            // With no height yet, the wheels start at 160 cm expressed in inches.
            currentHeight = AppUtils.cmToInches(160);
        }
        // In this branch height holds total inches, rounded to whole ones first. Example: 64 inches
        // gives 64 / 12 = 5 feet and 64 % 12 = 4 inches; 71.65 gives 72, so 6 feet and 0 inches.
        int currentFeet = Double.valueOf(AppUtils.divide2(Math.round(currentHeight), 12)).intValue();
        int currentInches = (int) (Math.round(currentHeight) % 12L);

        LayoutInflater factory = LayoutInflater.from(getActivity());
        final View view = factory.inflate(R.layout.height_picker, null);

        final AbstractWheel feetPicker = (AbstractWheel) view.findViewById(R.id.feet);
        // The feet wheel spans 1 to 9, so its item index is feet minus 1; the inch wheel spans 0
        // to 11 and its index equals the inches.
        feetPicker.setViewAdapter(new NumericWheelAdapter(getActivity(), 1, 9));
        feetPicker.setCyclic(true);
        feetPicker.setCurrentItem(currentFeet - 1);

        final AbstractWheel inchPicker = (AbstractWheel) view.findViewById(R.id.inch);
        inchPicker.setViewAdapter(new NumericWheelAdapter(getActivity(), 0, 11));
        inchPicker.setCyclic(true);
        inchPicker.setCurrentItem(currentInches);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        builder.setTitle(R.string.label_height).setCancelable(false)
        .setPositiveButton(getString(R.string.label_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
            int feet = feetPicker.getCurrentItem() + 1;
            int inch = inchPicker.getCurrentItem();
            // Example: 5 on the feet wheel and 4 on the inch wheel store 5 × 12 + 4 = 64.
            goal.setHeight((feet * 12) + inch);
            dialog.dismiss();
            refreshView();
                    }
                })
        .setNegativeButton(getString(R.string.label_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
            // Cancel leaves the Goal untouched and does not refresh.
            dialog.cancel();
                    }
                });
        builder.show();
    }

    /**
     * The menu is built once, anchored to the view from the first tap, and reused afterwards. The
     * inch item saves unit 2 and every other item saves unit 1; UnitSettings is reinitialized
     * before refreshView so the new label and display mode take effect.
     */
    public void showHeightUnitMenu(View anchor) {
        if (heightUnitMenu == null) {
            heightUnitMenu = new PopupMenu(getActivity(), anchor);
            heightUnitMenu.getMenuInflater().inflate(R.menu.unit_height_menu, heightUnitMenu.getMenu());
            heightUnitMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    AppUtils.saveInt(getActivity(), "UNIT_HEIGHT", (item.getItemId() == R.id.unit_inch) ? 2 : 1);
                    UnitSettings.initialize(getActivity());
                    refreshView();
                    return true;
                }
            });
        }
        heightUnitMenu.show();
    }

    /**
     * Built lazily like the height menu. Pound, kilogram and stone save 1, 2 and 3; any other item
     * saves nothing but still reloads UnitSettings and refreshes.
     */
    public void showWeightUnitMenu(View anchor) {
        if (weightUnitMenu == null) {
            weightUnitMenu = new PopupMenu(getActivity(), anchor);
            weightUnitMenu.getMenuInflater().inflate(R.menu.unit_weight_menu, weightUnitMenu.getMenu());
            weightUnitMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (item.getItemId() == R.id.unit_lb) {
                        AppUtils.saveInt(getActivity(), "UNIT_WEIGHT", 1);
                    } else if (item.getItemId() == R.id.unit_kg) {
                        AppUtils.saveInt(getActivity(), "UNIT_WEIGHT", 2);
                    } else if (item.getItemId() == R.id.unit_st) {
                        AppUtils.saveInt(getActivity(), "UNIT_WEIGHT", 3);
                    }
                    UnitSettings.initialize(getActivity());
                    refreshView();
                    return true;
                }
            });
        }
        weightUnitMenu.show();
    }

    /**
     * Maps the five activity buttons to levels 1 to 5 and saves the level before refreshing; an
     * unmatched id keeps the previous level and saves it again.
     */
    private void onActivityChanged(int actId) {
        switch(actId) {
            case R.id.activity_1:
                activityLevel = 1;
                break;
            case R.id.activity_2:
                activityLevel = 2;
                break;
            case R.id.activity_3:
                activityLevel = 3;
                break;
            case R.id.activity_4:
                activityLevel = 4;
                break;
            case R.id.activity_5:
                activityLevel = 5;
                break;
        }
        AppUtils.saveInt(getActivity(), "PARAM_CALORIE_ACTIVITY", activityLevel);
        refreshView();
    }

    /**
     * A level outside 1 to 5 leaves the previous description text.
     */
    private void updateActivityDesc() {
        switch (activityLevel) {
            case 1:
                activityDesc.setText(R.string.msg_activity_level_desc_1);
                break;
            case 2:
                activityDesc.setText(R.string.msg_activity_level_desc_2);
                break;
            case 3:
                activityDesc.setText(R.string.msg_activity_level_desc_3);
                break;
            case 4:
                activityDesc.setText(R.string.msg_activity_level_desc_4);
                break;
            case 5:
                activityDesc.setText(R.string.msg_activity_level_desc_5);
                break;
        }
    }

    /**
     * Maintain, gain and loss become 1, 2 and 3, saved before the refresh that shows or hides the
     * rate rows and recomputes the target.
     */
    private void onWeightActionChanged(int actId) {
        switch (actId) {
            case R.id.weight_maintain:
                weightAction = 1;
                break;
            case R.id.weight_gain:
                weightAction = 2;
                break;
            case R.id.weight_loss:
                weightAction = 3;
                break;
        }
        AppUtils.saveInt(getActivity(), "PARAM_CALORIE_ACTION", weightAction);
        refreshView();
    }

    /**
     * Picks the description by weightAction; any other value leaves the previous text.
     */
    private void updateWeightToDesc() {
        switch (weightAction) {
            case 1:
                weightToDesc.setText(R.string.msg_weight_maintain_to);
                break;
            case 2:
                weightToDesc.setText(R.string.msg_weight_gain_to);
                break;
            case 3:
                weightToDesc.setText(R.string.msg_weight_lose_to);
                break;
        }
    }

    /**
     * The six recommended layouts map to categories 1 to 6, saved before the refresh that recolors
     * the labels and redraws the chart.
     */
    private void onDietCategoryChanged(int id) {
        switch(id) {
            case R.id.diet_recommend_1_layout:
                dietCategory = 1;
                break;
            case R.id.diet_recommend_2_layout:
                dietCategory = 2;
                break;
            case R.id.diet_recommend_3_layout:
                dietCategory = 3;
                break;
            case R.id.diet_recommend_4_layout:
                dietCategory = 4;
                break;
            case R.id.diet_recommend_5_layout:
                dietCategory = 5;
                break;
            case R.id.diet_recommend_6_layout:
                dietCategory = 6;
                break;
        }
        AppUtils.saveInt(getActivity(), "PARAM_CALORIE_DIET_CATE", dietCategory);
        refreshView();
    }

    /**
     * Recommended is 1 and custom is 2; the choice decides which of the two diet layouts
     * updateDietMacros shows and where updatePieChart reads its split.
     */
    private void onDietTypeChanged(int id) {
        switch(id) {
            case R.id.diet_btn_1:
                dietType = 1;
                break;
            case R.id.diet_btn_2:
                dietType = 2;
                break;
        }
        AppUtils.saveInt(getActivity(), "PARAM_CALORIE_DIET_TYPE", dietType);
        refreshView();
    }

    // Adjust calories according to Diet's Goal
    private int adjustCaloriesForGoal(int tdee) {
        // The daily difference is the weekly rate converted by kgToLbm, times 3500, divided by 7
        // and truncated; when kgToLbm returns 1.0 that is 500. Gain adds it to TDEE, loss
        // subtracts it and maintain returns TDEE unchanged, so a large loss rate can push the
        // result to 0 or below.
        int calorieDiff = 0; // Zero calories
        if (weightAction != 1) {
            // Calculate calorie for changing kg per/week
            float changePerWeek = AppUtils.loadFloat(getActivity(), (weightAction == 2) ? "PARAM_CALORIE_ACTION_GAIN_CHANGE_W" : "PARAM_CALORIE_ACTION_LOSS_CHANGE_W", 0.453592f);
            double lbmPerWeek = AppUtils.kgToLbm(changePerWeek);
            calorieDiff = Double.valueOf(AppUtils.divide2(AppUtils.multiply2(lbmPerWeek, 3500), 7)).intValue(); // 3500 calories per pound
        }
        if (weightAction == 2) { // Gain weight
            return (tdee + calorieDiff);
        } else if (weightAction == 3) { // Lose weight
            return (tdee - calorieDiff);
        }
        return tdee;
    }

    // Splits the difference over the other two macros so the total stays the same
    private void adjustCustomMacro(int customId, int updatedValue) {
        // Stored values are truncated to ints before the difference is taken, and the odd unit of
        // an odd difference goes to carbs when protein or fat changes and to protein when carbs
        // change. Example with 50/25/25: protein set to 41 gives remain 9, carbs 25 + 4 + 1 = 30,
        // fat 25 + 4 = 29, total 100.
        float protein = AppUtils.loadFloat(getActivity(), "PARAM_CALORIE_DIET_CUSTOM_PROTEIN", 50);
        float carb = AppUtils.loadFloat(getActivity(), "PARAM_CALORIE_DIET_CUSTOM_CARB", 25);
        float fat = AppUtils.loadFloat(getActivity(), "PARAM_CALORIE_DIET_CUSTOM_FAT", 25);
        if (customId == R.id.custom_protein_layout) {
            // Java's / and % keep the sign of a negative difference: raising protein from 50 to 55
            // gives remain -5, so carbs 25 - 2 - 1 = 22 and fat 25 - 2 = 23, still totalling 100.
            int remain = ((int) protein) - updatedValue;
            protein = updatedValue;
            carb = carb + (remain / 2) + (remain % 2);
            fat += (remain / 2);
        } else if (customId == R.id.custom_carb_layout) {
            int remain = ((int) carb) - updatedValue;
            carb = updatedValue;
            protein = protein + (remain / 2) + (remain % 2);
            fat += (remain / 2);
        } else if (customId == R.id.custom_fat_layout) {
            // When fat changes, protein takes only the half and carbs take the half plus the
            // remainder.
            int remain = ((int) fat) - updatedValue;
            fat = updatedValue;
            protein = protein + (remain / 2);
            carb = carb + (remain / 2) + (remain % 2);
        }
        // All three are saved even when only one changed, so updatePieChart and updateDietMacros
        // always read a set produced by the same adjustment.
        AppUtils.saveFloat(getActivity(), "PARAM_CALORIE_DIET_CUSTOM_PROTEIN", protein);
        AppUtils.saveFloat(getActivity(), "PARAM_CALORIE_DIET_CUSTOM_CARB", carb);
        AppUtils.saveFloat(getActivity(), "PARAM_CALORIE_DIET_CUSTOM_FAT", fat);
        refreshView();
    }

    /**
     * Chooses the split from the fixed table for recommended diets or from the three saved custom
     * percentages otherwise. A category outside 1 to 6 leaves all three at zero, and the chart
     * then gets no entries.
     */
    private void updatePieChart(int calories) {
        float protein = 40, carb = 30, fat = 25;
        if (dietType == 1) {
            protein = carb = fat = 0;
            switch (dietCategory) {
                case 1:
                    protein = 50;
                    carb = 25;
                    fat = 25;
                    break;
                case 2:
                    protein = 55;
                    carb = 25;
                    fat = 20;
                    break;
                case 3:
                    protein = 40;
                    carb = 30;
                    fat = 30;
                    break;
                case 4:
                    protein = 60;
                    carb = 25;
                    fat = 15;
                    break;
                case 5:
                    protein = 25;
                    carb = 40;
                    fat = 35;
                    break;
                case 6:
                    protein = 10;
                    carb = 45;
                    fat = 45;
                    break;
            }
        } else {
            protein = AppUtils.loadFloat(getActivity(), "PARAM_CALORIE_DIET_CUSTOM_PROTEIN", 50);
            carb = AppUtils.loadFloat(getActivity(), "PARAM_CALORIE_DIET_CUSTOM_CARB", 25);
            fat = AppUtils.loadFloat(getActivity(), "PARAM_CALORIE_DIET_CUSTOM_FAT", 25);
        }

        // Values are truncated to whole percentages before charting.
        int iProtein = (int) protein;
        int iFat = (int) fat;
        int iCarb = (int) carb;

        // Percent mode shows each slice as its share of the sum, so custom values that do not add
        // up to 100 are still drawn as parts of the whole.
        pieChart.setUsePercentValues(true);
        List<PieEntry> entries = new ArrayList<PieEntry>();
        // Only macros above zero become slices, in the order protein, fat, carbs, so a zero or
        // negative custom value simply drops out of the chart.
        if (iProtein > 0) {
            entries.add(new PieEntry(iProtein, getString(R.string.label_protein)));
        }
        if (iFat > 0) {
            entries.add(new PieEntry(iFat, getString(R.string.label_food_fat)));
        }
        if (iCarb > 0) {
            entries.add(new PieEntry(iCarb, getString(R.string.label_carbohydrates)));
        }

        PieDataSet dataSet = new PieDataSet(entries,"");
        dataSet.setColors(ColorTemplate.COLORFUL_COLORS);
        dataSet.setValueFormatter(new PercentFormatter(new DecimalFormat("###,###,##0")));
        PieData data = new PieData(dataSet);
        data.setValueTextSize(13f);
        data.setValueFormatter(new PercentFormatter());
        pieChart.setData(data);

        // The empty description and disabled legend leave only the slices and their labels;
        // invalidate then redraws the chart with the new data.
        Description description = new Description();
        description.setText("");
        pieChart.setDescription(description);
        pieChart.getLegend().setEnabled(false);

        pieChart.invalidate();
    }
}
