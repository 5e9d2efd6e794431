/*
 * Lets the user view and change a lock code kept in a local SQLite table, set an app-lock flag,
 * and e-mail the code. onCreate opens the database. On a first run with phone-state permission
 * granted, it seeds a default row and opens Guide; otherwise it reads the stored row into the
 * activity's fields. setupViews then copies those fields into the widgets. The text watcher keeps
 * lockCode in step with the code field, and both the e-mail button and saveData read that shared
 * state. saveData re-reads the other columns so that only the code and the app-lock flag change,
 * writes the row, and moves on to HomeActivity, through an interstitial when one is ready.
 */
package com.synorio.findmylostphone;

import static android.Manifest.permission.READ_PHONE_STATE;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.synorio.findmylostphone.ads.AdGate;
import com.synorio.findmylostphone.ads.AdIds;
import com.synorio.findmylostphone.ads.BannerAds;
import com.synorio.findmylostphone.ads.InterstitialAds;
import com.synorio.findmylostphone.ads.LargeNativeLayoutAds;

/**
 * The activity is its own click listener, and onClick dispatches on the clicked view's id.
 */
public class SecurityCode_Activity extends AppCompatActivity implements View.OnClickListener
{
    private ImageView backimg;

    /**
     * These mirror the table's columns. They are filled from the stored row, or from first-run
     * defaults, and saveData writes them back unchanged so that saving the code keeps them.
     */
    String sms,phoneNum1,phoneNum2,imeiCheck,locationCheck,phoneLockCheck;
    /**
     * This default is written when the table is empty and replaced by the stored security_code
     * when a row exists.
     */
    private String securityCode="12345";
    /**
     * Holds the last accepted text of the code field, at most six characters. It is the e-mail
     * body and the value restored when the input grows past six.
     */
    String lockCode;
    private String simId;
    private Button btnsendmail;
    private EditText emailid;

    TextWatcher code_watcher;
    /**
     * Stored as check_phoneNo, and 0 is the value seeded on first run.
     */
    int checkPhoneNo= 0;
    /**
     * Holds 1 when the app-lock flag is set. It is read from enable_applock and decides the
     * checkbox state in setupViews.
     */
    int applockEnabled;

    TelephonyManager telephony;
    /**
     * This handle is opened in onCreate, used for every write and kept until onDestroy, while
     * reads use short-lived handles opened and closed around each query.
     */
    SQLiteDatabase database;
    AdGate checker;
    /**
     * Stays null until onResume creates it, and stays null when checker refuses ads. Every
     * navigation branch treats null as going straight to the target screen.
     */
    InterstitialAds adLauncher;

