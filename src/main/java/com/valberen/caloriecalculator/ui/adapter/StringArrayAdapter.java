/*
 * Shows a fixed array of strings as one text row per entry, in the asap font. The array is kept as
 * passed, and positions double as item ids.
 */
package com.valberen.caloriecalculator.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valberen.caloriecalculator.R;
import com.valberen.caloriecalculator.core.FontManager;

public class StringArrayAdapter extends BaseAdapter{
    private String[] values;
    private LayoutInflater inflater;

    @Override
    public Object getItem(int position) {
        return getValue(position);
    }

    public StringArrayAdapter(Context context, String[] values) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.values = values;
    }


    @Override
    public int getCount() {
        // An empty array gives no rows.
        return values.length;
    }

    public String getValue(int position) {
        return values[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_string_item, parent, false);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.text);

        // The font is set on every bind, so reused rows keep it too.
        tv.setTypeface(FontManager.getAsapTypeface());
        tv.setText(getValue(position));

        return convertView;
    }
}
