// Stand-in for the AppBrain SDK's interstitial placement as the app names it (not served by any
// registry): the one constant the app passes.
package com.appbrain;

public enum a_2 {
    e
}
