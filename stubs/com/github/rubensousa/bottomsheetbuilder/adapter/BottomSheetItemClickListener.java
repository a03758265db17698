// Replacement for the bottom-sheet menu library's item listener (not served by any registry): told
// which menu item was tapped.
package com.github.rubensousa.bottomsheetbuilder.adapter;

import android.view.MenuItem;

public interface BottomSheetItemClickListener {
    void onBottomSheetItemClick(MenuItem item);
}
