/*
 * Main screen after setup: a four-page ViewPager (profile, diary, plan, food) kept in step with a
 * bottom navigation bar and the toolbar title. While started, it listens on EventBus for a
 * ValuesEvent with period 300 and shows a bottom sheet to delete a log entry or open its food or
 * recipe detail. An AppBrain exit interstitial is prepared by a background task and shown on back
 * press, before the default back handling.
 */
package com.valberen.caloriecalculator.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.appbrain.AdId;
import com.appbrain.AppBrain;
import com.appbrain.InterstitialBuilder;
import com.github.rubensousa.bottomsheetbuilder.BottomSheetBuilder;
import com.github.rubensousa.bottomsheetbuilder.BottomSheetMenuDialog;
import com.github.rubensousa.bottomsheetbuilder.adapter.BottomSheetItemClickListener;
import com.valberen.caloriecalculator.R;
import com.valberen.caloriecalculator.db.entity.CountItem;
import com.valberen.caloriecalculator.ui.adapter.MainPagerAdapter;
import com.valberen.caloriecalculator.ui.event.ValuesEvent;

import de.greenrobot.event.EventBus;

public class MainActivity extends BaseActivity {

    /**
     * Page order is 0 profile, 1 diary, 2 plan, 3 food; the pager listener, the navigation
     * listener and updateTitle all depend on it.
     */
    private ViewPager viewPager;
    private BottomNavigationView bottomNavigation;
    private Toolbar toolbar;
    /**
     * The last sheet built by showItemSheet; it is dismissed and replaced whenever a new one is
     * shown.
     */
    private BottomSheetMenuDialog sheetDialog;
    /**
     * True from show until an item click, a cancel or a back press closes the sheet. onBackPressed
     * uses it to decide whether back closes the sheet or leaves the screen.
     */
    private boolean isSheetShowing;
    private AppBarLayout appBarLayout;
    /**
     * Written by InitAdsTask on a background thread and read in onBackPressed. It stays null until
     * the task finishes, or for good if its setup threw.
     */
    private InterstitialBuilder interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Ad setup starts before the views are wired, so it runs alongside the rest of onCreate.
        new InitAdsTask().execute();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.label_calorie);
        setSupportActionBar(toolbar);

        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);

        viewPager = (ViewPager) findViewById(R.id.vpPager);
        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
        // With only four pages and a limit of 4, all pages are created and kept rather than
        // rebuilt on swipes.
        viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Mirrors a swipe into the bottom bar. setSelectedItemId fires the navigation
                // listener, which then asks the pager for the page it already shows.
                if (position == 0) {
                    bottomNavigation.setSelectedItemId(R.id.navigation_profile);
                } else if (position == 1) {
                    bottomNavigation.setSelectedItemId(R.id.navigation_diary);
                } else if (position == 2) {
                    bottomNavigation.setSelectedItemId(R.id.navigation_plan);
                } else if (position == 3) {
                    bottomNavigation.setSelectedItemId(R.id.navigation_food);
                }
                updateTitle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // menu on the bottom
        bottomNavigation = (BottomNavigationView) findViewById(R.id.navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Returning false for unknown ids leaves the bottom bar selection unchanged.
                boolean ret = true;
                switch (item.getItemId()) {
                    case R.id.navigation_profile:
                        viewPager.setCurrentItem(0);
                        break;
                    case R.id.navigation_diary:
                        viewPager.setCurrentItem(1);
                        break;
                    case R.id.navigation_plan:
                        viewPager.setCurrentItem(2);
                        break;
                    case R.id.navigation_food:
                        viewPager.setCurrentItem(3);
                        break;
                    default:
                        ret = false;
                        break;
                }
                return ret;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A visible item sheet takes the back press first. Only when none is showing does back
        // show the ad and leave.
        if (sheetDialog != null && isSheetShowing) {
            sheetDialog.dismiss();
            isSheetShowing = false;
        } else {
            try{
                // Throws while interstitialAd is still null. The exception is logged, and back
                // handling continues either way.
                interstitialAd.show(this);
            }catch (Exception ex){
                ex.printStackTrace();
            }
            super.onBackPressed();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so events posted while the screen is stopped
        // are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Undoes the register call from onStart, before super.onStop.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * EventBus calls this on the main thread for each posted ValuesEvent. Only period 300 is
     * handled, and its map must carry P_LOG_ID as a Long and P_FOOD_NO and P_FOOD_RECIPE as
     * strings.
     */
    public void onEventMainThread(ValuesEvent event) {
        if (event.getPeriod() == 300) {
            final Long logId = (Long) event.getValues().get("P_LOG_ID");
            final String foodNo = (String) event.getValues().get("P_FOOD_NO");
            final String recipe = (String) event.getValues().get("P_FOOD_RECIPE");
            showItemSheet(recipe, logId, foodNo);
        }
    }

    /**
     * recipe is passed on as the P_FOOD_RECIPE extra, so it must be "recipe" or "food" for
     * FoodRecipeDetailActivity to stay open.
     */
    public void showItemSheet(final String recipe, final long logId, final String foodNo) {
        // Dismisses any earlier sheet so at most one is on screen.
        if (sheetDialog != null) {
            sheetDialog.dismiss();
        }
        sheetDialog = new BottomSheetBuilder(this, R.style.AppTheme_BottomSheetDialog_Custom)
                .setMode(BottomSheetBuilder.MODE_LIST)
                .setAppBarLayout(appBarLayout)
                .setMenu(R.menu.menu_bottom_headers_sheet)
                .expandOnStart(true)
                .setItemClickListener(new BottomSheetItemClickListener() {
                    @Override
                    public void onBottomSheetItemClick(MenuItem menuItem) {
                        // Any item click closes the sheet, so the flag is cleared before the
                        // choice is handled.
                        isSheetShowing = false;
                        if (menuItem.getItemId() == R.id.delete) {
                            // Deletes the entry by its id and then announces it with ValuesEvent
                            // period 211.
                            CountItem.delete(logId);
                            ValuesEvent.postPeriod(211);
                            ValuesEvent.postPeriod(211);
                        } else if (menuItem.getItemId() == R.id.view) {
                            Intent intent = new Intent(MainActivity.this, FoodRecipeDetailActivity.class);
                            intent.putExtra("P_FOOD_RECIPE", recipe);
                            intent.putExtra("P_ID", foodNo);
                            startActivity(intent);
                        }
                    }
                })
                .createDialog();

        // Cancelling the dialog closes it without an item click; this keeps isSheetShowing in
        // step, so the next back press leaves the screen.
        sheetDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                isSheetShowing = false;
            }
        });

        isSheetShowing = true;
        sheetDialog.show();
    }

    /**
     * Positions outside 0–3 leave the title unchanged.
     */
    private void updateTitle(int position) {
        if (position == 0) {
            toolbar.setTitle(R.string.label_profile);
        } else if (position == 1) {
            toolbar.setTitle(R.string.label_diary);
        } else if (position == 2) {
            toolbar.setTitle(R.string.label_plan);
        } else if (position == 3) {
            toolbar.setTitle(R.string.label_food);
        }
    }

    // sets up the AppBrain SDK off the main thread
    private class InitAdsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try{
                // Runs on the AsyncTask worker thread. A failure here leaves interstitialAd null
                // and is only logged.
                AppBrain.init(MainActivity.this);
                interstitialAd = InterstitialBuilder.create().setAdId(AdId.EXIT).setFinishOnExit(MainActivity.this).preload(MainActivity.this);
            }catch (Exception ex){
                ex.printStackTrace();
            }
            return null;
        }
    }
}
