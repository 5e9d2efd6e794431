/*
 * Adds an AdMob banner to the given container and requests an ad, but only while AdGate reports a
 * connected network.
 */
package com.synorio.findmylostphone.ads;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * AdMob banner for a screen's banner container.
 */
public class BannerAds {
    public static void loadBanner(Activity activity, RelativeLayout container) {
        // Offline the container is left untouched; AdsTest expects zero children in that case.
        if (!new AdGate(activity).canShowAds()) {
            return;
        }
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AdIds.adMobBannerId);
        // The AdView is added before loadAd, so it is the container's child even when no ad fills.
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().addTestDevice(AdIds.testDeviceId).build());
    }
}
