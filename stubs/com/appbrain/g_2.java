// Stand-in for the AppBrain SDK's interstitial builder as the app names it (not served by any registry):
// every call returns the builder, and showing shows nothing.
package com.appbrain;

import android.app.Activity;
import android.content.Context;

public class g_2 {

    private g_2() {
    }

    public static g_2 a() {
        return new g_2();
    }

    public g_2 a(a_2 placement) {
        return this;
    }

    public g_2 a(Context context) {
        return this;
    }

    /**
     * No interstitial is ever shown: always false.
     */
    public boolean b(Activity activity) {
        return false;
    }
}
