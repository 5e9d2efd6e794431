/*
 * Runs a fallback chain for one interstitial. loadFacebookInterstitial starts it, a Facebook error
 * loads AdMob, and an AdMob failure creates and loads StartApp. A success only sets facebookLoaded
 * or adMobLoaded, or leaves startAppAd non-null; the calling screen decides what to show.
 * Whichever ad closes calls openTarget, so setTargetClass must run before any ad can close.
 */
package com.synorio.findmylostphone.ads;

import android.app.Activity;
import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.startapp.android.publish.adsCommon.StartAppAd;

/**
 * Loads one interstitial for a screen: Facebook's first, AdMob's when Facebook fails, StartApp's
 * when AdMob fails. The screen picks a loaded network itself; when the ad shown closes, the target
 * class opens and the screen finishes if it asked to.
 */
public class InterstitialAds {
    /**
     * Set true only by Facebook's onAdLoaded, and this class never resets it, so one instance
     * serves one load.
     */
    public boolean facebookLoaded;
    public boolean adMobLoaded;
    public InterstitialAd facebookInterstitial;
    /**
     * Null unless Facebook reported an error; AdsTest expects null when Facebook fills.
     */
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    /** Null until StartApp is tried. */
    public StartAppAd startAppAd;

    private final Activity activity;
    /**
     * Read by openTarget on every close path; it must be set before an ad is dismissed.
     */
    private Class<?> targetClass;
    private boolean finishAfterAd;

    public InterstitialAds(Activity activity) {
        this.activity = activity;
    }

    public void setTargetClass(Class<?> targetClass) {
        this.targetClass = targetClass;
    }

    public void setFinishAfterAd(boolean finishAfterAd) {
        this.finishAfterAd = finishAfterAd;
    }

    public void loadFacebookInterstitial() {
        facebookInterstitial = new InterstitialAd(activity, AdIds.facebookInterstitialId);
        facebookInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                facebookLoaded = true;
            }

            @Override
            public void onError(Ad ad, AdError error) {
                // A Facebook error is the only path that reaches AdMob.
                loadAdMobInterstitial();
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                openTarget();
            }
        });
        facebookInterstitial.loadAd();
    }

    private void loadAdMobInterstitial() {
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(activity);
        adMobInterstitial.setAdUnitId(AdIds.adMobInterstitialId);
        adMobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adMobLoaded = true;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // This is the only place startAppAd is created, so it stays null unless both
                // Facebook and AdMob failed.
                startAppAd = new StartAppAd(activity);
                startAppAd.loadAd();
            }

            @Override
            public void onAdClosed() {
                openTarget();
            }
        });
        adMobInterstitial.loadAd(new AdRequest.Builder().addTestDevice(AdIds.testDeviceId).build());
    }

    /**
     * Requires startAppAd to be non-null, meaning both earlier networks failed; the callback
     * passed to StartApp leads to openTarget.
     */
    public void showStartAppAd() {
        startAppAd.showAd(new Runnable() {
            @Override
            public void run() {
                openTarget();
            }
        });
    }

    /**
     * Shared by all three close paths. With finishAfterAd false the calling screen stays open
     * beneath the target, which AdsTest checks for MainActivity.
     */
    private void openTarget() {
        activity.startActivity(new Intent(activity, targetClass));
        if (finishAfterAd) {
            activity.finish();
        }
    }
}
