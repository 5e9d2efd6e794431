// Stand-in for Facebook Audience Network's native ad listener: a(ad) reports a load, onError a
// failed one; b, c and d report clicks, impressions and media, which never happen here.
package com.facebook.ads;

public interface NativeAdListener {
    void a(Ad ad);

    void b(Ad ad);

    void c(Ad ad);

    void d(Ad ad);

    void onError(Ad ad, AdError error);
}
