/*
 * Detail and edit screen for one diary entry (a CountItem) tied to a food. Before the view is
 * created, a caller must set up the entry with initNew for a new log or loadItem for an existing
 * one. The view then shows servings, period, calories and macros. A new entry can have its serving
 * count and meal period changed, and the save button stores it. For an existing entry those edits
 * are ignored and the same button, labeled delete, removes it. Either path then closes the
 * activity.
 */
package com.valberen.caloriecalculator.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.codetroopers.betterpickers.numberpicker.NumberPickerBuilder;
import com.codetroopers.betterpickers.numberpicker.NumberPickerDialogFragment;
import com.valberen.caloriecalculator.R;
import com.valberen.caloriecalculator.core.AppUtils;
import com.valberen.caloriecalculator.core.FontManager;
import com.valberen.caloriecalculator.db.dao.FoodQueries;
import com.valberen.caloriecalculator.db.entity.CountItem;
import com.valberen.caloriecalculator.db.entity.Food;

import java.math.BigDecimal;
import java.math.BigInteger;

public class FoodLogDetailFragment extends Fragment {
    /**
     * Null until initNew or loadItem runs. applyStyles and populateViews both read it during
     * onCreateView.
     */
    private CountItem item;
    /**
     * Built on the first period tap and reused afterward.
     */
    private AlertDialog periodDialog;
    private Food food;
    @BindView(R.id.fa_title)
    TextView foodTitleView;
    @BindView(R.id.fa_num_label)
    TextView numLabelView;
    @BindView(R.id.fa_num_value)
    TextView numValueView;
    @BindView(R.id.fa_serving_label)
    TextView servingLabelView;
    @BindView(R.id.fa_serving_value)
    TextView servingValueView;
    @BindView(R.id.fa_nur_title)
    TextView nurTitleView;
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
    @BindView(R.id.fa_period_label)
    TextView periodLabelView;
    @BindView(R.id.fa_period_value)
    TextView periodValueView;
    @BindView(R.id.btn_save)
    Button btnView;
    @BindView(R.id.btn_more)
    View moreView;


    /**
     * Creating the food log detail view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.log_food_detail, container, false);
        ButterKnife.bind(this, view);

        // The button label comes from applyStyles, so item must already be set at this point.
        applyStyles();
        populateViews();

        return view;
    }

    /**
     * Init CountItem object with Food Id
     *
     * @param sno
     * @param period
     * @param date
     */
    public void initNew(String sno, int period, long date) {
        food = FoodQueries.findFoodByNo(sno);
        // A new entry starts at 1.0 serving with the given food, date and period. An id that is
        // null or not positive marks it as new for isExisting and doSave.
        item = new CountItem(1.0, food, date, period, 0L);
    }

    /**
     * Load exiting log
     *
     * @param id
     */
    public void loadItem(long id) {
        item = CountItem.load(id);
        // An unknown id closes the hosting activity. food then stays unset.
        if (item == null) {
            getActivity().finish();
        } else {
            food = FoodQueries.findFoodByNo(item.getFoodNo());
        }
    }

    @OnClick(R.id.fa_num_value)
    public void numClick() {
        if (!isExisting()) {
            NumberPickerBuilder builder = new NumberPickerBuilder()
                    .setFragmentManager(getActivity().getSupportFragmentManager()).setStyleResId(R.style.BetterPickersDialogFragment_Light);
            builder.addNumberPickerDialogHandler(new NumberPickerDialogFragment.NumberPickerDialogHandlerV2() {
                @Override
                public void onDialogNumberSet(int viewId, BigInteger number, double decimal, boolean isNegative, BigDecimal fullNumber) {
                    item.setFoodServingNum(fullNumber.doubleValue());
                    // Calories come from integer-truncated macros at 4, 4 and 9 per gram. For
                    // example, protein 10.6, carb 20.2 and fat 5.9 give 10*4 + 20*4 + 5*9 = 165,
                    // and 1.5 servings gives 247.5, stored as 247.
                    int cal = Double.valueOf(food.getProtein()).intValue() * 4 + Double.valueOf(food.getCarb()).intValue() * 4 + Double.valueOf(food.getFat()).intValue() * 9;
                    item.setCount(Double.valueOf(cal * fullNumber.doubleValue()).intValue());
                    FoodLogDetailFragment.this.populateViews();
                }
            });
            // The minimum of 0 and the hidden sign toggle prevent negative serving counts. A count
            // of 0 is still possible and is rejected by doSave.
            builder.setMinNumber(new BigDecimal(0));
            builder.setPlusMinusVisibility(View.INVISIBLE);
            builder.show();
        }
    }

