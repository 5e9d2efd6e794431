/*
 * Walks the app's launch flow under Robolectric. It starts from the package's launch intent and
 * builds each activity with the intent that started it. It then lets one second of main-looper
 * time pass, prints the class name and visible texts, and follows the next activity started. The
 * walk ends when a screen starts nothing within that second.
 */
package com.synorio.findmylostphone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The app's start (see README): launches SplashActivity as a device would, lets its timers run,
 * follows each activity it starts until one rests, and prints each screen and its texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        Context context = RuntimeEnvironment.getApplication();
        // Resolved from the manifest's launcher entry; null would skip the loop and print nothing.
        Intent next = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        while (next != null) {
            Activity activity = Robolectric.buildActivity(activityClass(next), next).setup().get();
            // Only posts due within one second run, so a screen whose timer is longer, such as the
            // 2000 ms close in ThankyouActivity, ends the walk there.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            System.out.println("== " + activity.getClass().getSimpleName());
            printTexts(activity.getWindow().getDecorView());
            // Each call takes one started intent, so only one is followed per screen; null ends
            // the loop.
            next = shadowOf(activity).getNextStartedActivity();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // Every followed intent must be explicit, since an implicit one has no component here.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void printTexts(View view) {
        // Buttons and edit fields are TextView subclasses, so their non-empty shown text prints
        // too. The walk is depth-first in child order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
