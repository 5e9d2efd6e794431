// Stand-in for Facebook's app-event logging: no analytics are sent, so it does nothing.
package com.facebook.appevents;

import android.content.Context;

public final class AppEventsLogger {
    public static void activateApp(Context context) {
    }
}
