/*
 * Shows either a recipe or a single food in detail, chosen by the P_FOOD_RECIPE extra ("recipe" or
 * "food"), with P_ID as the id to show. Missing extras, or any other kind value, finish the screen
 * before a fragment is added. Unlike the other detail screens it sets up no toolbar.
 */
package com.valberen.caloriecalculator.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Menu;

import com.valberen.caloriecalculator.R;
import com.valberen.caloriecalculator.ui.fragment.FoodDetailFragment;
import com.valberen.caloriecalculator.ui.fragment.RecipeDetailFragment;

public class FoodRecipeDetailActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recipe_detail_layout);

        String recipeId = getStringExtra("P_ID");
        String isRecipe = getStringExtra("P_FOOD_RECIPE");
        // Both extras must be non-empty strings; getStringExtra returns null when either is
        // missing.
        if(TextUtils.isEmpty(recipeId) || TextUtils.isEmpty(isRecipe)){
            finish();
            return;
        }

        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.container);
        Fragment fragment = null;
        if("recipe".equals(isRecipe)){
            // The restored fragment is cast to the type named by the extra, so the kind passed in
            // must match the one the screen was first opened with.
            fragment = restored != null ? restored : new RecipeDetailFragment();
            ((RecipeDetailFragment)fragment).setRecipeId(recipeId);
        }else if("food".equals(isRecipe)){
            // The same cast rule holds for FoodDetailFragment.
            fragment = restored != null ? restored : new FoodDetailFragment();
            ((FoodDetailFragment)fragment).loadFood(recipeId);
        }else{
            finish();
            return;
        }

        // A fragment restored after the activity is recreated is set up again above, not added twice.
        addToContainer(fragment);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
