/*
 * Shows one plan's shopping list: the view gets a ShopListAdapter on its ListView, the adapter
 * loads the plan's items once, and the add button asks the same adapter for a new row.
 */
package com.valberen.caloriecalculator.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valberen.caloriecalculator.R;
import com.valberen.caloriecalculator.ui.adapter.ShopListAdapter;

/**
 * The shopping list of one plan. setPlanId must run before the view is created.
 */
public class ShopListFragment extends Fragment {

    private long planId;
    /**
     * Kept in a field so the add button's listener can reach the adapter created in onCreateView.
     */
    private ShopListAdapter adapter;

    public void setPlanId(long planId) {
        this.planId = planId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shop_list, container, false);

        adapter = new ShopListAdapter(getActivity());
        ListView listView = (ListView) view.findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        // planId is read only here, so changing it after the view exists has no effect until the
        // view is created again.
        adapter.loadList(planId);

        view.findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.addItem();
            }
        });
        return view;
    }
}
