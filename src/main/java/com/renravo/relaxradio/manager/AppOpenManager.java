/*
 * Loads and shows a full-screen app-open ad when the app comes back to the foreground. The
 * constructor reads how often to show the ad from remote config. It then registers this object for
 * activity callbacks, which keep `currentActivity` current, and for process lifecycle events,
 * which drive `onStart`. On every `showFrequency`-th process start, `showAd` runs. It shows the ad
 * only if one was loaded under four hours ago, the first launch is over a day old and no ad is on
 * screen; otherwise it starts a load instead. When an ad is dismissed, the reference is cleared
 * and the next ad is preloaded.
 */
package com.renravo.relaxradio.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.renravo.relaxradio.App;
import com.renravo.relaxradio.R;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import app.core.RemoteConfigManager;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Static, so the flag is shared by every instance: set once the ad is actually on screen,
     * cleared on dismissal.
     */
    private static boolean isShowingAd = false;

    private AppOpenAd appOpenAd = null;
    /**
     * Kept as a field so the callback object stays referenced while the load is pending.
     */
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;

    private final App app;
    private Activity currentActivity;

    /**
     * Wall-clock time of the last successful load; 0 until then, which makes
     * `wasLoadedWithinHours` false.
     */
    private long loadTime = 0;
    /**
     * Counts process foreground starts; it is never reset, so the modulo test in `shouldShowAd`
     * cycles with it.
     */
    private int activityShowCount = 0;
    private int showFrequency = 0;

    private static String adUnitId;

    public AppOpenManager(App app) {
        this.app = app;

        adUnitId = app.getString(R.string.admob_app_open_unit_id);
        /* 오픈광고가 노출되는 빈도를 지정한다; 5 = 5회에 한번씩 */
        showFrequency = Integer.parseInt(RemoteConfigManager.getConfigStringOrDefault("app_open_ads_show_count", "3"));

        /* 광고 노출되는 앱의 액티비티 라이프 사이클을 관리하기 위해 등록한다. */
        app.registerActivityLifecycleCallbacks(this);
        // Process-level events reach `onStart` once per move to the foreground, not once per
        // activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    private AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Reads the first-launch time stored under the "apprater" preferences; no stored time (0)
     * counts as not old enough.
     */
    private boolean hasFirstLaunchOlderThan(int days) {
        SharedPreferences prefs = app.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        Long firstLaunchDate = prefs.getLong("PREF_DATE_FIRST_LAUNCHED", 0);
        if (firstLaunchDate == 0)
            return false; // 설치한 날짜를 조회한다.
        // Example: `days` 1 adds 86,400,000 ms, so an install recorded at time T passes once the
        // clock reaches T plus one day.
        return System.currentTimeMillis() >= firstLaunchDate + (days * 24 * 60 * 60 * 1000);
    }

    private boolean shouldShowAd() {
        // Cooldown to avoid showing ads too often
        Log.d("AppOpenManager", "isAvailableShowAppOpenAd : activityShowCount:" + activityShowCount + " isShow:" + (activityShowCount % showFrequency == 0));
        // Example with `showFrequency` 3: starts 1 and 2 leave remainders 1 and 2, while start 3
        // gives 0 and shows; so do starts 6, 9 and so on.
        return (activityShowCount % showFrequency) == 0;    // showFrequency 회 중에 1회만 노출한다.
    }

    /**
     * numHours 시간이 경과된 광고는 만료된 광고로 취급한다.
     */
    private boolean wasLoadedWithinHours(long numHours) {
        // Example: with 4 hours the limit is 14,400,000 ms, so an ad loaded 3 h 59 min ago still
        // counts.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return dateDifference < (numMilliSecondsPerHour * numHours);
    }

    public void fetchAd() {
        Log.d("AppOpenManager", "Will fetch ad.");
        // Skips loading while a usable ad is already held.
        if (isAdAvailable()) return;

        this.loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) { // Handle Optional : Ad failed to load.
                        // Failure only logs; the next attempt comes from a later `showAd` call or
                        // a dismissal.
                        Log.d("AppOpenManager", "app open ad load error. " + loadAdError.toString());
                    }

                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd ad) {    // onAdLoaded
                        AppOpenManager.this.appOpenAd = ad;
                        // The timestamp feeds the four-hour freshness check in `isAdAvailable`.
                        AppOpenManager.this.loadTime = (new Date()).getTime();
                        Log.d("AppOpenManager", "app open ad loaded.");
                    }
                };

        AdRequest request = createAdRequest();
        AppOpenAd.load(
                this.app, adUnitId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, this.loadCallback);
    }

    public boolean isAdAvailable() {
        /* 4시간이 경과된 광고는 만료된 광고로 취급한다. */
        boolean available = (appOpenAd != null && wasLoadedWithinHours(4));
        // An ad that is missing or stale fails here before the install-age check.
        if (!available) return available;

        return hasFirstLaunchOlderThan(1);  // 앱 설치 후, 1일 지난 시점부터 광고를 노출한다.
    }

    public void showAdIfAvailable() {
        showAd(null);
    }

    public void showAd(@Nullable FullScreenContentCallback fullScreenContentCallback) {
        // Whenever the ad cannot be shown, a load is started instead, so a later start may find
        // one ready.
        if (isShowingAd || !isAdAvailable()) {
            Log.d("AppOpenManager", "Can not show ad.");
            fetchAd();
            return;
        }

        Log.d("AppOpenManager", "Will show ad.");

        FullScreenContentCallback callback = new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                if (fullScreenContentCallback != null)
                    fullScreenContentCallback.onAdShowedFullScreenContent();

                // Set only after the ad is on screen, after forwarding to the caller's callback.
                isShowingAd = true;
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Failure is only forwarded; the ad reference and the flag stay as they were.
                if (fullScreenContentCallback != null)
                    fullScreenContentCallback.onAdFailedToShowFullScreenContent(adError);
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                if (fullScreenContentCallback != null)
                    fullScreenContentCallback.onAdDismissedFullScreenContent();

                AppOpenManager.this.appOpenAd = null;  // Set the reference to null so isAdAvailable() returns false.
                isShowingAd = false;
                // Preloads the next ad right after dismissal so the next qualifying start has one
                // ready.
                fetchAd();
            }
        };

        appOpenAd.setFullScreenContentCallback(callback);
        // Shown on the activity last recorded by the started or resumed callbacks.
        appOpenAd.show(currentActivity);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Incremented before the check, so the first start gives 1 and shows only when
        // `showFrequency` is 1.
        activityShowCount++;
        if (shouldShowAd())
            showAdIfAvailable();

        Log.d("AppOpenManager", "OnLifecycleEvent ON_START");
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Cleared on any activity's destruction, whichever one is current.
        currentActivity = null;
    }
}
