// Stand-in for Facebook Audience Network's settings. There is no ad network here: every load
// answers "no fill" unless a test sets fills.
package com.facebook.ads;

public final class AdSettings {
    /** Set only by a test's own call: Facebook loads fill while it is true. */
    public static boolean fills;

    public static void addTestDevice(String deviceId) {
    }
}
