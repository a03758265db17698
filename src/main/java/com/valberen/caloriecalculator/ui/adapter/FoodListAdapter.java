/*
 * Shows the foods matching a search text as a paged list built on SectionedListAdapter. reload and
 * search fetch page 1 synchronously from FoodQueries.searchFoods and reset the paging state. After
 * that, the base class asks for further pages through loadPage, which runs the query on an
 * AsyncTask and appends the results. The query field is shared between these calls, so every later
 * page uses the text of the latest search. loadTask holds the page load in flight, so a new search
 * or page cancels it first.
 */
package com.valberen.caloriecalculator.ui.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valberen.caloriecalculator.R;
import com.valberen.caloriecalculator.core.FontManager;
import com.valberen.caloriecalculator.db.dao.FoodQueries;
import com.valberen.caloriecalculator.db.entity.Food;
import com.valberen.caloriecalculator.ui.widget.amazinglist.SectionedListAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class FoodListAdapter extends SectionedListAdapter {
    private List<Food> foods = new ArrayList<Food>();
    private LayoutInflater inflater;
    private Context context;
    /**
     * The page load in flight, if any. Its result pairs a more-to-load flag with the foods on that
     * page.
     */
    private AsyncTask<Integer, Void, Pair<Boolean, List<Food>>> loadTask;
    /**
     * Null means no filter. search sets it and reload clears it, and each background page load
     * reads it.
     */
    private String query;

    @Override
    public Object getItem(int position) {
        return getFood(position);
    }

    @Override
    public void updateHeader(View header, int section, int alpha) {
    }

    @Override
    protected void showSectionHeader(View view, int position, boolean visible) {
    }

    /**
     * Sections are not used: there are no section objects, and every position maps to section 0
     * and back.
     */
    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    public FoodListAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void reload(){
        if (loadTask != null) {
            // cancel(false) lets a running query finish but makes isCancelled true, so
            // onPageLoaded drops its rows instead of mixing an old page into the new list.
            loadTask.cancel(false);
        }
        foods.clear();
        query = null;
        // Page 1 is read on the calling thread, and the returned list replaces foods. The flag in
        // the pair is not read here, because notifyMorePages below signals more pages either way.
        foods = FoodQueries.searchFoods(null, 1).second;
        this.notifyDataSetChanged();
        resetPage();
        notifyMorePages();
    }

    public void search(String q){
        // Null, empty or all-blank text falls back to the unfiltered list, so search("  ") behaves
        // like reload.
        if(q == null || q.trim().length()==0){
            reload();
        }else {
            if (loadTask != null) {
                loadTask.cancel(false);
            }
            foods.clear();
            query = q;
            foods = FoodQueries.searchFoods(query, 1).second;
            this.notifyDataSetChanged();
            resetPage();
            notifyMorePages();
        }
    }

    @Override
    public int getCount() {
        return foods.size();
    }

    public Food getFood(int position) {
        // Returns null past the end instead of throwing.
        return foods != null && foods.size() > position ? foods.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return getFood(position).getId();
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_food_item, parent, false);
        }

        TextView nameTextView = (TextView) convertView.findViewById(R.id.name);
        TextView descTextView = (TextView) convertView.findViewById(R.id.desc);
        TextView calTextView = (TextView) convertView.findViewById(R.id.calories);
        TextView servingTextView = (TextView) convertView.findViewById(R.id.servings);
        ImageView cover = (ImageView)convertView.findViewById(R.id.cover);

        Food food = foods.get(position);
        nameTextView.setText(food.getName().toLowerCase());

        descTextView.setText(food.getDesc());
        descTextView.setVisibility(TextUtils.isEmpty(food.getDesc()) ? View.GONE : View.VISIBLE);
        calTextView.setText(food.getMainCalories() + " kCal");
        servingTextView.setText(food.getServing());
        // Only foods whose category is exactly "recipe" show a cover image. For the others the
        // view is hidden on this bind, so a reused row does not display its earlier cover.
        boolean isRecipe = "recipe".equals(food.getCate());

        cover.setVisibility(isRecipe?View.VISIBLE:View.GONE);
        if(isRecipe){
            //Display cover for recipe
            String imgPath = "http://images.example/recipe/images/image/"+food.getNo()+".png";
            // Picasso shows the placeholder until the image built from the food number arrives.
            Picasso.with(context)
                    .load(imgPath)
                    .placeholder(R.mipmap.placeholder)
                    .into(cover);
        }

        FontManager.applySlabTypeface(nameTextView);
        FontManager.applyAsapTypeface(descTextView);
        FontManager.applyAsapTypeface(calTextView);
        FontManager.applyAsapTypeface(servingTextView);
        return convertView;
    }

    @Override
    protected synchronized void loadPage(int page) {
        if (loadTask != null) {
            loadTask.cancel(false);
        }
        loadTask = new AsyncTask<Integer, Void, Pair<Boolean, List<Food>>>() {
            @Override
            protected Pair<Boolean, List<Food>> doInBackground(Integer... params) {
                return loadPageInBackground(params);
            }

            @Override
            protected void onPostExecute(Pair<Boolean, List<Food>> result) {
                onPageLoaded(result);
            }

            protected Pair<Boolean, List<Food>> loadPageInBackground(Integer... params) {
                int page = params[0];
                return FoodQueries.searchFoods(query, page);
            }

            protected void onPageLoaded(Pair<Boolean, List<Food>> result) {
                if (!isCancelled()) {
                    // Appends to the current list, so earlier pages stay in place.
                    foods.addAll(result.second);
                    advancePage();
                    notifyDataSetChanged();
                    // A true flag asks the base class for another page, and false stops paging.
                    if (result.first) {//more to load?
                        notifyMorePages();
                    } else {
                        notifyNoMorePages();
                    }
                }
            }

        };
        loadTask.execute(page);
    }
}
