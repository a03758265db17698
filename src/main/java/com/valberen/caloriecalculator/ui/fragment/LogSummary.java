/*
 * Shows the daily nutrition summary for one date: the date, gram totals for protein, fat and
 * carbs, a calorie figure, and a pie chart of each macro's calorie share. Every refresh goes
 * through updateDateView. It sets the date text, then updateMacroValues queries that date's
 * CountItems, sums the scaled macros, fills the value views and hands protein, fat and net carbs
 * to updatePieChart. The previous and next buttons move currentDate by one day, refresh, and post
 * a ValuesEvent with the new date key. An incoming ValuesEvent with period 211 triggers a refresh,
 * but only between onStart and onStop while the fragment is registered on the EventBus.
 */
package com.valberen.caloriecalculator.ui.fragment;

import de.greenrobot.event.EventBus;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.valberen.caloriecalculator.R;
import com.valberen.caloriecalculator.core.AppUtils;
import com.valberen.caloriecalculator.core.FontManager;
import com.valberen.caloriecalculator.db.dao.CountQueries;
import com.valberen.caloriecalculator.db.entity.CountItem;
import com.valberen.caloriecalculator.ui.event.ValuesEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Log List Summary
 *
 */
public class LogSummary extends Fragment {

    @BindView(R.id.chart)
    PieChart pieChart;
    @BindView(R.id.date_text)
    TextView dateView;
    @BindView(R.id.ls_protein_label)
    TextView proteinLabelView;
    @BindView(R.id.ls_fat_label)
    TextView fatLabelView;
    @BindView(R.id.ls_carb_label)
    TextView carbLabelView;
    @BindView(R.id.ls_calorie_label)
    TextView calorieLabelView;
    @BindView(R.id.ls_protein_value)
    TextView proteinValueView;
    @BindView(R.id.ls_fat_value)
    TextView fatValueView;
    @BindView(R.id.ls_carb_value)
    TextView carbValueView;
    @BindView(R.id.ls_calorie_value)
    TextView calorieValueView;
    /**
     * The chart's container, hidden as a whole when there is nothing to chart.
     */
    @BindView(R.id.chart_layout)
    View chartLayout;

