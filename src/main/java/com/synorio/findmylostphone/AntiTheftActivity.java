/*
 * Shows the anti-theft settings screen, keeps its choices in a single row of the SQLite table
 * Lost_phone_table, and moves on to the guide or home screen, showing an interstitial ad first
 * when one is ready. setupViews creates the table and restores the last saved row into the fields
 * and toggle states; on an empty table it saves defaults at once (below API 23) or asks for
 * permissions and saves from onRequestPermissionsResult. The three "checked"/"unchecked" strings,
 * checkFlags, securityCode and appLockEnabled are shared by restore, toggle clicks and both save
 * paths. The ad object exists only after onResume runs and the ad gate allows it, so every
 * navigation falls back to starting the next activity directly.
 */
package com.synorio.findmylostphone;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.synorio.findmylostphone.ads.AdGate;
import com.synorio.findmylostphone.ads.AdIds;
import com.synorio.findmylostphone.ads.BannerAds;
import com.synorio.findmylostphone.ads.InterstitialAds;
import com.synorio.findmylostphone.ads.LargeNativeLayoutAds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles clicks for every button and checkbox through onClick, switching on the view id.
 */
public class AntiTheftActivity extends AppCompatActivity implements View.OnClickListener {
    TelephonyManager telephonyManager;
    SQLiteDatabase database;
    /**
     * Restored from column 7; the first-run save sets a fixed default, and Save writes back
     * whatever value is held.
     */
    private String securityCode;
    /**
     * SIM serial number from TelephonyManager, or the literal "Nothing" when READ_PHONE_STATE is
     * not granted or the user declined permissions.
     */
    private String simId;
    /**
     * Restored from column 10 and written back unchanged on Save; the first-run save stores "0".
     */
    int appLockEnabled;
    ImageView backButton;
    ImageView helpButton;
    Button imeiButton;
    Button locationButton;
    Button securityCodeButton;
    Button saveButton;
    EditText phone1Edit;
    EditText phone2Edit;
    EditText smsEdit;
    CheckBox phone1Check;
    CheckBox phone2Check;
    /**
     * This and the next two fields hold "checked" or "unchecked" and stay null until restored or
     * set by a save or a toggle click.
     */
    String imeiCheck;
    String locationCheck;
    String phoneLockCheck;
    /**
     * Sum of per-checkbox weights: phone 1 adds 2 and phone 2 adds 6, so 0 is none, 2 is only
     * phone 1, 6 is only phone 2 and 8 is both.
     */
    int checkFlags = 0;

    /**
     * Lets the AlertDialog builder inside the permission callback's listeners refer to this
     * activity.
     */
    final Context context = this;

