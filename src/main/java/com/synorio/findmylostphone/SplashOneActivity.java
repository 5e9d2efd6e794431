/*
 * Acts as a second splash screen: it reuses the splash layout, initialises the Facebook SDK, and
 * moves on to SkipActivity after 100 ms, through an interstitial if one is ready. The delay is
 * posted in onCreate, while adLauncher is created in onResume, so the choice depends on what that
 * object reports when the delay ends. Every path closes this screen, either directly or by asking
 * adLauncher to finish after the ad.
 */
package com.synorio.findmylostphone;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.synorio.findmylostphone.ads.AdGate;
import com.synorio.findmylostphone.ads.AdIds;
import com.synorio.findmylostphone.ads.InterstitialAds;

public class SplashOneActivity extends AppCompatActivity {
    /**
     * Stays null unless onResume created it while checker allowed ads.
     */
    InterstitialAds adLauncher;
    AdGate checker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        checker = new AdGate(SplashOneActivity.this);

        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(SplashOneActivity.this);
        AdSettings.addTestDevice(AdIds.facebookTestDeviceId);

        scheduleNavigation();
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Builds a new launcher on each resume and starts only its Facebook load.
        if(checker.canShowAds()){
            adLauncher = new InterstitialAds(this);
            adLauncher.loadFacebookInterstitial();
        }
    }

    /**
     * adLauncher is read when the runnable fires, not when it is posted, so a null there means ads
     * were refused and the user goes straight on. Load flags are checked before the ads
     * themselves, so a network flagged as loaded but with no ready ad ends the search without
     * trying the next network.
     */
    public void scheduleNavigation(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(adLauncher != null){
                    if(adLauncher.facebookLoaded){
                        if(adLauncher.facebookInterstitial.isAdLoaded()){
                            adLauncher.setTargetClass(SkipActivity.class);
                            adLauncher.setFinishAfterAd(true);
                            adLauncher.facebookInterstitial.show();
                        }else{
                            Intent intent = new Intent(SplashOneActivity.this, SkipActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }else if(adLauncher.adMobLoaded){
                        if(adLauncher.adMobInterstitial.isLoaded()){
                            adLauncher.setTargetClass(SkipActivity.class);
                            adLauncher.setFinishAfterAd(true);
                            adLauncher.adMobInterstitial.show();
                        }else{
                            Intent intent = new Intent(SplashOneActivity.this, SkipActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }else if(adLauncher.startAppAd != null && adLauncher.startAppAd.isReady()){
                        adLauncher.setTargetClass(SkipActivity.class);
                        adLauncher.setFinishAfterAd(true);
                        adLauncher.showStartAppAd();
                    }else{
                        Intent intent = new Intent(SplashOneActivity.this, SkipActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }else{
                    Intent intent = new Intent(SplashOneActivity.this, SkipActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }, 100);
    }

}
