/*
 * Connects RecipeDetailFragment to its layout by looking up each view the fragment uses by id and
 * type and assigning it to the matching field. No click listeners are involved. unbind() sets
 * every field back to null once, and a second call throws.
 */
package com.valberen.caloriecalculator.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valberen.caloriecalculator.R;
import com.valberen.caloriecalculator.ui.widget.ExpandableHeightListView;

/**
 * Holds the fragment until unbind; a null target marks the bindings as cleared.
 */
public class RecipeDetailFragment_ViewBinding implements Unbinder {
    private RecipeDetailFragment target;

    /**
     * Runs on the UI thread with the fragment and the inflated root view, and fills all nineteen
     * view fields in one pass.
     */
    @UiThread
    public RecipeDetailFragment_ViewBinding(RecipeDetailFragment target, View source) {
        this.target = target;

        // Each lookup requires the view to exist and to have the given class; the quoted text
        // names the field in the error a failed lookup reports.
        target.coverView = Utils.findRequiredViewAsType(source, R.id.cover, "field 'coverView'", ImageView.class);
        target.tagView = Utils.findRequiredViewAsType(source, R.id.tags, "field 'tagView'", TextView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.calorieView = Utils.findRequiredViewAsType(source, R.id.nut_calorie, "field 'calorieView'", TextView.class);
        target.proteinView = Utils.findRequiredViewAsType(source, R.id.nut_protein, "field 'proteinView'", TextView.class);
        target.fatView = Utils.findRequiredViewAsType(source, R.id.nut_fat, "field 'fatView'", TextView.class);
        target.carbView = Utils.findRequiredViewAsType(source, R.id.nut_carb, "field 'carbView'", TextView.class);
        target.calorieLabel = Utils.findRequiredViewAsType(source, R.id.calorie_label, "field 'calorieLabel'", TextView.class);
        target.proteinLabel = Utils.findRequiredViewAsType(source, R.id.protein_label, "field 'proteinLabel'", TextView.class);
        target.carbLabel = Utils.findRequiredViewAsType(source, R.id.carb_label, "field 'carbLabel'", TextView.class);
        target.fatLabel = Utils.findRequiredViewAsType(source, R.id.fat_label, "field 'fatLabel'", TextView.class);
        target.ingredientTitle = Utils.findRequiredViewAsType(source, R.id.ingredient_title, "field 'ingredientTitle'", TextView.class);
        target.instructionTitle = Utils.findRequiredViewAsType(source, R.id.instruction_title, "field 'instructionTitle'", TextView.class);
        target.nutritionTitle = Utils.findRequiredViewAsType(source, R.id.nutrition_title, "field 'nutritionTitle'", TextView.class);
        // Both lists use ExpandableHeightListView, so showRecipe can call setExpanded on them.
        target.ingredientListView = Utils.findRequiredViewAsType(source, R.id.ingredient_list, "field 'ingredientListView'", ExpandableHeightListView.class);
        target.directionListView = Utils.findRequiredViewAsType(source, R.id.direction_list, "field 'directionListView'", ExpandableHeightListView.class);
    }

    /**
     * Clears every field the constructor set, so the fragment no longer holds views from a
     * destroyed layout.
     */
    @Override
    @CallSuper
    public void unbind() {
        RecipeDetailFragment target = this.target;
        // A second unbind finds target already null and throws IllegalStateException instead of
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so any later call fails at the null check
        // above.
        this.target = null;

        // Fields are cleared in the same order the constructor assigned them, so a field added to
        // the constructor needs a matching line here.
        target.coverView = null;
        target.tagView = null;
        target.titleView = null;
        target.collapsingToolbarLayout = null;
        target.nestedScrollView = null;
        target.toolbar = null;
        target.calorieView = null;
        target.proteinView = null;
        target.fatView = null;
        target.carbView = null;
        target.calorieLabel = null;
        target.proteinLabel = null;
        target.carbLabel = null;
        target.fatLabel = null;
        target.ingredientTitle = null;
        target.instructionTitle = null;
        target.nutritionTitle = null;
        target.ingredientListView = null;
        target.directionListView = null;
    }
}
