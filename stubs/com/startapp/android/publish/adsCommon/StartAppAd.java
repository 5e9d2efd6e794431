// Stand-in for a StartApp interstitial. There is no ad network here: loadAd makes it ready later on
// the main looper only when a test has set fills; showAd reports it closed at once.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class StartAppAd {
    /** Set only by a test's own call: StartApp loads fill while it is true. */
    public static boolean fills;

    private boolean ready;

    public StartAppAd(Context context) {
    }

    public void loadAd() {
        final boolean filled = fills;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ready = filled;
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** Shows the ad; onClosed runs when it closes. */
    public void showAd(Runnable onClosed) {
        ready = false;
        onClosed.run();
    }
}
