// Stand-in for the AppBrain SDK's set-up call as the app names it (not served by any registry): does nothing.
package com.appbrain;

import android.content.Context;

public class d_2 {

    private d_2() {
    }

    public static void a(Context context) {
    }
}
