/*
 * Shows the shopping list of one plan: the plan id from P_ID goes to a ShopListFragment under a
 * toolbar whose back arrow runs onBackPressed.
 */
package com.valberen.caloriecalculator.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.valberen.caloriecalculator.R;
import com.valberen.caloriecalculator.ui.fragment.ShopListFragment;

public class ShopListActivity extends BaseActivity {

    /**
     * Kept only to pass to the fragment; 0 when the extras lack P_ID.
     */
    private long planId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_toolbar);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.label_shopping_list);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        // The toolbar is not made the support action bar here, so only its navigation arrow is
        // wired.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        planId = getLongExtra("P_ID");

        ShopListFragment restored = (ShopListFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        ShopListFragment fragment = restored != null ? restored : new ShopListFragment();
        // Applied to a restored fragment as well, so it always follows the current intent's plan
        // id.
        fragment.setPlanId(planId);
        // A fragment restored after the activity is recreated is set up again above, not added twice.
        addToContainer(fragment);
    }
}
