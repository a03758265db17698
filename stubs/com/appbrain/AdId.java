// Stand-in for the AppBrain SDK's interstitial placement (not served by any registry): the one
// placement the app passes, the interstitial shown when the user leaves.
package com.appbrain;

public enum AdId {
    EXIT
}
