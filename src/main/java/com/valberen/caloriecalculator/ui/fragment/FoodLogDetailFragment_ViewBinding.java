/*
 * Wires FoodLogDetailFragment to its inflated layout. The constructor looks up each view by id,
 * stores it in the fragment's field and routes clicks on three of them to the fragment's numClick,
 * showPeriodDialog and doSave. unbind undoes this and can run only once. Every id must be in the
 * source view, because Butter Knife's findRequired calls throw when one is missing.
 */
package com.valberen.caloriecalculator.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valberen.caloriecalculator.R;

public class FoodLogDetailFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; null marks the bindings as already cleared.
   */
  private FoodLogDetailFragment target;

  /**
   * The three clickable views are kept here as well, so unbind can still detach their listeners
   * after the fragment's fields are nulled.
   */
  private View numValueRef;

  private View btnSaveRef;

  private View periodValueRef;

  @UiThread
  public FoodLogDetailFragment_ViewBinding(final FoodLogDetailFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up once, cast into the fragment's field,
    // remembered in its reference field, then given a listener.
    View view;
    target.foodTitleView = Utils.findRequiredViewAsType(source, R.id.fa_title, "field 'foodTitleView'", TextView.class);
    target.numLabelView = Utils.findRequiredViewAsType(source, R.id.fa_num_label, "field 'numLabelView'", TextView.class);
    // The description names both the field and the click method, so an error for a missing id says
    // what depended on it.
    view = Utils.findRequiredView(source, R.id.fa_num_value, "field 'numValueView' and method 'numClick'");
    target.numValueView = Utils.castView(view, R.id.fa_num_value, "field 'numValueView'", TextView.class);
    numValueRef = view;
    // Butter Knife's debouncing listener drops a click that arrives while an earlier one is still
    // pending on the main thread, so a double tap calls numClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The call is made from this class, so numClick must be at least package-visible in the
        // fragment.
        target.numClick();
      }
    });
    target.servingLabelView = Utils.findRequiredViewAsType(source, R.id.fa_serving_label, "field 'servingLabelView'", TextView.class);
    target.servingValueView = Utils.findRequiredViewAsType(source, R.id.fa_serving_value, "field 'servingValueView'", TextView.class);
    target.nurTitleView = Utils.findRequiredViewAsType(source, R.id.fa_nur_title, "field 'nurTitleView'", TextView.class);
    target.calLabelView = Utils.findRequiredViewAsType(source, R.id.fa_cal_label, "field 'calLabelView'", TextView.class);
    target.calValueView = Utils.findRequiredViewAsType(source, R.id.fa_cal_value, "field 'calValueView'", TextView.class);
    target.proteinLabelView = Utils.findRequiredViewAsType(source, R.id.fa_protein_label, "field 'proteinLabelView'", TextView.class);
    target.proteinValueView = Utils.findRequiredViewAsType(source, R.id.fa_protein_value, "field 'proteinValueView'", TextView.class);
    target.carbLabelView = Utils.findRequiredViewAsType(source, R.id.fa_carb_label, "field 'carbLabelView'", TextView.class);
    target.carbValueView = Utils.findRequiredViewAsType(source, R.id.fa_carb_value, "field 'carbValueView'", TextView.class);
    target.fatLabelView = Utils.findRequiredViewAsType(source, R.id.fa_fat_label, "field 'fatLabelView'", TextView.class);
    target.fatValueView = Utils.findRequiredViewAsType(source, R.id.fa_fat_value, "field 'fatValueView'", TextView.class);
    target.periodLabelView = Utils.findRequiredViewAsType(source, R.id.fa_period_label, "field 'periodLabelView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fa_period_value, "field 'periodValueView' and method 'showPeriodDialog'");
    target.periodValueView = Utils.castView(view, R.id.fa_period_value, "field 'periodValueView'", TextView.class);
    periodValueRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showPeriodDialog();
      }
    });
    // The save button is cast to Button rather than TextView, so btn_save must be a Button in the
    // layout.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnView' and method 'doSave'");
    target.btnView = Utils.castView(view, R.id.btn_save, "field 'btnView'", Button.class);
    btnSaveRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doSave();
      }
    });
    // Bound as a plain View with no click handler.
    target.moreView = Utils.findRequiredView(source, R.id.btn_more, "field 'moreView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FoodLogDetailFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a failure in the steps below still leaves the bindings
    // marked as cleared.
    this.target = null;

    target.foodTitleView = null;
    target.numLabelView = null;
    target.numValueView = null;
    target.servingLabelView = null;
    target.servingValueView = null;
    target.nurTitleView = null;
    target.calLabelView = null;
    target.calValueView = null;
    target.proteinLabelView = null;
    target.proteinValueView = null;
    target.carbLabelView = null;
    target.carbValueView = null;
    target.fatLabelView = null;
    target.fatValueView = null;
    target.periodLabelView = null;
    target.periodValueView = null;
    target.btnView = null;
    target.moreView = null;

    // The listeners are removed so the views no longer hold, or call into, the fragment after
    // unbinding.
    numValueRef.setOnClickListener(null);
    numValueRef = null;
    periodValueRef.setOnClickListener(null);
    periodValueRef = null;
    btnSaveRef.setOnClickListener(null);
    btnSaveRef = null;
  }
}
