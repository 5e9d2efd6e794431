package com.synorio.findmylostphone.ads;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

/**
 * Facebook native ad in the large template. When it loads it replaces the container's content;
 * on error the container stays as laid out.
 */
public class LargeNativeLayoutAds {
    public static void loadLargeNativeAd(Context context, FrameLayout container) {
        loadNativeAd(context, AdIds.facebookLargeNativeId, NativeAdView.Type.HEIGHT_300, container, null, null);
    }

    /**
     * Shared by the native ad loaders. onShown runs once the ad is in the container; onError, when
     * given, runs when no ad can load, the network gate included.
     */
    static void loadNativeAd(final Context context, String placementId, final NativeAdView.Type type,
                             final FrameLayout container, final Runnable onError, final Runnable onShown) {
        if (!new AdGate(context).canShowAds()) {
            if (onError != null) {
                onError.run();
            }
            return;
        }
        final NativeAd nativeAd = new NativeAd(context, placementId);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                container.removeAllViews();
                container.addView(NativeAdView.render(context, nativeAd, type));
                if (onShown != null) {
                    onShown.run();
                }
            }

            @Override
            public void onError(Ad ad, AdError error) {
                Log.e("NativeAd", error.getErrorMessage());
                if (onError != null) {
                    onError.run();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }
}
