// Stand-in for an AdMob ad request. There is no ad network here: every load answers "no fill"
// unless a test sets fills.
package com.google.android.gms.ads;

public final class AdRequest {
    /** Set only by a test's own call: AdMob loads fill while it is true. */
    public static boolean fills;

    /** AdMob's error code for "no fill". */
    static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        /** Marks a test device; a stand-in request needs no device id. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
