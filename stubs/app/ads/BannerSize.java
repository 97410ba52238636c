/*
 * Stands in for the Google Mobile Ads SDK's AdSize (com.google.android.gms:play-services-ads),
 * under the name the app uses. No ad is ever served here: every load fails with "no fill".
 */
package app.ads;

import android.content.Context;

/**
 * An anchored banner size of the given width in dp.
 */
public final class BannerSize {

    private final int width;

    private BannerSize(int width) {
        this.width = width;
    }

    public static BannerSize fromWidth(Context context, int width) {
        return new BannerSize(width);
    }

    @Override
    public String toString() {
        return width + "dp wide";
    }
}
