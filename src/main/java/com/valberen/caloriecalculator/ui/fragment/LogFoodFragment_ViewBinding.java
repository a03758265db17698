/*
 * Binds LogFoodFragment's list, total, title and add views from the inflated layout, and routes
 * clicks on the add layout to clickAdd. unbind clears those fields and detaches the listener.
 * Clicks go through Butter Knife's DebouncingOnClickListener, which ignores rapid repeat taps.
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
import com.valberen.caloriecalculator.ui.widget.ExpandableHeightListView;

public class LogFoodFragment_ViewBinding implements Unbinder {
  private LogFoodFragment target;

  /**
   * Kept apart from target.addView, so that unbind can still remove the listener after the
   * fragment's field is nulled.
   */
  private View addLayoutRef;

  @UiThread
  public LogFoodFragment_ViewBinding(final LogFoodFragment target, View source) {
    this.target = target;

    View view;
    target.foodList = Utils.findRequiredViewAsType(source, R.id.food_list, "field 'foodList'", ExpandableHeightListView.class);
    target.foodTotalView = Utils.findRequiredViewAsType(source, R.id.food_cal, "field 'foodTotalView'", TextView.class);
    target.foodTitleView = Utils.findRequiredViewAsType(source, R.id.food_title, "field 'foodTitleView'", TextView.class);
    // The description names both the field and the method, so a missing id is reported for both.
    view = Utils.findRequiredView(source, R.id.add_layout, "field 'addView' and method 'clickAdd'");
    target.addView = view;
    addLayoutRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAdd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LogFoodFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.foodList = null;
    target.foodTotalView = null;
    target.foodTitleView = null;
    target.addView = null;

    // Detaching the listener stops the view from keeping the anonymous listener, which holds the
    // fragment.
    addLayoutRef.setOnClickListener(null);
    addLayoutRef = null;
  }
}
