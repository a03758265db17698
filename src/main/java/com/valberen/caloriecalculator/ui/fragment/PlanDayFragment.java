package com.valberen.caloriecalculator.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valberen.caloriecalculator.R;
import com.valberen.caloriecalculator.core.AppConstants;
import com.valberen.caloriecalculator.ui.event.LookupEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Edits one day of a plan: one PlanDayPeriodEditFragment per plan meal, tagged with its period.
 * setPlanId and setDay must run before the view is created.
 */
public class PlanDayFragment extends Fragment {

    private long planId;
    private int day;

    public void setPlanId(long planId) {
        this.planId = planId;
    }

    public void setDay(int day) {
        this.day = day;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.plan_day, container, false);

        // Added now, so the meal fragments start together with this fragment; after a recreation
        // the restored ones are kept instead.
        if (savedInstanceState == null) {
            int[] periods = {AppConstants.BREAKFAST, AppConstants.LUNCH, AppConstants.DINNER, AppConstants.SNACK};
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            for (int period : periods) {
                transaction.add(R.id.periods, new PlanDayPeriodEditFragment(), String.valueOf(period));
            }
            transaction.commitNow();
        }
        return view;
    }

    /**
     * Runs again when coming back from adding a food, so every list reloads.
     */
    @Override
    public void onResume() {
        super.onResume();
        Map<String, Object> map = new HashMap<>();
        map.put("P_ID", planId);
        map.put("day", day);
        LookupEvent.postWithValues(103, map);
    }
}
