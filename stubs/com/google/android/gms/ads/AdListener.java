/*
 * Stands in for the Google Mobile Ads SDK's AdListener (com.google.android.gms:play-services-ads).
 * No ad is ever served here: every load fails with "no fill".
 */
package com.google.android.gms.ads;

/**
 * Ad events; each does nothing unless overridden.
 */
public abstract class AdListener {

    /**
     * The SDK's listener also has onAdLoaded, onAdClicked and onAdImpression.
     */
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdOpened() {
    }
}
