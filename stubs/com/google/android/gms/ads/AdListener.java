package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK: the banner's events, each doing nothing unless overridden.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
