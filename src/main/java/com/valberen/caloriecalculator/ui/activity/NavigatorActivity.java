/*
 * Startup router: on every start it reads the stored goal and opens the main screen if the goal is
 * complete, otherwise the profile setup screen. It then finishes itself so it is not left in the
 * back stack.
 */
package com.valberen.caloriecalculator.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valberen.caloriecalculator.db.dao.GoalQueries;
import com.valberen.caloriecalculator.db.entity.Goal;

public class NavigatorActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Routing runs in onStart rather than onCreate, and the activity finishes right after, so
        // it shows no content of its own.
        routeToStart();
    }

    private void routeToStart() {
        Goal goal = GoalQueries.getGoal();
        boolean isReady = false;
        // A missing goal counts the same as an incomplete one.
        if (goal != null && goal.isCompleted()) {
            isReady = true;
        }

        if (isReady) {
            Intent intent = new Intent(this, MainActivity.class);
            // If the target is already in the task, CLEAR_TOP closes the activities above it
            // instead of stacking another copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, ProfileActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        finish();
    }
}
