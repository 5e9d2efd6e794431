/*
 * Drives MainActivity through its start button and storage permission answers, the share, rate and
 * more buttons, the promoted-app row and the exit dialog that the back key opens. Every test
 * builds a new activity with Robolectric's setup() and then clicks views, checking either the
 * intent started next or the dialog's contents. The ad tests set AdSettings.fills and
 * AdRequest.fills before building. Each load reads its flag at the moment it is asked and answers
 * later on the main looper, so the flag at load time decides which ad the dialog finds.
 */
package com.synorio.findmylostphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestBase {
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * setup() runs the activity through create, start and resume, so its views are laid out and
     * clickable as soon as this returns.
     */
    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * getLatestDialog returns the most recently shown dialog, so a second back press in the same
     * test yields the new dialog rather than the dismissed first one.
     */
    private Dialog openExitDialog(MainActivity activity) {
        activity.onBackPressed();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void startOpensHomeWhenStorageIsGranted() {
        grant(STORAGE);
        MainActivity activity = start();
        activity.findViewById(R.id.imgStart).performClick();
        assertOpens(HomeActivity.class, activity);
    }

    @Test
    public void startAsksForStorageThenFollowsTheAnswer() {
        MainActivity activity = start();
        activity.findViewById(R.id.imgStart).performClick();
        // Robolectric records the permission request as a started intent with
        // ACTION_REQUEST_PERMISSIONS, and the request code the activity used is read back as 23.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted(activity).getAction());
        assertEquals(23, shadowOf(activity).getLastRequestedPermission().requestCode);

        // Each answer is checked on its own. A denial toasts and starts nothing. An empty results
        // array, as delivered for an interrupted request, starts nothing and must not throw. A
        // grant under request code 24 is ignored. Only code 23 with PERMISSION_GRANTED opens
        // HomeActivity.
        activity.onRequestPermissionsResult(23, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Oops you just denied the permission", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(activity));

        activity.onRequestPermissionsResult(23, STORAGE, new int[0]);
        assertNull(nextStarted(activity));

        activity.onRequestPermissionsResult(24, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNull(nextStarted(activity));

        activity.onRequestPermissionsResult(23, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        assertOpens(HomeActivity.class, activity);
    }

    @Test
    public void shareRateAndMoreOpenStoreLinks() {
        MainActivity activity = start();
        activity.findViewById(R.id.imgShare).performClick();
        Intent share = nextStarted(activity);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Download This Application at https://play.google.com/store/apps/details?id=com.synorio.findmylostphone",
                share.getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.imgRate).performClick();
        Intent rate = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.synorio.findmylostphone", rate.getDataString());

        activity.findViewById(R.id.imgMore).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Studio", nextStarted(activity).getDataString());
    }

    @Test
    public void promotedAppOpensItsStorePage() {
        MainActivity activity = start();
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so this
        // needs setup to have laid out at least the first two items; the item at position 1 opens
        // the market page of this app's own package.
        RecyclerView list = activity.findViewById(R.id.horizontal);
        assertEquals(26, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.synorio.findmylostphone", intent.getDataString());
    }

    @Test
    public void exitDialogYesOpensThankYouAndFinishes() {
        MainActivity activity = start();
        Dialog dialog = openExitDialog(activity);
        assertTrue(dialog.isShowing());
        // The back press alone must leave the activity running; only Yes finishes it.
        assertFalse(activity.isFinishing());
        assertInsideWindow(dialog.findViewById(R.id.btnYes));
        dialog.findViewById(R.id.btnYes).performClick();
        assertFalse(dialog.isShowing());
        assertOpens(ThankyouActivity.class, activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitDialogNoClosesItAndThePromoOpensItsStorePage() {
        MainActivity activity = start();
        Dialog dialog = openExitDialog(activity);
        FrameLayout container = dialog.findViewById(R.id.nativeAddContainer);
        View promo = container.getChildAt(0);
        assertEquals(R.id.llMain, promo.getId());
        assertInsideWindow(promo);
        // Only an ACTION_DOWN is dispatched, with no up event, so the promo has to open the store
        // page on the touch-down itself; performClick would not reach that handling.
        promo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals("market://details?id=com.sync.magiccleaner", nextStarted(activity).getDataString());

        assertInsideWindow(dialog.findViewById(R.id.btnNo));
        dialog.findViewById(R.id.btnNo).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertNull(nextStarted(activity));
    }

    @Test
    public void exitDialogPrefersALoadedFacebookNativeAdOfTheLatestLoad() {
        AdSettings.fills = true;
        AdRequest.fills = true;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        FrameLayout container = openExitDialog(activity).findViewById(R.id.nativeAddContainer);
        assertEquals(1, container.getChildCount());
        // This compares classes exactly rather than using instanceof, because AdView and the promo
        // layout are View subclasses too and would pass an instanceof check; NativeAdView.render
        // returns a plain View.
        assertEquals(View.class, container.getChildAt(0).getClass());

        AdSettings.fills = false;
        // Pausing and resuming the same controller keeps the activity, and the test expects resume
        // to ask a new load, which captures fills as false. The dialog must follow that latest
        // no-fill answer and fall back to adMobView instead of reusing the earlier loaded native
        // ad.
        controller.pause().resume();
        idle();
        container = openExitDialog(activity).findViewById(R.id.nativeAddContainer);
        assertSame(activity.adMobView, container.getChildAt(0));
    }

    @Test
    public void exitDialogShowsTheAdMobViewEachTime() {
        AdRequest.fills = true;
        MainActivity activity = start();
        Dialog first = openExitDialog(activity);
        assertSame(activity.adMobView, ((FrameLayout) first.findViewById(R.id.nativeAddContainer)).getChildAt(0));
        assertInsideWindow(first.findViewById(R.id.btnYes));
        assertInsideWindow(first.findViewById(R.id.btnNo));
        first.findViewById(R.id.btnNo).performClick();

        // Android throws when adding a view that already has a parent, so adMobView has to leave
        // the first dialog's container before the second dialog can hold it as its only child.
        FrameLayout second = openExitDialog(activity).findViewById(R.id.nativeAddContainer);
        assertEquals(1, second.getChildCount());
        assertSame(activity.adMobView, second.getChildAt(0));
    }
}
