/*
 * Hosts the FoodListFragment used to pick foods, pointing it at either a diary day or a plan day
 * depending on the P_DIARY_PLAN extra. The period extra is passed to both modes, and a restored
 * fragment is reconfigured and reused.
 */
package com.valberen.caloriecalculator.ui.activity;

import android.os.Bundle;
import android.view.Menu;

import com.valberen.caloriecalculator.R;
import com.valberen.caloriecalculator.ui.fragment.FoodListFragment;

public class FoodSearchActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.food_list_layout);

        String flag = getStringExtra("P_DIARY_PLAN");
        int period = getIntExtra("P_PERIOD");
        FoodListFragment restored = (FoodListFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        FoodListFragment fragment = restored != null ? restored : new FoodListFragment();
        // "DIARY" passes the P_DATE value; "PLAN" passes P_PLAN_ID and the lowercase "day" extra.
        // Any other flag leaves the fragment unconfigured but still adds it.
        if ("DIARY".equals(flag)) {
            fragment.showDiary(period, getLongExtra("P_DATE"));
        } else if ("PLAN".equals(flag)) {
            fragment.showPlan(getLongExtra("P_PLAN_ID"), getIntExtra("day"), period);
        }
        // A fragment restored after the activity is recreated is set up again above, not added twice.
        addToContainer(fragment);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
