/*
 * Edits one day of a meal plan. It reads the plan id from P_ID and the day number from "day",
 * titles the toolbar with the day's name, and hands both values to a PlanDayFragment. The
 * toolbar's back arrow and the system back button both just finish the screen.
 */
package com.valberen.caloriecalculator.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.valberen.caloriecalculator.R;
import com.valberen.caloriecalculator.ui.fragment.PlanDayFragment;

import java.util.Calendar;

public class PlanDayEditActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_toolbar);

        // Unboxed straight into primitives; with an extras bundle lacking these keys, both come
        // out as 0.
        long planId = getLongExtra("P_ID");
        int day = getIntExtra("day");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(dayName(day));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        PlanDayFragment restored = (PlanDayFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        // The setters run on restored fragments too, so the plan and day follow the current intent
        // after recreation.
        PlanDayFragment fragment = restored != null ? restored : new PlanDayFragment();
        fragment.setPlanId(planId);
        fragment.setDay(day);
        // A fragment restored after the activity is recreated is set up again above, not added twice.
        addToContainer(fragment);
    }

    @Override
    public void onBackPressed() {
        // Goes straight to finish and skips the default back handling; BaseActivity.finish still
        // plays the exit slide.
        finish();
    }

    // day numbering starts with Sunday as 1
    private String dayName(int day) {
        // Maps Calendar's day constants to upper-case names. For example, day 3 equals
        // Calendar.TUESDAY and gives "TUESDAY". Any value outside 1–7, including the 0 of a
        // missing extra, gives an empty title.
        String name = "";
        if (Calendar.SUNDAY == day) {
            name = "SUNDAY";
        } else if (Calendar.MONDAY == day) {
            name = "MONDAY";
        } else if (Calendar.TUESDAY == day) {
            name = "TUESDAY";
        } else if (Calendar.WEDNESDAY == day) {
            name = "WEDNESDAY";
        } else if (Calendar.THURSDAY == day) {
            name = "THURSDAY";
        } else if (Calendar.FRIDAY == day) {
            name = "FRIDAY";
        } else if (Calendar.SATURDAY == day) {
            name = "SATURDAY";
        }
        return name;
    }
}
