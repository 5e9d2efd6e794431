/*
 * Robolectric tests of the ad fallback chain and the ad containers. Each test turns on fill for
 * chosen networks through static fills flags, which AppTestBase clears after every test. It then
 * drives SkipActivity or MainActivity and checks which network loaded, where the screen goes next,
 * and what the native and banner containers hold, with and without a network.
 */
package com.synorio.findmylostphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.adsCommon.StartAppAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AdsTest extends AppTestBase {
    /**
     * Builds SkipActivity and checks that its layout and Skip button are visible. It taps Skip and
     * expects MainActivity next with Skip finishing, whatever ad showed, then returns the activity
     * for per-network checks.
     */
    private static SkipActivity skipBehindAnAd() {
        SkipActivity skip = Robolectric.buildActivity(SkipActivity.class).setup().get();
        assertInsideWindow(skip.findViewById(R.id.vertical));
        assertInsideWindow(skip.findViewById(R.id.btnSkip));
        skip.findViewById(R.id.btnSkip).performClick();
        assertOpens(MainActivity.class, skip);
        assertTrue(skip.isFinishing());
        return skip;
    }

    @Test
    public void facebookInterstitialShowsFirst() {
        AdSettings.fills = true;
        AdRequest.fills = true;
        SkipActivity skip = skipBehindAnAd();
        assertTrue(skip.adLauncher.facebookLoaded);
        assertNull(skip.adLauncher.adMobInterstitial);
        // AdMob must never have been created because Facebook did not fail; the loaded Facebook ad
        // must no longer report loaded after the tap.
        assertFalse(skip.adLauncher.facebookInterstitial.isAdLoaded());
    }

    @Test
    public void adMobInterstitialShowsWhenFacebookFails() {
        AdRequest.fills = true;
        StartAppAd.fills = true;
        SkipActivity skip = skipBehindAnAd();
        // Facebook has no fill, so its error path loads AdMob. StartApp also fills, but startAppAd
        // stays null because AdMob did not fail.
        assertFalse(skip.adLauncher.facebookLoaded);
        assertTrue(skip.adLauncher.adMobLoaded);
        assertFalse(skip.adLauncher.adMobInterstitial.isLoaded());
        assertNull(skip.adLauncher.startAppAd);
    }

    @Test
    public void startAppShowsWhenOnlyItFills() {
        StartAppAd.fills = true;
        SkipActivity skip = skipBehindAnAd();
        assertFalse(skip.adLauncher.adMobLoaded);
        // With only StartApp filling, both earlier networks fail, so startAppAd exists; it is
        // expected not to be ready after the tap.
        assertFalse(skip.adLauncher.startAppAd.isReady());
    }

    @Test
    public void afterAnAdTheCallerStaysOpenUnlessItAskedToFinish() {
        AdSettings.fills = true;
        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.imgStart).performClick();
        // The Start button needs the storage permission granted. After the ad, HomeActivity opens
        // while MainActivity keeps running, since it did not ask to finish.
        assertFalse(main.interstitialAds.facebookInterstitial.isAdLoaded());
        assertOpens(HomeActivity.class, main);
        assertFalse(main.isFinishing());
    }

    @Test
    public void nativeAndBannerAdsFillTheirContainers() {
        AdSettings.fills = true;
        AdRequest.fills = true;
        LostphoneFeatures_Activity features = Robolectric.buildActivity(LostphoneFeatures_Activity.class).setup().get();
        // Compares exact classes, not instanceof, so a View subclass in the first slot fails the
        // check.
        assertEquals(View.class, ((FrameLayout) features.findViewById(R.id.nativeAdContainer)).getChildAt(0).getClass());
        assertTrue(((RelativeLayout) features.findViewById(R.id.bannerAdContainer)).getChildAt(0) instanceof AdView);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FrameLayout mainNative = main.findViewById(R.id.nativeAdContainer);
        assertEquals(View.class, mainNative.getChildAt(0).getClass());
        // imgFree is gone because the shown-callback in LargeNativeAds ran.
        assertEquals(View.GONE, main.findViewById(R.id.imgFree).getVisibility());
    }

    @Test
    public void withoutFillMainShowsTheHousePromo() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FrameLayout mainNative = main.findViewById(R.id.nativeAdContainer);
        // With no fill, the house promo layout llMain is the container's first child, and it and
        // imgFree must be visible.
        assertEquals(R.id.llMain, mainNative.getChildAt(0).getId());
        assertInsideWindow(mainNative.getChildAt(0));
        assertInsideWindow(main.findViewById(R.id.imgFree));
        assertEquals("Find My Lost Phone", main.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void withoutANetworkNoAdLoadsAndScreensNavigateDirectly() {
        Context context = RuntimeEnvironment.getApplication();
        // A null active network makes AdGate refuse for every loader, although fill is turned on
        // below.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AdSettings.fills = true;
        AdRequest.fills = true;
        SkipActivity skip = skipBehindAnAd();
        // Offline, SkipActivity creates no InterstitialAds, yet Skip still leads to MainActivity,
        // as the helper checked.
        assertNull(skip.adLauncher);
        assertEquals(0, ((FrameLayout) skip.findViewById(R.id.nativeAdContainer)).getChildCount());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(0, ((RelativeLayout) main.findViewById(R.id.bannerAdContainer)).getChildCount());
        assertEquals(R.id.llMain, ((FrameLayout) main.findViewById(R.id.nativeAdContainer)).getChildAt(0).getId());
        assertFalse(main.fbAdLoaded);
    }
}
