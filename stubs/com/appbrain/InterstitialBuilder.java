// Stand-in for the AppBrain SDK's interstitial builder (not served by any registry): every setter
// returns the builder, and showing shows nothing.
package com.appbrain;

import android.app.Activity;
import android.content.Context;

public class InterstitialBuilder {

    private InterstitialBuilder() {
    }

    public static InterstitialBuilder create() {
        return new InterstitialBuilder();
    }

    public InterstitialBuilder setAdId(AdId adId) {
        return this;
    }

    public InterstitialBuilder setFinishOnExit(Activity activity) {
        return this;
    }

    public InterstitialBuilder preload(Context context) {
        return this;
    }

    /**
     * No interstitial is ever shown: always false.
     */
    public boolean show(Context context) {
        return false;
    }
}
