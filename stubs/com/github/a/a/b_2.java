// Replacement for the bottom-sheet menu library's sheet, under the name the app calls (not served by any
// registry): a bottom sheet dialog listing the menu's visible items by title, one TextView each with
// the item's id as its view id. A tap tells the listener, then hides the sheet, which cancels it.
package com.github.a.a;

import android.content.Context;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.view.menu.MenuBuilder;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.a.a.a.f;
import com.github.quavarel.util.BottomSheets;

public class b_2 extends BottomSheetDialog {

    b_2(Context context, int themeResId, int menuResId, final f listener) {
        super(context, themeResId);
        MenuBuilder menu = new MenuBuilder(getContext());
        new MenuInflater(getContext()).inflate(menuResId, menu);

        final LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            TextView row = new TextView(getContext());
            row.setId(item.getItemId());
            row.setText(item.getTitle());
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.a(item);
                    BottomSheets.collapseAfterDelay(BottomSheetBehavior.from((View) list.getParent()));
                }
            });
            list.addView(row);
        }
        setContentView(list);
    }
}
