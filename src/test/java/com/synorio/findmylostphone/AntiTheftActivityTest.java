/*
 * Robolectric tests of AntiTheftActivity's permission flow, saved-settings restore, toggles and
 * save. Rows are written and read straight through AppTestBase's storeRow and lastRow on the app's
 * database. The SIM serial is fixed before each test so saved Sim_id values can be told apart.
 * Results are fed by calling onRequestPermissionsResult directly with request code 3.
 */
package com.synorio.findmylostphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDrawable;
import org.robolectric.shadows.ShadowToast;

public class AntiTheftActivityTest extends AppTestBase {
    /**
     * The order here is the order of each result array, for example {G, D, G} denies only
     * READ_SMS.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_SMS, Manifest.permission.READ_PHONE_STATE};
    private static final int G = PackageManager.PERMISSION_GRANTED;
    private static final int D = PackageManager.PERMISSION_DENIED;

    /**
     * "sim-42" differs from storeRow's "stored-sim" and from "Nothing", so each saved Sim_id shows
     * which path wrote it.
     */
    @Before
    public void setSim() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimSerialNumber("sim-42");
    }

    private AntiTheftActivity start() {
        return Robolectric.buildActivity(AntiTheftActivity.class).setup().get();
    }

    /**
     * Returns the drawable resource the view's background was built from, compared against
     * R.drawable.click or unclick.
     */
    private static int background(AntiTheftActivity activity, int id) {
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static void click(AntiTheftActivity activity, int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
        }
    }

    @Test
    public void firstRunShowsTheIntroAsksForAccessAndSavesDefaultsOnGrant() {
        AntiTheftActivity activity = start();
        Dialog intro = ShadowDialog.getLatestDialog();
        assertTrue(intro.isShowing());
        intro.findViewById(R.id.done_guide).performClick();
        assertFalse(intro.isShowing());
        // With no stored row, the intro dialog appears first; closing it requests all three
        // permissions under code 3.
        assertEquals(3, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(3, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);

        grant(PERMISSIONS);
        activity.onRequestPermissionsResult(3, PERMISSIONS, new int[]{G, G, G});
        ContentValues row = lastRow();
        // Granting all three writes defaults: the SIM serial, security code "12345", IMEI and
        // phone-lock checked, app lock 0, then opens Guide.
        assertEquals("sim-42", row.getAsString("Sim_id"));
        assertEquals("12345", row.getAsString("security_code"));
        assertEquals("checked", row.getAsString("IMEI_check"));
        assertEquals("checked", row.getAsString("phone_lock_check"));
        assertEquals(0, (int) row.getAsInteger("enable_applock"));
        assertOpens(Guide.class, activity);

        // Saving right after keeps the default code "12345".
        click(activity, R.id.Save_settings);
        assertEquals("12345", lastRow().getAsString("security_code"));
    }

    @Test
    public void anEmptyPermissionResultSavesNothing() {
        AntiTheftActivity activity = start();
        // Empty arrays, as delivered for a cancelled request, must neither save a row nor warn.
        activity.onRequestPermissionsResult(3, new String[0], new int[0]);
        assertNull(lastRow());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void denialWithRationaleWarnsThenAsksAgainOrSavesNothing() {
        AntiTheftActivity activity = start();
        // Only READ_SMS reports a rationale, and it is the one denied below, so the warning path
        // is taken.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_SMS, true);
        activity.onRequestPermissionsResult(3, PERMISSIONS, new int[]{G, D, G});
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.warning_msg), shadowOf(warning).getMessage());
        assertNull(lastRow());

        ShadowActivity.PermissionsRequest firstRequest = shadowOf(activity).getLastRequestedPermission();
        // Positive on the warning sends a new request with code 3; idle lets the dialog's click
        // run.
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNotSame(firstRequest, shadowOf(activity).getLastRequestedPermission());
        assertEquals(3, shadowOf(activity).getLastRequestedPermission().requestCode);

        activity.onRequestPermissionsResult(3, PERMISSIONS, new int[]{G, D, G});
        // Negative on the second warning saves a row with Sim_id "Nothing" and opens Guide.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("Nothing", lastRow().getAsString("Sim_id"));
        assertOpens(Guide.class, activity);
    }

    @Test
    public void denialForGoodSavesNothingAndPointsToSettings() {
        AntiTheftActivity activity = start();
        // All denied with no rationale gives no dialog: it saves "Nothing", shows the settings
        // toast, and opens Guide.
        activity.onRequestPermissionsResult(3, PERMISSIONS, new int[]{D, D, D});
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Nothing", lastRow().getAsString("Sim_id"));
        assertEquals("Go to settings and enable permissions", ShadowToast.getTextOfLatestToast());
        assertOpens(Guide.class, activity);

        ((EditText) activity.findViewById(R.id.sms_message)).setText("Help");
        // READ_PHONE_STATE is not granted here, so a later save keeps Sim_id "Nothing" while
        // updating the message.
        click(activity, R.id.Save_settings);
        assertEquals("Help", lastRow().getAsString("sms"));
        assertEquals("Nothing", lastRow().getAsString("Sim_id"));
        assertOpens(HomeActivity.class, activity);
    }

    @Test
    public void savedSettingsAreRestored() {
        // check_phoneNo encodes the two number ticks: 0 none, 2 first, 6 second, 8 both, so 2 plus
        // 6 gives 8. Each pass stores a newer row, and the screen reads the last one.
        int[] weights = {0, 2, 6, 8};
        boolean[][] ticks = {{false, false}, {true, false}, {false, true}, {true, true}};
        for (int i = 0; i < weights.length; i++) {
            storeRow("checked", "unchecked", null, weights[i], 0);
            AntiTheftActivity activity = start();
            assertEquals(ticks[i][0], ((CheckBox) activity.findViewById(R.id.check_phone1)).isChecked());
            assertEquals(ticks[i][1], ((CheckBox) activity.findViewById(R.id.check_phone2)).isChecked());
            assertEquals("Call me", ((EditText) activity.findViewById(R.id.sms_message)).getText().toString());
            assertEquals("222", ((EditText) activity.findViewById(R.id.phone_num2)).getText().toString());
            // IMEI "checked" shows click, location "unchecked" shows unclick, and a null
            // phone-lock value also shows unclick.
            assertEquals(R.drawable.click, background(activity, R.id.imei_btn));
            assertEquals(R.drawable.unclick, background(activity, R.id.location_btn));
            assertEquals(R.drawable.unclick, background(activity, R.id.securityCode_btn));
        }
    }

    @Test
    public void togglesTurnNullAndCheckedOffAndUncheckedOn() {
        // Starts the toggles from null, checked and unchecked.
        storeRow(null, "checked", "unchecked", 0, 0);
        AntiTheftActivity activity = start();
        // A null or checked value turns unchecked and an unchecked value turns checked; a second
        // IMEI tap then gives checked.
        click(activity, R.id.imei_btn, R.id.location_btn, R.id.securityCode_btn);
        assertEquals("unchecked", activity.imeiCheck);
        assertEquals("unchecked", activity.locationCheck);
        assertEquals("checked", activity.phoneLockCheck);
        assertEquals(R.drawable.unclick, background(activity, R.id.location_btn));
        assertEquals(R.drawable.click, background(activity, R.id.securityCode_btn));
        click(activity, R.id.imei_btn);
        assertEquals("checked", activity.imeiCheck);
        assertEquals(R.drawable.click, background(activity, R.id.imei_btn));
    }

    @Test
    public void saveWritesTheRowToastsAndGoesHome() {
        storeRow("checked", "checked", "checked", 0, 1);
        grant(Manifest.permission.READ_PHONE_STATE);
        AntiTheftActivity activity = start();
        ((EditText) activity.findViewById(R.id.phone_num1)).setText("555");
        ((EditText) activity.findViewById(R.id.sms_message)).setText("Help");
        // From a stored 0, ticking first, second, then first again leaves only the second ticked,
        // saved as 6. Location turns from checked to unchecked.
        click(activity, R.id.check_phone1, R.id.check_phone2, R.id.check_phone1, R.id.location_btn, R.id.Save_settings);

        ContentValues row = lastRow();
        assertEquals("555", row.getAsString("phone_num1"));
        assertEquals("Help", row.getAsString("sms"));
        assertEquals(6, (int) row.getAsInteger("check_phoneNo"));
        assertEquals("unchecked", row.getAsString("location_check"));
        // The stored code 4321 and app lock 1 carry over. The granted phone-state permission
        // replaces stored-sim with the device's serial.
        assertEquals("4321", row.getAsString("security_code"));
        assertEquals("sim-42", row.getAsString("Sim_id"));
        assertEquals(1, (int) row.getAsInteger("enable_applock"));
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertOpens(HomeActivity.class, activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveWithATickedEmptyNumberTurnsItsHintRedButStillWrites() {
        storeRow("checked", "checked", "checked", 0, 0);
        grant(Manifest.permission.READ_PHONE_STATE);
        AntiTheftActivity activity = start();
        ((EditText) activity.findViewById(R.id.phone_num1)).setText("");
        // The first number is ticked, giving 2, but left empty.
        click(activity, R.id.check_phone1, R.id.Save_settings);

        EditText phone1 = activity.findViewById(R.id.phone_num1);
        assertEquals("Enter a phone number", phone1.getHint().toString());
        assertEquals(Color.RED, phone1.getCurrentHintTextColor());
        assertNull(ShadowToast.getTextOfLatestToast());
        // The empty number only marks its hint red and suppresses the toast; the row is still
        // written and Home still opens.
        assertEquals(2, (int) lastRow().getAsInteger("check_phoneNo"));
        assertOpens(HomeActivity.class, activity);
    }

    @Test
    public void helpShowsAGuideAndBackCloses() {
        storeRow("checked", "checked", "checked", 0, 0);
        AntiTheftActivity activity = start();
        // help_me opens a guide dialog, and back finishes the screen.
        click(activity, R.id.help_me);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        click(activity, R.id.back);
        assertTrue(activity.isFinishing());
    }
}
