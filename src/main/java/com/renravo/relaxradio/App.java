/*
 * Application entry point that sets up ads, crash reporting, remote config, analytics and media
 * playback once per process, then exposes shared objects through static getters. onCreate runs the
 * setup in a fixed order. It stores the app instance, the Firebase analytics handle, the
 * AppOpenManager and the MediaServiceConnector in static fields that other code reads afterwards.
 * initCache installs a data source provider for ExoMedia, so streamed media goes through an OkHttp
 * client and a disk cache. onTerminate clears two of the static references, and the memory
 * callbacks hand trimming to Glide.
 */
package com.renravo.relaxradio;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.bumptech.glide.Glide;
import com.devbrackets.android.exomedia.ExoMedia;
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.renravo.relaxradio.manager.AppOpenManager;

import com.google.android.gms.ads.initialization.InitializationStatus;

import app.core.NetworkChecker;
import app.core.RemoteConfigManager;
import app.main.AdsManager;
import app.main.MediaServiceConnector;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import com.google.android.gms.ads.MobileAds;

import io.sentry.SentryEvent;
import io.sentry.android.core.SentryAndroid;
import io.sentry.android.core.SentryAndroidOptions;

import java.io.File;
import java.util.ArrayList;

import okhttp3.OkHttpClient;

import com.jakewharton.threetenabp.AndroidThreeTen;

import tracking.AnalyticsTracker;

public class App extends MultiDexApplication {

    /**
     * Static so that callers without a Context can reach the application. It is null until
     * onCreate reaches its assignment, and null again after onTerminate.
     */
    private static App instance;

    private static MediaServiceConnector mediaConnector;
    private static FirebaseAnalytics analytics;
    private static AppOpenManager appOpenManager;

    /**
     * Registers a provider whose first provide call builds an OkHttp-backed source wrapped in a
     * disk cache. Later calls return that same factory and ignore the userAgent and listener they
     * pass. Building it once matters because ExoPlayer lets only one SimpleCache use a given
     * folder at a time.
     */
    private void initCache(){
        ExoMedia.setDataSourceFactoryProvider(new ExoMedia.DataSourceFactoryProvider() {
            @Nullable private CacheDataSourceFactory cacheFactory;

            @NonNull
            @Override
            public DataSource.Factory provide(@NonNull String userAgent,
                                              @Nullable TransferListener listener) {
                if (cacheFactory == null) {
                    OkHttpDataSourceFactory dataSourceFactory =
                            new OkHttpDataSourceFactory(new OkHttpClient(), userAgent, listener);
                    // LRU eviction caps the folder under the app's cache directory at 50 * 1024 *
                    // 1024 = 52,428,800 bytes (50 MiB), dropping the least recently used data
                    // first.
                    SimpleCache simpleCache =
                            new SimpleCache(new File(getCacheDir(), "ExoMediaCache"),
                                    new LeastRecentlyUsedCacheEvictor(50 * 1024 * 1024));
                    // FLAG_IGNORE_CACHE_ON_ERROR makes reads skip the cache and fetch from the
                    // network once a cache read fails, so a damaged cache does not stop playback.
                    cacheFactory =
                            new CacheDataSourceFactory(simpleCache, dataSourceFactory,CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
                }

                return cacheFactory;
            }
        });
    }

    public static App getInstance() {
        return instance;
    }

    public static FirebaseAnalytics getAnalytics() {
        return analytics;
    }

    /**
     * Returns the same field as getInstance.
     */
    public static App getApplication() {
        return App.instance;
    }

    public static MediaServiceConnector getMediaConnector() {
        return mediaConnector;
    }

    /**
     * Passes the stored instance, so it relies on onCreate having assigned it.
     */
    public static boolean isNetworkConnected() {
        return NetworkChecker.isConnected(getInstance());
    }

    /**
     * Installs a hook that sees each Sentry event before it is sent. filterEvent returns the event
     * unchanged, so every event goes out.
     */
    private static void configureSentry(SentryAndroidOptions options) {
        options.setBeforeSend(
                (event, hint) -> {
                    return filterEvent(event, hint);
                });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public AppOpenManager getAppOpenManager() {
        return appOpenManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        AndroidThreeTen.init(this);

        // Ad initialization completes asynchronously and reports to onInitComplete.
        MobileAds.initialize(this, App::onInitComplete);
        // An empty list marks no device as a test device.
        ArrayList<String> testDeviceIds = new ArrayList<>();
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        SentryAndroid.init(
                this,
                options -> {
                    App.configureSentry(options);
                });

        RemoteConfigManager.initRemoteConfig();

        appOpenManager = new AppOpenManager(this);

        analytics = FirebaseAnalytics.getInstance(this);
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        // This is assigned only after the ads, Sentry, remote config and AppOpenManager steps.
        // getInstance() and isNetworkConnected() called synchronously from those steps see null.
        instance = this;

        new AdsManager(this).preloadInterstitial();
        AnalyticsTracker.initialize(this);

        // The connector is created once here and shared through getMediaConnector.
        mediaConnector = new MediaServiceConnector(this);

        initCache();

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Drops Glide's in-memory image caches when the system reports low memory.
        Glide.get(this).clearMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Resets these two statics so their getters return null after termination; analytics and
        // appOpenManager keep their values.
        instance = null;
        mediaConnector = null;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Forwards the level so that Glide trims its memory caches to match it.
        Glide.get(this).trimMemory(level);
    }

    private static void onInitComplete(InitializationStatus status) {
    }

    /**
     * Returns the event as is; a beforeSend hook that returned null would drop the event instead.
     */
    private static SentryEvent filterEvent(SentryEvent event, Object hint) {
        return event;
    }

}
