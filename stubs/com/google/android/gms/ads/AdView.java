/*
 * Stands in for the Google Mobile Ads SDK's AdView (com.google.android.gms:play-services-ads).
 * No ad is ever served here: every load fails with "no fill".
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

/**
 * A banner slot that stays empty: loadAd logs the "no fill" failure.
 */
public class AdView extends FrameLayout {

    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * This only logs, while the SDK would report the failure to the view's ad listener.
     */
    public void loadAd(AdRequest request) {
        Log.d("AdView", "banner " + adUnitId + " (" + adSize + ") failed to load: "
                + LoadAdError.noFill());
    }
}
