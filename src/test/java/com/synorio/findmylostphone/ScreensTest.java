/*
 * Walks the app's other screens: the timed splash chain into SkipActivity, the promoted app lists,
 * navigation from home and features, and the Guide's flipper paged by buttons and swipes. It also
 * covers the looping alarm, the self-closing thank-you screen and the manifest entries for
 * MyAdminReceiver and AutoSendSMS_Service. Delays are tested by advancing the main looper's clock
 * by a set amount with ShadowLooper.idleMainLooper, which runs every task due by then. Each timing
 * assert therefore pins a point in looper time rather than waiting in real time.
 */
package com.synorio.findmylostphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.admin.DeviceAdminReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

public class ScreensTest extends AppTestBase {
    private static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    @Test
    public void launchGoesThroughBothSplashesToSkip() {
        SplashActivity splash = start(SplashActivity.class);
        // The progress text shows at once, and idling alone starts nothing. Only after 500 ms more
        // does the first splash open SplashOneActivity and finish; the second splash then needs
        // 100 ms to open SkipActivity.
        assertTrue(splash.findViewById(R.id.Progress_status_text).isShown());
        idle();
        assertNull(nextStarted(splash));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertOpens(SplashOneActivity.class, splash);
        assertTrue(splash.isFinishing());

        SplashOneActivity one = start(SplashOneActivity.class);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertOpens(SkipActivity.class, one);
        assertTrue(one.isFinishing());
    }

    @Test
    public void skipListsThePromotedAppsAndOpensTheirStorePages() {
        SkipActivity skip = start(SkipActivity.class);
        RecyclerView row = skip.findViewById(R.id.horizontal);
        RecyclerView grid = skip.findViewById(R.id.vertical);
        // The row scrolls horizontally and the grid has three columns over 26 entries, the same
        // count as MainActivity's row. Item 4 shows its title and the add5 icon, which is read
        // back through the drawable's source resource, and it opens that app's market page.
        assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) row.getLayoutManager()).getOrientation());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(26, grid.getAdapter().getItemCount());

        View item = grid.findViewHolderForAdapterPosition(4).itemView;
        assertEquals("Document Scanner - High Quality Scanner", ((TextView) item.findViewById(R.id.appTitle)).getText().toString());
        ImageView icon = item.findViewById(R.id.appIcon);
        assertEquals(R.drawable.add5, shadowOf(icon.getDrawable()).getCreatedFromResId());
        item.performClick();
        Intent store = nextStarted(skip);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.synorio.documentscanner", store.getDataString());
    }

    @Test
    public void skipOpensMain() {
        SkipActivity skip = start(SkipActivity.class);
        skip.findViewById(R.id.btnSkip).performClick();
        assertOpens(MainActivity.class, skip);
        assertTrue(skip.isFinishing());
    }

    @Test
    public void homeOpensTheSettingsAndTheFeatures() {
        HomeActivity home = start(HomeActivity.class);
        clickText(home, "Anti-theft settings");
        assertOpens(AntiTheftActivity.class, home);
        clickText(home, "Features");
        assertOpens(LostphoneFeatures_Activity.class, home);
    }

    @Test
    public void featuresOpenTheSecurityCodeAndTheAlarmAndGoBack() {
        LostphoneFeatures_Activity features = start(LostphoneFeatures_Activity.class);
        clickText(features, "Security code");
        assertOpens(SecurityCode_Activity.class, features);
        clickText(features, "Alarm");
        assertOpens(stop_alarm.class, features);
        // lost_btn finishes the features screen.
        features.findViewById(R.id.lost_btn).performClick();
        assertTrue(features.isFinishing());
    }

    @Test
    public void guideTurnsPagesByButtonsAndSwipesAndGoesHome() {
        Guide guide = start(Guide.class);
        ViewFlipper flipper = guide.findViewById(R.id.view_flipper);
        assertInsideWindow(guide.findViewById(R.id.next));
        guide.findViewById(R.id.next).performClick();
        // The buttons move straight between children 0 and 3 in both directions.
        assertEquals(3, flipper.getDisplayedChild());
        assertInsideWindow(guide.findViewById(R.id.previous));
        guide.findViewById(R.id.previous).performClick();
        assertEquals(0, flipper.getDisplayedChild());

        // The swipe expectations, traced: a leftward swipe (x 100 to 10) takes child 0 to 3 but
        // leaves 1 at 1; a rightward swipe (x 10 to 100) takes 3 to 0, leaves 0 at 0 and takes 1
        // to 2.
        swipe(guide, 100, 10);
        assertEquals(3, flipper.getDisplayedChild());
        swipe(guide, 10, 100);
        assertEquals(0, flipper.getDisplayedChild());
        swipe(guide, 10, 100);
        assertEquals(0, flipper.getDisplayedChild());
        flipper.setDisplayedChild(1);
        swipe(guide, 100, 10);
        assertEquals(1, flipper.getDisplayedChild());
        swipe(guide, 10, 100);
        assertEquals(2, flipper.getDisplayedChild());

        guide.findViewById(R.id.back).performClick();
        assertOpens(HomeActivity.class, guide);
        assertTrue(guide.isFinishing());
    }

    /**
     * Sends only a down and an up at y 50 straight to the activity's onTouchEvent, with no move
     * events and no elapsed time, so the direction comes from the two x values alone.
     */
    private static void swipe(Guide guide, float fromX, float toX) {
        guide.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 50, 0));
        guide.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, 50, 0));
    }

    @Test
    public void alarmPlaysUntilStopped() {
        Context context = RuntimeEnvironment.getApplication();
        // MediaInfo(1000, 0) gives the default alarm URI a 1000 ms length and no preparation
        // delay, so the shadow player can prepare and start it. The END state asserted after stop
        // means the player was released.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        stop_alarm alarm = start(stop_alarm.class);
        MediaPlayer player = alarm.player;
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        alarm.findViewById(R.id.btnStop).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertTrue(alarm.isFinishing());
    }

    @Test
    public void alarmWithoutASoundStillOpensAndStops() {
        // No media info is registered here, so the player has no prepared source; opening and
        // stopping must still work and finish the screen.
        stop_alarm alarm = start(stop_alarm.class);
        alarm.findViewById(R.id.btnStop).performClick();
        assertTrue(alarm.isFinishing());
    }

    @Test
    public void thankYouClosesItself() {
        ThankyouActivity thanks = start(ThankyouActivity.class);
        assertFalse(thanks.isFinishing());
        // The screen must not finish at once, but it must finish within two seconds of looper
        // time.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(thanks.isFinishing());
    }

    @Test
    public void manifestDeclaresTheAdminReceiverAndTheService() throws Exception {
        // getReceiverInfo and getServiceInfo throw NameNotFoundException for an undeclared
        // component, hence throws Exception. The receiver must require BIND_DEVICE_ADMIN and carry
        // the device-admin meta-data the platform needs to accept it as an admin.
        Context context = RuntimeEnvironment.getApplication();
        PackageManager pm = context.getPackageManager();
        ActivityInfo receiver = pm.getReceiverInfo(new ComponentName(context, MyAdminReceiver.class), PackageManager.GET_META_DATA);
        assertEquals("android.permission.BIND_DEVICE_ADMIN", receiver.permission);
        assertNotNull(receiver.metaData.get(DeviceAdminReceiver.DEVICE_ADMIN_META_DATA));
        assertNotNull(pm.getServiceInfo(new ComponentName(context, AutoSendSMS_Service.class), 0));
    }
}
