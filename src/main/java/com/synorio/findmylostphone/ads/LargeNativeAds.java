/*
 * Loads a large Facebook native ad through the shared loader with two callbacks. On error,
 * including having no network, it hands the activity and container to
 * MainActivity.addLargeNativeAd. Once an ad is shown, it hides freeButton.
 */
package com.synorio.findmylostphone.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.ads.NativeAdView;
import com.synorio.findmylostphone.MainActivity;

/**
 * Large Facebook native ad with the house promo as fallback. freeButton is hidden while a network
 * ad shows.
 */
public class LargeNativeAds {
    public static void loadLargeNativeAd(final Context context, final FrameLayout container, final ImageView freeButton) {
        LargeNativeLayoutAds.loadNativeAd(context, AdIds.facebookLargeNativeId, NativeAdView.Type.HEIGHT_300, container,
                new Runnable() {
                    @Override
                    public void run() {
                        // The cast requires context to be an Activity. The offline path ends here
                        // too, so offline users get this fallback.
                        MainActivity.addLargeNativeAd((Activity) context, container);
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        // Runs only after the rendered ad is in the container, so freeButton stays
                        // visible while no network ad is shown.
                        freeButton.setVisibility(View.GONE);
                    }
                });
    }
}
