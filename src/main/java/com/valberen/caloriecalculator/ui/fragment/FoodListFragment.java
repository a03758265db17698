/*
 * Searchable list of foods that opens one of three detail screens when an item is tapped. A caller
 * first picks the mode with showDiary, showPlan or showFoods. Those calls store the period, date,
 * plan id and day that are later passed as intent extras. onSearch filters the adapter and hides
 * the list when nothing matches.
 */
package com.valberen.caloriecalculator.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valberen.caloriecalculator.R;
import com.valberen.caloriecalculator.core.AppConstants;
import com.valberen.caloriecalculator.core.AppUtils;
import com.valberen.caloriecalculator.ui.activity.FoodLogDetailActivity;
import com.valberen.caloriecalculator.ui.activity.FoodPlanDetailActivity;
import com.valberen.caloriecalculator.ui.activity.FoodRecipeDetailActivity;
import com.valberen.caloriecalculator.ui.adapter.FoodListAdapter;
import com.valberen.caloriecalculator.ui.widget.amazinglist.AmazingListView;

public class FoodListFragment extends Fragment {
    /**
     * Default values used when no show method supplies them.
     */
    private int period= AppConstants.DEFAULT_PERIOD;
    /**
     * Chooses the click behavior: "DIARY", "PLAN" or "food". While it is still null, a tap opens
     * nothing.
     */
    private String mode;
    private long planId;
    /**
     * Fixed at construction. showDiary replaces it with a supplied positive date.
     */
    private long date = AppUtils.todayKey();
    private int day;
    private FoodListAdapter adapter;
    private AmazingListView listView;

    @BindView(R.id.searchText)
    EditText serachText;

    @BindView(R.id.btn_float_add)
    FloatingActionButton actionButton;

    /**
     * Creating food list view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_food, container, false);
        ButterKnife.bind(this, view);

        setupList(view);

        return view;
    }

    /**
     * Populate the food list and open the matching detail screen on item click
     */
    private void setupList(View view) {
        try {
            listView = (AmazingListView)view.findViewById(R.id.listview);
            adapter = new FoodListAdapter(getActivity());
            listView.setAdapter(adapter);
            // The adapter is loaded once, right after it is attached. Later changes come only
            // through search.
            adapter.reload();
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if("DIARY".equals(mode)) {
                        Intent i = new Intent(getActivity(), FoodLogDetailActivity.class);
                        i.putExtra("P_ID", adapter.getFood(position).getNo());
                        i.putExtra("P_PERIOD", period);
                        i.putExtra("P_DATE", date);
                        getActivity().startActivity(i);
                    }else if("PLAN".equals(mode)) {
                        Intent i = new Intent(getActivity(), FoodPlanDetailActivity.class);
                        i.putExtra("P_ID", adapter.getFood(position).getNo());
                        i.putExtra("P_PLAN_ID", planId);
                        i.putExtra("P_PERIOD", period);
                        i.putExtra("day", day);
                        getActivity().startActivity(i);
                    }else if("food".equals(mode)) {
                        Intent i = new Intent(getActivity(), FoodRecipeDetailActivity.class);
                        i.putExtra("P_ID", adapter.getFood(position).getNo());
                        // The category match ignores case. A category of "Recipe" sends "recipe",
                        // and anything else sends "food".
                        i.putExtra("P_FOOD_RECIPE", "recipe".equalsIgnoreCase(adapter.getFood(position).getCate()) ? "recipe" : "food");
                        getActivity().startActivity(i);
                    }

                }
            });


        }catch (Exception e){
            // A failure here is only logged. The list may be left without an adapter or click
            // listener.
            e.printStackTrace();
        }
    }

    public void showDiary(int period, long date) {
        this.mode = "DIARY";
        // A period strictly between MIN_PERIOD and DEFAULT_PERIOD is replaced by DEFAULT_PERIOD.
        // Any other value, including the two bounds themselves, is kept as given. showPlan uses
        // the same rule.
        this.period = period < AppConstants.DEFAULT_PERIOD && period > AppConstants.MIN_PERIOD ? AppConstants.DEFAULT_PERIOD : period;
        // A zero or negative date falls back to today's key.
        this.date = date > 0l ? date : AppUtils.todayKey();
    }
    public void showPlan(long planId, int day, int period){
        this.mode = "PLAN";
        this.planId = planId;
        this.period = period < AppConstants.DEFAULT_PERIOD && period > AppConstants.MIN_PERIOD ? AppConstants.DEFAULT_PERIOD : period;
        this.day = day;
    }

    public void showFoods() {
        this.mode = "food";
    }

    /**
     * Runs the adapter's search with the raw text. It then refreshes the list and hides it when
     * there are no results, so an empty query behaves however the adapter's search treats it.
     */
    @OnClick(R.id.btn_search)
    public void onSearch(){
        String sq = serachText.getText().toString();
        adapter.search(sq);
        adapter.notifyDataSetChanged();

        listView.setVisibility(adapter.getCount()  == 0 ? View.GONE : View.VISIBLE);
    }
}
