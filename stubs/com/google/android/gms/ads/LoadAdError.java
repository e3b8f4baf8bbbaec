package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK: a failed load. There is no ad server here, so every load
 * ends in the no-fill error.
 */
public class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    public static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads");
    }
}