    RelativeLayout bannerAdContainer;
    FrameLayout nativeAdContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_code);

        checker = new AdGate(SecurityCode_Activity.this);
        // The Facebook SDK is initialised and the test device registered before any ad below is
        // loaded.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(SecurityCode_Activity.this);
        AdSettings.addTestDevice(AdIds.facebookTestDeviceId);

        bannerAdContainer = findViewById(R.id.bannerAdContainer);
        nativeAdContainer = findViewById(R.id.nativeAdContainer);
        LargeNativeLayoutAds.loadLargeNativeAd(this,nativeAdContainer);

        BannerAds.loadBanner(this,bannerAdContainer);

            try {
                // The CREATE ... IF NOT EXISTS statement can run on every start, because an
                // existing table and its rows are left untouched.
                database = openOrCreateDatabase("Lost_phone_db", MODE_PRIVATE, null);
                database.execSQL("CREATE TABLE IF NOT EXISTS Lost_phone_table(id TEXT,sms TEXT,phone_num1 TEXT,phone_num2 TEXT,IMEI_check TEXT,location_check TEXT,phone_lock_check TEXT,security_code TEXT,check_phoneNo int,Sim_id TEXT,enable_applock int);");

                telephony = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                // A second handle on the same file serves the reads and is closed once the row has
                // been read.
                SQLiteDatabase db = SQLiteDatabase.openDatabase(getDatabasePath("Lost_phone_db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
                Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM Lost_phone_table", null);
                if (cursor != null) {
                    // COUNT(*) always yields exactly one row, so moving to the last row positions
                    // the cursor on it.
                    cursor.moveToLast();
                    // An empty table means first run, so a default row is seeded.
                    if (cursor.getInt(0) == 0) {
                        // Without READ_PHONE_STATE the method returns before seeding and before
                        // setupViews runs, so the widgets get no click listeners or watcher.
                        if (ContextCompat.checkSelfPermission(SecurityCode_Activity.this,
                                READ_PHONE_STATE)
                                != PackageManager.PERMISSION_GRANTED) {
                           cursor.close();
                           db.close();
                           return;
                        }else{
                            // The SIM serial is read only on this branch, where the permission
                            // check has passed.
                            simId = telephony.getSimSerialNumber();
                            // The three feature flags start as "checked", the phone numbers start
                            // empty and the app-lock flag starts off.
                            imeiCheck = "checked";
                            locationCheck = "checked";
                            phoneLockCheck = "checked";
                            ContentValues cv = new ContentValues();
                            // The row is keyed by id "1", and both the update below and saveData
                            // address it the same way.
                            cv.put("id", "1");
                            cv.put("sms", "This is a message");
                            cv.put("security_code", securityCode);
                            cv.put("IMEI_check", imeiCheck);
                            cv.put("location_check", locationCheck);
                            cv.put("phone_lock_check", phoneLockCheck);
                            cv.put("Sim_id", simId);
                            cv.put("phone_num1", "");
                            cv.put("phone_num2", "");
                            cv.put("check_phoneNo", checkPhoneNo);
                            cv.put("enable_applock", "0");

                            int result = (int) database.insertWithOnConflict("Lost_phone_table", null, cv, SQLiteDatabase.CONFLICT_IGNORE);
                            if (result == -1) {
                                database.update("Lost_phone_table", cv, "id =1", null);
                            }

                            // Picks an interstitial in a fixed order: Facebook if its load flag is
                            // set, else AdMob, else a ready StartApp ad. A network whose flag is
                            // set but whose ad isn't ready sends the user straight to Guide
                            // without trying the next one. Nothing here calls finish or
                            // setFinishAfterAd, so this activity stays under Guide.
                            if(adLauncher != null){
                                if(adLauncher.facebookLoaded){
                                    if(adLauncher.facebookInterstitial.isAdLoaded()){
                                        // The target class is handed to adLauncher instead of
                                        // being started here.
                                        adLauncher.setTargetClass(Guide.class);
                                        adLauncher.facebookInterstitial.show();
                                    }else{
                                        Intent intent = new Intent(SecurityCode_Activity.this, Guide.class);
                                        startActivity(intent);
                                    }
                                }else if(adLauncher.adMobLoaded){
                                    if(adLauncher.adMobInterstitial.isLoaded()){
                                        adLauncher.setTargetClass(Guide.class);
                                        adLauncher.adMobInterstitial.show();
                                    }else{
                                        Intent intent = new Intent(SecurityCode_Activity.this, Guide.class);
                                        startActivity(intent);
                                    }
                                }else if(adLauncher.startAppAd != null && adLauncher.startAppAd.isReady()){
                                    adLauncher.setTargetClass(Guide.class);
                                    adLauncher.showStartAppAd();
                                }else{
                                    Intent intent = new Intent(SecurityCode_Activity.this, Guide.class);
                                    startActivity(intent);
                                }
                            }else{
                                Intent intent = new Intent(SecurityCode_Activity.this, Guide.class);
                                startActivity(intent);
                            }

                        }
                    }
                    else
                    {
                        // A row exists, so its values are loaded into the fields.
                        Cursor cursor2 = db.rawQuery("Select * from Lost_phone_table", null);
                        if (cursor2 != null) {
                            if (cursor2.moveToFirst()) {
                                do {
                                    // moveToLast inside the loop puts the cursor on the final row,
                                    // so moveToNext then returns false. The body therefore runs
                                    // once and reads the last row.
                                    cursor2.moveToLast();
                                    sms = cursor2.getString(cursor2.getColumnIndex("sms"));
                                    phoneNum1 = cursor2.getString(cursor2.getColumnIndex("phone_num1"));
                                    phoneNum2 = cursor2.getString(cursor2.getColumnIndex("phone_num2"));
                                    imeiCheck = cursor2.getString(cursor2.getColumnIndex("IMEI_check"));
                                    locationCheck = cursor2.getString(cursor2.getColumnIndex("location_check"));
                                    phoneLockCheck = cursor2.getString(cursor2.getColumnIndex("phone_lock_check"));
                                    securityCode = cursor2.getString(cursor2.getColumnIndex("security_code"));
                                    checkPhoneNo = cursor2.getInt(cursor2.getColumnIndex("check_phoneNo"));
                                    applockEnabled = cursor2.getInt(cursor2.getColumnIndex("enable_applock"));

                                } while (cursor2.moveToNext());
                            }
                            cursor2.close();
                        }
                    }
                    cursor.close();
                    db.close();
                }
            }catch(Exception e){
            }
            // Runs whether the database block finished or threw, but not after the early
            // permission return.
            setupViews();
    }

    /**
     * Must run after the state is loaded, because it copies securityCode and applockEnabled into
     * the views.
     */
    private void setupViews(){
        backimg = (ImageView)findViewById(R.id.back);
        backimg.setOnClickListener(this);
        btnsendmail = (Button) findViewById(R.id.sendmail);
        emailid = (EditText)findViewById(R.id.emailid);
        btnsendmail.setOnClickListener(this);

        // Any value other than 1, including the 0 seeded on first run, leaves the box unchecked.
        if(applockEnabled == 1){
            CheckBox checkBox = (CheckBox) findViewById(R.id.enable_applock);
            checkBox.setChecked(true);
        }else{
            CheckBox checkBox = (CheckBox) findViewById(R.id.enable_applock);
            checkBox.setChecked(false);
        }

        TextView secCode = (TextView) findViewById(R.id.security_code);
        secCode.setText(securityCode);

        // lockCode is set before the watcher is attached, so the e-mail button and the overflow
        // reset have the stored code before the user types.
        lockCode = securityCode;

        // The watcher is attached after setText, so loading the stored code does not pass through
        // it.
        setupCodeWatcher();

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.back:
                onBackPressed();
                break;

            case R.id.sendmail:

                // The recipient is taken from the field as typed. The body is lockCode, which is
                // the field's current text and not necessarily the saved code.
                String strEmail = emailid.getText().toString();
                String strMessage = lockCode;
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{strEmail});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Lock Code for \"Find My Lost Phone\" App ):");
                emailIntent.putExtra(Intent.EXTRA_TEXT, strMessage);
                // The message/rfc822 type limits the chooser to apps that handle e-mail.
                emailIntent.setType("message/rfc822");
                startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));
                break;
        }
    }

    /**
     * Keeps lockCode equal to the code field while the field holds at most six characters.
     * Example: typing a seventh digit after "123456" gives len 7, so the field is reset to
     * "123456" and an error is shown. That setText fires this callback again with length 6, which
     * sets lockCode to the same value.
     */
    public void setupCodeWatcher(){
        code_watcher = new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
              int len = s.length();
              if (len < 7) {
                lockCode = s.toString();
                } else if (len > 5) {
                    TextView textv = ((TextView) findViewById(R.id.security_code));
                    textv.setText(lockCode);
                    ((TextView) findViewById(R.id.security_code)).setError("Min 4 Max 6 digits");
              }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
          };
        ((TextView) findViewById(R.id.security_code)).addTextChangedListener(code_watcher);
    }

    /**
     * Has the signature of a View click handler, and saves only when isValidCode accepts the
     * length of the code field.
     */
    public void saveData(View v)
    {
        EditText editForm1 = (EditText) findViewById(R.id.security_code);
        if (isValidCode(editForm1)) {
            saveData();
        }
    }

    /**
     * Writes the row keyed "1", taking the code from the field and the app-lock flag from the
     * checkbox. Every other column is copied from the currently stored row, so those columns keep
     * their values. It then shows a toast and moves to HomeActivity.
     */
    public void saveData(){

        if (ContextCompat.checkSelfPermission(SecurityCode_Activity.this,
                READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            // Without READ_PHONE_STATE nothing is saved and no toast is shown.
            return;
        }else{
            // This SIM serial is kept only when the table is empty. When a row exists, the stored
            // Sim_id read below replaces it.
            simId = telephony.getSimSerialNumber();

            SQLiteDatabase db = SQLiteDatabase.openDatabase(getDatabasePath("Lost_phone_db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
            Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM Lost_phone_table", null);
            if (cursor != null) {
                cursor.moveToLast();
                // When the table is empty, the fields keep whatever onCreate left in them.
                if (cursor.getInt(0) != 0) {

                    Cursor cursor2 = db.rawQuery("Select * from Lost_phone_table", null);
                    // Reads the last row, matching the row that onCreate loaded.
                    cursor2.moveToLast();
                    sms = cursor2.getString(cursor2.getColumnIndex("sms"));
                    phoneNum1 = cursor2.getString(cursor2.getColumnIndex("phone_num1"));
                    phoneNum2 = cursor2.getString(cursor2.getColumnIndex("phone_num2"));
                    imeiCheck = cursor2.getString(cursor2.getColumnIndex("IMEI_check"));
                    locationCheck = cursor2.getString(cursor2.getColumnIndex("location_check"));
                    phoneLockCheck = cursor2.getString(cursor2.getColumnIndex("phone_lock_check"));
                    checkPhoneNo = cursor2.getInt(cursor2.getColumnIndex("check_phoneNo"));
                    simId = cursor2.getString(cursor2.getColumnIndex("Sim_id"));
                    applockEnabled = cursor2.getInt(cursor2.getColumnIndex("enable_applock"));
                    cursor2.close();
                }
                cursor.close();
                db.close();
            }

            ContentValues cv = new ContentValues();
            cv.put("id", "1");
            cv.put("sms", sms);
            cv.put("phone_num1", phoneNum1);
            cv.put("phone_num2", phoneNum2);
            cv.put("IMEI_check", imeiCheck);
            cv.put("location_check", locationCheck);
            cv.put("phone_lock_check", phoneLockCheck);

            TextView secCode = (TextView) findViewById(R.id.security_code);

            // Saved exactly as the field holds it, while isValidCode only measured the trimmed
            // length.
            cv.put("security_code", secCode.getText().toString());
            cv.put("check_phoneNo", checkPhoneNo);
            cv.put("Sim_id", simId);

            CheckBox checkBox = (CheckBox) findViewById(R.id.enable_applock);
            // applockEnabled is only raised to 1 here. An unchecked box writes 0 to the table but
            // leaves the field as it was.
            if(checkBox.isChecked()){
                applockEnabled =1;
                cv.put("enable_applock",1);
            }else{
                cv.put("enable_applock",0);
            }

            //inserting the row with id "1", or updating it when the insert is ignored
            int result = (int) database.insertWithOnConflict("Lost_phone_table", null, cv, SQLiteDatabase.CONFLICT_IGNORE);
            if (result == -1)
            {
                database.update("Lost_phone_table", cv, "id =1", null);
            }
            Toast.makeText(getApplicationContext(), getString(R.string.saved), Toast.LENGTH_SHORT).show();

            // Uses the same ad order as onCreate, but every path also closes this screen: direct
            // paths call finish and ad paths set finish-after-ad.
            if(adLauncher != null){
                if(adLauncher.facebookLoaded){
                    if(adLauncher.facebookInterstitial.isAdLoaded()){
                        adLauncher.setTargetClass(HomeActivity.class);
                        adLauncher.setFinishAfterAd(true);
                        adLauncher.facebookInterstitial.show();
                    }else{
                        Intent intent = new Intent(SecurityCode_Activity.this, HomeActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }else if(adLauncher.adMobLoaded){
                    if(adLauncher.adMobInterstitial.isLoaded()){
                        adLauncher.setTargetClass(HomeActivity.class);
                        adLauncher.setFinishAfterAd(true);
                        adLauncher.adMobInterstitial.show();
                    }else{
                        Intent intent = new Intent(SecurityCode_Activity.this, HomeActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }else if(adLauncher.startAppAd != null && adLauncher.startAppAd.isReady()){
                    adLauncher.setTargetClass(HomeActivity.class);
                    adLauncher.setFinishAfterAd(true);
                    adLauncher.showStartAppAd();
                }else{
                    Intent intent = new Intent(SecurityCode_Activity.this, HomeActivity.class);
                    startActivity(intent);
                    finish();
                }
            }else{
                Intent intent = new Intent(SecurityCode_Activity.this, HomeActivity.class);
                startActivity(intent);
                finish();
            }

        }

    }

    /**
     * Accepts any text whose trimmed length is 4 to 6, such as "1234" or "123456". Inputs like
     * "123" and "1234567" fail and put an error on the field. Characters are not checked, so
     * letters pass as well. The old error is cleared first, so a field that is now valid loses it.
     */
    public static boolean isValidCode(EditText editSecurity)
    {
        boolean valid = false;

        String security = editSecurity.getText().toString().trim();

        editSecurity.setError(null);
        if (security.length() < 4 || security.length() > 6)
        {
            valid = false;
            editSecurity.setError("Min 4 max 6 digits");
        }
        else
        {
            valid = true;
        }
        return valid;
    }

    @Override
    protected void onResume(){
        super.onResume();
        // A fresh InterstitialAds is built on every resume while checker allows ads, so a later
        // save sees the newest one. Only its Facebook load is started here.
        if(checker.canShowAds()){
            adLauncher = new InterstitialAds(this);
            adLauncher.loadFacebookInterstitial();
        }
    }

    @Override
    protected void onPause(){
        super.onPause();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Closes the long-lived handle from onCreate, which is null if opening it threw.
        if (database != null) {
            database.close();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
