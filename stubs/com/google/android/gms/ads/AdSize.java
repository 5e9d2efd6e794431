// Stand-in for AdMob's ad sizes, each with its width and height in dp: MEDIUM_RECTANGLE is the medium rectangle
// (300x250), BANNER the standard banner (320x50).
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);
    public static final AdSize BANNER = new AdSize(320, 50);

    final int widthDp;
    final int heightDp;

    private AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }
}
