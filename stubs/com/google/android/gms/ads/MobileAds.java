/*
 * Stands in for the Google Mobile Ads SDK's MobileAds (com.google.android.gms:play-services-ads).
 * No ad is ever served here: every load fails with "no fill".
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {

    private MobileAds() {
    }

    /**
     * There are no ad network adapters to start, so initialization completes at once.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // The listener runs inside this call, while the SDK calls it later, once its adapters have
        // started.
        listener.onInitializationComplete(new InitializationStatus());
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        Log.d("MobileAds", "test devices: " + configuration.getTestDeviceIds());
    }
}
