/*
 * Stands in for the Google Mobile Ads SDK's AdSize (com.google.android.gms:play-services-ads).
 * No ad is ever served here: every load fails with "no fill".
 */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * An anchored banner size of the given width in dp.
 */
public final class AdSize {

    private final int width;

    private AdSize(int width) {
        this.width = width;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Only the width is kept, whereas the SDK also works out a banner height for the device.
        return new AdSize(width);
    }

    @Override
    public String toString() {
        return width + "dp wide";
    }
}
