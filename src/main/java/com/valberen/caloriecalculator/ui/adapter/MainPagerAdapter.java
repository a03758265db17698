/*
 * Supplies the main pager with four fragments, built once in the constructor in page order:
 * InitFragment, LogSummary, PlansFragment and a FoodListFragment. getItem returns these same
 * instances for positions 0 to 3.
 */
package com.valberen.caloriecalculator.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.valberen.caloriecalculator.ui.fragment.FoodListFragment;
import com.valberen.caloriecalculator.ui.fragment.InitFragment;
import com.valberen.caloriecalculator.ui.fragment.LogSummary;
import com.valberen.caloriecalculator.ui.fragment.PlansFragment;

import java.util.ArrayList;
import java.util.List;

public class MainPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments = new ArrayList<Fragment>();

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
        fragments.add(new InitFragment());
        fragments.add(new LogSummary());
        fragments.add(new PlansFragment());
        FoodListFragment foodListFragment = new FoodListFragment();
        // showFoods is called on the food list fragment before it is handed to the pager.
        foodListFragment.showFoods();
        fragments.add(foodListFragment);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
