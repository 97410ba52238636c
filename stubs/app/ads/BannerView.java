/*
 * Stands in for the Google Mobile Ads SDK's AdView (com.google.android.gms:play-services-ads),
 * under the name the app uses. No ad is ever served here: every load fails with "no fill".
 */
package app.ads;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

/**
 * A banner slot that stays empty: loadAd logs the "no fill" failure.
 */
public class BannerView extends FrameLayout {

    private BannerSize adSize;
    private String adUnitId;

    public BannerView(Context context) {
        super(context);
    }

    public void setAdSize(BannerSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        Log.d("BannerView", "banner " + adUnitId + " (" + adSize + ") failed to load: "
                + LoadAdError.noFill());
    }
}
