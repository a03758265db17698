/*
 * Shows a whole plan through PlanPreviewFragment. The toolbar is titled from P_TITLE, and a
 * shopping-cart action opens ShopListActivity for the same plan. The plan id is kept in a field
 * because the menu click and the result handling both need it after onCreate. Any activity result
 * triggers a delayed LookupEvent carrying that id.
 */
package com.valberen.caloriecalculator.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.valberen.caloriecalculator.R;
import com.valberen.caloriecalculator.ui.event.LookupEvent;
import com.valberen.caloriecalculator.ui.fragment.PlanPreviewFragment;

import java.util.HashMap;
import java.util.Map;

public class PlanPreviewActivity extends BaseActivity {

    /**
     * Read from P_ID in onCreate; 0 when the extras lack that key.
     */
    private long planId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_toolbar);

        planId = getLongExtra("P_ID");
        String title = getStringExtra("P_TITLE");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        PlanPreviewFragment restored = (PlanPreviewFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        // Setting the id on a restored fragment too keeps it pointed at the intent's plan.
        PlanPreviewFragment fragment = restored != null ? restored : new PlanPreviewFragment();
        fragment.setPlanId(planId);
        // A fragment restored after the activity is recreated is set up again above, not added twice.
        addToContainer(fragment);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Whatever the request or result code, it waits 300 ms on the main thread and then posts
        // LookupEvent 101 with the plan id under P_ID.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Built inside the runnable, so planId is read when the runnable fires.
                Map<String, Object> map = new HashMap<>();
                map.put("P_ID", planId);
                LookupEvent.postWithValues(101, map);
            }
        }, 300);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 is the only item this screen adds. SHOW_AS_ACTION_ALWAYS keeps the cart icon
        // in the toolbar instead of the overflow.
        MenuItem item = menu.add(Menu.NONE, 1, Menu.NONE, R.string.label_shopping_list);
        item.setIcon(R.drawable.ic_shopping_cart_white_24dp);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                Intent intent = new Intent(PlanPreviewActivity.this, ShopListActivity.class);
                intent.putExtra("P_ID", planId);
                startActivity(intent);
                // Returning false does not consume the click, so the usual menu-item handling
                // continues after ShopListActivity has been started.
                return false;
            }
        });
        // Returning true lets the menu with the cart item be displayed.
        return true;
    }

}
