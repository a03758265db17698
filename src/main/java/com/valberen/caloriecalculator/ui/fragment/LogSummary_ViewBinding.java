/*
 * Connects LogSummary's annotated fields and click handlers to the views of its inflated layout.
 * The constructor looks up each required view by id, assigns it to the fragment's field, and
 * attaches debounced click listeners that call preDate and nextDate. unbind reverses this by
 * nulling every field and detaching both listeners, and it can run only once per binding.
 */
package com.valberen.caloriecalculator.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.valberen.caloriecalculator.R;

public class LogSummary_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is what marks the bindings as cleared.
   */
  private LogSummary target;

  /**
   * The two buttons are kept only so unbind can detach their listeners.
   */
  private View dateLeftButton;
  private View dateRightButton;

  @UiThread
  public LogSummary_ViewBinding(final LogSummary target, View source) {
    this.target = target;

    // The required lookups fail at bind time when an id is absent from the layout, and the AsType
    // variants also check the view's class.
    target.chartLayout = Utils.findRequiredView(source, R.id.chart_layout, "field 'chartLayout'");
    target.dateView = Utils.findRequiredViewAsType(source, R.id.date_text, "field 'dateView'", TextView.class);
    target.proteinLabelView = Utils.findRequiredViewAsType(source, R.id.ls_protein_label, "field 'proteinLabelView'", TextView.class);
    target.fatLabelView = Utils.findRequiredViewAsType(source, R.id.ls_fat_label, "field 'fatLabelView'", TextView.class);
    target.carbLabelView = Utils.findRequiredViewAsType(source, R.id.ls_carb_label, "field 'carbLabelView'", TextView.class);
    target.calorieLabelView = Utils.findRequiredViewAsType(source, R.id.ls_calorie_label, "field 'calorieLabelView'", TextView.class);
    target.proteinValueView = Utils.findRequiredViewAsType(source, R.id.ls_protein_value, "field 'proteinValueView'", TextView.class);
    target.fatValueView = Utils.findRequiredViewAsType(source, R.id.ls_fat_value, "field 'fatValueView'", TextView.class);
    target.carbValueView = Utils.findRequiredViewAsType(source, R.id.ls_carb_value, "field 'carbValueView'", TextView.class);
    target.calorieValueView = Utils.findRequiredViewAsType(source, R.id.ls_calorie_value, "field 'calorieValueView'", TextView.class);
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'pieChart'", PieChart.class);
    View view;
    view = Utils.findRequiredView(source, R.id.date_left, "method 'preDate'");
    dateLeftButton = view;
    // ButterKnife's debouncing listener drops a rapid repeat tap, so a double tap does not move
    // the date twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.preDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.date_right, "method 'nextDate'");
    dateRightButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nextDate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LogSummary target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chartLayout = null;
    target.dateView = null;
    target.proteinLabelView = null;
    target.fatLabelView = null;
    target.carbLabelView = null;
    target.calorieLabelView = null;
    target.proteinValueView = null;
    target.fatValueView = null;
    target.carbValueView = null;
    target.calorieValueView = null;
    target.pieChart = null;

    // Detaching the listeners drops the anonymous classes' hold on the fragment.
    dateLeftButton.setOnClickListener(null);
    dateLeftButton = null;
    dateRightButton.setOnClickListener(null);
    dateRightButton = null;
  }
}
