/*
 * Shared base for the app's screens: it reads typed values from the launching intent's extras,
 * adds a screen's single fragment to R.id.container, and wraps forward starts, finishes and back
 * presses with slide animations. Subclasses call the extra getters and addToContainer from
 * onCreate. The lifecycle overrides here only pass through to the support activity.
 */
package com.valberen.caloriecalculator.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.valberen.caloriecalculator.R;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns null when the intent has no extras bundle (the resulting exception is caught and
     * logged) or when the key is absent.
     */
    protected String getStringExtra(String key) {
        String val = null;
        try{
            val = getIntent().getExtras().getString(key);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return val;
    }

    /**
     * Null only when there is no extras bundle at all. With a bundle but no such key,
     * Bundle.getLong yields 0, so callers test for both null and non-positive values.
     */
    protected Long getLongExtra(String key){
        Long val = null;
        try{
            val = getIntent().getExtras().getLong(key);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return val;
    }

    /**
     * Same rule as getLongExtra: a missing key inside an existing bundle gives 0, not null.
     */
    protected Integer getIntExtra(String key){
        Integer val = null;
        try{
            val = getIntent().getExtras().getInt(key);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return val;
    }

    /**
     * Adds the fragment to R.id.container unless a recreation has restored one there already, so a
     * recreated screen keeps the one it had instead of showing two.
     */
    protected void addToContainer(Fragment fragment) {
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragment)
                    .commit();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition must follow finish or startActivity to affect that transition,
        // so the animation is applied after the super call here and below.
        applyExitAnimation();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Every startActivity call from a subclass gets the enter slide, including calls made from
        // menus and listeners.
        applyEnterAnimation();
    }

    protected void applyEnterAnimation() {
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    protected void applyExitAnimation() {
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the exit slide after the default back handling has run.
        applyExitAnimation();
    }
}
