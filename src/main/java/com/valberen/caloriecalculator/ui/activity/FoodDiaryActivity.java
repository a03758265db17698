/*
 * Hosts a LogSummary fragment under a toolbar with the detail title and a close icon that finishes
 * the screen. It reads no intent extras, so the fragment is added as created.
 */
package com.valberen.caloriecalculator.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;

import com.valberen.caloriecalculator.R;
import com.valberen.caloriecalculator.ui.fragment.LogSummary;

public class FoodDiaryActivity extends BaseActivity {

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

        LogSummary fragment = new LogSummary();
        // addToContainer skips the add if a recreation already restored a fragment in the
        // container, and this new instance is then dropped.
        addToContainer(fragment);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true shows the options menu, though no items are added to it.
        return true;
    }
}
