/*
 * Stands in for the Google Mobile Ads SDK's InterstitialAdLoadCallback
 * (com.google.android.gms:play-services-ads), under the name the app uses. No ad is ever served
 * here: every load fails with "no fill".
 */
package app.ads.interstitial;

import app.ads.LoadAdError;

/**
 * Load results; each does nothing unless overridden.
 */
public abstract class InterstitialLoadCallback {

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded(Interstitial ad) {
    }
}
