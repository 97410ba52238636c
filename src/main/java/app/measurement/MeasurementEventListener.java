/*
 * Receives each logged event's origin, its name, its parameter bundle and its timestamp in
 * milliseconds.
 */
package app.measurement;

import android.os.Bundle;

/**
 * Told of every event the measurement client logs.
 */
public interface MeasurementEventListener {
    void onEvent(String origin, String name, Bundle params, long timestampMillis);
}
