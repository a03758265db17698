// Replacement for the bottom-sheet menu library's sheet (not served by any registry): a bottom sheet
// dialog listing the menu's visible items by title, one TextView each with the item's id as its
// view id. A tap tells the listener, then hides the sheet, which cancels it.
package com.github.rubensousa.bottomsheetbuilder;

import android.content.Context;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.view.menu.MenuBuilder;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.quavarel.util.BottomSheets;
import com.github.rubensousa.bottomsheetbuilder.adapter.BottomSheetItemClickListener;

public class BottomSheetMenuDialog extends BottomSheetDialog {

    BottomSheetMenuDialog(Context context, int themeResId, int menuResId, final BottomSheetItemClickListener listener) {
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
                    listener.onBottomSheetItemClick(item);
                    BottomSheets.collapseAfterDelay(BottomSheetBehavior.from((View) list.getParent()));
                }
            });
            list.addView(row);
        }
        setContentView(list);
    }
}
