// Replacement for the bottom-sheet menu library's builder, under the name the app calls (not served by
// any registry): makes a b_2 sheet listing a menu resource's items.
package com.github.a.a;

import android.content.Context;
import android.support.design.widget.AppBarLayout;

import com.github.a.a.a.f;

public class a_2 {
    private final Context context;
    private final int themeResId;
    private int menuResId;
    private f listener;

    public a_2(Context context, int themeResId) {
        this.context = context;
        this.themeResId = themeResId;
    }

    /**
     * Accepted; the plain list has no use for it.
     */
    public a_2 a(int style) {
        return this;
    }

    /**
     * Accepted; the plain list has no use for it.
     */
    public a_2 a(AppBarLayout appBarLayout) {
        return this;
    }

    /**
     * Accepted; the plain list has no use for it.
     */
    public a_2 a(boolean flag) {
        return this;
    }

    public a_2 b(int menuResId) {
        this.menuResId = menuResId;
        return this;
    }

    public a_2 a(f listener) {
        this.listener = listener;
        return this;
    }

    public b_2 a() {
        return new b_2(context, themeResId, menuResId, listener);
    }
}
