/*
 * Read-only detail screen for one food item. A caller must first call loadFood so that the food
 * field is set. onCreateView then binds the views, applies the two fonts and fills in name,
 * serving, calories and macronutrients.
 */
package com.valberen.caloriecalculator.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valberen.caloriecalculator.R;
import com.valberen.caloriecalculator.core.FontManager;
import com.valberen.caloriecalculator.db.dao.FoodQueries;
import com.valberen.caloriecalculator.db.entity.Food;

public class FoodDetailFragment extends Fragment {
    /**
     * Set only by loadFood. populateViews dereferences it, so it must be non-null before the view
     * is created.
     */
    private Food food;
    @BindView(R.id.fa_title)
    TextView foodTitleView;
    @BindView(R.id.fa_serving_label)
    TextView servingLabelView;
    @BindView(R.id.fa_serving_value)
    TextView servingValueView;
    @BindView(R.id.fa_cal_label)
    TextView calLabelView;
    @BindView(R.id.fa_cal_value)
    TextView calValueView;
    @BindView(R.id.fa_protein_label)
    TextView proteinLabelView;
    @BindView(R.id.fa_protein_value)
    TextView proteinValueView;
    @BindView(R.id.fa_carb_label)
    TextView carbLabelView;
    @BindView(R.id.fa_carb_value)
    TextView carbValueView;
    @BindView(R.id.fa_fat_label)
    TextView fatLabelView;
    @BindView(R.id.fa_fat_value)
    TextView fatValueView;


    /**
     * Creating the food detail view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.food_detail, container, false);
        ButterKnife.bind(this, view);

        // Fonts are applied before the text is filled in. Each step only touches the bound
        // TextViews.
        applyStyles();
        populateViews();

        return view;
    }

    /**
     * Load food by sno
     * @param sno
     */
    public void loadFood(String sno) {
        // Called before the fragment's view is created, because populateViews reads the result
        // during onCreateView.
        food = FoodQueries.findFoodByNo(sno);
    }

    private void populateViews() {
        foodTitleView.setText(food.getName());

        servingValueView.setText(food.getServing());
        calValueView.setText(String.valueOf(food.getMainCalories()));
        // Grams are truncated, not rounded. A protein value of 12.8 shows as 12g, and the same
        // holds for the carb and fat lines.
        proteinValueView.setText(Double.valueOf(food.getProtein()).intValue() + "g");
        carbValueView.setText(Double.valueOf(food.getCarb()).intValue() + "g");
        fatValueView.setText(Double.valueOf(food.getFat()).intValue() + "g");
    }

    private void applyStyles() {
        // Labels and the title use the slab font. The matching value fields use the Asap font.
        FontManager.applySlabTypeface(foodTitleView);
        FontManager.applySlabTypeface(servingLabelView);
        FontManager.applyAsapTypeface(servingValueView);
        FontManager.applySlabTypeface(proteinLabelView);
        FontManager.applyAsapTypeface(proteinValueView);
        FontManager.applySlabTypeface(carbLabelView);
        FontManager.applyAsapTypeface(carbValueView);
        FontManager.applySlabTypeface(fatLabelView);
        FontManager.applyAsapTypeface(fatValueView);
        FontManager.applySlabTypeface(calLabelView);
        FontManager.applyAsapTypeface(calValueView);
    }
}
