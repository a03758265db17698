/*
 * Opens a FoodPlanDetailFragment for an existing plan entry or for a new one in a given plan,
 * period and day. A positive P_LOG_ID selects loading. Otherwise the food id from P_ID, P_PERIOD
 * and the lowercase "day" extra are required, and the screen closes without them. Restored
 * fragments are reconfigured and reused instead of being added again.
 */
package com.valberen.caloriecalculator.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;

import com.valberen.caloriecalculator.R;
import com.valberen.caloriecalculator.ui.fragment.FoodPlanDetailFragment;

public class FoodPlanDetailActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.food_detail_layout);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.label_detail);
        toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        FoodPlanDetailFragment restored = (FoodPlanDetailFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        FoodPlanDetailFragment fragment = restored != null ? restored : new FoodPlanDetailFragment();
        Long id = getLongExtra("P_LOG_ID");
        // Read up front but used only in the new-entry branch. Without a P_PLAN_ID key in the
        // extras it arrives as 0, and it is passed on unchecked.
        Long planId = getLongExtra("P_PLAN_ID");
        // Ids of 0 or below, including the 0 given for an absent key, mean a new entry is being
        // created.
        if(id != null && id > 0){
            fragment.loadItem(id);
        }else{
            String foodId = getStringExtra("P_ID");
            Integer period = getIntExtra("P_PERIOD");
            Integer day = getIntExtra("day");
            // period and day can be null only when the intent has no extras bundle, since absent
            // int keys read as 0. An empty P_ID is the usual reason to finish.
            if(TextUtils.isEmpty(foodId) || period == null || day == null) {
                finish();
                return;
            }
            fragment.initNew(planId, foodId, period, day);
        }
        // A fragment restored after the activity is recreated is set up again above, not added twice.
        addToContainer(fragment);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
