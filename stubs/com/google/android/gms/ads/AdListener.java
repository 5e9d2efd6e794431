// Stand-in for AdMob's ad listener: onAdLoaded() reports a load, onAdFailedToLoad a failed one, onAdClosed
// an interstitial closed.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
