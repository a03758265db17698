/*
 * Shows one plan item in the diary's log_food_detail layout, looking its views up by id and hiding
 * the meal controls. For a new item, numClick opens a number picker whose handler sets the serving
 * number and calorie count and refreshes the views. doSave checks both values, then saves a new
 * item or deletes an existing one and closes the activity. An existing item ignores number clicks,
 * so it stays unchanged until it is deleted.
 */
package com.valberen.caloriecalculator.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.codetroopers.betterpickers.numberpicker.NumberPickerBuilder;
import com.codetroopers.betterpickers.numberpicker.NumberPickerDialogFragment;
import com.valberen.caloriecalculator.R;
import com.valberen.caloriecalculator.core.FontManager;
import com.valberen.caloriecalculator.db.dao.FoodQueries;
import com.valberen.caloriecalculator.db.entity.PlanItem;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Shows one plan item, as FoodLogDetailFragment does for a diary entry. A new item can have its
 * serving number set and be saved; an existing item is read-only and its button deletes it.
 * initNew or loadItem must run before the view is created.
 */
public class FoodPlanDetailFragment extends Fragment {
    /**
     * Null until initNew or loadItem runs; onCreateView reads it through isExisting and
     * populateViews.
     */
    private PlanItem item;

    private TextView foodTitleView;
    private TextView numValueView;
    private TextView servingValueView;
    private TextView calValueView;
    private TextView proteinValueView;
    private TextView carbValueView;
    private TextView fatValueView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.log_food_detail, container, false);

        foodTitleView = (TextView) view.findViewById(R.id.fa_title);
        numValueView = (TextView) view.findViewById(R.id.fa_num_value);
        servingValueView = (TextView) view.findViewById(R.id.fa_serving_value);
        calValueView = (TextView) view.findViewById(R.id.fa_cal_value);
        proteinValueView = (TextView) view.findViewById(R.id.fa_protein_value);
        carbValueView = (TextView) view.findViewById(R.id.fa_carb_value);
        fatValueView = (TextView) view.findViewById(R.id.fa_fat_value);
        Button btnView = (Button) view.findViewById(R.id.btn_save);

        // Plans have no meal dialog, and the more button is not used here.
        view.findViewById(R.id.fa_period_label).setVisibility(View.GONE);
        view.findViewById(R.id.fa_period_value).setVisibility(View.GONE);
        view.findViewById(R.id.btn_more).setVisibility(View.GONE);

        // The label is chosen once, when the view is created: Delete for an existing item, Save
        // for a new one.
        btnView.setText(isExisting() ? R.string.label_delete : R.string.label_save);
        numValueView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                numClick();
            }
        });
        btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSave();
            }
        });

        // Titles, labels and the button get the slab typeface; the value views below get the Asap
        // typeface.
        int[] slabIds = {R.id.fa_title, R.id.fa_nur_title, R.id.fa_num_label, R.id.fa_serving_label, R.id.fa_protein_label,
                R.id.fa_carb_label, R.id.fa_fat_label, R.id.fa_cal_label, R.id.btn_save};
        for (int id : slabIds) {
            FontManager.applySlabTypeface(view.findViewById(id));
        }
        int[] asapIds = {R.id.fa_num_value, R.id.fa_serving_value, R.id.fa_protein_value, R.id.fa_carb_value,
                R.id.fa_fat_value, R.id.fa_cal_value};
        for (int id : asapIds) {
            FontManager.applyAsapTypeface(view.findViewById(id));
        }

        // Fills the views from the item that initNew or loadItem prepared.
        populateViews();
        return view;
    }

    /**
     * A new item: one serving of the food, for the plan's day and period.
     */
    public void initNew(long planId, String foodNo, int period, int day) {
        // Starts from one serving of the food found by its number, for the given period; planId
        // and day are set separately below.
        item = new PlanItem(1.0, FoodQueries.findFoodByNo(foodNo), period, 0L);
        item.setPlanId(planId);
        item.setDay(day);
    }

    /**
     * An existing item, shown read-only.
     */
    public void loadItem(long id) {
        item = PlanItem.load(id);
    }

    /**
     * An ActiveAndroid model has no id until it is saved, so only an item loaded or saved earlier
     * counts as existing.
     */
    private boolean isExisting() {
        return item != null && item.getId() != null && item.getId() > 0;
    }

    private void numClick() {
        // Only a new item opens the picker; clicks on an existing item's number do nothing.
        if (!isExisting()) {
            NumberPickerBuilder builder = new NumberPickerBuilder()
                    .setFragmentManager(getActivity().getSupportFragmentManager())
                    .setStyleResId(R.style.BetterPickersDialogFragment_Light);
            builder.addNumberPickerDialogHandler(new NumberPickerDialogFragment.NumberPickerDialogHandlerV2() {
                @Override
                public void onDialogNumberSet(int reference, BigInteger number, double decimal, boolean isNegative, BigDecimal fullNumber) {
                    // fullNumber is the whole entry, decimals included: 1.5 servings of a food
                    // with 200 calories per serving gives a count of 300, and 0.3 servings of 155
                    // gives 46.5, stored as 46.
                    item.setFoodServingNum(fullNumber.doubleValue());
                    // The item's calories per serving, scaled by the serving number and truncated.
                    item.setCount(Double.valueOf(item.getFoodCalories() * fullNumber.doubleValue()).intValue());
                    populateViews();
                }
            });
            // Negative numbers are blocked by the minimum and the hidden sign key, but zero is
            // still accepted and only doSave rejects it.
            builder.setMinNumber(new BigDecimal(0));
            builder.setPlusMinusVisibility(View.INVISIBLE);
            builder.show();
        }
    }

    private void doSave() {
        // Without servings or calories nothing is stored.
        if (item.getFoodServingNum() <= 0 || item.getCount() <= 0) {
            Toast.makeText(getContext(), R.string.error_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // The check above also runs before a delete, so an existing item is removed only when its
        // serving number and count are both positive.
        if (isExisting()) {
            item.delete();
        } else {
            item.save();
        }
        // The hosting activity closes after either a save or a delete.
        getActivity().finish();
    }

    private void populateViews() {
        foodTitleView.setText(item.getTitle());
        numValueView.setText(String.valueOf(item.getFoodServingNum()));
        servingValueView.setText(item.getFoodServings());
        // The count is shown as a double, so 300 is shown as 300.0.
        calValueView.setText(String.valueOf(Double.valueOf(item.getCount())));
        // Each macro is the food's value per serving times the serving number, truncated: 12.5 g
        // of protein times 1.5 servings is 18.75, shown as 18g.
        proteinValueView.setText(String.valueOf(Double.valueOf(item.getFoodProtein() * item.getFoodServingNum()).intValue()) + "g");
        carbValueView.setText(String.valueOf(Double.valueOf(item.getFoodCarb() * item.getFoodServingNum()).intValue()) + "g");
        fatValueView.setText(String.valueOf(Double.valueOf(item.getFoodFat() * item.getFoodServingNum()).intValue()) + "g");
    }
}
