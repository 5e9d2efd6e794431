/*
 * Runs the start screen: a horizontal list of promoted apps, a native ad, a banner, and buttons
 * that start the main flow, share the app, rate it or open the developer's store page. Tapping
 * start first needs read-storage permission, then tries one interstitial through interstitialAds
 * before HomeActivity. Each resume that passes networkChecker rebuilds interstitialAds and
 * preloads a Facebook native ad for the exit dialog, falling back to an AdMob medium rectangle if
 * that ad fails. Back shows the exit dialog, which puts whichever preloaded ad is ready over a
 * house ad and sends Yes through the same interstitial chain to ThankyouActivity.
 */
package com.synorio.findmylostphone;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.appevents.AppEventsLogger;
import com.synorio.findmylostphone.ads.AdGate;
import com.synorio.findmylostphone.ads.AdIds;
import com.synorio.findmylostphone.ads.BannerAds;
import com.synorio.findmylostphone.ads.InterstitialAds;
import com.synorio.findmylostphone.ads.LargeNativeAds;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class MainActivity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener
{
    /**
     * Filled once in onCreate by populateApps and handed to AppAdapter in setUpRecycler; nothing
     * else in this class changes it afterwards.
     */
    ArrayList<AppInfo> appList=new ArrayList<>();

    RecyclerView horizontalList;
    FrameLayout nativeAdContainer;
    RelativeLayout bannerAdContainer;

    /**
     * freeButton gets no click listener from this class; it is only passed to LargeNativeAds in
     * onCreate.
     */
    ImageView startButton,shareButton,rateButton,moreButton,freeButton;

    AdGate networkChecker;

    /**
     * Null until an onResume passes networkChecker.canShowAds(). Each handler that reads it checks
     * for null first and then opens its target directly.
     */
    InterstitialAds interstitialAds;

    /**
     * Preloaded for the exit dialog and replaced on each resume that passes the ad check; it is
     * only rendered while fbAdLoaded is true.
     */
    public NativeAd fbNativeAd;
    /**
     * Set only once the AdMob fallback has loaded, so the exit dialog never adds a view that has
     * not loaded.
     */
    public AdView adMobView;

    /**
     * The initializer applies only to adMobLoaded; fbAdLoaded starts false as a field default.
     * fbAdLoaded is reset on every load attempt, but adMobLoaded, once true, is never cleared in
     * this class. Both are separate from the flags of the same names inside interstitialAds.
     */
    public boolean fbAdLoaded,adMobLoaded=false;

    /**
     * Matched in onRequestPermissionsResult so that only the result of this activity's storage
     * request opens HomeActivity.
     */
    private int permissionRequestCode=23;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        networkChecker=new AdGate(this);

        //initializing facebook sdk
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(AdIds.facebookTestDeviceId);

        // findViews must run first, because setClickListeners and both ad loaders read the view
        // fields it sets; populateApps fills appList before setUpRecycler hands it to the adapter.
        findViews();
        populateApps();
        setUpRecycler();
        setClickListeners();

        LargeNativeAds.loadLargeNativeAd(this,nativeAdContainer,freeButton);

        BannerAds.loadBanner(this,bannerAdContainer);

    }

    /**
     * Only four buttons are wired to onClick; freeButton is left to the native-ad loader.
     */
    private void setClickListeners()
    {
        startButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
    }

    private void setUpRecycler()
    {
        RecyclerView.Adapter adapter=new AppAdapter(appList,this);
        // Horizontal and not reversed, so the list scrolls sideways starting from the first entry.
        RecyclerView.LayoutManager layoutManager=new LinearLayoutManager(MainActivity.this,LinearLayoutManager.HORIZONTAL,false);
        horizontalList.setLayoutManager(layoutManager);
        horizontalList.setAdapter(adapter);

    }

    /**
     * Adds 26 entries, each a title, a package name and a drawable for the promoted-app list.
     */
    private void populateApps()
    {
        appList.add(new AppInfo("Caller Name , Location Tracker & True caller ID", "com.synorio.callernamelocationtracker", R.drawable.add1));
        appList.add(new AppInfo("Find Lost Phone - Track Lost Phone", "com.synorio.findmylostphone", R.drawable.add2));
        appList.add(new AppInfo("Voter ID Online Service and Edit", "com.synorio.voteridonlineservice", R.drawable.add3));
        appList.add(new AppInfo("All Village Map - Locate Your Village ", "com.synorio.allvillagemap", R.drawable.add4));
        appList.add(new AppInfo("Document Scanner - High Quality Scanner", "com.synorio.documentscanner", R.drawable.add5));
        appList.add(new AppInfo("Area Calculator : Measure Your Land", "com.synorio.areacalculator", R.drawable.add6));
        appList.add(new AppInfo("Background Changer Of Photo", "com.synorio.backgroundchangerofphotos", R.drawable.add7));
        appList.add(new AppInfo("All Bank IFSC Code", "com.synorio.allbankifsccodes", R.drawable.add8));
        appList.add(new AppInfo("KYC Mobile", "com.synorio.kycmobile", R.drawable.add9));
        appList.add(new AppInfo("Auto Ear Pickup Caller ID", "com.synorio.autoearpickupcallerid", R.drawable.add10));
        appList.add(new AppInfo("Universal TV Remote - With Remote Finder Guide", "com.synorio.universaltvremotefind", R.drawable.add11));
        appList.add(new AppInfo("True Mobile Number Finder - Track Caller Name", "com.synorio.truemobilenumberfinder", R.drawable.add12));
        appList.add(new AppInfo("My Photo Phone Dialer", "com.synorio.myphotophonedialer", R.drawable.add13));
        appList.add(new AppInfo("All Radio Station - International Radio", "com.synorio.allradiostation", R.drawable.add14));
        appList.add(new AppInfo("Touch Retouch - Reover Object With Guide", "com.synorio.touchretouchwithguide", R.drawable.add15));
        appList.add(new AppInfo(" Get Call History & All Call Detail", "com.synorio.getcallhistory", R.drawable.add16));
        appList.add(new AppInfo("My Photo Keyboard", "com.synorio.myphotokeyboard", R.drawable.add17));
        appList.add(new AppInfo("Men Moto Photo Suit", "com.synorio.menmotophotosuit", R.drawable.add18));
        appList.add(new AppInfo("Lock Screen With Fingur Print Support Guide", "com.synorio.lockscreenwithfingurprint", R.drawable.add19));
        appList.add(new AppInfo("Wifi Walkie Talkie - Android Caller Walkie Talkie", "com.synorio.wifiwalkietalkiecaller", R.drawable.add20));
        appList.add(new AppInfo("Currency Note Convertor and Photo Frame", "com.synorio.currencynotephotoframeandconvertor", R.drawable.add21));
        appList.add(new AppInfo("Driving Lisence Online Apply and Editing", "com.synorio.drivingliesenceonlineapply", R.drawable.add22));
        appList.add(new AppInfo("Who Visited My FB Profile ?", "com.synorio.whovisitedmyfbprofile", R.drawable.add23));
        appList.add(new AppInfo("Girls Mobile Number : Girl Friend Search", "com.synorio.girlsmobilenumber", R.drawable.add24));
        appList.add(new AppInfo("Paheli In Hindi : Paheliyan", "com.synorio.hindipaheliyan", R.drawable.add25));
        appList.add(new AppInfo("Video Movie Downloader - Torrent Search Engine", "com.synorio.torrentmoviedownloader", R.drawable.add26));
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // A resume that passes the check drops the old interstitialAds and native ad and starts
        // fresh loads; a resume that fails keeps the previous ones, which stay null if no check
        // has passed yet.
        if (networkChecker.canShowAds())
        {
            interstitialAds = new InterstitialAds(MainActivity.this);
            interstitialAds.loadFacebookInterstitial();
            loadFacebookAd();
        }

    }

    private void findViews()
    {
        horizontalList=(RecyclerView)findViewById(R.id.horizontal);
        nativeAdContainer=(FrameLayout)findViewById(R.id.nativeAdContainer);
        bannerAdContainer=(RelativeLayout) findViewById(R.id.bannerAdContainer);

        startButton=(ImageView)findViewById(R.id.imgStart);
        shareButton=(ImageView)findViewById(R.id.imgShare);
        rateButton=(ImageView)findViewById(R.id.imgRate);
        moreButton=(ImageView)findViewById(R.id.imgMore);
        freeButton=(ImageView)findViewById(R.id.imgFree);

    }

    /**
     * Dispatches by view id; only the four ids registered in setClickListeners reach this method.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.imgStart:
                // Without READ_EXTERNAL_STORAGE a tap only asks for it. On grant,
                // onRequestPermissionsResult opens HomeActivity directly, without trying an
                // interstitial.
                if (hasStoragePermission())
                {
                    if (interstitialAds!=null)
                    {
                        // One interstitial is tried per tap, in the order Facebook, AdMob, then
                        // startAppAd. If facebookLoaded is true but that ad is not ready, AdMob is
                        // not tried and HomeActivity opens directly.
                        if (interstitialAds.facebookLoaded)
                        {
                            if (interstitialAds.facebookInterstitial.isAdLoaded())
                            {
                                // HomeActivity is handed to interstitialAds before the ad shows;
                                // this handler does not start it itself in that branch.
                                interstitialAds.setTargetClass(HomeActivity.class);
                                interstitialAds.facebookInterstitial.show();
                            }
                            else
                            {
                                Intent i = new Intent(MainActivity.this, HomeActivity.class);
                                startActivity(i);
                            }
                        }
                        else if (interstitialAds.adMobLoaded)
                        {
                            if (interstitialAds.adMobInterstitial.isLoaded())
                            {
                                interstitialAds.setTargetClass(HomeActivity.class);
                                interstitialAds.adMobInterstitial.show();
                            }
                            else
                            {
                                Intent i = new Intent(MainActivity.this, HomeActivity.class);
                                startActivity(i);
                            }
                        }
                        else if (interstitialAds.startAppAd!=null && interstitialAds.startAppAd.isReady())
                        {
                            interstitialAds.setTargetClass(HomeActivity.class);
                             interstitialAds.showStartAppAd();
                        }
                        else
                        {
                            Intent i = new Intent(MainActivity.this, HomeActivity.class);
                            startActivity(i);
                        }
                    }
                    else
                    {
                        Intent i = new Intent(MainActivity.this, HomeActivity.class);
                        startActivity(i);
                    }
                }
                else
                {
                    requestStoragePermission();
                }
                break;

            case R.id.imgShare:
                // Sends plain text with a Play Store link built from this app's own package name
                // to whatever app handles ACTION_SEND.
                String appInfo = this.getPackageName();
                Intent I = new Intent();
                I.setAction(Intent.ACTION_SEND);
                I.putExtra(Intent.EXTRA_TEXT, "Download This Application at https://play.google.com/store/apps/details?id=" + appInfo);
                I.setType("text/plain");
                startActivity(I);
                break;

            case R.id.imgRate:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Opens this app's store page, found by its package name.
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(intent);
                break;

            case R.id.imgMore:
                Intent intent2 = new Intent(Intent.ACTION_VIEW);
                intent2.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio"));
                startActivity(intent2);
                break;

        }
    }

    private boolean hasStoragePermission()
    {
        return ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestStoragePermission()
    {

        if (ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE))
        {

        }

        // The answer arrives in onRequestPermissionsResult tagged with permissionRequestCode.
        ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, permissionRequestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        if (requestCode==permissionRequestCode)
        {
            // An empty grantResults counts as a denial and shows the toast, the same as an
            // explicit refusal.
            if (grantResults.length > 0&& grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                Intent i = new Intent(MainActivity.this, HomeActivity.class);
                startActivity(i);
            }
            else
            {
                Toast.makeText(MainActivity.this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Inflates a house ad into adContainerLayout by appending it, not replacing existing children.
     * Pressing its llMain area opens a store details page through a market URI.
     */
    public static void addLargeNativeAd (final Activity activity, FrameLayout adContainerLayout)
    {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View v = inflater.inflate(R.layout.custom_large_native, null, false);

        adContainerLayout.addView(v);

        LinearLayout llMain = (LinearLayout) v.findViewById(R.id.llMain);

        llMain.setOnTouchListener(new View.OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                {
                    // Acting only on ACTION_DOWN starts the store once per touch rather than on
                    // each move or up event; returning true consumes the whole gesture.
                    if (event.getAction()== MotionEvent.ACTION_DOWN)
                    {
                        Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.sync.magiccleaner"));
                        activity.startActivity(intent1);
                    }
                }

                return true;
            }
        });

    }

    /**
     * Called on every resume that passes the ad check. Any exception while building or loading is
     * swallowed, which leaves fbAdLoaded false and the exit dialog on its house ad or the AdMob
     * fallback.
     */
    private void loadFacebookAd()
    {
        try
        {
            // The exit dialog must not render the new ad before it has loaded.
            fbAdLoaded = false;
            fbNativeAd = new NativeAd(MainActivity.this,AdIds.facebookLargeNativeId);
            fbNativeAd.setAdListener(new NativeAdListener()
            {
                @Override
                public void onMediaDownloaded(Ad ad)
                {

                }

                @Override
                public void onError(Ad ad, AdError error)
                {

                    Log.e("FbError", error.getErrorMessage());
                    // A failed Facebook load falls back to an AdMob view; a later successful
                    // Facebook load still takes priority in showExitDialog.
                    loadAdMobBanner(MainActivity.this);

                }

                @Override
                public void onAdLoaded(Ad ad)
                {
                    Log.e("Native Ad", "Loaded");

                    // From now on showExitDialog renders fbNativeAd in place of the house ad.
                    fbAdLoaded = true;

                }

                @Override
                public void onAdClicked(Ad ad)
                {
                }

                @Override
                public void onLoggingImpression(Ad ad)
                {

                }
            });

            fbNativeAd.loadAd();
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Builds a medium-rectangle AdView that is not attached to any layout here; it is kept only
     * for the exit dialog once it has loaded.
     */
    private void loadAdMobBanner(Activity activity)
    {
        try
        {

            final AdView adView=new AdView(activity);
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            adView.setAdUnitId(AdIds.adMobNativeId);
            AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdIds.testDeviceId).build();
            adView.loadAd(adRequest);

            adView.setAdListener(new AdListener()
            {
                @Override
                public void onAdFailedToLoad(int i)
                {
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void onAdLoaded()
                {
                    super.onAdLoaded();

                    try
                    {
                        // The view and flag are published only after loading, so showExitDialog
                        // never adds an empty AdView.
                        adMobView = adView;
                        adMobLoaded = true;
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }
        catch (Exception e)
        {

        }

    }

    /**
     * Back never closes this activity directly; only the exit dialog's Yes path does.
     */
    @Override
    public void onBackPressed()
    {
        showExitDialog();
    }

    private void showExitDialog()
    {
        final View view= LayoutInflater.from(this).inflate(R.layout.custom_exit_dialog,null);

        Button btnYes=(Button)view.findViewById(R.id.btnYes);
        Button btnNo=(Button)view.findViewById(R.id.btnNo);

        FrameLayout nativeAddContainer=(FrameLayout)view.findViewById(R.id.nativeAddContainer);

        ImageView imgFreeLarge=(ImageView)view.findViewById(R.id.imgFree);
        // The house ad goes in first, so the container is never empty; a loaded Facebook or AdMob
        // ad then replaces it through removeAllViews.
        addLargeNativeAd(this,nativeAddContainer);

        // The Facebook native ad wins when both it and the AdMob view have loaded.
        if (fbAdLoaded)
        {
            View v = NativeAdView.render(this, fbNativeAd, NativeAdView.Type.HEIGHT_300);
            nativeAddContainer.removeAllViews();
            nativeAddContainer.addView(v);
        }
        else if (adMobLoaded)
        {
            nativeAddContainer.removeAllViews();
            // the ad view may still sit in the container of an earlier exit dialog
            if (adMobView.getParent() != null)
            {
                ((ViewGroup) adMobView.getParent()).removeView(adMobView);
            }
            nativeAddContainer.addView(adMobView);
        }

        // The dialog is rebuilt from a fresh layout on every back press, so each opening gets its
        // own container.
        final AlertDialog dialog=new AlertDialog.Builder(this).create();

        dialog.setView(view);

        // The dialog is dismissed before anything else. When an ad shows, setFinishAfterAd(true)
        // leaves closing this activity to interstitialAds. Direct paths start ThankyouActivity,
        // then call finish() themselves.
        btnYes.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();

                if (interstitialAds!=null)
                {
                    // Same order as the start button: if facebookLoaded is true but that ad is not
                    // ready, AdMob is not tried and ThankyouActivity opens at once.
                    if (interstitialAds.facebookLoaded)
                    {
                        if (interstitialAds.facebookInterstitial.isAdLoaded())
                        {
                            interstitialAds.setTargetClass(ThankyouActivity.class);
                            interstitialAds.setFinishAfterAd(true);
                            interstitialAds.facebookInterstitial.show();
                        }
                        else
                        {
                            Intent i = new Intent(MainActivity.this, ThankyouActivity.class);
                            startActivity(i);
                            finish();
                        }
                    }
                    else if (interstitialAds.adMobLoaded)
                    {
                        if (interstitialAds.adMobInterstitial.isLoaded())
                        {
                            interstitialAds.setTargetClass(ThankyouActivity.class);
                            interstitialAds.setFinishAfterAd(true);
                            interstitialAds.adMobInterstitial.show();
                        } else
                        {
                            Intent i = new Intent(MainActivity.this, ThankyouActivity.class);
                            startActivity(i);
                            finish();
                        }
                    }
                    else if (interstitialAds.startAppAd!=null && interstitialAds.startAppAd.isReady())
                    {
                        interstitialAds.setTargetClass(ThankyouActivity.class);
                        interstitialAds.setFinishAfterAd(true);
                        interstitialAds.showStartAppAd();
                    }
                    else
                    {
                        Intent i = new Intent(MainActivity.this, ThankyouActivity.class);
                        startActivity(i);
                        finish();
                    }
                }
                else
                {
                    Intent i = new Intent(MainActivity.this, ThankyouActivity.class);
                    startActivity(i);
                    finish();
                }

            }
        });

        btnNo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // No only closes the dialog; the activity stays open and back will show it again.
                dialog.dismiss();
            }
        });

        dialog.show();
    }



}
