/*
 * Stands in for Firebase Analytics' internal measurement client
 * (com.google.android.gms:play-services-measurement), which needs a Firebase project configuration
 * this app does not have. It keeps everything in memory on this device and sends nothing; logged
 * events reach only the registered listeners.
 */
package com.google.android.gms.internal.measurement;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import app.analytics.MeasurementWrapper;
import app.measurement.MeasurementEventListener;

public class MeasurementClient {
    /** The most user properties a client may set. */
    private static final int MAX_USER_PROPERTIES = 25;

    private final Context context;
    private final String appId;
    /**
     * Each new client gets a new random id, so it changes on every launch, whereas Firebase
     * Analytics keeps its app instance id across launches until the app data is cleared.
     */
    private final String appInstanceId = UUID.randomUUID().toString();
    private final MeasurementWrapper wrapper = new MeasurementWrapper(this);
    private final List<MeasurementEventListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, Object> userProperties = new HashMap<>();
    private final List<Bundle> conditionalUserProperties = new ArrayList<>();
    /**
     * Collection starts enabled for every new client, whereas Firebase Analytics keeps the
     * collection setting across app launches.
     */
    private volatile boolean dataCollectionEnabled = true;
    private String screenName;
    private String screenClass;

    private MeasurementClient(Context context, String appId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
    }

    /** Creates a client for the app id; the other arguments are not used here. */
    public static MeasurementClient create(Context context, String appId, String origin,
            String appName, Bundle options) {
        return new MeasurementClient(context, appId);
    }

    /** The wrapper that callers use. */
    public MeasurementWrapper getWrapper() {
        return wrapper;
    }

    /** Logs an event: every listener hears of it while data collection is enabled. */
    public void logEvent(String origin, String name, Bundle params) {
        if (!dataCollectionEnabled) return;
        long now = System.currentTimeMillis();
        for (MeasurementEventListener listener : listeners) {
            listener.onEvent(origin, name, params, now);
        }
    }

    public void logEventInternal(String origin, String name, Bundle params) {
        logEvent(origin, name, params);
    }

    public void registerOnMeasurementEventListener(MeasurementEventListener listener) {
        listeners.add(listener);
    }

    public void setDataCollectionEnabled(boolean enabled) {
        dataCollectionEnabled = enabled;
    }

    public synchronized void setUserProperty(String origin, String name, Object value,
            boolean setByApp) {
        // A null value is stored under the name, so getUserProperties still lists it, whereas
        // Firebase Analytics removes a user property set to null.
        userProperties.put(name, value);
    }

    /** User properties whose names start with the filter (all when it is null). */
    public synchronized Map<String, Object> getUserProperties(String origin, String propertyFilter,
            boolean includeInternal) {
        Map<String, Object> result = new HashMap<>();
        for (Map.Entry<String, Object> entry : userProperties.entrySet()) {
            if (propertyFilter == null || entry.getKey().startsWith(propertyFilter)) {
                result.put(entry.getKey(), entry.getValue());
            }
        }
        return result;
    }

    public int getMaxUserProperties(String origin) {
        return MAX_USER_PROPERTIES;
    }

    /** Sets a conditional user property, replacing one of the same name. */
    public synchronized void setConditionalUserProperty(Bundle conditionalUserProperty) {
        clearConditionalUserProperty(conditionalUserProperty);
        conditionalUserProperties.add(new Bundle(conditionalUserProperty));
    }

    public synchronized void clearConditionalUserProperty(Bundle conditionalUserProperty) {
        String name = conditionalUserProperty.getString("name");
        for (int i = conditionalUserProperties.size() - 1; i >= 0; i--) {
            if (String.valueOf(name).equals(conditionalUserProperties.get(i).getString("name"))) {
                conditionalUserProperties.remove(i);
            }
        }
    }

    /** Conditional user properties of the origin whose names start with the filter (null: any). */
    public synchronized List<Bundle> getConditionalUserProperties(String origin,
            String propertyFilter) {
        List<Bundle> result = new ArrayList<>();
        for (Bundle property : conditionalUserProperties) {
            String name = String.valueOf(property.getString("name"));
            if ((origin == null || origin.equals(property.getString("origin")))
                    && (propertyFilter == null || name.startsWith(propertyFilter))) {
                result.add(new Bundle(property));
            }
        }
        return result;
    }

    /** Actions go to the measurement service, which is not here: there is never a response. */
    public Bundle performAction(Bundle action, boolean wantResponse) {
        return null;
    }

    public synchronized void setCurrentScreen(Activity activity, String screenName,
            String screenClass) {
        this.screenName = screenName;
        this.screenClass = screenClass != null ? screenClass : activity.getClass().getSimpleName();
    }

    public synchronized String getCurrentScreenName() {
        return screenName;
    }

    public synchronized String getCurrentScreenClass() {
        return screenClass;
    }

    /** Ad exposure is only reported to the measurement service, which is not here. */
    public void beginAdUnitExposure(String unitName) {
    }

    public void endAdUnitExposure(String unitName) {
    }

    public String getGmpAppId() {
        return appId;
    }

    public String getAppInstanceId() {
        return appInstanceId;
    }

    public String getAppName() {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public long getTimestamp() {
        return System.currentTimeMillis();
    }
}