    //Ads
    RelativeLayout bannerAdContainer;
    FrameLayout nativeAdContainer;
    AdGate adGate;
    /**
     * Null until onResume creates it, and stays null when the ad gate refuses ads.
     */
    InterstitialAds interstitialAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anti_theft_settings);

        //Ads
        adGate = new AdGate(this);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(AdIds.facebookTestDeviceId);
        bannerAdContainer = (RelativeLayout) findViewById(R.id.bannerAdContainer);
        nativeAdContainer = (FrameLayout) findViewById(R.id.nativeAdContainer);
        LargeNativeLayoutAds.loadLargeNativeAd(this,nativeAdContainer);
        BannerAds.loadBanner(this,bannerAdContainer);
        showIntroDialog();
        setupViews();
    }

    private void showIntroDialog(){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.intro_dialog);
        // Not cancelable, so back presses and outside touches leave it open; only the done button
        // closes it.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View btn_done = dialog.findViewById(R.id.done_guide);

        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void setupViews() {
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        // Creating/Initializing conditions table...
        database = openOrCreateDatabase("Lost_phone_db", MODE_PRIVATE, null);
        // Column order here fixes the positions read by index during restore: id 0, sms 1, numbers
        // 2 and 3, the three check columns 4 to 6, security_code 7, check_phoneNo 8, Sim_id 9,
        // enable_applock 10.
        database.execSQL("CREATE TABLE IF NOT EXISTS Lost_phone_table(id TEXT,sms TEXT,phone_num1 TEXT,phone_num2 TEXT,IMEI_check TEXT,location_check TEXT,phone_lock_check TEXT,security_code TEXT,check_phoneNo int,Sim_id TEXT,enable_applock int);");

        // Creating Fields...
        phone1Edit = (EditText) findViewById(R.id.phone_num1);
        phone2Edit = (EditText) findViewById(R.id.phone_num2);
        smsEdit = (EditText) findViewById(R.id.sms_message);

        // Creating check boxes.
        phone1Check = (CheckBox) findViewById(R.id.check_phone1);
        phone2Check = (CheckBox) findViewById(R.id.check_phone2);

        phone1Check.setOnClickListener(this);
        phone2Check.setOnClickListener(this);

        // Retrieving values from database and restore it...

        SQLiteDatabase mydatabase = SQLiteDatabase.openDatabase(getDatabasePath("Lost_phone_db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);

        // A second read-write handle on the same file is used only for restoring and is closed
        // once the restore is done.
        Cursor numberRows = mydatabase.rawQuery("SELECT COUNT(*) FROM Lost_phone_table", null);

        if (numberRows != null) {
            // COUNT(*) always yields exactly one row, so moving to the last row positions the
            // cursor on it.
            numberRows.moveToLast();
            int count = numberRows.getInt(0);
            if (count != 0) {
                // When the table holds several rows, moveToLast makes the restore use the row
                // returned last.
                Cursor cursor = mydatabase.rawQuery("Select * from Lost_phone_table", null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        cursor.moveToLast();
                        // Walks the columns from 1, so sms is read at 1 and the check_phoneNo
                        // value at 8.
                        int index = 1;
                        String sms = cursor.getString(index);
                        index++;
                        String phoneNumber1 = cursor.getString(index);
                        index++;
                        String phoneNumber2 = cursor.getString(index);
                        index++;
                        imeiCheck = cursor.getString(index);
                        index++;
                        locationCheck = cursor.getString(index);
                        index++;
                        phoneLockCheck = cursor.getString(index);
                        index++;
                        securityCode = cursor.getString(index);
                        index++;
                        checkFlags = cursor.getInt(index);
                        index++;
                        // Skips column 9, Sim_id, so the next read lands on enable_applock at 10.
                        index++;
                        appLockEnabled = cursor.getInt(index);
                        smsEdit.setText(sms);
                        phone1Edit.setText(phoneNumber1);
                        phone2Edit.setText(phoneNumber2);
                    }
                    cursor.close();
                }
            }else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // Ignore Permission check due to SDK version is less than 23.
                saveSettingsAndOpenGuide(true);
            }else{
                // Request the needed runtime permissions at once for API 23 and above.
                checkAndRequestPermissions();
            }
            // Only reached when the count cursor is non-null; the restore handle is closed here
            // whichever branch ran.
            numberRows.close();
            mydatabase.close();
        }
        // Decodes the checkFlags sum: 2 or 8 means phone 1 was ticked; for example, 8 ticks both
        // boxes and 6 ticks only phone 2.
        if (checkFlags == 2 || checkFlags == 8) {
            phone1Check.setChecked(true);
        }
        if (checkFlags == 6 || checkFlags == 8) {
            phone2Check.setChecked(true);
        }

        // TextUtils.equals accepts null, so with no saved row the buttons keep their layout
        // background.
        if (TextUtils.equals(imeiCheck, "checked")) {
            findViewById(R.id.imei_btn).setBackgroundResource(R.drawable.click);
        }
        if (TextUtils.equals(locationCheck, "checked")) {
            findViewById(R.id.location_btn).setBackgroundResource(R.drawable.click);
        }
        if (TextUtils.equals(phoneLockCheck, "checked")) {
            findViewById(R.id.securityCode_btn).setBackgroundResource(R.drawable.click);
        }

        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(this);

        helpButton = (ImageView) findViewById(R.id.help_me);
        helpButton.setOnClickListener(this);

        imeiButton = (Button) findViewById(R.id.imei_btn);
        imeiButton.setOnClickListener(this);

        locationButton = (Button) findViewById(R.id.location_btn);
        locationButton.setOnClickListener(this);

        securityCodeButton = (Button) findViewById(R.id.securityCode_btn);
        securityCodeButton.setOnClickListener(this);

        saveButton = (Button) findViewById(R.id.Save_settings);
        saveButton.setOnClickListener(this);
    }

    /**
     * Asks only for the permissions not yet granted, all in one request; request code 3 is the one
     * matched in onRequestPermissionsResult. Returns true when nothing is missing, and no caller
     * here uses the result.
     */
    private boolean checkAndRequestPermissions() {
        int callPhonePermissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        int readSmsPermissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS);
        int locationPermissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);

        List<String> listPermissionsNeeded = new ArrayList<>();
        if (locationPermissionCheck != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (readSmsPermissionCheck != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_SMS);
        }
        if (callPhonePermissionCheck != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 3);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 3:
                // Seeded as granted so that a permission left out of the request, because it was
                // already held, does not count as denied.
                Map<String, Integer> perms = new HashMap<String, Integer>();
                // Initial
                perms.put(Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_SMS, PackageManager.PERMISSION_GRANTED);

                // An empty result array, as when the request is interrupted, leads to no save and
                // no navigation.
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);

                    if (perms.get(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        // Permission granted
                        saveSettingsAndOpenGuide(true);
                    } else {
                        // When the system would still show the request for any of the three, a
                        // dialog offers to ask again (OK) or continue without them (Cancel);
                        // otherwise the defaults are saved with no SIM id and the user is told to
                        // use system settings.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE) || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_SMS) || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle(getString(R.string.warning));
                            builder.setMessage(getString(R.string.warning_msg)).setCancelable(false).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    // Asks again; the next answer comes back through this same
                                    // callback.
                                    checkAndRequestPermissions();
                                }
                            }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    // if permission is denied , application will set nothing.
                                    saveSettingsAndOpenGuide(false);
                                }
                            });

                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        } else {
                            // Permission is denied
                            // Application will works as usual with "Nothing" value.
                            saveSettingsAndOpenGuide(false);
                            // Show simple toast message
                            Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG).show();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Writes the first-run defaults as row id 1 and opens the guide. With permission false the SIM
     * id is stored as "Nothing"; with true, the serial is read only if READ_PHONE_STATE is held,
     * otherwise the method returns before saving or navigating.
     */
    private void saveSettingsAndOpenGuide(Boolean permission) {
        try {
            if (!permission) {
                simId = "Nothing";
            } else {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                simId = telephonyManager.getSimSerialNumber();
            }
            // Every protection option starts enabled, and these fields are updated too, so a later
            // Save in this activity keeps them.
            imeiCheck = "checked";
            locationCheck = "checked";
            phoneLockCheck = "checked";
            securityCode = "12345";
            ContentValues contentValues = new ContentValues();
            contentValues.put("id", "1");
            contentValues.put("sms", smsEdit.getText().toString());
            contentValues.put("security_code", securityCode);
            contentValues.put("IMEI_check", imeiCheck);
            contentValues.put("location_check", locationCheck);
            contentValues.put("phone_lock_check", phoneLockCheck);
            contentValues.put("Sim_id", simId);
            // Phone numbers start empty, while the sms text is taken from whatever the field
            // currently holds.
            contentValues.put("phone_num1", "");
            contentValues.put("phone_num2", "");
            contentValues.put("check_phoneNo", checkFlags);
            contentValues.put("enable_applock", "0");
            // The insert returns -1 when the conflict rule drops the row, and then the row whose
            // id is 1 is updated with the same values.
            int rowInserted = (int) database.insertWithOnConflict("Lost_phone_table", null, contentValues, SQLiteDatabase.CONFLICT_IGNORE);
            if (rowInserted == -1) {
                database.update("Lost_phone_table", contentValues, "id =1", null);
            }
            //GUIDE
            if(interstitialAds != null){
                // Tries ad networks in order Facebook, AdMob, StartApp; when a ready ad is found
                // the Guide class is handed to the ad object instead of being started here. When
                // this runs from onCreate, onResume has not yet run, so interstitialAds is null
                // and the guide starts directly.
                if(interstitialAds.facebookLoaded){
                    if(interstitialAds.facebookInterstitial.isAdLoaded()){
                        interstitialAds.setTargetClass(Guide.class);
                        interstitialAds.facebookInterstitial.show();
                    }else {
                        Intent intent = new Intent(this, Guide.class);
                        startActivity(intent);
                    }
                }else if (interstitialAds.adMobLoaded){
                    if (interstitialAds.adMobInterstitial.isLoaded()){
                        interstitialAds.setTargetClass(Guide.class);
                        interstitialAds.adMobInterstitial.show();
                    }else {
                        Intent intent = new Intent(this, Guide.class);
                        startActivity(intent);
                    }
                }else if (interstitialAds.startAppAd != null && interstitialAds.startAppAd.isReady()){
                    interstitialAds.setTargetClass(Guide.class);
                    interstitialAds.showStartAppAd();
                }else {
                    Intent intent = new Intent(this, Guide.class);
                    startActivity(intent);
                }
            }else {
            // Direct start when no ad object exists; this activity stays on the back stack.
            Intent intent = new Intent(this, Guide.class);
            startActivity(intent);
            }
        }catch (Exception e){}
    }

    @Override
    public void onClick(View v) {
        // Each case matches a view id from setupViews; the security code toggle is the last case.
        switch (v.getId()) {

            case R.id.back:
                onBackPressed();
                break;
            case R.id.help_me:
                // Help is a plain titled dialog with no buttons, closed by back or an outside
                // touch.
                Dialog dialog = new Dialog(this);
                dialog.setContentView(R.layout.antitheft_settings_help);
                dialog.setTitle("Anti Theft Guide");
                dialog.show();
                break;
            case R.id.Save_settings:

                // Without phone-state access the SIM id is saved as "Nothing", as on first run.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    // Checked again on every Save, since permissions can change between visits.
                    simId = "Nothing";
                } else {
                    simId = telephonyManager.getSimSerialNumber();
                }
                String sms = smsEdit.getText().toString();
                String phoneNumber1 = phone1Edit.getText().toString();
                String phoneNumber2 = phone2Edit.getText().toString();
                // A ticked box with an empty number marks the field with a red hint; the row is
                // saved regardless.
                if (TextUtils.equals(phoneNumber1, "") && phone1Check.isChecked()) {
                    phone1Edit.setHintTextColor(Color.RED);
                    phone1Edit.setHint("Enter a phone number");
                } else {
                    phone1Edit.setHint("");
                }
                if (TextUtils.equals(phoneNumber2, "") && phone2Check.isChecked()) {
                    phone2Edit.setHintTextColor(Color.RED);
                    phone2Edit.setHint("Enter a phone number");
                } else {
                    phone2Edit.setHint("");
                }
                // Save writes every column, unlike the first-run save, which blanks the numbers
                // and resets the options.
                ContentValues contentValues = new ContentValues();
                contentValues.put("id", "1");
                contentValues.put("sms", sms);
                contentValues.put("phone_num1", phoneNumber1);
                contentValues.put("phone_num2", phoneNumber2);
                contentValues.put("IMEI_check", imeiCheck);
                contentValues.put("location_check", locationCheck);
                contentValues.put("phone_lock_check", phoneLockCheck);
                contentValues.put("security_code", securityCode);
                contentValues.put("check_phoneNo", checkFlags);
                contentValues.put("Sim_id", simId);
                contentValues.put("enable_applock", appLockEnabled);
                int rowInserted = (int) database.insertWithOnConflict("Lost_phone_table", null, contentValues, SQLiteDatabase.CONFLICT_IGNORE);
                if (rowInserted == -1) {
                    database.update("Lost_phone_table", contentValues, "id =1", null);
                }
                // The saved toast appears only when neither field was flagged by the hint checks
                // above.
                if (TextUtils.equals(phone1Edit.getHint(), "") && TextUtils.equals(phone2Edit.getHint(), "")) {
                    Toast.makeText(getApplicationContext(), getString(R.string.saved), Toast.LENGTH_SHORT).show();
                }
                //HOME
                if(interstitialAds != null){
                    // Same ad order as the guide path, but the ad object is also told to finish
                    // after the ad, and every direct start to HomeActivity also finishes this
                    // activity.
                    if(interstitialAds.facebookLoaded){
                        if(interstitialAds.facebookInterstitial.isAdLoaded()){
                            interstitialAds.setTargetClass(HomeActivity.class);
                            interstitialAds.setFinishAfterAd(true);
                            interstitialAds.facebookInterstitial.show();
                        }else {
                            Intent intent = new Intent(this, HomeActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }else if (interstitialAds.adMobLoaded){
                        if (interstitialAds.adMobInterstitial.isLoaded()){
                            interstitialAds.setTargetClass(HomeActivity.class);
                            interstitialAds.setFinishAfterAd(true);
                            interstitialAds.adMobInterstitial.show();
                        }else {
                            Intent intent = new Intent(this, HomeActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }else if (interstitialAds.startAppAd != null && interstitialAds.startAppAd.isReady()){
                        interstitialAds.setTargetClass(HomeActivity.class);
                        interstitialAds.setFinishAfterAd(true);
                        interstitialAds.showStartAppAd();
                    }else {
                        Intent intent = new Intent(this, HomeActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }else {
                Intent intent = new Intent(this, HomeActivity.class);
                startActivity(intent);
                finish();
                }
                break;
            case R.id.check_phone1:

                if (phone1Check.isChecked()) {
                    // Works with the click handler seeing the new checked state: ticking adds 2,
                    // unticking takes 2 back, keeping the sum in 0, 2, 6 or 8.
                    checkFlags = checkFlags + 2;
                } else {
                    checkFlags = checkFlags - 2;
                }
                break;
            case R.id.check_phone2:
                if (phone2Check.isChecked()) {
                    // Weight 6 keeps the sums distinct: phone 1 alone is 2, phone 2 alone is 6,
                    // and both are 2 + 6 = 8.
                    checkFlags = checkFlags + 6;
                } else {
                    checkFlags = checkFlags - 6;
                }
                break;
            case R.id.imei_btn:
                // Only an "unchecked" value turns on; "checked" or null turns off, so with no
                // saved row the first click sets "unchecked".
                if (imeiCheck != null && imeiCheck.equals("unchecked")) {
                    imeiButton.setBackgroundResource(R.drawable.click);
                    imeiCheck = "checked";
                } else {
                    imeiButton.setBackgroundResource(R.drawable.unclick);
                    imeiCheck = "unchecked";
                }
                break;
            case R.id.location_btn:
                if (locationCheck != null && locationCheck.equals("unchecked")) {
                    locationButton.setBackgroundResource(R.drawable.click);
                    locationCheck = "checked";
                } else {
                    locationButton.setBackgroundResource(R.drawable.unclick);
                    locationCheck = "unchecked";
                }
                break;
            case R.id.securityCode_btn:
                if (phoneLockCheck != null && phoneLockCheck.equals("unchecked")) {
                    securityCodeButton.setBackgroundResource(R.drawable.click);
                    phoneLockCheck = "checked";
                } else {
                    securityCodeButton.setBackgroundResource(R.drawable.unclick);
                    // The tag is set only on the way off and never cleared when the option is
                    // turned back on.
                    securityCodeButton.setTag("unclicked");
                    phoneLockCheck = "unchecked";
                }
        }
    }

    //Ads
    @Override
    protected void onResume() {
        super.onResume();
        // A new ad object is made and a Facebook interstitial load started on every resume while
        // the gate allows ads, replacing any earlier one.
        if (adGate.canShowAds()){
            interstitialAds = new InterstitialAds(this);
            interstitialAds.loadFacebookInterstitial();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the handle opened in setupViews and used by both save paths.
        database.close();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Calling finish after the default back handling makes sure the activity ends.
        finish();
    }
}
