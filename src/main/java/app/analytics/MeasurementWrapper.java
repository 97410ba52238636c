/*
 * Wraps a MeasurementClient so the rest of the app logs events, reads and sets user properties,
 * handles conditional user properties, and tracks screens and ad-unit exposure through one object.
 * Every instance method forwards its arguments straight to the single client held in the field and
 * returns the client's result unchanged, so the wrapper keeps no state of its own. Instances come
 * either from the constructor, given an existing client, or from create, which builds a client and
 * asks it for its wrapper.
 */
package app.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;
import androidx.annotation.Size;
import androidx.annotation.WorkerThread;

import com.google.android.gms.internal.measurement.MeasurementClient;

import app.measurement.MeasurementEventListener;

import java.util.List;
import java.util.Map;

/**
 * An object for logging analytics events, setting user properties, managing custom conditions, etc.
 */
public class MeasurementWrapper {


    /**
     * Defines the interface for a class to call when handling specific Measurement events.
     */
    public interface MeasurementListener extends MeasurementEventListener {
    }

    /**
     * This is the only state. No method checks it for null, so a null client passed to the
     * constructor throws NullPointerException on the first forwarded call.
     */
    private final MeasurementClient measurement;

    public MeasurementWrapper(MeasurementClient measurement) {
        this.measurement = measurement;
    }

    @NonNull
    @RequiresPermission(allOf = {"android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE", "android.permission.WAKE_LOCK"})
    public static MeasurementWrapper create(@NonNull Context context, @NonNull String appId, @NonNull String oldSearchDatabase,
                                            @Nullable String globalVariables, @NonNull Bundle bundle) {
        // The wrapper returned is whatever the new client's getWrapper gives back, not a
        // MeasurementWrapper built here. The permissions annotated above are checked by lint at
        // call sites, not at run time.
        return MeasurementClient.create(context, appId, oldSearchDatabase, globalVariables, bundle)
                .getWrapper();
    }

    @NonNull
    @WorkerThread
    public List<Bundle> getConditionalUserProperties(@Nullable String origin,
                                                     @Nullable @Size(max = 23, min = 1) String propertyFilter) {
        // @WorkerThread makes lint flag calls from the main thread. The filter is annotated as 1
        // to 23 characters, but nothing here enforces that length.
        return measurement.getConditionalUserProperties(origin, propertyFilter);
    }

    @Nullable
    public String getCurrentScreenName() {
        return measurement.getCurrentScreenName();
    }

    @WorkerThread
    public int getMaxUserProperties(@NonNull @Size(min = 1) String origin) {
        return measurement.getMaxUserProperties(origin);
    }

    @NonNull
    @WorkerThread
    public Map<String, Object> getUserProperties(
            @Nullable String origin, @Nullable @Size(max = 24, min = 1) String propertyFilter, boolean getAll) {
        // Here the filter is annotated up to 24 characters, one more than in
        // getConditionalUserProperties, and getAll is passed through as given.
        return measurement.getUserProperties(origin, propertyFilter, getAll);
    }

    public void logEvent(
            @NonNull @Size(max = 24, min = 1) String origin,
            @Nullable String name,
            @Nullable Bundle params) {
        measurement.logEvent(origin, name, params);
    }

    @Nullable
    public void unregisterConditionalUserProperty(@NonNull Bundle conditionalUserProperty) {
        // This method and parseConditionalUserProperty both call performAction with the same
        // bundle. This one passes false and drops the result; the other passes true and returns
        // it.
        measurement.performAction(conditionalUserProperty, false);
    }

    @Nullable
    public Bundle parseConditionalUserProperty(@NonNull Bundle conditionalUserProperty) {
        return measurement.performAction(conditionalUserProperty, true);
    }

    public void registerOnMeasurementEventListener(@NonNull MeasurementListener listener) {
        measurement.registerOnMeasurementEventListener(listener);
    }

    public void setConditionalUserProperty(@NonNull Bundle conditionalUserProperty) {
        measurement.setConditionalUserProperty(conditionalUserProperty);
    }

    public void setCurrentScreen(
            @NonNull Activity activity,
            @Nullable @Size(max = 36, min = 1) String screenName,
            @Nullable @Size(max = 36, min = 1) String screenClass) {
        measurement.setCurrentScreen(activity, screenName, screenClass);
    }

    /**
     * Unlike the other methods, this one is declared final, so a subclass cannot change how the
     * collection switch reaches the client.
     */
    public final void setDataCollectionEnabled(boolean enabled) {
        measurement.setDataCollectionEnabled(enabled);
    }

    public void setUserProperty(
            @NonNull String origin, @NonNull String name, @NonNull Object value) {
        // The fourth argument is always true here, so callers of this wrapper cannot choose
        // another value for it.
        measurement.setUserProperty(origin, name, value, true);
    }



    @Nullable
    public String getGmpAppId() {
        return measurement.getGmpAppId();
    }

    @Nullable
    public String getAppInstanceId() {
        return measurement.getAppInstanceId();
    }

    public void logEventInternal(@NonNull String origin, @NonNull String name, @NonNull Bundle params) {
        // Unlike logEvent, this method requires all three arguments to be non-null, and origin
        // carries no length annotation.
        measurement.logEventInternal(origin, name, params);
    }


    @Nullable
    public String getCurrentScreenClass() {
        return measurement.getCurrentScreenClass();
    }

    @Nullable
    public String getAppName() {
        return measurement.getAppName();
    }

    public void endAdUnitExposure(@NonNull @Size(min = 1) String unitName) {
        measurement.endAdUnitExposure(unitName);
    }

    public void beginAdUnitExposure(@NonNull @Size(min = 1) String unitName) {
        measurement.beginAdUnitExposure(unitName);
    }

    public void clearConditionalUserProperty(@NonNull Bundle conditionalUserProperty) {
        measurement.clearConditionalUserProperty(conditionalUserProperty);
    }

    public long getTimestamp() {
        return measurement.getTimestamp();
    }


}
