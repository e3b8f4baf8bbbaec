/*
 * Wraps Google Mobile Ads for one screen with two parts. The first is an interstitial that is
 * loaded, shown, and cleared once it is dismissed or fails. The second is an optional banner that
 * retries every 15 seconds while the network is down or a load fails. On the interstitial path,
 * initializeInterstitialAd stores the loaded ad and can show it at once when
 * callInterstitialAds(true) asked for that, and showInterstitialAds displays it or reports to the
 * listener. The banner path needs the two-argument constructor, and startAdsCall and stopAdsCall
 * switch a Handler-driven retry loop on and off through isBreakAd.
 */
package com.eldevex.pashtoenglishdictionary.pashtokeyboard;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class GoogleAds {

    private static final String LOG_TAG = "Ads";
    /**
     * Delay in milliseconds before each banner retry: 15000 is 15 seconds.
     */
    private int googleAdRefreshTime = 15000;
    private Context context;
    private AdView adview;
    String adsId;
    /**
     * Non-null only between a successful load and the ad's dismissal or failure to show;
     * isInterstitialAdLoaded reports exactly this.
     */
    public InterstitialAd mInterstitialAd = null;

    /**
     * Cached connectivity. A true value lets startAdsCall skip a fresh check, and every banner
     * failure resets it to false.
     */
    private boolean isNetworkConnected = false;
    /**
     * Set by callInterstitialAds and read in the load callback to decide whether to show the ad at
     * once.
     */
    private boolean showInterstitialAd = false;
    /**
     * Set by stopAdsCall and cleared by startAdsCall; while it is true, no retry is posted or run.
     */
    private boolean isBreakAd = false;
    private InterstitialAdListener listener = null;
    /**
     * Built without a Looper argument, so it posts to the Looper of the thread that creates this
     * object.
     */
    private final Handler adsHandler = new Handler();

    /**
     * Google Ads initializing
     */
    public GoogleAds(Context context) {

        // Only the context is stored, so every banner method does nothing until an AdView is
        // given; interstitials still work.
        this.context = context;

    }

    /**
     * Google Ads initializing
     *
     * @param context is Activity context
     * @param adview is AdView reference
     */
    public GoogleAds(Context context, AdView adview) {
        // The retry listener is attached before the first banner request, so even a failed first
        // load schedules a retry.
        this.context = context;
        this.adview = adview;
        //set AdView listener.
        setAdsListener();
        //  Create an ad request.
        adview.loadAd(new AdRequest.Builder().build());
        //  Setting Network connection Status.
        isNetworkConnected = Constant.isNetworkConnected(context);

    }

    /**
     * Google Interstitial Ad initializing.
     * @param adsId is Interstitial Ad Id
     */
    public void initializeInterstitialAd(String adsId) {
        // Saved so that callInterstitialAds can reload later with the same id.
        this.adsId = adsId;
        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();

        // When an ad is already held, nothing is loaded and that ad is kept, so a pending show
        // request is not acted on here.
        if (mInterstitialAd == null) {
            InterstitialAd.load(context, adsId, adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            // Stored before the listener hears adLoaded, so a listener that calls
                            // showInterstitialAds from adLoaded finds the ad.
                            mInterstitialAd = interstitialAd;
                            Log.v("interstitial Ad", "Loaded");
                            if (listener != null) listener.adLoaded();

                            Log.i("TAG", "onAdLoaded");

                            //Set the fullscreen content callback
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // The listener runs before the reference is cleared, so
                                    // isInterstitialAdLoaded still returns true inside adClosed.
                                    if (listener != null) listener.adClosed();

                                    // Set the ad reference to null so you don't show the ad a second time.
                                    mInterstitialAd = null;
                                    Log.d("TAG", "The ad was dismissed.");
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    Log.d("TAG", "The ad failed to show.");
                                    Log.d("Ads", "The ad failed to show.");
                                    // Cleared so the failed ad is not shown again; a new one needs
                                    // another initializeInterstitialAd or callInterstitialAds.
                                    mInterstitialAd = null;
                                    if (listener != null) listener.AdFailed();

                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    Log.d("TAG", "The ad was shown.");
                                    Log.d("interstitial Ad", "Closed");
                                }
                            });

                            // The ad is shown at once when callInterstitialAds(true) asked for it,
                            // after its callback is set, so its dismissal reaches the listener.
                            // If the ad is missing at that point, ifFailed false reports adClosed.
                            if (showInterstitialAd) {
                                showInterstitialAds(false);
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {

                            Log.d("Ads", "onAdFailedToLoad: " + String.format(

                                    "domain: %s, code: %d, message: %s",
                                    loadAdError.getDomain(),
                                    loadAdError.getCode(),
                                    loadAdError.getMessage()));

                            mInterstitialAd = null;

                            if (listener != null) listener.AdFailed();
                        }
                    });
        }
    }


    /**
     * This is for how you initialize Interstitial Ad
     * @param onLoad true to show the ad as soon as it is loaded.
     */
    public void callInterstitialAds(boolean onLoad) {
        // The flag stays set after the show, so later loads through initializeInterstitialAd also
        // show at once until this is called with false. initializeInterstitialAd must have run
        // first, or adsId is null.
        this.showInterstitialAd = onLoad;
        initializeInterstitialAd(adsId);
    }


    /**
     * This is for to show Interstitial Ad.
     * @param ifFailed  true or false
     *                  When no ad is loaded, true reports AdFailed
     *                  and false reports adClosed to the listener
     */
    public void showInterstitialAds(boolean ifFailed) {
        if (mInterstitialAd != null) {
            // context must be an Activity because show needs one; the cast fails otherwise.
            mInterstitialAd.show((Activity) context);
        } else {
            // With no ad loaded, ifFailed true reports AdFailed and false reports adClosed; with
            // no listener, nothing happens.
            if (listener != null) {
                if (ifFailed) {
                    listener.AdFailed();
                } else {
                    listener.adClosed();
                }
            }
        }

    }

    /**
     * AdView listener
     * ==========================
     * load AdView
     */
    public void startAdsCall() {
        if (adview != null) {
            Log.e("Ads", "Starts");
            isBreakAd = false;
            // A cached true skips the fresh check. When both checks say offline, one retry is
            // queued 15 seconds later.
            if (isNetworkConnected || Constant.isNetworkConnected(context)) {
                adview.resume();
                AdRequest adRequest = new AdRequest.Builder().build();
                adview.loadAd(adRequest);

            } else {
                isNetworkConnected = false;
                // Removing first keeps at most one retry pending, however often this runs.
                adsHandler.removeCallbacks(sendUpdatesToUI);
                if (!isBreakAd)
                    adsHandler.postDelayed(sendUpdatesToUI, googleAdRefreshTime);
            }
        }

    }

    /*AdView method*/
    private Runnable sendUpdatesToUI = new Runnable() {
        // Each retry either loads the banner or queues the next retry, so while offline it repeats
        // every 15 s until stopAdsCall sets isBreakAd.
        public void run() {
            Log.v(LOG_TAG, "Recall");
            if (isBreakAd) return;
            adsHandler.removeCallbacks(sendUpdatesToUI);
            updateUIAds();
        }
    };


    /*AdView method*/
    private void updateUIAds() {
        // Example: offline at start and online 25 s later. The retry at 15 s re-posts and the one
        // at 30 s loads; a failed load then goes through onAdFailedToLoad and starts the cycle
        // again.
        if (Constant.isNetworkConnected(context)) {
            isNetworkConnected = true;
            adsHandler.removeCallbacks(sendUpdatesToUI);
            AdRequest adRequest = new AdRequest.Builder().build();
            adview.loadAd(adRequest);
        } else {
            isNetworkConnected = false;
            adsHandler.removeCallbacks(sendUpdatesToUI);
            if (!isBreakAd)
                adsHandler.postDelayed(sendUpdatesToUI, googleAdRefreshTime);
        }
    }

    /*AdView method*/
    public void stopAdsCall() {
        if (adview != null) {
            Log.e("Ads", "Pause");
            // Stops the loop: a retry already running sees isBreakAd and returns, and pending
            // retries are removed.
            isBreakAd = true;
            adview.pause();
            adsHandler.removeCallbacks(sendUpdatesToUI);
        }

    }

    public boolean isInterstitialAdLoaded() {
        return mInterstitialAd != null;
    }

    /**
     * Only failures matter to this banner listener; each one queues a single retry unless
     * stopAdsCall has run.
     */
    private void setAdsListener() {
        adview.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Log.d("Ads", "onAdClosed");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.d("Ads", "onAdFailedToLoad: " + getErrorReason(adError.getCode()));
                // Forces the next startAdsCall to check connectivity afresh instead of trusting
                // the cache.
                isNetworkConnected = false;
                adsHandler.removeCallbacks(sendUpdatesToUI);
                if (!isBreakAd)
                    adsHandler.postDelayed(sendUpdatesToUI, googleAdRefreshTime);
            }

            @Override
            public void onAdOpened() {
                Log.d("Ads", "onAdOpened");
            }

            @Override
            public void onAdLoaded() {
                Log.d("Ads", "onAdLoaded");
            }
        });
    }


    /**
     * Ads Listener methods for showing Interstitial Ads
     */
    public void setInterstitialAdListener(InterstitialAdListener listener) {
        // Replaces any earlier listener. Passing null turns reports off, since each callback
        // checks for null when it fires.
        this.listener = listener;
    }


    /**
     * Error Reason for Not Loading AdView
     */
    private String getErrorReason(int errorCode) {
        // Codes outside the four listed give an empty string in the onAdFailedToLoad log line.
        String errorReason = "";
        switch (errorCode) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                errorReason = "Internal error";
                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                errorReason = "Invalid request";
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                errorReason = "Network Error";
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                errorReason = "No fill";
                break;
        }
        return errorReason;
    }
}
