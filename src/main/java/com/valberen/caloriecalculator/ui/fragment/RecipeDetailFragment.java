/*
 * Shows one recipe that it reads from Firebase under "database/recipe". onCreateView binds the
 * views, styles them and starts a query for the child whose key equals recipeId. Each matching
 * child is Base64-decoded to JSON, parsed with Gson into a map, and drawn by showRecipe: cover
 * image, title, prep and cook time labels, ingredient and direction lists, and nutrition values.
 * The query listener is removed in onDestroyView.
 */
package com.valberen.caloriecalculator.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.gson.GsonBuilder;
import com.valberen.caloriecalculator.R;
import com.valberen.caloriecalculator.core.FontManager;
import com.valberen.caloriecalculator.firebase.ChildEventAdapter;
import com.valberen.caloriecalculator.firebase.FirebaseRefs;
import com.valberen.caloriecalculator.ui.adapter.StringArrayAdapter;
import com.valberen.caloriecalculator.ui.widget.ExpandableHeightListView;
import com.valberen.caloriecalculator.ui.widget.StyledLabel;
import com.squareup.picasso.Picasso;

import java.util.Map;

public class RecipeDetailFragment extends Fragment {


    @BindView(R.id.cover)
    ImageView coverView;
    @BindView(R.id.tags)
    TextView tagView;
    @BindView(R.id.title)
    TextView titleView;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;

    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.nut_calorie)
    TextView calorieView;

    @BindView(R.id.nut_protein)
    TextView proteinView;

    @BindView(R.id.nut_fat)
    TextView fatView;

    @BindView(R.id.nut_carb)
    TextView carbView;

    @BindView(R.id.calorie_label)
    TextView calorieLabel;

    @BindView(R.id.protein_label)
    TextView proteinLabel;

    @BindView(R.id.carb_label)
    TextView carbLabel;

    @BindView(R.id.fat_label)
    TextView fatLabel;

    @BindView(R.id.ingredient_title)
    TextView ingredientTitle;

    @BindView(R.id.instruction_title)
    TextView instructionTitle;

    @BindView(R.id.nutrition_title)
    TextView nutritionTitle;

    @BindView(R.id.ingredient_list)
    ExpandableHeightListView ingredientListView;

    @BindView(R.id.direction_list)
    ExpandableHeightListView directionListView;


    /**
     * Root reference for recipe data; loadRecipe adds the language segment and the key filter
     * under it.
     */
    private DatabaseReference databaseRef;
    private Query recipeQuery;
    /**
     * The query and the listener are kept together so that onDestroyView can detach the listener
     * from the same query.
     */
    private ChildEventListener recipeListener;
    /**
     * The last parsed recipe, keyed by field names such as "name", "ingredient" and "calorie"; it
     * stays null until a child arrives.
     */
    private Map<String, String> recipeData;
    /**
     * Read only by loadRecipe and showRecipe, so setRecipeId must be called before onCreateView to
     * change which recipe is loaded.
     */
    private String recipeId = "148877";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recipe_online_detail, container,
                false);

        ButterKnife.bind(this, view);

        setupViews();

        // Set before loadRecipe, which builds its query from this reference.
        databaseRef = FirebaseRefs.getReference("database/recipe");


        loadRecipe();

        return view;
    }

    /**
     * Load recipe from firebase
     */
    public void loadRecipe() {
        // Ordering by key and filtering with equalTo on recipeId selects at most one child, since
        // keys under a node are unique.
        recipeQuery = databaseRef.child(getLanguage()).orderByKey().equalTo(recipeId);
        recipeListener = recipeQuery
                .addChildEventListener(new ChildEventAdapter() {
                    @Override
                    public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                        String recipeContent = null;
                        try {
                            // The stored value is Base64 text; it is decoded as UTF-8 into a JSON
                            // string, which is then parsed into the map.
                            recipeContent = dataSnapshot.getValue().toString();
                            recipeContent = new String(Base64.decode(recipeContent.getBytes("UTF-8"),
                                    Base64.DEFAULT), "UTF-8");
                            recipeData = new GsonBuilder().create().fromJson(recipeContent, Map.class);
                            showRecipe();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Show recipe to view
     */
    private void showRecipe() {
        // Returns early when nothing was parsed or the map is empty, leaving the views untouched.
        if(recipeData == null || recipeData.isEmpty()) {
            return;
        }
        String bgUrl = "http://recipe-images.example/recipe/images/image/"+ recipeId +".png";

        // Picasso shows the placeholder drawable until the cover image loads.
        Picasso.with(getContext())
                .load(bgUrl)
                .placeholder(R.mipmap.placeholder)
                .into(coverView);
        // Line separators are removed so that the title stays on one line; for example, "Pasta"
        // followed by a line separator and "Salad" becomes "PastaSalad".
        titleView.setText(recipeData.get("name").replace(System.getProperty("line.separator"), ""));

        // Both time labels use the same corner radius, color and text size; only the label text
        // and the minutes field differ.
        StyledLabel prepLabel = new StyledLabel.Builder()
                .setCornerRadius(4)
                .setBackgroundColor(Color.parseColor("#ffff8800"))
                .setLabel("  Prepare  ")
                .setValue(" " + recipeData.get("prepMinutes") + " " + getString(R.string.minutes_label_description) + " ")
                .setTextSize(35.0F)
                .build();

        StyledLabel cookLabel = new StyledLabel.Builder()
                .setCornerRadius(4)
                .setBackgroundColor(Color.parseColor("#ffff8800"))
                .setLabel("  Cook  ")
                .setValue(" " + recipeData.get("cookMinutes") + " " + getString(R.string.minutes_label_description)+ " ")
                .setTextSize(35.0F)
                .build();

        // A missing time value is replaced by "--"; for example, prepMinutes "10" with no
        // cookMinutes gives the prepare label followed by three spaces and "--".
        CharSequence timeCharSeq = TextUtils.concat(recipeData.get("prepMinutes") != null?prepLabel.toCharSequence():"--", "   ",recipeData.get("cookMinutes") != null?cookLabel.toCharSequence():"--");

        tagView.setText(new SpannableString(timeCharSeq));


        String ingredients = recipeData.get("ingredient");
        if(!TextUtils.isEmpty(ingredients)){
            // Each line becomes one list row; the pattern accepts both \n and \r\n, so "2
            // eggs\r\n1 cup milk" gives two rows.
            String[] array = ingredients.split("\\r?\\n");
            StringArrayAdapter ingredientAdapter = new StringArrayAdapter(getContext(), array);
            ingredientListView.setAdapter(ingredientAdapter);
            // The list is expanded, and a list left empty gets no adapter at all.
            ingredientListView.setExpanded(true);
            ingredientAdapter.notifyDataSetChanged();
        }

        String directions = recipeData.get("direction");
        if(!TextUtils.isEmpty(directions)){
            String[] array = directions.split("\\r?\\n");
            StringArrayAdapter directionAdapter = new StringArrayAdapter(getContext(),array);
            directionListView.setAdapter(directionAdapter);
            directionListView.setExpanded(true);
            directionAdapter.notifyDataSetChanged();
        }

        // Each nutrition value is shown as text from the map with a fixed unit suffix.
        calorieView.setText(recipeData.get("calorie") + " kcal");
        proteinView.setText(recipeData.get("protein") + " g");
        fatView.setText(recipeData.get("fat") + " g");
        carbView.setText(recipeData.get("carbohydrates") + " g");



        // Posted to the main thread with a 100 ms delay, so the scroll back to the top happens
        // after the current updates instead of during them.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                nestedScrollView.scrollTo(0,0);
            }
        }, 100L);



    }

    /**
     * Language used as the filter
     */
    private String getLanguage() {
        // The query always uses the "en" node.
        return "en"; //"en" as default
    }

    @Override
    public void onResume() {
        super.onResume();
        // The close icon is set again on every resume.
        toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp);


    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener that loadRecipe added goes with the view it fills.
        recipeQuery.removeEventListener(recipeListener);
    }

    /***
     *
     * Setup views
     */
    private void setupViews() {

        // fatView is styled twice; the second call sets the same typeface again.
        FontManager.applySlabTypeface(calorieView);
        FontManager.applySlabTypeface(proteinView);
        FontManager.applySlabTypeface(carbView);
        FontManager.applySlabTypeface(fatView);
        FontManager.applySlabTypeface(fatView);
        FontManager.applySlabTypeface(ingredientTitle);
        FontManager.applySlabTypeface(instructionTitle);
        FontManager.applySlabTypeface(nutritionTitle);
        FontManager.applySlabTypeface(titleView);


        // remove default title
        collapsingToolbarLayout.setTitleEnabled(false);

        // The same primary color is used for the collapsed toolbar's scrim and for the status
        // bar's scrim.
        int status_bg = ContextCompat.getColor(getActivity(), R.color.primary);
        collapsingToolbarLayout.setContentScrimColor(status_bg);
        collapsingToolbarLayout.setStatusBarScrimColor(status_bg);

        // The navigation button closes the whole hosting activity, not just this fragment.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();

            }
        });
    }

    /**
     * Takes effect only if called before onCreateView, because loadRecipe reads the id when the
     * view is created.
     */
    public void setRecipeId(String recipeId){
        this.recipeId = recipeId;
    }
}
