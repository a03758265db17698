/*
 * Shows a read-only card for one plan day, with the weekday name and a food list for each of the
 * four meal periods. The day comes from the fragment's tag as a java.util.Calendar weekday number.
 * The plan id arrives in a LookupEvent with period 101, which fills the card from PlanItemQueries.
 * Tapping the card opens PlanDayEditActivity for that plan and day.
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
import butterknife.OnClick;

import com.valberen.caloriecalculator.R;
import com.valberen.caloriecalculator.core.AppConstants;
import com.valberen.caloriecalculator.core.FontManager;
import com.valberen.caloriecalculator.db.dao.PlanItemQueries;
import com.valberen.caloriecalculator.db.entity.PlanItem;
import com.valberen.caloriecalculator.ui.activity.PlanDayEditActivity;
import com.valberen.caloriecalculator.ui.event.LookupEvent;

import java.util.Calendar;
import java.util.List;

public class PlanDayPreviewFragment extends Fragment {

    @BindView(R.id.title)
    TextView titleView;

    @BindView(R.id.label_breakfast)
    TextView labelBreakfast;
    @BindView(R.id.label_lunch)
    TextView labelLunch;
    @BindView(R.id.label_dinner)
    TextView labelDinner;
    @BindView(R.id.label_snack)
    TextView labelSnack;
    @BindView(R.id.content_breakfast)
    TextView contentBreakfast;
    @BindView(R.id.content_lunch)
    TextView contentLunch;
    @BindView(R.id.content_dinner)
    TextView contentDinner;
    @BindView(R.id.content_snack)
    TextView contentSnack;

    /**
     * Stays 0 until a period-101 event supplies it, so clickEdit before then sends plan id 0.
     */
    private long planId;
    private int day;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.plan_day_preview, container, false);
        ButterKnife.bind(this, view);
        String dayTag = getTag() != null ? getTag() : "";
        // Prints the raw tag, which can be null, to standard output.
        System.out.println(getTag());
        if (!TextUtils.isEmpty(dayTag)) {
            // A non-numeric tag throws NumberFormatException here.
            day = Integer.valueOf(dayTag);
        }
        applyStyles();
        return view;
    }

    @OnClick(R.id.container)
    public void clickEdit() {
        Intent intent = new Intent(getActivity(), PlanDayEditActivity.class);
        intent.putExtra("P_ID", planId);
        intent.putExtra("day", day);
        // Started from the hosting activity, so that activity's onActivityResult receives request
        // code 1, not this fragment.
        getActivity().startActivityForResult(intent, 1);
    }

    private void applyStyles() {
        // FontManager gets the application context before any typeface is applied. Labels get the
        // slab face and the food lists get the Asap face.
        FontManager.setContext(getActivity().getApplication());

        FontManager.applySlabTypeface(titleView);
        FontManager.applySlabTypeface(labelBreakfast);
        FontManager.applySlabTypeface(labelLunch);
        FontManager.applySlabTypeface(labelDinner);
        FontManager.applySlabTypeface(labelSnack);

        FontManager.applyAsapTypeface(contentBreakfast);
        FontManager.applyAsapTypeface(contentLunch);
        FontManager.applyAsapTypeface(contentDinner);
        FontManager.applyAsapTypeface(contentSnack);
    }


    /**
     * Runs four queries for the same plan and day, one per meal period, then sets the weekday
     * title.
     */
    private void updateContents() {
        contentBreakfast.setText(joinTitles(PlanItemQueries.listItems(planId, day, AppConstants.BREAKFAST)));
        contentLunch.setText(joinTitles(PlanItemQueries.listItems(planId, day, AppConstants.LUNCH)));
        contentDinner.setText(joinTitles(PlanItemQueries.listItems(planId, day, AppConstants.DINNER)));
        contentSnack.setText(joinTitles(PlanItemQueries.listItems(planId, day, AppConstants.SNACK)));
        titleView.setText(getDayName(day));
    }

    /**
     * Joins item titles with the platform line separator, one title per line. For example, "Oats"
     * and "Eggs" become two lines, and a null or empty list gives an empty string.
     */
    private String joinTitles(List<PlanItem> items) {
        String joined = "";
        if (items != null && items.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < items.size(); i++) {
                sb.append(items.get(i).getTitle());
                if (i < items.size() - 1) {
                    sb.append(System.getProperty("line.separator"));
                }
            }
            joined = sb.toString();
        }
        return joined;
    }

    // Day numbers follow java.util.Calendar (1 = Sunday ... 7 = Saturday)
    private String getDayName(int i) {
        // Any value outside 1 to 7 leaves the title empty.
        String dayName = "";
        if (Calendar.SUNDAY == i) {
            dayName = "SUNDAY";
        } else if (Calendar.MONDAY == i) {
            dayName = "MONDAY";
        } else if (Calendar.TUESDAY == i) {
            dayName = "TUESDAY";
        } else if (Calendar.WEDNESDAY == i) {
            dayName = "WEDNESDAY";
        } else if (Calendar.THURSDAY == i) {
            dayName = "THURSDAY";
        } else if (Calendar.FRIDAY == i) {
            dayName = "FRIDAY";
        } else if (Calendar.SATURDAY == i) {
            dayName = "SATURDAY";
        }
        return dayName;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so a period-101 event posted while stopped is missed
        // until the next one arrives.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void onEventMainThread(LookupEvent event) {
        if (event.getPeriod() == 101) {
            planId = event.getLong("P_ID");
            updateContents();
        }
    }

}
