// Stand-in for Google Mobile Ads (not served by any registry): initialising does nothing; no ad is ever shown.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
    }
}
