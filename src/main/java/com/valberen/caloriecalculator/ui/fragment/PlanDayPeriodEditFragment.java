/*
 * Lists the planned foods for one meal period of one plan day and opens food search to add more.
 * The period comes from the fragment's tag, which must hold an integer. The plan id and the day
 * arrive later in a LookupEvent with period 103, which also triggers the load. Until that event
 * arrives, planId and day stay 0, and the add button would send those zeros to FoodSearchActivity.
 */
package com.valberen.caloriecalculator.ui.fragment;

import de.greenrobot.event.EventBus;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valberen.caloriecalculator.R;
import com.valberen.caloriecalculator.core.AppConstants;
import com.valberen.caloriecalculator.core.FontManager;
import com.valberen.caloriecalculator.ui.adapter.PlanItemAdapter;
import com.valberen.caloriecalculator.ui.activity.FoodSearchActivity;
import com.valberen.caloriecalculator.ui.event.LookupEvent;
import com.valberen.caloriecalculator.ui.widget.ExpandableHeightListView;

public class PlanDayPeriodEditFragment extends Fragment {

    /**
     * Created in setupViews during onCreateView. EventBus registration happens later, in onStart,
     * so loadMeals always finds it set.
     */
    private PlanItemAdapter adapter;
    private long planId;
    private int day;
    /**
     * Stays 0 when the tag is missing or empty.
     */
    private int period = 0;
    @BindView(R.id.meal_list)
    ExpandableHeightListView listView;
    private FirebaseAnalytics firebaseAnalytics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_plan_period_edit, container, false);
        ButterKnife.bind(this, view);
        firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        String periodTag = getTag() != null ? getTag() : "";
        if (!TextUtils.isEmpty(periodTag)) {
            // Integer.valueOf throws NumberFormatException for a tag that is not a number.
            period = Integer.valueOf(periodTag);
        }
        setupViews(view);
        return view;
    }

    private void setupViews(View view) {
        adapter = new PlanItemAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setExpanded(true);
        // A null divider removes the separators between rows.
        listView.setDivider(null);

        view.findViewById(R.id.meal_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FoodSearchActivity.class);
                // The "P_DIARY_PLAN" value "PLAN" marks the search as adding to a plan, along with
                // the plan id, the meal period and the day.
                intent.putExtra("P_PLAN_ID", planId);
                intent.putExtra("P_PERIOD", period);
                intent.putExtra("day", day);
                intent.putExtra("P_DIARY_PLAN", "PLAN");
                getActivity().startActivity(intent);
            }
        });

        TextView titleView = (TextView) view.findViewById(R.id.title);
        // FontManager receives the application context here, before the typeface call on the
        // title.
        FontManager.setContext(getActivity().getApplication());
        titleView.setText(getPeriodTitle(period));
        FontManager.applySlabTypeface(titleView);
    }

    private void loadMeals() {
        // Reloads the adapter for the current plan, day and period.
        adapter.load(planId, day, period);
    }

    /**
     * Maps a period constant to its localized title. An unknown period gives an empty title.
     */
    private String getPeriodTitle(int period) {
        String title = "";
        if (AppConstants.BREAKFAST == period) {
            title = getString(R.string.title_breakfast);
        } else if (AppConstants.LUNCH == period) {
            title = getString(R.string.title_lunch);
        } else if (AppConstants.DINNER == period) {
            title = getString(R.string.title_dinner);
        } else if (AppConstants.SNACK == period) {
            title = getString(R.string.title_snack);
        }
        return title;
    }


    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Only period 103 events are handled; they carry "P_ID" and "day" for this fragment.
     */
    public void onEventMainThread(LookupEvent event) {
        if (event.getPeriod() == 103) {
            planId = event.getLong("P_ID");
            day = event.getInt("day");
            loadMeals();
        }
    }

}
