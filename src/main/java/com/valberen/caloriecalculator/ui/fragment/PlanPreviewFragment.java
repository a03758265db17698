package com.valberen.caloriecalculator.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valberen.caloriecalculator.R;
import com.valberen.caloriecalculator.db.entity.Plan;
import com.valberen.caloriecalculator.ui.event.LookupEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Previews a plan: one PlanDayPreviewFragment per selected day, tagged with the day number
 * (1 = Sunday to 7 = Saturday). setPlanId must run before the view is created.
 */
public class PlanPreviewFragment extends Fragment {

    private long planId;

    public void setPlanId(long planId) {
        this.planId = planId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.plan_preview, container, false);

        Plan plan = Plan.load(Plan.class, planId);
        // After a recreation the restored day fragments are kept, not joined by new ones.
        if (plan != null && savedInstanceState == null) {
            long[] selected = {plan.getSundaySel(), plan.getMondaySel(), plan.getTuesdaySel(), plan.getWednesdaySel(),
                    plan.getThursdaySel(), plan.getFridaySel(), plan.getSaturdaySel()};
            // The day fragments are added now, so they start together with this fragment.
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            for (int i = 0; i < selected.length; i++) {
                if (selected[i] == 1) {
                    transaction.add(R.id.days, new PlanDayPreviewFragment(), String.valueOf(i + 1));
                }
            }
            transaction.commitNow();
        }
        return view;
    }

    /**
     * The day fragments have started (and registered for events) before this runs, so each one
     * receives the plan id and shows its items.
     */
    @Override
    public void onResume() {
        super.onResume();
        Map<String, Object> map = new HashMap<>();
        map.put("P_ID", planId);
        LookupEvent.postWithValues(101, map);
    }
}
