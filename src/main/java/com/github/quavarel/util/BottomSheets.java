/*
 * Hides the given bottom sheet 300 ms after the call by posting to a main-looper Handler, so the
 * state change runs on the UI thread whichever thread calls it.
 */
package com.github.quavarel.util;

import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.BottomSheetBehavior;

public class BottomSheets {
    public static void collapseAfterDelay(final BottomSheetBehavior behavior) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        }, 300L);
    }
}
