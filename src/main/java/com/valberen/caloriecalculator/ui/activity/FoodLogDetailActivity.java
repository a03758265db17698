/*
 * Opens a FoodLogDetailFragment either for an existing diary log entry or for a new entry about to
 * be created. The intent decides which: a positive P_LOG_ID loads that entry; otherwise P_ID,
 * P_PERIOD and P_DATE describe the new one, and the screen closes when they are unusable. The
 * fragment is configured before addToContainer, whether it is new or restored.
 */
package com.valberen.caloriecalculator.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;

import com.valberen.caloriecalculator.R;
import com.valberen.caloriecalculator.ui.fragment.FoodLogDetailFragment;

public class FoodLogDetailActivity extends BaseActivity {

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

        // Reuses the fragment the manager restored, so its setup is refreshed rather than a second
        // one being created.
        FoodLogDetailFragment restored = (FoodLogDetailFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        FoodLogDetailFragment fragment = restored != null ? restored : new FoodLogDetailFragment();
        Long id = getLongExtra("P_LOG_ID");
        // A log id of 0 (what getLongExtra gives for a missing key) or less falls through to the
        // new-entry branch.
        if(id != null && id > 0){
            fragment.loadItem(id);
        }else{
            String foodId = getStringExtra("P_ID");
            Integer period = getIntExtra("P_PERIOD");
            Long date = getLongExtra("P_DATE");
            // getIntExtra and getLongExtra return 0 rather than null for a missing key, so period
            // and date are null only when the intent carries no extras. A missing or empty P_ID is
            // what usually ends the screen here.
            if(TextUtils.isEmpty(foodId) || period == null || date == null) {
                finish();
                // Returning skips addToContainer, so nothing is shown while the activity finishes.
                return;
            }
            fragment.initNew(foodId, period, date);
        }
        // A fragment restored after the activity is recreated is set up again above, not added twice.
        addToContainer(fragment);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
