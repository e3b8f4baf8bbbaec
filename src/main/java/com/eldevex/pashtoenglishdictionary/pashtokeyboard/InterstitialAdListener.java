/*
 * Callbacks for an interstitial ad being closed, failing, or loading.
 */
package com.eldevex.pashtoenglishdictionary.pashtokeyboard;

public interface InterstitialAdListener {

    void adClosed();
    void AdFailed();
    void adLoaded();
}
