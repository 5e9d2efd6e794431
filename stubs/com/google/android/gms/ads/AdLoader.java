// Part of the AdMob stand-in, shared by AdView and InterstitialAd: answers a load later on the main
// looper, filled or "no fill" as AdRequest.fills said when the load was asked. The listener is read
// when the answer comes, so it may be set after loadAd.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

final class AdLoader {
    interface Target {
        AdListener listener();

        void setLoaded(boolean loaded);
    }

    static void load(final Target target) {
        final boolean fills = AdRequest.fills;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.setLoaded(fills);
                AdListener listener = target.listener();
                if (listener == null) {
                    return;
                }
                if (fills) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}
