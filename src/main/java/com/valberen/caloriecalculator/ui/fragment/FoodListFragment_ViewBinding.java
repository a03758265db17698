/*
 * Connects FoodListFragment's search field and add button to views in its layout, and routes
 * clicks on the search button to onSearch. unbind clears the fields and detaches the click
 * listener so the fragment is no longer reachable from the view.
 */
package com.valberen.caloriecalculator.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valberen.caloriecalculator.R;

public class FoodListFragment_ViewBinding implements Unbinder {
  private FoodListFragment target;

  /**
   * Kept so that unbind can remove the listener it installed.
   */
  private View searchButtonView;

  @UiThread
  public FoodListFragment_ViewBinding(final FoodListFragment target, View source) {
    this.target = target;

    View view;
    target.serachText = Utils.findRequiredViewAsType(source, R.id.searchText, "field 'serachText'", EditText.class);
    target.actionButton = Utils.findRequiredViewAsType(source, R.id.btn_float_add, "field 'actionButton'", FloatingActionButton.class);
    // The quoted method name appears in the error thrown when the button id is absent.
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'onSearch'");
    searchButtonView = view;
    // A debouncing listener, so a burst of rapid taps triggers onSearch only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FoodListFragment target = this.target;
    // A second call to unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serachText = null;
    target.actionButton = null;

    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
  }
}
