// Replacement for the bottom-sheet menu library's item listener, under the name the app calls (not
// served by any registry): told which menu item was tapped.
package com.github.a.a.a;

import android.view.MenuItem;

public interface f {
    void a(MenuItem menuItem);
}
