// Stand-in for an AdMob banner view: a plain view that shows nothing and, as a real banner, holds
// its AdSize; loadAd answers its listener later on the main looper ("no fill" unless AdRequest.fills
// is set).
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements AdLoader.Target {
    private AdListener listener;
    private AdSize size;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
        this.size = size;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (size == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize(Math.round(size.widthDp * density), widthMeasureSpec),
                resolveSize(Math.round(size.heightDp * density), heightMeasureSpec));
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
