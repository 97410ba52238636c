/*
 * Stands in for the Google Mobile Ads SDK's InterstitialAd (com.google.android.gms:play-services-ads),
 * under the name the app uses. No ad is ever served here: every load fails with "no fill".
 */
package app.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.ads.AdRequest;
import app.ads.FullScreenCallback;
import app.ads.LoadAdError;

/**
 * No instance ever exists, since no load succeeds.
 */
public abstract class Interstitial {

    /**
     * Reports "no fill" to the callback on the main thread, after this call returns, as the SDK
     * reports its results.
     */
    public static void load(Context context, String adUnitId, AdRequest request,
                            InterstitialLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(
                () -> callback.onAdFailedToLoad(LoadAdError.noFill()));
    }

    public abstract void setFullScreenCallback(FullScreenCallback callback);

    public abstract void show(Activity activity);
}
