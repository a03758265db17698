/*
 * Lists the food items of one plan for one day and meal period. load replaces the rows with what
 * PlanItemQueries.listItems returns for the given plan id, day and period, then redraws the list.
 * Each row shows the lower-cased title, the count and, when positive, a serving number.
 */
package com.valberen.caloriecalculator.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valberen.caloriecalculator.R;
import com.valberen.caloriecalculator.core.AppUtils;
import com.valberen.caloriecalculator.core.FontManager;
import com.valberen.caloriecalculator.db.dao.PlanItemQueries;
import com.valberen.caloriecalculator.db.entity.PlanItem;

import java.util.ArrayList;
import java.util.List;

public class PlanItemAdapter extends BaseAdapter{
    private LayoutInflater inflater;
    private Typeface typeface;
    private List<PlanItem> items = new ArrayList<>();
    private Context context;

    @Override
    public Object getItem(int position) {
        return getPlanItem(position);
    }

    public PlanItemAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Read once at construction and applied to the text views of every row.
        typeface = FontManager.asapTypeface;
        this.context = context;
    }

    /**
     * load the list
     */
    public void load(long pid,  int day, int period) {
        // Clearing first means repeated loads never accumulate rows from an earlier day or period.
        items.clear();
        items.addAll(PlanItemQueries.listItems(pid, day, period));
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public PlanItem getPlanItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the stored PlanItem ids.
        return items.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_food_plan_item, parent, false);
        }
        TextView nameTextView = (TextView) convertView.findViewById(R.id.fd_name);
        TextView calTextView = (TextView) convertView.findViewById(R.id.fd_cal);
        TextView servingTextView = (TextView) convertView.findViewById(R.id.fd_num);
        nameTextView.setTypeface(typeface);
        calTextView.setTypeface(typeface);
        servingTextView.setTypeface(typeface);
        PlanItem item = getPlanItem(position);
        // toLowerCase here uses the default locale.
        nameTextView.setText(item.getTitle().toLowerCase());
        calTextView.setText(String.valueOf(item.getCount()));
        // A zero or negative serving number gives empty, hidden text. For example, 2 shows the
        // servings label, a space and the number formatted to one decimal by
        // AppUtils.formatOneDecimal.
        servingTextView.setText(item.getFoodServingNum() > 0 ? context.getString(R.string.label_servings) + " " + AppUtils.formatOneDecimal(item.getFoodServingNum()) : "");
        servingTextView.setVisibility(item.getFoodServingNum() > 0 ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