    @OnClick(R.id.btn_save)
    public void doSave() {
        // All three of servings, calories and period must be positive. A new entry whose period
        // was never chosen is blocked here if its period is 0.
        if (item.getFoodServingNum() <= 0 || item.getCount() <= 0 || item.getTimePeriod() <= 0) {
            Toast.makeText(getContext(), R.string.error_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // The same button deletes an existing entry and saves a new one, matching the label chosen
        // in applyStyles.
        if(item.getId() != null && item.getId() > 0){
            item.delete();
        }else {
            item.save();
        }

        // The activity closes only after a successful delete or save. A validation failure keeps
        // the screen open.
        getActivity().finish();
    }

    private boolean isExisting() {
        // An entry counts as existing when it has a positive database id.
        return item != null && item.getId() != null && item.getId() > 0;
    }

    /**
     * Binding data to view.
     */
    private void populateViews() {
        foodTitleView.setText(item.getTitle());
        // The stored period is narrowed to int before it is looked up as a meal label.
        periodValueView.setText(AppUtils.getMealLabel(Long.valueOf(item.getTimePeriod()).intValue(), getContext()));
        numValueView.setText(String.valueOf(item.getFoodServingNum()));
        servingValueView.setText(item.getFoodServings());
        // Calories display as a double, so a count of 247 shows as "247.0".
        calValueView.setText(String.valueOf(Double.valueOf(item.getCount())));
        // Macros are scaled by the serving count and then truncated. Protein 10.6 at 1.5 servings
        // is 15.9 and shows as "15g".
        proteinValueView.setText(String.valueOf(Double.valueOf(item.getFoodProtein() * item.getFoodServingNum()).intValue()) + "g");
        carbValueView.setText(String.valueOf(Double.valueOf(item.getFoodCarb() * item.getFoodServingNum()).intValue()) + "g");
        fatValueView.setText(String.valueOf(Double.valueOf(item.getFoodFat() * item.getFoodServingNum()).intValue()) + "g");

        moreView.setVisibility(View.GONE);
    }

    @OnClick(R.id.fa_period_value)
    public void showPeriodDialog() {
        if (!isExisting()) {
            if (periodDialog == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(getString(R.string.label_period_select));
                // The five choices are listed in meal order, from breakfast through the afternoon
                // snack to dinner.
                builder.setItems(new CharSequence[]{getString(R.string.label_breakfast), getString(R.string.label_snack_morning), getString(R.string.label_lunch), getString(R.string.label_snack_afternoon), getString(R.string.label_dinner)}, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // List index 0 to 4 maps to period 1 to 5, so lunch at index 2 stores
                        // period 3 and period 0 is never chosen.
                        FoodLogDetailFragment.this.item.setTimePeriod(which + 1);
                        FoodLogDetailFragment.this.populateViews();
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton(R.string.picker_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                periodDialog = builder.create();
            }
            periodDialog.show();
        }
    }

    /**
     * Apply font style
     */
    private void applyStyles() {
        // Uses the same test as isExisting to choose between the delete and save labels.
        btnView.setText(item != null && item.getId() != null && item.getId() > 0 ? R.string.label_delete : R.string.label_save);
        FontManager.applySlabTypeface(foodTitleView);
        FontManager.applySlabTypeface(nurTitleView);
        FontManager.applySlabTypeface(numLabelView);
        FontManager.applyAsapTypeface(numValueView);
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

        FontManager.applySlabTypeface(btnView);

        FontManager.applySlabTypeface(periodLabelView);
        FontManager.applySlabTypeface(periodValueView);
    }
}
