// Stand-in for Facebook Audience Network's native ad listener: onAdLoaded reports a load, onError
// a failed one; onAdClicked, onLoggingImpression and onMediaDownloaded report clicks, impressions
// and media, which never happen here.
package com.facebook.ads;

public interface NativeAdListener {
    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);

    void onMediaDownloaded(Ad ad);

    void onError(Ad ad, AdError error);
}
