/*
 * Stands in for the Google Mobile Ads SDK's InterstitialAdLoadCallback
 * (com.google.android.gms:play-services-ads). No ad is ever served here: every load fails with
 * "no fill".
 */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

/**
 * Load results; each does nothing unless overridden.
 */
public abstract class InterstitialAdLoadCallback {

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded(InterstitialAd ad) {
    }
}
