package com.synorio.findmylostphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdRequest;
import com.startapp.android.publish.adsCommon.StartAppAd;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * Shared by the tests: the ad stand-ins go back to "no fill" after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    @After
    public void resetAdNetworks() {
        AdSettings.fills = false;
        AdRequest.fills = false;
        StartAppAd.fills = false;
    }

    static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Asserts that the next screen the activity started, past any permission request, is the given
     * one, and returns its intent.
     */
    static Intent assertOpens(Class<? extends Activity> screen, Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull("nothing started, expected " + screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Clicks the view that shows the given text, as a user would. */
    static void clickText(Activity activity, String text) {
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(text, 1, views.size());
        views.get(0).performClick();
    }

    /**
     * Asserts that the view, once its window's pending layout has run, has a size and is wholly
     * visible inside its window, so that a user can see and tap it.
     */
    static void assertInsideWindow(View view) {
        idle();
        Rect visible = new Rect();
        assertTrue("not shown", view.isShown() && view.getGlobalVisibleRect(visible));
        assertTrue("laid out " + view.getWidth() + "x" + view.getHeight() + ", visible " + visible.toShortString(),
                view.getWidth() > 0 && view.getHeight() > 0
                        && visible.width() == view.getWidth() && visible.height() == view.getHeight());
    }

    static Intent nextStarted(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    private static SQLiteDatabase database() {
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("Lost_phone_db", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS Lost_phone_table(id TEXT,sms TEXT,phone_num1 TEXT,phone_num2 TEXT,IMEI_check TEXT,location_check TEXT,phone_lock_check TEXT,security_code TEXT,check_phoneNo int,Sim_id TEXT,enable_applock int);");
        return db;
    }

    /** Stores a settings row as the app would have saved it. */
    static void storeRow(String imei, String location, String phoneLock, int checkPhoneNo, int appLock) {
        ContentValues row = new ContentValues();
        row.put("id", "1");
        row.put("sms", "Call me");
        row.put("phone_num1", "111");
        row.put("phone_num2", "222");
        row.put("IMEI_check", imei);
        row.put("location_check", location);
        row.put("phone_lock_check", phoneLock);
        row.put("security_code", "4321");
        row.put("check_phoneNo", checkPhoneNo);
        row.put("Sim_id", "stored-sim");
        row.put("enable_applock", appLock);
        SQLiteDatabase db = database();
        db.insert("Lost_phone_table", null, row);
        db.close();
    }

    /** The row the screens read: the last one, or null when none is stored. */
    static ContentValues lastRow() {
        SQLiteDatabase db = database();
        Cursor cursor = db.rawQuery("SELECT * FROM Lost_phone_table", null);
        ContentValues row = null;
        if (cursor.moveToLast()) {
            row = new ContentValues();
            DatabaseUtils.cursorRowToContentValues(cursor, row);
        }
        cursor.close();
        db.close();
        return row;
    }
}
