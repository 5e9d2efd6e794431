// Stand-in for an AdMob interstitial: loadAd answers later on the main looper ("no fill" unless
// AdRequest.fills is set); isLoaded() tells whether it loaded, and show() shows it, which here reports it
// closed at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd implements AdLoader.Target {
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        AdLoader.load(this);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        listener.onAdClosed();
    }

    @Override
    public AdListener listener() {
        return listener;
    }

    @Override
    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }
}
