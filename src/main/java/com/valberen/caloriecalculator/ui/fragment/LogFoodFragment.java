/*
 * Shows the foods logged for one meal period on one day, with a calorie total, and opens a food
 * search to add more. The period comes from the fragment's tag, and the day starts as today.
 * refresh reloads the adapter and the header on resume and when an EventBus message asks for it.
 * Tapping a row posts a ValuesEvent with code 300 carrying the log id, food number and
 * recipe-or-food kind, for other subscribers to handle.
 */
package com.valberen.caloriecalculator.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valberen.caloriecalculator.R;
import com.valberen.caloriecalculator.core.AppConstants;
import com.valberen.caloriecalculator.core.AppUtils;
import com.valberen.caloriecalculator.core.FontManager;
import com.valberen.caloriecalculator.db.dao.FoodQueries;
import com.valberen.caloriecalculator.db.entity.CountItem;
import com.valberen.caloriecalculator.db.entity.Food;
import com.valberen.caloriecalculator.ui.activity.FoodSearchActivity;
import com.valberen.caloriecalculator.ui.adapter.DailyFoodAdapter;
import com.valberen.caloriecalculator.ui.event.ValuesEvent;
import com.valberen.caloriecalculator.ui.widget.ExpandableHeightListView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class LogFoodFragment extends Fragment {
    @BindView(R.id.food_list)
    ExpandableHeightListView foodList;
    @BindView(R.id.food_cal)
    TextView foodTotalView;
    @BindView(R.id.food_title)
    TextView foodTitleView;
    @BindView(R.id.add_layout)
    View addView;
    /**
     * This default applies until refresh reads the tag. If the tag matches no period, it also
     * stays as the last value that did match.
     */
    private int period = AppConstants.BREAKFAST;
    /**
     * Day key passed to the adapter and to the search screen. An event with code 210 replaces it.
     */
    private long date = AppUtils.todayKey();
    private DailyFoodAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The third argument is false, so the layout is not attached to container here; the
        // fragment returns it for placement.
        View view = inflater.inflate(R.layout.food_log_period, container, false);
        // Binding must come before initList, which uses the bound title, total and list views.
        ButterKnife.bind(this, view);
        initList();
        return view;
    }

    private void initList() {
        FontManager.applyAsapTypeface(foodTitleView);
        FontManager.applyAsapTypeface(foodTotalView);

        foodList.setExpanded(true);
        foodList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // adapter is read at click time, so assigning it after the listener is set is
                // fine.
                CountItem item = adapter.getItemAt(position);
                Food food = FoodQueries.findFoodByNo(item.getFoodNo());
                Map<String, Object> values = new HashMap<>();
                values.put("P_LOG_ID", item.getId());
                values.put("P_FOOD_NO", item.getFoodNo());
                // Any food whose cate equals "recipe", ignoring case, is sent as "recipe". Every
                // other category is sent as "food".
                values.put("P_FOOD_RECIPE", "recipe".equalsIgnoreCase(food.getCate()) ? "recipe" : "food");
                ValuesEvent outMsg = new ValuesEvent(300);
                outMsg.setValues(values);
                EventBus.getDefault().post(outMsg);
            }
        });
        // A new adapter is created on each onCreateView, so recreating the view starts with an
        // empty list until the next refresh.
        adapter = new DailyFoodAdapter(getActivity());
        foodList.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    private void refresh() {
        // The fragment tag carries the meal period
        String tag = getTag();
        // The chain maps the tag to a period. Example: a tag equal to String.valueOf(LUNCH) sets
        // LUNCH. The last three checks are separate ifs, so a later match overrides an earlier
        // one.
        if (String.valueOf(AppConstants.BREAKFAST).equalsIgnoreCase(tag)) {
            period = AppConstants.BREAKFAST;
        } else if (String.valueOf(AppConstants.LUNCH).equalsIgnoreCase(tag)) {
            period = AppConstants.LUNCH;
        }
        if (String.valueOf(AppConstants.DINNER).equalsIgnoreCase(tag)) {
            period = AppConstants.DINNER;
        }
        if (String.valueOf(AppConstants.SNACK_MORNING).equalsIgnoreCase(tag)) {
            period = AppConstants.SNACK_MORNING;
        }
        if (String.valueOf(AppConstants.SNACK_AFTERNOON).equalsIgnoreCase(tag)) {
            period = AppConstants.SNACK_AFTERNOON;
        }
        // Data is loaded first and then the list is notified, so the rows and the total below read
        // the same load.
        adapter.loadByDateAndPeriod(date, period);
        adapter.notifyDataSetChanged();

        long total = adapter.getTotalCount();
        // A total of 350 shows "350 kCal". Zero or less shows an empty string.
        foodTotalView.setText(total > 0 ? (String.valueOf(total) + " kCal") : "");

        // A period matching none of these branches leaves the title as it was.
        if (period == AppConstants.BREAKFAST) {
            foodTitleView.setText(getString(R.string.label_breakfast));
        } else if (period == AppConstants.LUNCH) {
            foodTitleView.setText(getString(R.string.label_lunch));
        } else if (period == AppConstants.DINNER) {
            foodTitleView.setText(getString(R.string.label_dinner));
        } else if (period == AppConstants.SNACK_MORNING) {
            foodTitleView.setText(getString(R.string.label_snack_morning));
        } else if (period == AppConstants.SNACK_AFTERNOON) {
            foodTitleView.setText(getString(R.string.label_snack_afternoon));
        }
    }

    @OnClick(R.id.add_layout)
    public void clickAdd() {
        Intent intent = new Intent(getActivity(), FoodSearchActivity.class);
        // Passes the current period and day, with the mode "DIARY", so the search screen knows
        // where to log the new food.
        intent.putExtra("P_PERIOD", period);
        intent.putExtra("P_DATE", date);
        intent.putExtra("P_DIARY_PLAN", "DIARY");
        getActivity().startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and removed in onStop, so events are only handled while the
        // fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * The event's period field serves as a message code. Code 210 switches to the day in "P_DATE",
     * which is cast to Long and unboxed, then reloads. Code 211 only reloads, and any other code
     * is ignored.
     */
    public void onEventMainThread(ValuesEvent event) {
        if (event.getPeriod() == 210) {
            date = (Long) event.getValues().get("P_DATE");
            refresh();
        } else if (event.getPeriod() == 211) {
            refresh();
        }
    }

}
