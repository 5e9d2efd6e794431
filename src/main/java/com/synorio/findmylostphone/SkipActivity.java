/*
 * Shows a fixed catalogue of app entries twice, as a horizontal strip and as a three-column grid,
 * with a small native ad and a skip button that leads on to MainActivity. onCreate binds the views
 * first, then fills the list, then attaches the adapter and the button, so each step finds what
 * the one before it set up. The skip button chooses between an interstitial and going straight to
 * MainActivity. That choice depends on the adLauncher that onResume builds when the ad gate allows
 * it.
 */
package com.synorio.findmylostphone;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.synorio.findmylostphone.ads.AdGate;
import com.synorio.findmylostphone.ads.AdIds;
import com.synorio.findmylostphone.ads.InterstitialAds;
import com.synorio.findmylostphone.ads.SmallNativeAds;

import java.util.ArrayList;

public class SkipActivity extends AppCompatActivity  {

    RecyclerView horizontalList;
    RecyclerView verticalList;
    Button skipButton;
    /**
     * Filled once by populateApps and shared by the adapter behind both lists.
     */
    ArrayList<AppInfo> apps = new ArrayList<>();
    FrameLayout adContainer;
    AdGate checker;
    /**
     * Stays null until onResume creates it, and stays null when checker refuses ads.
     */
    InterstitialAds adLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skip);

        checker = new AdGate(SkipActivity.this);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(SkipActivity.this);
        AdSettings.addTestDevice(AdIds.facebookTestDeviceId);

        // Binds the views before the lists and the button are set up, since those steps use the
        // bound fields.
        findViews();
        // The list is filled before setupLists builds the adapter from it.
        populateApps();
        setupLists();
        setupSkipButton();

        // Runs after findViews, which supplies adContainer.
        SmallNativeAds.loadSmallNativeAd(this,adContainer);
    }

    /**
     * Every path leaves this screen: direct launches call finish, and ad paths ask adLauncher to
     * finish after the ad. Networks are tried in the order Facebook, AdMob, then StartApp. A
     * network flagged as loaded but with no ready ad goes straight to MainActivity without trying
     * the next one.
     */
    private void setupSkipButton(){
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // adLauncher is null when the ad gate refused ads or onResume has not yet run, and
                // either case goes straight on.
                if(adLauncher != null){
                    if(adLauncher.facebookLoaded){
                        if(adLauncher.facebookInterstitial.isAdLoaded()){
                            adLauncher.setTargetClass(MainActivity.class);
                            adLauncher.setFinishAfterAd(true);
                            adLauncher.facebookInterstitial.show();
                        }else{
                            Intent intent = new Intent(SkipActivity.this,MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }else if(adLauncher.adMobLoaded){
                        if(adLauncher.adMobInterstitial.isLoaded()){
                            adLauncher.setTargetClass(MainActivity.class);
                            adLauncher.setFinishAfterAd(true);
                            adLauncher.adMobInterstitial.show();
                        }else{
                            Intent intent = new Intent(SkipActivity.this,MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }else if(adLauncher.startAppAd != null && adLauncher.startAppAd.isReady()){
                        adLauncher.setTargetClass(MainActivity.class);
                        adLauncher.setFinishAfterAd(true);
                        adLauncher.showStartAppAd();
                    }else{
                        Intent intent = new Intent(SkipActivity.this,MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }else{
                    Intent intent = new Intent(SkipActivity.this,MainActivity.class);
                    startActivity(intent);
                    finish();
                }

            }
        });
    }

    @Override
    protected void onResume(){
        super.onResume();
        // A new InterstitialAds is created on every resume while ads are allowed, and only its
        // Facebook load is started here.
        if(checker.canShowAds()){
            adLauncher = new InterstitialAds(this);
            adLauncher.loadFacebookInterstitial();
        }
    }

    /**
     * One adapter instance backs both RecyclerViews. The grid shows three items per row, and the
     * horizontal list scrolls left to right because reverseLayout is false.
     */
    private void setupLists() {

        AppAdapter adapter = new AppAdapter(apps,SkipActivity.this);

        GridLayoutManager manager = new GridLayoutManager(SkipActivity.this, 3);
        verticalList.setLayoutManager(manager);
        verticalList.setAdapter(adapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(SkipActivity.this, LinearLayoutManager.HORIZONTAL, false);
        horizontalList.setLayoutManager(layoutManager);
        horizontalList.setAdapter(adapter);

    }

    /**
     * Adds 26 entries, each holding a title, a package-style identifier and a drawable. Titles are
     * kept exactly as written, including the leading or trailing spaces that some of them have.
     */
    private void populateApps() {
        apps.add(new AppInfo("Caller Name , Location Tracker & True caller ID","com.synorio.callernamelocationtracker",R.drawable.add1));
        apps.add(new AppInfo("Find Lost Phone - Track Lost Phone","com.synorio.findmylostphone",R.drawable.add2));
        apps.add(new AppInfo("Voter ID Online Service and Edit","com.synorio.voteridonlineservice",R.drawable.add3));
        apps.add(new AppInfo("All Village Map - Locate Your Village ","com.synorio.allvillagemap",R.drawable.add4));
        apps.add(new AppInfo("Document Scanner - High Quality Scanner","com.synorio.documentscanner",R.drawable.add5));
        apps.add(new AppInfo("Area Calculator : Measure Your Land","com.synorio.areacalculator",R.drawable.add6));
        apps.add(new AppInfo("Background Changer Of Photo","com.synorio.backgroundchangerofphotos",R.drawable.add7));
        apps.add(new AppInfo("All Bank IFSC Code","com.synorio.allbankifsccodes",R.drawable.add8));
        apps.add(new AppInfo("KYC Mobile","com.synorio.kycmobile",R.drawable.add9));
        apps.add(new AppInfo("Auto Ear Pickup Caller ID","com.synorio.autoearpickupcallerid",R.drawable.add10));
        apps.add(new AppInfo("Universal TV Remote - With Remote Finder Guide","com.synorio.universaltvremotefind",R.drawable.add11));
        apps.add(new AppInfo("True Mobile Number Finder - Track Caller Name","com.synorio.truemobilenumberfinder",R.drawable.add12));
        apps.add(new AppInfo("My Photo Phone Dialer","com.synorio.myphotophonedialer",R.drawable.add13));
        apps.add(new AppInfo("All Radio Station - International Radio","com.synorio.allradiostation",R.drawable.add14));
        apps.add(new AppInfo("Touch Retouch - Reover Object With Guide","com.synorio.touchretouchwithguide",R.drawable.add15));
        apps.add(new AppInfo(" Get Call History & All Call Detail","com.synorio.getcallhistory",R.drawable.add16));
        apps.add(new AppInfo("My Photo Keyboard","com.synorio.myphotokeyboard",R.drawable.add17));
        apps.add(new AppInfo("Men Moto Photo Suit","com.synorio.menmotophotosuit",R.drawable.add18));
        apps.add(new AppInfo("Lock Screen With Fingur Print Support Guide","com.synorio.lockscreenwithfingurprint",R.drawable.add19));
        apps.add(new AppInfo("Wifi Walkie Talkie - Android Caller Walkie Talkie","com.synorio.wifiwalkietalkiecaller",R.drawable.add20));
        apps.add(new AppInfo("Currency Note Convertor and Photo Frame","com.synorio.currencynotephotoframeandconvertor",R.drawable.add21));
        apps.add(new AppInfo("Driving Lisence Online Apply and Editing","com.synorio.drivingliesenceonlineapply",R.drawable.add22));
        apps.add(new AppInfo("Who Visited My FB Profile ?","com.synorio.whovisitedmyfbprofile",R.drawable.add23));
        apps.add(new AppInfo("Girls Mobile Number : Girl Friend Search","com.synorio.girlsmobilenumber",R.drawable.add24));
        apps.add(new AppInfo("Paheli In Hindi : Paheliyan","com.synorio.hindipaheliyan",R.drawable.add25));
        apps.add(new AppInfo("Video Movie Downloader - Torrent Search Engine","com.synorio.torrentmoviedownloader",R.drawable.add26));

    }

    /**
     * Must run before the other setup steps, because they all read these fields.
     */
    private void findViews() {
        horizontalList = (RecyclerView) findViewById(R.id.horizontal);
        verticalList = (RecyclerView) findViewById(R.id.vertical);
        skipButton = (Button) findViewById(R.id.btnSkip);
        adContainer = (FrameLayout) findViewById(R.id.nativeAdContainer);
    }

}
