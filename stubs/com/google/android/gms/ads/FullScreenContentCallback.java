/*
 * Stands in for the Google Mobile Ads SDK's FullScreenContentCallback
 * (com.google.android.gms:play-services-ads). No ad is ever served here, so no full-screen ad is
 * shown and these events never occur.
 */
package com.google.android.gms.ads;

/**
 * Full-screen ad events; each does nothing unless overridden.
 */
public abstract class FullScreenContentCallback {

    /**
     * The SDK's callback also has onAdImpression.
     */
    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
