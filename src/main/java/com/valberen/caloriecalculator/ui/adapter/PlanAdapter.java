/*
 * Lists saved plans, each row showing its title, the weekdays it is set for and how many there
 * are. The plan list comes from the caller, and reload refills it in place from PlanQueries, so
 * the caller's list and the adapter's stay the same object. Each row's overflow button opens a
 * popup menu. Its edit and delete items post a LookupEvent carrying the plan id, and whoever
 * handles the event performs the action.
 */
package com.valberen.caloriecalculator.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.valberen.caloriecalculator.R;
import com.valberen.caloriecalculator.core.FontManager;
import com.valberen.caloriecalculator.db.dao.PlanQueries;
import com.valberen.caloriecalculator.db.entity.Plan;
import com.valberen.caloriecalculator.ui.event.LookupEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlanAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Shared with the caller: reload clears and refills this exact list, so it must be mutable.
     */
    private List<Plan> plans;
    private Context context;

    @Override
    public Object getItem(int position) {
        return getPlan(position);
    }

    public PlanAdapter(Context context, List<Plan> plans) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.plans = plans;

    }

    /**
     * reload plans
     */
    public void reload() {
        plans.clear();
        plans.addAll(PlanQueries.listPlans());
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return plans.size();
    }

    public Plan getPlan(int position) {
        return plans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getPlan(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_plan_item, parent, false);
        }
        Plan plan = plans.get(position);
        TextView title = (TextView) convertView.findViewById(R.id.title);
        title.setText(plan.getTitle());

        TextView dateTextView = (TextView) convertView.findViewById(R.id.date);
        TextView dayTextView = (TextView) convertView.findViewById(R.id.day);
        // Only a flag of exactly 1 counts as selected. Days are added Sunday first, and every day
        // but Saturday adds a trailing space. So Monday and Wednesday give "Mo We " and "2 Days",
        // while a plan with no days shows empty text and "0 Days".
        int days = 0;
        StringBuffer dayBuff = new StringBuffer();
        if (plan.getSundaySel() == 1) {
            days += 1;
            dayBuff.append("Su");
            dayBuff.append(" ");
        }
        if (plan.getMondaySel() == 1) {
            days += 1;
            dayBuff.append("Mo");
            dayBuff.append(" ");
        }
        if (plan.getTuesdaySel() == 1) {
            days += 1;
            dayBuff.append("Tu");
            dayBuff.append(" ");
        }
        if (plan.getWednesdaySel() == 1) {
            days += 1;
            dayBuff.append("We");
            dayBuff.append(" ");
        }
        if (plan.getThursdaySel() == 1) {
            days += 1;
            dayBuff.append("Th");
            dayBuff.append(" ");
        }
        if (plan.getFridaySel() == 1) {
            days += 1;
            dayBuff.append("Fr");
            dayBuff.append(" ");
        }
        if (plan.getSaturdaySel() == 1) {
            days += 1;
            dayBuff.append("Sa");
        }

        dateTextView.setText(dayBuff.toString());
        dayTextView.setText(days + " Days");

        View more = convertView.findViewById(R.id.btn_more);
        // The plan is stored on the button on each bind, so a recycled row's click reads the plan
        // shown now, not the one the row was first built for.
        more.setTag(getPlan(position));
        // A new listener replaces the old one on every bind.
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View anchor) {
                PopupMenu popup = new PopupMenu(context, anchor);
                popup.getMenuInflater().inflate(R.menu.menu_plan, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Reads the plan from the tag set above rather than from a captured
                        // position.
                        Plan plan = (Plan) anchor.getTag();
                        if (item.getItemId() == R.id.edit) {
                            Map<String, Object> data = new HashMap<String, Object>();
                            data.put("P_ID", plan.getId());
                            // Edit posts code 202 and delete posts code 201, both with the plan id
                            // under the key P_ID. The adapter itself changes nothing.
                            LookupEvent.postWithValues(202, data);
                        } else if (item.getItemId() == R.id.delete) {
                            Map<String, Object> data = new HashMap<String, Object>();
                            data.put("P_ID", plan.getId());
                            LookupEvent.postWithValues(201, data);
                        }
                        // Returning true marks the click as handled for both items and for any
                        // other menu item.
                        return true;
                    }
                });
                popup.show();
            }
        });

        FontManager.applySlabTypeface(title);
        FontManager.applySlabTypeface(dateTextView);
        FontManager.applySlabTypeface(dayTextView);
        return convertView;
    }
}
