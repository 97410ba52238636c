/*
 * Keeps settings in a map guarded by this object's lock. isAssetOnlyUpdates writes the default
 * value whenever the initialized flag reads false, and returns false when the stored value is
 * missing or not a Boolean.
 */
package app.settings;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Internal settings store.
 */
public final class SettingsStore {
    private final Map<String, Object> values = new HashMap<>();
    private final AtomicBoolean initialized = new AtomicBoolean(false);

    private synchronized void putDefaults() {
        values.put("assetOnlyUpdates", false);
    }

    public final synchronized boolean isAssetOnlyUpdates() {
        // The flag starts false, so the default is written before the map is read.
        if (!initialized.get()) putDefaults();
        Object obj = values.get("assetOnlyUpdates");
        if (!(obj instanceof Boolean)) {
            return false;
        }
        return (Boolean) obj;
    }
}
