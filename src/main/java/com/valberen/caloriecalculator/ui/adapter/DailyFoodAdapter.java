/*
 * Backs a list of the food counts logged for one day key and meal period. A caller fills the
 * in-memory list with loadByDateAndPeriod, which queries CountQueries. The list view then reads
 * rows through getCount, getItemId and getView. getTotalCount sums the same list, so it reflects
 * whatever was last loaded.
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
import com.valberen.caloriecalculator.db.dao.CountQueries;
import com.valberen.caloriecalculator.db.entity.CountItem;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for the food counts logged on one day in one meal period. Rows come from the items
 * that loadByDateAndPeriod loaded.
 */
public class DailyFoodAdapter extends BaseAdapter{
    private LayoutInflater inflater;
    private Typeface typeface;
    /**
     * Starts empty, so before the first load the list shows no rows and getTotalCount returns 0.
     */
    private List<CountItem> items = new ArrayList<>();
    private Context context;

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public DailyFoodAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The font is read once here, so every row uses whatever FontManager.asapTypeface held
        // when the adapter was built.
        typeface = FontManager.asapTypeface;
        this.context = context;
    }

    /**
     * load the records of one day key and meal period
     */
    public void loadByDateAndPeriod(long date, long period) {
        // Replaces rather than appends, so calling it again for another period shows only that
        // period. It does not call notifyDataSetChanged, so an attached list redraws only after a
        // caller notifies it.
        items.clear();
        items.addAll(CountQueries.listByDateAndPeriod(date, period));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public CountItem getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the stored CountItem ids, not positions.
        return items.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_food_daily_item, parent, false);
        }
        TextView nameTextView = (TextView) convertView.findViewById(R.id.fd_name);
        TextView calTextView = (TextView) convertView.findViewById(R.id.fd_cal);
        TextView servingTextView = (TextView) convertView.findViewById(R.id.fd_num);
        nameTextView.setTypeface(typeface);
        calTextView.setTypeface(typeface);
        servingTextView.setTypeface(typeface);
        CountItem item = getItemAt(position);
        nameTextView.setText(item.getTitle().toLowerCase());
        calTextView.setText(String.valueOf(item.getCount()));

        // A serving number of 0 or less gets empty text and is hidden by the next line. For
        // example, 1.5 shows the servings label, a space and the number formatted by
        // AppUtils.formatOneDecimal.
        servingTextView.setText(item.getFoodServingNum() > 0 ? context.getString(R.string.label_servings) + " " + AppUtils.formatOneDecimal(item.getFoodServingNum()) : "");
        servingTextView.setVisibility(item.getFoodServingNum() > 0 ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * Adds the count of every loaded row into a long. Two rows of 250 and 130 give 380, and an
     * empty list gives 0.
     */
    public long getTotalCount() {
        long total = 0;
        for (CountItem countItem : items) {
            total += countItem.getCount();
        }
        return total;
    }
}
