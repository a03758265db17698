/*
 * Profile and goal setup screen hosting InitFragment. Its save button stays hidden until an
 * EventBus PeriodHolder with period 101 arrives while the screen is started. The button, and a
 * back press when the goal is complete, both lead to MainActivity.
 */
package com.valberen.caloriecalculator.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;

import com.valberen.caloriecalculator.R;
import com.valberen.caloriecalculator.db.dao.GoalQueries;
import com.valberen.caloriecalculator.db.entity.Goal;
import com.valberen.caloriecalculator.ui.event.PeriodHolder;
import com.valberen.caloriecalculator.ui.fragment.InitFragment;

import de.greenrobot.event.EventBus;

public class ProfileActivity extends BaseActivity {

    private Button saveButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.init_layout);

        saveButton = (Button) findViewById(R.id.btn_save);
        // Hidden at first; onEventMainThread reveals it.
        saveButton.setVisibility(View.GONE);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the main screen without finishing this one, so this activity stays beneath
                // it.
                startActivity(new Intent(ProfileActivity.this, MainActivity.class));
            }
        });

        // No extras are needed, so the fragment is added as created; addToContainer drops it after
        // a recreation that already restored one.
        addToContainer(new InitFragment());
    }

    @Override
    public void onBackPressed() {
        // The default handling runs first; if the stored goal is complete, MainActivity is then
        // also started.
        super.onBackPressed();
        Goal goal = GoalQueries.getGoal();
        if (goal != null && goal.isCompleted()) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void onEventMainThread(PeriodHolder ev) {
        // Other periods are ignored, and once shown the button is never hidden again here.
        if (ev.getPeriod() == 101) {
            saveButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
