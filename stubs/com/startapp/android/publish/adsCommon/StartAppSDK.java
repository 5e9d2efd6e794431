// Stand-in for the StartApp SDK's set-up call: there is no StartApp service here, so it does nothing.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public final class StartAppSDK {
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
