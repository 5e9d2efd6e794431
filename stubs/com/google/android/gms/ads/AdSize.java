// Stand-in for AdMob's ad sizes: e is the medium rectangle, BANNER the standard banner.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize e = new AdSize();
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
