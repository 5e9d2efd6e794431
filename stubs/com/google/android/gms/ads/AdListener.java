// Stand-in for AdMob's ad listener: a() reports a load, onAdFailedToLoad a failed one, onAdClosed
// an interstitial closed.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void a() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
