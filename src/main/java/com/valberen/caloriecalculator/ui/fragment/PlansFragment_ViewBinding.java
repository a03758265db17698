/*
 * Connects PlansFragment to its layout: fills its list, placeholder and empty-message fields from
 * the inflated view, and attaches debounced click listeners that call clickPlaceHolder and
 * clickAdd. unbind() reverses this once, clearing the fields and both listeners, and throws if it
 * is called again.
 */
package com.valberen.caloriecalculator.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valberen.caloriecalculator.R;

public class PlansFragment_ViewBinding implements Unbinder {
    private PlansFragment target;

    /**
     * Kept only so that unbind can remove the listener from the same view.
     */
    private View placeholderView;

    private View btnAddView;

    @UiThread
    public PlansFragment_ViewBinding(final PlansFragment target, View source) {
        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
        View view;
        // The placeholder is both a field and a click target, so it is stored on the fragment and
        // also kept here.
        view = Utils.findRequiredView(source, R.id.placeholder, "field 'placeHolder' and method 'clickPlaceHolder'");
        target.placeHolder = view;
        placeholderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPlaceHolder();
            }
        });
        target.emptyMessage = Utils.findRequiredView(source, R.id.empty_msg, "field 'emptyMessage'");
        // btn_add has no field on the fragment; only its click is bound.
        view = Utils.findRequiredView(source, R.id.btn_add, "method 'clickAdd'");
        btnAddView = view;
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
        PlansFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
        target.placeHolder = null;
        target.emptyMessage = null;

        // The listeners hold the fragment, so removing them stops the views from keeping it
        // reachable.
        placeholderView.setOnClickListener(null);
        placeholderView = null;
        btnAddView.setOnClickListener(null);
        btnAddView = null;
    }
}
