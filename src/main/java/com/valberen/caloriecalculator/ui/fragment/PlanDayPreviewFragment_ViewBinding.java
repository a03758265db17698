/*
 * Connects PlanDayPreviewFragment's label, content and title fields to views in the inflated
 * layout. It also makes the whole container view a debounced click target that calls clickEdit.
 * unbind nulls every field, detaches that listener, and throws if it is called a second time.
 */
package com.valberen.caloriecalculator.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valberen.caloriecalculator.R;

public class PlanDayPreviewFragment_ViewBinding implements Unbinder {
  private PlanDayPreviewFragment target;

  /**
   * Kept only so unbind can remove the click listener from it.
   */
  private View containerView;

  @UiThread
  public PlanDayPreviewFragment_ViewBinding(final PlanDayPreviewFragment target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing or the view is not a TextView.
    target.labelBreakfast = Utils.findRequiredViewAsType(source, R.id.label_breakfast, "field 'labelBreakfast'", TextView.class);
    target.labelLunch = Utils.findRequiredViewAsType(source, R.id.label_lunch, "field 'labelLunch'", TextView.class);
    target.labelDinner = Utils.findRequiredViewAsType(source, R.id.label_dinner, "field 'labelDinner'", TextView.class);
    target.labelSnack = Utils.findRequiredViewAsType(source, R.id.label_snack, "field 'labelSnack'", TextView.class);
    target.contentBreakfast = Utils.findRequiredViewAsType(source, R.id.content_breakfast, "field 'contentBreakfast'", TextView.class);
    target.contentLunch = Utils.findRequiredViewAsType(source, R.id.content_lunch, "field 'contentLunch'", TextView.class);
    target.contentDinner = Utils.findRequiredViewAsType(source, R.id.content_dinner, "field 'contentDinner'", TextView.class);
    target.contentSnack = Utils.findRequiredViewAsType(source, R.id.content_snack, "field 'contentSnack'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.container, "method 'clickEdit'");
    containerView = view;
    // Debouncing drops a rapid second tap, so one double tap does not start the edit screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEdit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanDayPreviewFragment target = this.target;
    // target doubles as the cleared flag; once it is null, any further unbind is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelBreakfast = null;
    target.labelLunch = null;
    target.labelDinner = null;
    target.labelSnack = null;
    target.contentBreakfast = null;
    target.contentLunch = null;
    target.contentDinner = null;
    target.contentSnack = null;
    target.titleView = null;

    // Removing the listener ends the anonymous class's hold on the fragment.
    containerView.setOnClickListener(null);
    containerView = null;
  }
}