    /**
     * The day being shown, starting at the moment the fragment is created; every query and the
     * date text take their day key from it.
     */
    private Date currentDate = new Date();
    /**
     * Kept from the bind call so onDestroyView can release the bound views.
     */
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.log_summary, container, false);
        // Binding has to come before applyTypeface and updateDateView, because both use the bound
        // view fields.
        unbinder = ButterKnife.bind(this, view);
        applyTypeface();
        updateDateView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-queries on every resume, so entries logged on another screen appear when the user
        // returns.
        updateDateView();
    }

    /**
     * Draws calorie shares from gram amounts; the carbs value passed in from updateMacroValues is
     * net carbs.
     */
    private void updatePieChart(double protein, double fat, double carbs) {
        // When nothing was eaten the layout is hidden and the previous chart data is left
        // untouched.
        if (protein == 0 && fat == 0 && carbs == 0) {
            chartLayout.setVisibility(View.GONE);
        } else {
            chartLayout.setVisibility(View.VISIBLE);
            pieChart.setUsePercentValues(true);

            List<PieEntry> entries = new ArrayList<>();
            // Only positive macros get a slice. A slice weighs grams times 4 (protein, carbs) or 9
            // (fat), truncated to int, so 12.7 g fat weighs 114. Percent mode then labels each
            // slice with its share of the total.
            if (protein > 0) {
                entries.add(new PieEntry(Double.valueOf(4 * protein).intValue(), getString(R.string.label_protein)));
            }
            if (fat > 0) {
                entries.add(new PieEntry(Double.valueOf(9 * fat).intValue(), getString(R.string.label_food_fat)));
            }
            if (carbs > 0) {
                entries.add(new PieEntry(Double.valueOf(4 * carbs).intValue(), getString(R.string.label_carbs_net)));
            }

            // The empty label is never shown because the legend is disabled below.
            PieDataSet dataSet = new PieDataSet(entries, "");
            dataSet.setColors(ColorTemplate.COLORFUL_COLORS);

            PieData data = new PieData(dataSet);
            data.setValueTextSize(13f);
            // With percent mode on, the formatter prints each slice's share as a percentage rather
            // than its weight.
            data.setValueFormatter(new PercentFormatter());

            pieChart.setData(data);

            Description description = new Description();
            description.setText("");
            pieChart.setDescription(description);

            pieChart.getLegend().setEnabled(false);

            // Same truncated products as the slices, so the centre matches the pie. For example,
            // 10 g protein, 20 g carbs and 5 g fat give 40 + 80 + 45 = 165 kCal.
            int totalCalorie = Double.valueOf(4 * protein).intValue() +
                    Double.valueOf(4 * carbs).intValue() + Double.valueOf(9 * fat).intValue();
            pieChart.setCenterText(totalCalorie + " kCal");
            pieChart.setCenterTextSize(20f);

            // Redraws the chart with the new data and centre text.
            pieChart.invalidate();
        }
    }


    /**
     * The single refresh path: date text first, then a fresh database read for the same date key.
     */
    private void updateDateView() {
        dateView.setText(AppUtils.formatDateKey(AppUtils.dateToKey(currentDate)));
        updateMacroValues();
    }

    /**
     * Totals every CountItem logged on currentDate, with each food's protein, fat, carbs and fiber
     * multiplied by its serving count and added through AppUtils.
     */
    private void updateMacroValues() {
        double protein = 0;
        double fat = 0;
        double carb = 0;
        double fiber = 0;
        List<CountItem> countItems = CountQueries.listByDate(AppUtils.dateToKey(currentDate));
        for (CountItem cItem : countItems) {
            double servingNum = cItem.getFoodServingNum();
            protein = AppUtils.add2(protein, AppUtils.multiply2(cItem.getFoodProtein(), servingNum));
            fat = AppUtils.add2(fat, AppUtils.multiply2(cItem.getFoodFat(), servingNum));
            carb = AppUtils.add2(carb, AppUtils.multiply2(cItem.getFoodCarb(), servingNum));
            fiber = AppUtils.add2(fiber, AppUtils.multiply2(cItem.getFoodFiber(), servingNum));
        }

        // Net carbs are carbs minus fiber, floored at 0. For example, 5 g carbs and 8 g fiber give
        // 0 rather than -3.
        double carbNet = carb - fiber;
        carbNet = carbNet <= 0 ? 0 : carbNet;

        // Zero or negative totals show "--" instead of a number.
        proteinValueView.setText(protein > 0 ? AppUtils.formatOneDecimal(protein) + "g" : "--");
        fatValueView.setText(fat > 0 ? AppUtils.formatOneDecimal(fat) + "g" : "--");
        // This label shows total carbs, while the pie and its centre text use net carbs.
        carbValueView.setText(carb > 0 ? AppUtils.formatOneDecimal(carb) + "g" : "--");

        // Each gram total is truncated before it is multiplied. For example, 10.5 g protein, 20.9
        // g carbs and 5.5 g fat give 10*4 + 20*4 + 5*9 = 165, so this figure can differ from the
        // pie's centre text.
        int calorie = Double.valueOf(protein).intValue() * 4 + Double.valueOf(carb).intValue() * 4 + Double.valueOf(fat).intValue() * 9;
        calorieValueView.setText(calorie > 0 ? String.valueOf(calorie) : "--");

        updatePieChart(protein, fat, carbNet);
    }

    private void applyTypeface() {
        FontManager.applySlabTypeface(dateView);

        FontManager.applySlabTypeface(proteinLabelView);
        FontManager.applySlabTypeface(fatLabelView);
        FontManager.applySlabTypeface(carbLabelView);
        FontManager.applySlabTypeface(calorieLabelView);

        FontManager.applySlabTypeface(proteinValueView);
        FontManager.applySlabTypeface(fatValueView);
        FontManager.applySlabTypeface(carbValueView);
        FontManager.applySlabTypeface(calorieValueView);
    }

    /**
     * Steps back one day. Calendar.add carries into the month and year, so the first of January
     * moves to the last day of December.
     */
    @OnClick(R.id.date_left)
    public void preDate() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(currentDate.getTime());
        cal.add(Calendar.DAY_OF_YEAR, -1);
        currentDate = new Date(cal.getTimeInMillis());
        updateDateView();

        // Tells other subscribers that the date changed by posting period 210 with the new date
        // key under "P_DATE".
        Map<String, Object> values = new HashMap<>();
        values.put("P_DATE", AppUtils.dateToKey(currentDate));
        ValuesEvent.postWithValues(210, values);
    }

    /**
     * Mirrors preDate one day forward, including the event post.
     */
    @OnClick(R.id.date_right)
    public void nextDate() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(currentDate.getTime());
        cal.add(Calendar.DAY_OF_YEAR, 1);
        currentDate = new Date(cal.getTimeInMillis());
        updateDateView();

        Map<String, Object> values = new HashMap<>();
        values.put("P_DATE", AppUtils.dateToKey(currentDate));
        ValuesEvent.postWithValues(210, values);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with onStop, so events arrive only while the fragment is started
        // and its views are bound.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * EventBus delivers this on the main thread, so the view updates in updateDateView are made
     * there.
     */
    public void onEventMainThread(ValuesEvent event) {
        if (event.getPeriod() == 211) {
            updateDateView();
        }
    }

}
