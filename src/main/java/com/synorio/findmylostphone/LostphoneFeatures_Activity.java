package com.synorio.findmylostphone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.synorio.findmylostphone.ads.AdGate;
import com.synorio.findmylostphone.ads.AdIds;
import com.synorio.findmylostphone.ads.BannerAds;
import com.synorio.findmylostphone.ads.InterstitialAds;
import com.synorio.findmylostphone.ads.LargeNativeLayoutAds;

/**
 * Features screen with a back arrow, a native ad, a banner ad, and routes to the security code and
 * alarm screens.
 */
public class LostphoneFeatures_Activity extends android.support.v7.app.AppCompatActivity
{
    FrameLayout nativeAdContainer;
    RelativeLayout bannerAdContainer;

    InterstitialAds interstitialAds;

    AdGate networkChecker;



    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lostphone_features);
        networkChecker=new AdGate(this);

        //initializing facebook sdk
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(AdIds.facebookTestDeviceId);

        ImageView imgBack=(ImageView)findViewById(R.id.lost_btn);
        imgBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });

        bannerAdContainer=(RelativeLayout)findViewById(R.id.bannerAdContainer);
        nativeAdContainer=(FrameLayout)findViewById(R.id.nativeAdContainer);

        LargeNativeLayoutAds.loadLargeNativeAd(this,nativeAdContainer);
        BannerAds.loadBanner(LostphoneFeatures_Activity.this,bannerAdContainer);


    }

    /**
     * Public with a single View parameter, the form a layout android:onClick attribute needs.
     */
    public void gotoSecurityCode(View view)
    {
        Intent intent = new Intent(LostphoneFeatures_Activity.this,SecurityCode_Activity.class);
        startActivity(intent);

    }

    /**
     * One interstitial is tried per tap, in the order facebook, adMob, then startAppAd. The target
     * is handed to interstitialAds before the ad shows, and this method does not start stop_alarm
     * itself in that case. If facebookLoaded is true but isAdLoaded() is false, adMob is not tried and
     * stop_alarm opens directly.
     */
    public void gotoChangeAlarm(View view)
    {
        // This is null until some onResume has passed networkChecker.canShowAds(). Every branch still ends
        // at stop_alarm.
        if (interstitialAds!=null)
        {
            if (interstitialAds.facebookLoaded)
            {
                if (interstitialAds.facebookInterstitial.isAdLoaded())
                {
                    interstitialAds.setTargetClass(stop_alarm.class);
                    interstitialAds.facebookInterstitial.show();
                }
                else
                {
                    Intent intent = new Intent(LostphoneFeatures_Activity.this, stop_alarm.class);
                    startActivity(intent);
                }
            }
            else if (interstitialAds.adMobLoaded)
            {
                if (interstitialAds.adMobInterstitial.isLoaded())
                {
                    interstitialAds.setTargetClass(stop_alarm.class);
                    interstitialAds.adMobInterstitial.show();
                }
                else
                {
                    Intent intent = new Intent(LostphoneFeatures_Activity.this, stop_alarm.class);
                    startActivity(intent);
                }
            }
            else if (interstitialAds.startAppAd != null && interstitialAds.startAppAd.isReady())
            {
                interstitialAds.setTargetClass(stop_alarm.class);
                interstitialAds.showStartAppAd();
            }
            else
            {
                Intent intent = new Intent(LostphoneFeatures_Activity.this, stop_alarm.class);
                startActivity(intent);
            }
        }
        else
        {
            Intent intent = new Intent(LostphoneFeatures_Activity.this, stop_alarm.class);
            startActivity(intent);
        }

    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Each resume that passes the check builds a new holder and drops the old one. A
        // resume that fails the check keeps the previous holder, which stays null if no check
        // has passed yet.
        if (networkChecker.canShowAds())
        {
            interstitialAds = new InterstitialAds(LostphoneFeatures_Activity.this);
            interstitialAds.loadFacebookInterstitial();
        }

    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();

    }
}
