/*
 * Checks SecurityCode_Activity against its stored settings row. It covers the default row written
 * on first open, the saved code and app lock shown on later opens, and Save rewriting only those
 * two columns. It also covers the four-to-six length rule and the email of the code. Rows are
 * primed with storeRow and read back with lastRow. Column names such as security_code, Sim_id and
 * enable_applock are asserted literally, so they must match what the activity writes.
 */
package com.synorio.findmylostphone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SecurityCodeActivityTest extends AppTestBase {
    private SecurityCode_Activity start() {
        return Robolectric.buildActivity(SecurityCode_Activity.class).setup().get();
    }

    private static EditText codeField(SecurityCode_Activity activity) {
        return activity.findViewById(R.id.security_code);
    }

    @Test
    public void firstOpenSeedsTheDefaultRowAndOpensTheGuide() {
        Context context = RuntimeEnvironment.getApplication();
        // The SIM serial and READ_PHONE_STATE are set before start because the first open reads
        // the serial into Sim_id. With both in place, the first open writes code 12345, opens
        // Guide and shows 12345.
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimSerialNumber("sim-7");
        grant(Manifest.permission.READ_PHONE_STATE);
        SecurityCode_Activity activity = start();
        ContentValues row = lastRow();
        assertEquals("12345", row.getAsString("security_code"));
        assertEquals("This is a message", row.getAsString("sms"));
        assertEquals("sim-7", row.getAsString("Sim_id"));
        assertEquals("checked", row.getAsString("IMEI_check"));
        assertOpens(Guide.class, activity);
        assertEquals("12345", codeField(activity).getText().toString());
    }

    @Test
    public void firstOpenWithoutPhoneStateAccessWritesNothing() {
        // Without READ_PHONE_STATE, the first open neither writes the default row nor opens Guide.
        SecurityCode_Activity activity = start();
        assertNull(lastRow());
        assertNull(nextStarted(activity));
    }

    @Test
    public void laterOpensShowTheSavedCodeAndAppLock() {
        storeRow("checked", "checked", "checked", 2, 1);
        SecurityCode_Activity activity = start();
        assertEquals("4321", codeField(activity).getText().toString());
        assertTrue(((CheckBox) activity.findViewById(R.id.enable_applock)).isChecked());
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveRewritesOnlyTheCodeAndAppLockThenGoesHome() {
        // The primed row has check_phoneNo 8 and enable_applock 0. Clicking the checkbox turns app
        // lock on, so the saved row holds 1, while sms, phone_num1, location_check, check_phoneNo
        // and Sim_id keep their stored values.
        storeRow("checked", "unchecked", "checked", 8, 0);
        grant(Manifest.permission.READ_PHONE_STATE);
        SecurityCode_Activity activity = start();
        // " 9876 " is saved untrimmed: counting its spaces it is six characters, so it passes the
        // length rule.
        codeField(activity).setText(" 9876 ");
        activity.findViewById(R.id.enable_applock).performClick();
        clickText(activity, "Save");

        ContentValues row = lastRow();
        assertEquals(" 9876 ", row.getAsString("security_code"));
        assertEquals(1, (int) row.getAsInteger("enable_applock"));
        assertEquals("Call me", row.getAsString("sms"));
        assertEquals("111", row.getAsString("phone_num1"));
        assertEquals("unchecked", row.getAsString("location_check"));
        assertEquals(8, (int) row.getAsInteger("check_phoneNo"));
        assertEquals("stored-sim", row.getAsString("Sim_id"));
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertOpens(HomeActivity.class, activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveRefusesCodesOutsideFourToSixCharacters() {
        storeRow("checked", "checked", "checked", 0, 0);
        grant(Manifest.permission.READ_PHONE_STATE);
        SecurityCode_Activity activity = start();
        EditText field = codeField(activity);
        // A three-character code sets the field error and leaves both the stored code 4321 and the
        // navigation untouched.
        field.setText("123");
        clickText(activity, "Save");
        assertEquals("Min 4 max 6 digits", field.getError().toString());
        assertEquals("4321", lastRow().getAsString("security_code"));
        assertNull(nextStarted(activity));

        // Length is counted on the raw text, spaces included, with 4 and 6 both allowed. "  123  "
        // is seven characters, so it fails just as "1234567" does.
        String[] codes = {"1234", "123456", "  123  ", "1234567"};
        boolean[] valid = {true, true, false, false};
        for (int i = 0; i < codes.length; i++) {
            EditText edit = new EditText(activity);
            edit.setText(codes[i]);
            // The code is passed as the assert message, so a failure names the offending input.
            assertEquals(codes[i], valid[i], SecurityCode_Activity.isValidCode(edit));
        }
    }

    @Test
    public void theFieldKeepsAtMostSixCharacters() {
        storeRow("checked", "checked", "checked", 0, 0);
        SecurityCode_Activity activity = start();
        EditText field = codeField(activity);
        field.setText("123456");
        // Setting seven characters on a field already holding six leaves it at 123456 and sets an
        // error text of its own, asserted separately from the Save error; the screen stays open.
        field.setText("1234567");
        assertEquals("123456", field.getText().toString());
        assertEquals("Min 4 Max 6 digits", field.getError().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void sendMailOffersAnEmailWithTheCode() {
        storeRow("checked", "checked", "checked", 0, 0);
        SecurityCode_Activity activity = start();
        codeField(activity).setText("2468");
        ((EditText) activity.findViewById(R.id.emailid)).setText("me@example.com");
        activity.findViewById(R.id.sendmail).performClick();
        // The chooser wraps the email intent in EXTRA_INTENT. Its body is the field's current text
        // 2468, not the stored 4321, and the recipient is the single address typed into emailid.
        Intent chooser = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("message/rfc822", email.getType());
        assertEquals("2468", email.getStringExtra(Intent.EXTRA_TEXT));
        assertArrayEquals(new String[]{"me@example.com"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }
}
