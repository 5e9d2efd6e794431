/*
 * Shows a paged guide in a ViewFlipper, moved by its buttons or by horizontal swipes, and returns
 * to the home screen through an interstitial ad when one is ready. setupButtons wires the page and
 * back buttons and loads a banner, and onResume prepares the interstitial that the back button
 * checks.
 */
package com.synorio.findmylostphone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.synorio.findmylostphone.ads.AdGate;
import com.synorio.findmylostphone.ads.AdIds;
import com.synorio.findmylostphone.ads.BannerAds;
import com.synorio.findmylostphone.ads.InterstitialAds;

public class Guide extends Activity {

    /**
     * X position of the last ACTION_DOWN, compared with the ACTION_UP position to tell swipe
     * direction.
     */
    private float touchStartX;

    //Ads
    RelativeLayout bannerAdContainer;
    AdGate adGate;
    /**
     * Null until onResume creates it and still null when the ad gate refuses ads, in which case
     * the back button goes straight home.
     */
    InterstitialAds interstitialAds;
    //Flipper
    private ViewFlipper viewFlipper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quide);

        //Ads
        adGate = new AdGate(this);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(AdIds.facebookTestDeviceId);

        // Ads are set up before setupButtons, which loads the banner after wiring the buttons.
        setupButtons();
    }
    private void setupButtons(){
        Button next1 = (Button) findViewById(R.id.next1);
        Button previous = (Button) findViewById(R.id.previous);
        Button previous1 = (Button) findViewById(R.id.previous1);
        Button next = (Button) findViewById(R.id.next);

        // The next, nextt, next1 and next11 buttons all call showPreviousPage, while the previous
        // buttons call showNextPage.
        next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showPreviousPage();
            }
        });

        findViewById(R.id.nextt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPreviousPage();
            }
        });
        next1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showPreviousPage();
            }
        });

        previous.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showNextPage();
            }
        });
        previous1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showNextPage();
            }
        });
        findViewById(R.id.previous11).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNextPage();
            }
        });
        findViewById(R.id.next11).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPreviousPage();
            }
        });

        // Tries ad networks in order Facebook, AdMob, StartApp; when a ready ad is found,
        // HomeActivity is handed to the ad object with finish-after-ad set, otherwise HomeActivity
        // starts directly and this activity finishes.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(interstitialAds != null){
                    if(interstitialAds.facebookLoaded){
                        if(interstitialAds.facebookInterstitial.isAdLoaded()){
                            interstitialAds.setTargetClass(HomeActivity.class);
                            interstitialAds.setFinishAfterAd(true);
                            interstitialAds.facebookInterstitial.show();
                        }else {
                            Intent i = new Intent(Guide.this, HomeActivity.class);
                            startActivity(i);
                            finish();
                        }
                    }else if (interstitialAds.adMobLoaded){
                        if (interstitialAds.adMobInterstitial.isLoaded()){
                            interstitialAds.setTargetClass(HomeActivity.class);
                            interstitialAds.setFinishAfterAd(true);
                            interstitialAds.adMobInterstitial.show();
                        }else {
                            Intent i = new Intent(Guide.this, HomeActivity.class);
                            startActivity(i);
                            finish();
                        }
                    }else if (interstitialAds.startAppAd != null && interstitialAds.startAppAd.isReady()){
                        interstitialAds.setTargetClass(HomeActivity.class);
                        interstitialAds.setFinishAfterAd(true);
                        interstitialAds.showStartAppAd();
                    }else {
                        Intent i = new Intent(Guide.this, HomeActivity.class);
                        startActivity(i);
                        finish();
                    }
                }else {
                Intent i = new Intent(Guide.this, HomeActivity.class);
                startActivity(i);
                finish();
                }
            }
        });
        // Assigned after the listeners are set, which works because they use the flipper only when
        // clicked.
        viewFlipper = (ViewFlipper) findViewById(R.id.view_flipper);
        //Ads
        bannerAdContainer = (RelativeLayout) findViewById(R.id.bannerAdContainer);
        BannerAds.loadBanner(this,bannerAdContainer);
    }
    @Override
    public boolean onTouchEvent(MotionEvent touchevent) {
        // Records the start X on press and picks a direction on release; other actions are
        // ignored.
        switch (touchevent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = touchevent.getX();
                break;
            case MotionEvent.ACTION_UP:
                float currentX = touchevent.getX();
                // A rightward swipe, e.g. down at x=100 and up at x=300, calls showNext with
                // left-to-right animations unless the first child (index 0) is showing.
                if (touchStartX < currentX && viewFlipper.getDisplayedChild() != 0)
                {
                    viewFlipper.setInAnimation(this, R.anim.in_from_left);
                    viewFlipper.setOutAnimation(this, R.anim.out_to_right);
                    viewFlipper.showNext();
                }
                // A leftward swipe calls showPrevious with right-to-left animations unless child
                // index 1 is showing; equal X positions change nothing.
                if (touchStartX > currentX && viewFlipper.getDisplayedChild() != 1) {
                    viewFlipper.setInAnimation(this, R.anim.in_from_right);
                    viewFlipper.setOutAnimation(this, R.anim.out_to_left);
                    viewFlipper.showPrevious();
                }
                break;
        }
        return false;
    }
    /**
     * Sets the right-to-left animations before stepping back, matching the leftward swipe.
     */
    public void showPreviousPage() {
        viewFlipper.setInAnimation(this, R.anim.in_from_right);
        viewFlipper.setOutAnimation(this, R.anim.out_to_left);
        viewFlipper.showPrevious();
    }
    /**
     * Sets the left-to-right animations before stepping forward, matching the rightward swipe.
     */
    public void showNextPage() {
        viewFlipper.setInAnimation(this, R.anim.in_from_left);
        viewFlipper.setOutAnimation(this, R.anim.out_to_right);
        viewFlipper.showNext();
    }
    //Ads
    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on every resume while the gate allows ads, so the back button checks the newest
        // ad object.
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
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Calling finish after the default back handling makes sure the guide ends.
        finish();
    }
}
