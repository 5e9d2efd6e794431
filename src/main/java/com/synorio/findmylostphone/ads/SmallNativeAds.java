package com.synorio.findmylostphone.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.facebook.ads.NativeAdView;

/**
 * Facebook native ad in the small template; on error the container stays as laid out.
 */
public class SmallNativeAds {
    public static void loadSmallNativeAd(Context context, FrameLayout container) {
        LargeNativeLayoutAds.loadNativeAd(context, AdIds.facebookSmallNativeId, NativeAdView.Type.HEIGHT_100, container, null, null);
    }
}
