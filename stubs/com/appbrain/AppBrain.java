// Stand-in for the AppBrain SDK's set-up call (not served by any registry): does nothing.
package com.appbrain;

import android.content.Context;

public class AppBrain {

    private AppBrain() {
    }

    public static void init(Context context) {
    }
}
