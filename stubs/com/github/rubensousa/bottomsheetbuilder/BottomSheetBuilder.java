// Replacement for the bottom-sheet menu library's builder (not served by any registry): makes a
// BottomSheetMenuDialog listing a menu resource's items.
package com.github.rubensousa.bottomsheetbuilder;

import android.content.Context;
import android.support.design.widget.AppBarLayout;

import com.github.rubensousa.bottomsheetbuilder.adapter.BottomSheetItemClickListener;

public class BottomSheetBuilder {
    /**
     * The sheet lists the items one below another.
     */
    public static final int MODE_LIST = 0;

    private final Context context;
    private final int themeResId;
    private int menuResId;
    private BottomSheetItemClickListener listener;

    public BottomSheetBuilder(Context context, int themeResId) {
        this.context = context;
        this.themeResId = themeResId;
    }

    /**
     * Accepted; the plain list has no use for it.
     */
    public BottomSheetBuilder setMode(int mode) {
        return this;
    }

    /**
     * Accepted; the plain list has no use for it.
     */
    public BottomSheetBuilder setAppBarLayout(AppBarLayout appBarLayout) {
        return this;
    }

    /**
     * Accepted; the plain list has no use for it.
     */
    public BottomSheetBuilder expandOnStart(boolean expand) {
        return this;
    }

    public BottomSheetBuilder setMenu(int menuResId) {
        this.menuResId = menuResId;
        return this;
    }

    public BottomSheetBuilder setItemClickListener(BottomSheetItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public BottomSheetMenuDialog createDialog() {
        return new BottomSheetMenuDialog(context, themeResId, menuResId, listener);
    }
}
