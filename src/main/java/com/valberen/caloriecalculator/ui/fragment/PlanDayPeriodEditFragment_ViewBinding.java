/*
 * Assigns PlanDayPeriodEditFragment's meal list field from the inflated layout and clears it again
 * on unbind. There are no click bindings, so unbind only nulls the one field, and a second unbind
 * throws.
 */
package com.valberen.caloriecalculator.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valberen.caloriecalculator.R;
import com.valberen.caloriecalculator.ui.widget.ExpandableHeightListView;

public class PlanDayPeriodEditFragment_ViewBinding implements Unbinder {
  private PlanDayPeriodEditFragment target;

  @UiThread
  public PlanDayPeriodEditFragment_ViewBinding(PlanDayPeriodEditFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.meal_list, "field 'listView'", ExpandableHeightListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanDayPeriodEditFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
