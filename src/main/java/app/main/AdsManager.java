/*
 * Loads and shows AdMob ads: an adaptive banner placed in the activity's ad container, and one
 * interstitial held in a static field shared by every AdsManager. preloadInterstitial starts the
 * first load, and the load callback either stores the ad or clears the field on failure.
 * tryShowInterstitial shows the held ad only once the first-launch date stored in preferences is
 * at least one day old, then empties the field. The full-screen callback set by
 * setInterstitialListener reports opening and closing to the caller and starts the next load, so
 * setInterstitialListener must run after an ad has loaded.
 */
package app.main;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.renravo.relaxradio.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdsManager {

    private final Context context;
    /**
     * The field is static, so the loaded ad outlives this instance and is seen by every other
     * AdsManager. A null value means no ad is ready.
     */
    private static InterstitialAd interstitialAd;

    public AdsManager(Context context) {
        this.context = context;
    }

    public void preloadInterstitial() {
        loadInterstitial();
    }

    public void setInterstitialListener(final AdListener listener) {
        // If no ad is loaded yet, nothing is attached, and an ad loaded later gets no callback
        // until this method is called again.
        if (interstitialAd == null)
            return;

        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            /** Called when the ad is dismissed. */
            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                listener.onAdClosed();

                // Dismissal starts loading the next ad, so the static field is refilled before the
                // next tryShowInterstitial.
                loadInterstitial();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                // The caller goes on as if the ad had closed, and a fresh ad is loaded.
                listener.onAdClosed();
                loadInterstitial();
            }

            /** Called when a click is recorded for an ad. */
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            /** Called when ad is shown. */
            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                listener.onAdOpened();
            }
        });
    }

    public void showBanner(Activity activity) {
        try {
            final String unitId = context.getString(R.string.admob_banner_unit_id);
            FrameLayout frameLayout = activity.findViewById(R.id.ad_view_container);
            // post defers the banner load to the container's UI-thread queue. A missing string or
            // a null container throws here; the exception is only recorded to Crashlytics, and no
            // banner appears.
            frameLayout.post(() -> loadBanner(activity, unitId, frameLayout));
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    private void loadInterstitial() {
        String interstitialAdUnitId = context.getString(R.string.admob_intertitial_unit_id);
        InterstitialAd.load(context, interstitialAdUnitId, createAdRequest(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        super.onAdLoaded(ad);
                        // This replaces any earlier ad. A failed load clears the field, so
                        // tryShowInterstitial returns false until a later load succeeds.
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        super.onAdFailedToLoad(adError);
                        interstitialAd = null;
                    }
                });
    }



    public boolean tryShowInterstitial() {
        if (interstitialAd == null)
            return false;

        if ((interstitialAd != null) && isDaysSinceFirstLaunch(1)) {
            // The context must be an Activity for this cast; an AdsManager built with any other
            // context throws ClassCastException here.
            interstitialAd.show((Activity) context);
            // An ad is shown once; the dismiss callback loads the next.
            interstitialAd = null;
            return true;
        }

        Log.d("AdsManager", "The interstitial wasn't loaded yet.");

        return false;
    }

    private boolean isDaysSinceFirstLaunch(int daysSinceFirstLaunch) {
        SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        Long firstLaunchDate = prefs.getLong("PREF_DATE_FIRST_LAUNCHED", 0L);
        if (firstLaunchDate != 0L) {
            // Example: a first launch stored at 1,000,000 ms with one day gives a threshold of
            // 1,000,000 + 86,400,000 = 87,400,000 ms, and the check passes once the clock reaches
            // it. A stored 0 means no date was recorded and always gives false.
            if (System.currentTimeMillis() >= firstLaunchDate + ((long) daysSinceFirstLaunch * 24 * 60 * 60 * 1000)) {
                return true;
            }
        } else {
            return false;
        }
        return false;
    }

    private AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    private void loadBanner(Activity activity, String bannerAdUnitId, FrameLayout adView) {
        AdView bannerAdView = new AdView(context);
        bannerAdView.setAdSize(getAdSize(activity));
        bannerAdView.setAdUnitId(bannerAdUnitId);
        int bgColor = context.getResources().getColor(android.R.color.holo_blue_light);
        bannerAdView.setBackgroundColor(bgColor);

        // Clearing the container first keeps repeated showBanner calls from stacking several
        // banners in it.
        adView.removeAllViews();
        adView.addView(bannerAdView);

        bannerAdView.loadAd(createAdRequest());
    }

    // Determine the screen width (less decorations) to use for the ad width.
    private AdSize getAdSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Dividing pixels by density gives the width in dp, truncated toward zero. For example,
        // 1080 px at density 2.75 is 392.7, so the width is 392 dp.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }
}
