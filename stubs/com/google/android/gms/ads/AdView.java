// Stand-in for an AdMob banner view: a plain view that shows nothing; loadAd answers its listener
// later on the main looper ("no fill" unless AdRequest.fills is set).
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements AdLoader.Target {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        AdLoader.load(this);
    }

    @Override
    public AdListener listener() {
        return listener;
    }

    @Override
    public void setLoaded(boolean loaded) {
    }
}
