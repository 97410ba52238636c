/*
 * Stands in for the Google Mobile Ads SDK's FullScreenContentCallback
 * (com.google.android.gms:play-services-ads), under the name the app uses. No ad is ever served
 * here, so no full-screen ad is shown and these events never occur.
 */
package app.ads;

/**
 * Full-screen ad events; each does nothing unless overridden.
 */
public abstract class FullScreenCallback {

    public void onAdClicked() {
    }

    public void onAdDismissed() {
    }

    public void onAdFailedToShow(AdShowError error) {
    }

    public void onAdShown() {
    }
}
